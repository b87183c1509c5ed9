/*
 * Closes the owning activity through closeSelf when the back view is clicked.
 */
package com.miteto.orderapp;

import android.view.View;

class BaseBackListener implements View.OnClickListener{
	final BaseActivity activity;
	BaseBackListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeSelf();
	}

}
