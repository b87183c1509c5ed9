/*
 * Routes clicks on the title bar's right view to the activity's onRightClick hook.
 */
package com.miteto.orderapp;

import android.view.View;

class BaseRightClickListener implements View.OnClickListener{
	final BaseActivity activity;
	BaseRightClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onRightClick();
	}
}
