package com.miteto.orderapp.widget;

import android.graphics.Bitmap;

class ImageShowRunnable implements Runnable {
	final ImageLoadTask task;
	private final Bitmap bitmap;

	ImageShowRunnable(ImageLoadTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		task.view.showImage(task.url, bitmap);
	}
}
