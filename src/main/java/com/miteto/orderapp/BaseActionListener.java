package com.miteto.orderapp;

import android.view.View;

class BaseActionListener implements View.OnClickListener{
	final BaseActivity activity;
	BaseActionListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onTitleClick();
	}
}
