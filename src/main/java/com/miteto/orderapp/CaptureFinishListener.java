/*
 * Closes the capture activity when the attached view is clicked.
 */
package com.miteto.orderapp;

import android.view.View;

class CaptureFinishListener implements View.OnClickListener {

	final CaptureActivity activity;
	CaptureFinishListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
