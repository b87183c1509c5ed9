package com.miteto.orderapp.payment;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;
	
	DialogOkListener(UpdateChecker owner) {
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
