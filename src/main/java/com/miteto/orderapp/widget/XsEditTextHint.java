/*
 * Edit text that attaches a HintFocusListener at construction to react to focus changes.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 获得焦点时隐藏提示文字的输入框
 */
public class XsEditTextHint extends EditText {

	public XsEditTextHint(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnFocusChangeListener(new HintFocusListener(this));
	}
}
