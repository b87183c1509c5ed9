/*
 * Button handler that dismisses the dialog and sets owner.cancelled, which stops the
 * ApkDownloadTask loop after its current chunk.
 */
package com.miteto.orderapp.payment;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;
	
	CancelButtonListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		owner.cancelled = true;
	}
}
