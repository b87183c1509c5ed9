/*
 * Dismisses the delete confirmation dialog when the user cancels.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class DeleteDialogDismissListener implements CustomDialog.CancelListener{
	private final CustomDialog dialog;
	final AddressListActivity activity;
	DeleteDialogDismissListener(AddressListActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onCancel() {
		// A null dialog makes cancel do nothing.
		if(dialog != null) {
			dialog.dismiss();
		}
	}

}
