package com.miteto.orderapp.fragment;

import android.view.View;

/**
 * Call {@link BaseFrament#onSecondAction} to handle second action events.
 */
class SecondActionClickListener implements View.OnClickListener {
	final BaseFrament fragment;

	SecondActionClickListener(BaseFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Every click, from whichever view this is set on, calls onSecondAction.
		fragment.onSecondAction();
	}
}
