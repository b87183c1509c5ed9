/*
 * A retry button handler that reloads the comment screen by calling the activity's loadData.
 */
package com.miteto.orderapp;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {
  final CommentActivity activity;

  CommentRetryClickListener(CommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadData();
  }
}
