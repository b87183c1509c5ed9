/*
 * Pull-down header for XsListView, whose inflated content sits in a container whose height alone
 * sets how much of the header is visible. setState switches the arrow, progress bar and hint
 * between three states, and setVisiableHeight, driven by the list's touch handling, sets the
 * container height.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miteto.orderapp.R;

/**
 * XsListView的下拉头部,高度随手指拉动变化
 */
class XsListViewHeader extends LinearLayout {
	/** 0:下拉刷新 1:松开刷新 2:正在刷新 */
	private int state = 0;
	private LinearLayout container;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;
	TextView timeView;

	XsListViewHeader(Context context) {
		super(context);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		// The container starts at height 0, so the header is hidden until it is pulled or a
		// refresh opens it.
		addView(container, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// These views are found through the container, which was just added as a child.
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		timeView = (TextView) findViewById(R.id.xlistview_header_time);
	}

	void setState(int state) {
		// Setting the same state again returns early, so repeated moves do not reset texts and
		// views.
		if (state == this.state) {
			return;
		}
		// The arrow and the progress bar swap: only state 2 shows progress.
		arrowView.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case 1:
			hintView.setText(R.string.xlistview_header_hint_ready);
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		}
		this.state = state;
	}

	void setVisiableHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		// Negative heights are clamped to 0, so an upward drag cannot make the header smaller than
		// closed.
		lp.height = height < 0 ? 0 : height;
		container.setLayoutParams(lp);
	}

	int getVisiableHeight() {
		// Reads the layout-param height set by setVisiableHeight and not the measured height, so
		// it is current before the next layout pass.
		return container.getLayoutParams().height;
	}
}
