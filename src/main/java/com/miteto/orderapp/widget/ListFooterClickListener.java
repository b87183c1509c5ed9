/*
 * A tap on the list footer starts loading more items through the list's startLoadMore.
 */
package com.miteto.orderapp.widget;

import android.view.View;

/**
 * loadMore点击事件
 * 
 * 
 */
class ListFooterClickListener implements View.OnClickListener {
	final XsListView listView;

	ListFooterClickListener(XsListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}

}
