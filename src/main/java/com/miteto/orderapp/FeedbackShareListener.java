/*
 * Handles the share click on the feedback screen: initializes ShareSDK, stores a title, link and
 * text from string resources as the application's share info, then opens ShareActivity.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

class FeedbackShareListener implements View.OnClickListener {
  final FeedbackActivity activity;

  FeedbackShareListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // 在操作之前初始化SDK
    ShareSDK.initSDK(activity.activity);
    // 分享内容初始化
    String title = activity.getResources().getString(R.string.share_app_title);
    String content = activity.getResources().getString(R.string.share_app_content);
    String url = activity.getResources().getString(R.string.share_app_url);
    // The arguments go as title, url, content, so url is second; the fourth is an empty string.
    OrderApplication.setShareInfo(title, url, content, "");
    Intent intent = new Intent(activity.activity, ShareActivity.class);
    activity.startActivity(intent);
  }
}
