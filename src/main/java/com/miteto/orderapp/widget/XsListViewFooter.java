/*
 * Footer row for XsListView with a progress bar and a hint line whose text follows one of three
 * states. Its bottom margin grows while the list is pulled up. show and hide toggle only the inner
 * content, so the footer view stays attached to the list.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miteto.orderapp.R;

/**
 * XsListView的加载更多底部,点击或上拉时加载下一页
 */
class XsListViewFooter extends LinearLayout {
	private View contentView;
	private ProgressBar progressBar;
	private TextView hintView;

	XsListViewFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
		contentView = findViewById(R.id.xlistview_footer_content);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	/** 0:查看更多 1:松开载入 2:正在加载 */
	void setState(int state) {
		// The progress bar is visible only in state 2; any value other than 1 or 2 shows the
		// normal hint.
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case 1:
			hintView.setText(R.string.xlistview_footer_hint_ready);
			break;
		case 2:
			hintView.setText(R.string.xlistview_footer_hint_loading);
			break;
		default:
			hintView.setText(R.string.xlistview_footer_hint_normal);
			break;
		}
	}

	void setBottomMargin(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		// Negative margins are clamped to 0, so pushing down past the rest position cannot pull
		// the content upward.
		lp.bottomMargin = height < 0 ? 0 : height;
		contentView.setLayoutParams(lp);
	}

	int getBottomMargin() {
		return ((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin;
	}

	void show() {
		contentView.setVisibility(View.VISIBLE);
	}

	void hide() {
		// GONE removes the content's space while the outer footer stays a list child.
		contentView.setVisibility(View.GONE);
	}
}
