/*
 * Connects the comment list's pull gestures to CommentActivity.loadComments: a refresh resets page
 * to 1 and re-enables load-more, while load-more keeps the current page, which CommentCallback
 * advances.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class CommentRefreshListener implements XsListView.RefreshListener {
  final CommentActivity activity;

  CommentRefreshListener(CommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(XsListView listView) {
    // 加载新列表
    activity.page = 1;
    listView.setPullLoadEnable(true);
    activity.loadComments();
  }

  @Override
  public void onLoadMore(XsListView listView) {
    // 加载更多
    activity.loadComments();
  }
}
