/*
 * Runs after the list's first layout to record the measured header height; a refresh requested
 * before that height was known starts now.
 */
package com.miteto.orderapp.widget;

import android.view.ViewTreeObserver;

class ListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XsListView listView;

	ListViewLayoutListener(XsListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		if (listView.pendingRefresh) {
			listView.pendingRefresh = false;
			listView.startRefresh();
		}
		// Removed after one call, so later layouts neither re-measure nor trigger another refresh.
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
