/*
 * Decides what a released drag means for the list. A pull at the top past the header's full height
 * starts a refresh, unless more items are already loading. At the bottom, a footer stretched by
 * over 20 starts loading more. The header or footer is reset in either case.
 */
package com.miteto.orderapp.widget;

import android.widget.Toast;

class PullRefreshCheckRunnable implements Runnable {
	final ReleaseCheckTask task;

	PullRefreshCheckRunnable(ReleaseCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.listView.lastY = -1;
		if (task.listView.getFirstVisiblePosition() == 0
				&& task.listView.header.getVisiableHeight() > 0) {
			if (task.listView.refreshEnabled
					&& task.listView.header.getVisiableHeight() > task.listView.headerHeight) {

				if (task.listView.loadingMore) {
					Toast.makeText(task.listView.getContext(), "正在加载请稍等", 2 * 1000)
							.show();
				} else {
					// The list is marked refreshing before the listener runs, and the header is
					// set to state 2 after it.
					task.listView.refreshing = true;
					if (task.listView.refreshListener != null) {
						task.listView.refreshListener.onRefresh(task.listView);
					}
					task.listView.header.setState(2);
				}
			}
			task.listView.resetHeader();
		} else if (task.listView.getLastVisiblePosition() == task.listView.totalItemCount - 1) {
			if (task.listView.loadMoreEnabled
					&& task.listView.footer.getBottomMargin() > 20) {
				task.listView.startLoadMore();
			}
			task.listView.resetFooter();
		}
	}
}
