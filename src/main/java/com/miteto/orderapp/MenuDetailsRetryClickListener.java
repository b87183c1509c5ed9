/*
 * Click listener that reloads the MenuDetailsActivity it was built with by calling its loadData on
 * each tap.
 */
package com.miteto.orderapp;

import android.view.View;

class MenuDetailsRetryClickListener implements View.OnClickListener {
  final MenuDetailsActivity activity;

  MenuDetailsRetryClickListener(MenuDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadData();
  }
}
