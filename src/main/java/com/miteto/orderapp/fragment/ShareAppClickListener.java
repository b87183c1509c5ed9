/*
 * On click, initialises ShareSDK, reads the share title, content and URL from string resources,
 * stores them through OrderApplication.setShareInfo and then opens ShareActivity.
 */
package com.miteto.orderapp.fragment;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.miteto.orderapp.OrderApplication;
import com.miteto.orderapp.R;
import com.miteto.orderapp.ShareActivity;

/**
 * Shares the application.
 */
class ShareAppClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    ShareAppClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShareSDK.initSDK(fragment.context);
        String shareTitle = fragment.getResources().getString(R.string.share_app_title);
        String shareContent = fragment.getResources().getString(R.string.share_app_content);
        String url = fragment.getResources().getString(R.string.share_app_url);
        // Arguments go in the order title, URL, content, then an empty string, and they are stored
        // before the share activity starts.
        OrderApplication.setShareInfo(shareTitle, url, shareContent, "");
        Intent intent = new Intent(fragment.context, ShareActivity.class);
        fragment.startActivity(intent);
    }
}
