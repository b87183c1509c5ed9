package com.miteto.orderapp.shapedimg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 在后台线程载入图片, 载入后回到界面线程交给 displayer.
 */
class ShapeImageLoadTask implements Runnable {
	final CustomShapeImageView view;
	final String url;
	final CustomShapeImageView.Displayer displayer;
	private Bitmap bitmap;

	ShapeImageLoadTask(CustomShapeImageView view, String url, CustomShapeImageView.Displayer displayer) {
		this.view = view;
		this.url = url;
		this.displayer = displayer;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			// 界面线程
			displayer.display(view, bitmap);
			return;
		}
		try {
			InputStream in = new URL(url).openStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			view.post(this);
		}
	}
}
