// Stand-in for the Baidu push SDK's PushMessageReceiver, written for this project: the base of the app's push
// receiver; a broadcast carrying the extras "message" and "custom_content" is handed to onMessage.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		if (message != null) {
			onMessage(context, message, intent.getStringExtra("custom_content"));
		}
	}
}
