/*
 * Starts app sharing. It initialises ShareSDK, reads the title, link and text from string
 * resources, stores them as the shared content in OrderApplication, and opens ShareActivity.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

class ShareAppListener implements View.OnClickListener{
	final UserInfoActivity activity;
	ShareAppListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// initSDK is called before the share screen opens.
		ShareSDK.initSDK(activity.activity);		
		String title = activity.getResources().getString(R.string.share_app_title);
		String shareUrl = activity.getResources().getString(R.string.share_app_url);
		String description = activity.getResources().getString(R.string.share_app_content);
		
		// The content is stored before ShareActivity starts, with an empty string as the fourth
		// argument.
		OrderApplication.setShareContent(title, shareUrl, description, "");
		Intent intent = new Intent(activity.activity, ShareActivity.class); 	
		activity.startActivity(intent);
	}
}
