/*
 * Posted work that calls resetHeader on the list held by the task.
 */
package com.miteto.orderapp.widget;

class HeaderResetRunnable implements Runnable {
	final HeaderResetTask task;

	HeaderResetRunnable(HeaderResetTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.listView.resetHeader();
	}
}
