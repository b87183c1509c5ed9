package com.miteto.orderapp.fragment;

import android.view.View;

/**
 * Call {@link BaseFrament#onFirstAction} to handle first action events.
 */
class FirstActionClickListener implements View.OnClickListener {
	final BaseFrament fragment;

	FirstActionClickListener(BaseFrament fragment) {
		this.fragment = fragment;
	}

	/**
	 * Every click, from whichever view this is set on, calls onFirstAction.
	 */
	@Override
	public void onClick(View v) {
		fragment.onFirstAction();
	}
}
