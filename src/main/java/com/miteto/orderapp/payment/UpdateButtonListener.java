/*
 * Handles the update prompt's buttons: index 0 only dismisses the dialog, and any other index
 * dismisses it and then calls owner.showDownloadDialog.
 */
package com.miteto.orderapp.payment;

import android.app.Dialog;
import android.content.Context;

import com.miteto.orderapp.widget.AlertDialogBuilder;

class UpdateButtonListener implements AlertDialogBuilder.ButtonClickCallback {
	final UpdateChecker owner;
	
	UpdateButtonListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(Context context, AlertDialogBuilder builder,
			Dialog dialog, int which, int buttonIndex) {
		if (buttonIndex == 0) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}else {
			// The download dialog opens only when a dialog was passed in, since the call sits
			// inside this null check.
			if (dialog != null) {
				dialog.dismiss();
				owner.showDownloadDialog();
			}
		}
	}
}
