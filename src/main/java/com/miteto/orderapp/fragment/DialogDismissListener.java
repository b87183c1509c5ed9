/*
 * Closes whichever dialog reports the button click, for any button index, in the shopping cart
 * page.
 */
package com.miteto.orderapp.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog in the shopping cart page.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final DishCartFragment.CartAdapter adapter;

	DialogDismissListener(DishCartFragment.CartAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
