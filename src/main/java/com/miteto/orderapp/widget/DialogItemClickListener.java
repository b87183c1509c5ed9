/*
 * Handles a tap on a row of a list dialog built by AlertDialogBuilder.setItems: it closes the
 * dialog and then, if a callback was given, reports the tapped row's position.
 */
package com.miteto.orderapp.widget;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
	private final AlertDialogBuilder.ItemClickCallback callback;
	final AlertDialogBuilder builder;

	DialogItemClickListener(AlertDialogBuilder builder,
			AlertDialogBuilder.ItemClickCallback callback) {
		this.builder = builder;
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dialog is closed even when no callback was given.
		builder.dialog.dismiss();
		if (this.callback != null) {
			this.callback.onItemClick(builder.context, builder,
					builder.dialog, position);
		}
	}
}
