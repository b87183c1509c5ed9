/*
 * Hides an edit field's hint while the field has focus and restores it when focus leaves, using
 * the view's tag to hold the hint in between.
 */
package com.miteto.orderapp.widget;

import android.view.View;
import android.widget.EditText;

class HintFocusListener implements View.OnFocusChangeListener {
	final XsEditTextHint editTextHint;

	HintFocusListener(XsEditTextHint editTextHint) {
		this.editTextHint = editTextHint;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		if (hasFocus) {
			// This overwrites any tag the field already had, and it needs a non-null hint when
			// focus arrives.
			editText.setTag(editText.getHint().toString());
			editText.setHint("");
		} else {
			editText.setHint(editText.getTag().toString());
		}
	}
}
