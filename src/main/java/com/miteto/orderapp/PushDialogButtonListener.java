package com.miteto.orderapp;

import android.app.Dialog;
import android.content.Context;

import com.miteto.orderapp.widget.AlertDialogBuilder;

class PushDialogButtonListener implements AlertDialogBuilder.ButtonClickCallback{
	private final int pushId;
	private final String pushMessage;
	final BaseActivity.MyPushDialogReceiver receiver;
	PushDialogButtonListener(BaseActivity.MyPushDialogReceiver receiver, int pushId, String pushMessage) {
		this.receiver = receiver;
		this.pushId = pushId;
		this.pushMessage = pushMessage;
	}
	@Override
	public void onButtonClick(Context context, AlertDialogBuilder builder, Dialog dialog, int dialogType, int id) {
		if (id == 0) {
			if(dialog != null) {
				dialog.dismiss();
			}
		} else {
			if(dialog != null) {
				dialog.dismiss();
			}
			this.receiver.openPushTarget(context,pushId, pushMessage);
		}
	}
	
}
