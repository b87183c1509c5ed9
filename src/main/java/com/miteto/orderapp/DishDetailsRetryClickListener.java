/*
 * A retry button handler that reloads the dish details screen through the activity's loadData.
 */
package com.miteto.orderapp;

import android.view.View;

class DishDetailsRetryClickListener implements View.OnClickListener {
  final DishDetailsActivity activity;

  DishDetailsRetryClickListener(DishDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadData();
  }
}
