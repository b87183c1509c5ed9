/*
 * Finishes the activity after five minutes with no call to onActivity. Each call cancels the
 * pending run and posts it again, and shutdown cancels it.
 */
package com.miteto.orderapp.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫码界面长时间无操作时关闭它.
 */
public final class IdleTimer implements Runnable {
	/**
	 * 5 * 60 * 1000 = 300000 milliseconds.
	 */
	private static final long IDLE_DELAY = 5 * 60 * 1000L;

	private final Activity activity;
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that builds the
	 * timer.
	 */
	private final Handler handler = new Handler();

	public IdleTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/** 有操作, 重新计时 */
	public void onActivity() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, IDLE_DELAY);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
