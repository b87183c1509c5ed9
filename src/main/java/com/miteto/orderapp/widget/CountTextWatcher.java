/*
 * Keeps a counter label reading length/max in step with an edit field and trims input past the
 * limit. onTextChanged stores the new text, and afterTextChanged then checks it against maxCount.
 */
package com.miteto.orderapp.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听EditText输入
 * 
 * 
 */
class CountTextWatcher implements TextWatcher {
	private int selectionStart;
	private int selectionEnd;

	private CharSequence lastText;
	final XsEditTextWithCount view;

	CountTextWatcher(XsEditTextWithCount view) {
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		/** 设置当前字数 */
		view.countView.setText(s.length() + "/" + view.maxCount);
		selectionStart = view.editText.getSelectionStart();
		selectionEnd = view.editText.getSelectionEnd();
		/** 限制最大输入字数 */
		if (lastText.length() > view.maxCount) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			view.editText.setText(s);
			view.editText.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
