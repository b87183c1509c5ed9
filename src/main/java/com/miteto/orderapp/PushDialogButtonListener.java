/*
 * Handles the buttons of a push notification dialog. It keeps the push type and target id given at
 * construction. Button id 0 only closes the dialog. Any other id closes it and asks the receiver
 * to open the push target.
 */
package com.miteto.orderapp;

import android.app.Dialog;
import android.content.Context;

import com.miteto.orderapp.widget.AlertDialogBuilder;

class PushDialogButtonListener implements AlertDialogBuilder.ButtonClickCallback{
	private final int pushType;
	private final String typeId;
	final BaseActivity.MyPushDialogReceiver receiver;
	PushDialogButtonListener(BaseActivity.MyPushDialogReceiver receiver, int pushType, String typeId) {
		this.receiver = receiver;
		this.pushType = pushType;
		this.typeId = typeId;
	}
	@Override
	public void onButtonClick(Context context, AlertDialogBuilder builder, Dialog dialog, int dialogType, int id) {
		// The dialog is dismissed in both branches; only the branch for a non-zero id navigates.
		if (id == 0) {
			if(dialog != null) {
				dialog.dismiss();
			}
		} else {
			if(dialog != null) {
				dialog.dismiss();
			}
			this.receiver.openPushTarget(context,pushType, typeId);
		}
	}
	
}
