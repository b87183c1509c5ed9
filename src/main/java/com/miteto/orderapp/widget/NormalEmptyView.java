/*
 * Inflates one layout holding a loading indicator, a failure view, a no-content image and a text
 * line, and shows the group that matches the current type. The text for the no-content case is
 * kept separately, so it can be set before or after that type is chosen.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miteto.orderapp.R;

/**
 * 空白页:1 加载中,2 加载失败(点击重试),3 暂无内容
 */
public class NormalEmptyView extends LinearLayout {
	private View loadingView;
	private View failView;
	private View noContentView;
	private TextView textView;
	private int emptyType = 1;
	/**
	 * Text for the no-content case, kept so that a later setEmptyType(3) shows it.
	 */
	private int emptyRes = R.string.content_empty;

	public NormalEmptyView(Context context) {
		super(context);
		initViews(context);
	}

	public NormalEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.normal_empty, this);
		loadingView = findViewById(R.id.pb_empty_loading);
		failView = findViewById(R.id.pb_empty_fail);
		noContentView = findViewById(R.id.iv_empty_nocontent);
		textView = (TextView) findViewById(R.id.tv_empty_text);
		// Starts in the loading state, so a freshly inflated view shows the progress indicator.
		setEmptyType(1);
	}

	/**
	 * Each of the three views is visible only for its own type, and any type other than 1 or 2
	 * shows emptyRes as text. A type such as 4 therefore hides all three views and still shows the
	 * no-content text.
	 */
	public void setEmptyType(int type) {
		emptyType = type;
		loadingView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		failView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		noContentView.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
		if (type == 1) {
			textView.setText(R.string.loading_empty);
		} else if (type == 2) {
			textView.setText(R.string.loading_error);
		} else {
			textView.setText(emptyRes);
		}
	}

	/** 暂无内容时的提示文字 */
	public void setEmptyRes(int stringRes) {
		emptyRes = stringRes;
		// The text is replaced at once only while the no-content type is showing; otherwise the
		// value is used on the next setEmptyType(3).
		if (emptyType == 3) {
			textView.setText(stringRes);
		}
	}
}
