package com.miteto.orderapp;

import android.view.View;

class DishDetailsBackListener implements View.OnClickListener {
  final DishDetailsActivity activity;

  DishDetailsBackListener(DishDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadData();
  }
}
