/*
 * Blocks the thread running it for 100 ms, then posts PullRefreshCheckRunnable to the list; an
 * interrupt only ends the wait early.
 */
package com.miteto.orderapp.widget;

/**
 * 手指抬起后稍等片刻,再到UI线程检查是否触发刷新/加载更多
 */
class ReleaseCheckTask implements Runnable {
	final XsListView listView;

	ReleaseCheckTask(XsListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		listView.post(new PullRefreshCheckRunnable(this));
	}
}
