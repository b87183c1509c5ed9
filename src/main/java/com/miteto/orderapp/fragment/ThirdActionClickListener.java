package com.miteto.orderapp.fragment;

import android.view.View;

/**
 * Call {@link BaseFrament#onThirdAction} to handle third action events.
 */
class ThirdActionClickListener implements View.OnClickListener {
	final BaseFrament fragment;

	ThirdActionClickListener(BaseFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Every click, from whichever view this is set on, calls onThirdAction.
		fragment.onThirdAction();
	}
}
