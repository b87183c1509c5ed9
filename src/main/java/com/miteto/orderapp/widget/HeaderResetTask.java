/*
 * Blocks the thread running it for 500 ms, then posts HeaderResetRunnable to the list; an
 * interrupt only ends the wait early.
 */
package com.miteto.orderapp.widget;

/**
 * 刷新结束后稍等片刻,再到UI线程收起头部
 */
class HeaderResetTask implements Runnable {
	final XsListView listView;

	HeaderResetTask(XsListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		listView.post(new HeaderResetRunnable(this));
	}
}
