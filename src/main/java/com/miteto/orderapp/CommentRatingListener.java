/*
 * Mirrors the rating bar's value into a text view with a 分 suffix, reading the activity's
 * ratingBar rather than the rating argument.
 */
package com.miteto.orderapp;

import android.widget.RatingBar;

class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {
  final CommentActivity activity;

  CommentRatingListener(CommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    activity.ratingCountTv.setText(activity.ratingBar.getRating() + "分");
  }
}
