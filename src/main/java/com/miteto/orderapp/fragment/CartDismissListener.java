/*
 * Closes the cart dialog given at construction when the user cancels; with a null dialog the
 * cancel does nothing.
 */
package com.miteto.orderapp.fragment;

import com.miteto.orderapp.widget.CustomDialog;

/**
 * Dismisses the dialog on cancel.
 */
class CartDismissListener implements CustomDialog.CancelListener {
	final DishCartFragment fragment;
	private final CustomDialog dialog;

	CartDismissListener(DishCartFragment fragment, CustomDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onCancel() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
