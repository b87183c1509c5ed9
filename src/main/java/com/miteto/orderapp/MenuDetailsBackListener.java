package com.miteto.orderapp;

import android.view.View;

class MenuDetailsBackListener implements View.OnClickListener {
  final MenuDetailsActivity activity;

  MenuDetailsBackListener(MenuDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadData();
  }
}
