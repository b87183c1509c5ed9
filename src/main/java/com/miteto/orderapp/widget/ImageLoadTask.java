package com.miteto.orderapp.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载图片,成功后交给UI线程显示;失败时保留默认图片
 */
class ImageLoadTask implements Runnable {
	final ImageLoadView view;
	final String url;
	private final Handler handler;

	ImageLoadTask(ImageLoadView view, String url, Handler handler) {
		this.view = view;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			handler.post(new ImageShowRunnable(this, bitmap));
		}
	}
}
