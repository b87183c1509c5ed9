/*
 * Reloads the store list when it receives message 101, after putting the city name from ImageUtils
 * into the request parameters.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

import com.miteto.orderapp.payment.ImageUtils;

class ChooseStoreHandler extends Handler{
	final ChooseStoreActivity activity;
	ChooseStoreHandler(ChooseStoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Only what == 101 is acted on; any other message is ignored.
			case 101:
				activity.params.put("cityname", ImageUtils.getCityName(activity.activity));
				activity.reloadList();
				break;
			default:
				break;
		}
	}
}
