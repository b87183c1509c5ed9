package com.miteto.orderapp;

import android.view.View;

class CommentSubmitListener implements View.OnClickListener {
  final CommentActivity activity;

  CommentSubmitListener(CommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadData();
  }
}
