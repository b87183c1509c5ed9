package com.miteto.orderapp;

import android.view.View;

class ChooseStoreButtonListener implements View.OnClickListener{
	final ChooseStoreActivity activity;
	ChooseStoreButtonListener(ChooseStoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.reloadList();
	}
}
