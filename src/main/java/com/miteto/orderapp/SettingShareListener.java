/*
 * Share button handler. It initializes ShareSDK and loads the app's share title, link and text
 * from string resources. It stores them through OrderApplication.setShareContent with an empty
 * last argument, then opens ShareActivity.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

class SettingShareListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingShareListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 初始化ShareSDK
        ShareSDK.initSDK(activity.activity);
        String title = activity.getResources().getString(R.string.share_app_title);
        String url = activity.getResources().getString(R.string.share_app_url);
        String content = activity.getResources().getString(R.string.share_app_content);
        // The share content is set before ShareActivity is started, so it is already in place when
        // that screen opens.
        OrderApplication.setShareContent(title, url, content, "");
        Intent intent = new Intent(activity.activity, ShareActivity.class);
        activity.startActivity(intent);
    }
}
