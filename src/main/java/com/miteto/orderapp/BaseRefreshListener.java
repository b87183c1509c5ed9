package com.miteto.orderapp;

import android.view.View;

class BaseRefreshListener implements View.OnClickListener{
	final BaseActivity activity;
	BaseRefreshListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.onRightClick();
	}
}
