/*
 * Combines an inflated EditText with a counter TextView showing typed length over a maximum. The
 * maximum is read from the count attribute, defaulting to 200, and a CountTextWatcher attached to
 * the field receives its text changes.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miteto.orderapp.R;

/**
 * 带字数统计的输入框,最大字数由属性count指定
 */
public class XsEditTextWithCount extends LinearLayout {
	EditText editText;
	TextView countView;
	int maxCount;

	public XsEditTextWithCount(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray att = context.obtainStyledAttributes(attrs,
				R.styleable.EditTextWithCount);
		maxCount = att.getInt(R.styleable.EditTextWithCount_count, 200);
		// The attributes are read before inflation, so the counter can start as "0/" plus the
		// limit.
		att.recycle();
		LayoutInflater.from(context).inflate(R.layout.edittext_count, this);
		editText = (EditText) findViewById(R.id.conEt);
		countView = (TextView) findViewById(R.id.countTv);
		countView.setText("0/" + maxCount);
		editText.addTextChangedListener(new CountTextWatcher(this));
	}

	public String getInputContent() {
		return editText.getText().toString();
	}

	public void setInputContent(String content) {
		editText.setText(content);
	}
}
