/*
 * Holds a left margin that is applied to the field's own layout parameters only when refreshLayout
 * is called.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * 搜索栏输入框,左边可为logo留出位置
 */
public class XsEditText extends EditText {
	private int leftMargin = 0;

	public XsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	/**
	 * Takes effect only when the parent supplied margin layout params; otherwise the stored value
	 * is silently unused.
	 */
	public void refreshLayout() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).leftMargin = leftMargin;
			setLayoutParams(lp);
		}
	}
}
