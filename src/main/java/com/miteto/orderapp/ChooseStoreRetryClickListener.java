/*
 * Reloads the store list through the activity's reloadList when the retry view is clicked.
 */
package com.miteto.orderapp;

import android.view.View;

class ChooseStoreRetryClickListener implements View.OnClickListener{
	final ChooseStoreActivity activity;
	ChooseStoreRetryClickListener(ChooseStoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.reloadList();
	}
}
