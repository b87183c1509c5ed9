package com.miteto.orderapp.widget;

class LoadMoreRunnable implements Runnable {
	final HeaderResetTask task;

	LoadMoreRunnable(HeaderResetTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.listView.resetHeader();
	}
}
