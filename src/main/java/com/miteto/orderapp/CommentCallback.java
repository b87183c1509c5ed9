/*
 * Handles the paged comment list response for CommentActivity: it stops the refresh or load-more
 * indicator and parses the body with CommentListParser. On page 1 it replaces the adapter data, on
 * other pages it appends to it, and then it advances the shared page counter.
 */
package com.miteto.orderapp;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import com.miteto.orderapp.parser.CommentListParser;

class CommentCallback extends AjaxCallBack {
  final CommentActivity activity;

  CommentCallback(CommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object t) {
    handleResponse((String) t);
  }

  public void handleResponse(String response) {
    super.onSuccess(response);
    activity.lastRefreshTime = System.currentTimeMillis();
    activity.commentListView.setSuccRefreshTime(activity.lastRefreshTime);
    // Page 1 is the value a pull-to-refresh sets; any other page is treated as a load-more.
    if (activity.page == 1) {
      activity.commentListView.stopRefresh();
    } else {
      activity.commentListView.stopLoadMore();
    }
    Map result = CommentListParser.getInstance().parseComments(response);
    if (result != null && result.size() > 0) {
      int code = Integer.parseInt(result.get("code").toString());
      if (code != -1) {
        ArrayList list = (ArrayList) result.get("data");
        if (list != null) {
          // Without datatotal the list is dropped and page does not advance.
          if (result.get("datatotal") != null) {
            int dataTotal = Integer.parseInt(result.get("datatotal").toString());
            // 刷新或加载更多
            if (activity.page == 1) {
              activity.commentAdapter.clear();
              activity.commentAdapter.setData(list);
            } else {
              activity.commentAdapter.addData(list);
            }
            // When the adapter holds as many items as datatotal, for example 20 of 20 after two
            // pages of 10, load-more is turned off.
            if (dataTotal == activity.commentAdapter.getData().size()) {
              // 加载完毕
              activity.commentListView.setPullLoadEnable(false);
            }
            activity.page++;
            activity.emptyView.setVisibility(View.GONE);
            activity.commentListView.setVisibility(View.VISIBLE);
          }
        } else {
          // A null list on page 1 shows the empty view; on later pages the rows already shown
          // stay.
          if (activity.page == 1) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setEmptyType(3);
            activity.commentAdapter.clear();
            activity.commentListView.setVisibility(View.INVISIBLE);
          }
        }
      } else {
        // 数据加载完毕
        activity.emptyView.setEmptyType(3);
        // A code of -1 and an empty or null parse result both end paging without touching the
        // adapter.
        activity.commentListView.setPullLoadEnable(false);
      }
    } else {
      // 数据加载完毕
      activity.emptyView.setEmptyType(3);
      activity.commentListView.setPullLoadEnable(false);
    }
  }

  @Override
  public void onFailure(Throwable t, int errorNo, String strMsg) {
    super.onFailure(t, errorNo, strMsg);
    // A failure leaves page unchanged, so the next request asks for the same page again.
    if (activity.emptyView != null) {
      activity.emptyView.setEmptyType(2);
    }
    if (activity.page == 1) {
      activity.commentListView.stopRefresh();
    } else {
      activity.commentListView.stopLoadMore();
    }
  }
}
