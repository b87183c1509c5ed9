/*
 * On dialog cancel, dismisses it and sets owner.cancelled so the ApkDownloadTask loop ends, the
 * same effect as CancelButtonListener.
 */
package com.miteto.orderapp.payment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final UpdateChecker owner;
	
	DialogCancelListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		owner.cancelled = true;
	}
}
