/*
 * Left button handler for AlertDialogBuilder: it closes the dialog, then, if a callback is set,
 * reports the builder's index with which equal to 0.
 */
package com.miteto.orderapp.widget;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
	private final AlertDialogBuilder.ButtonClickCallback callback;
	final AlertDialogBuilder builder;

	LeftButtonClickListener(AlertDialogBuilder builder,
			AlertDialogBuilder.ButtonClickCallback callback) {
		this.builder = builder;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		builder.dialog.dismiss();
		if (this.callback != null) {
			this.callback.onButtonClick(builder.context, builder,
					builder.dialog, builder.index, 0);
		}
	}

}
