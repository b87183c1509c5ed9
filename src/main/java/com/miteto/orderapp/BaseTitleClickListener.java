/*
 * Routes clicks on the title view to the activity's onTitleClick hook.
 */
package com.miteto.orderapp;

import android.view.View;

class BaseTitleClickListener implements View.OnClickListener{
	final BaseActivity activity;
	BaseTitleClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onTitleClick();
	}
}
