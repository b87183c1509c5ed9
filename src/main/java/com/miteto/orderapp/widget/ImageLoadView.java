package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 先显示默认图片,再在后台线程下载网络图片,下载成功后在UI线程显示
 */
public class ImageLoadView extends ImageView {
	private Bitmap defaultBitmap;
	private int targetWidth;
	private int targetHeight;
	/** 最后一次请求的地址,列表复用时丢弃旧结果 */
	String imageUrl;

	public ImageLoadView(Context context) {
		super(context);
	}

	public ImageLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultBitmap(Bitmap bitmap) {
		defaultBitmap = bitmap;
		setImageBitmap(bitmap);
	}

	/** 显示时缩放到的宽高(像素) */
	public void setTargetWH(int width, int height) {
		targetWidth = width;
		targetHeight = height;
	}

	public void loadImage(String url) {
		loadImageWithHandler(url, new Handler(Looper.getMainLooper()));
	}

	public void loadImages(String url) {
		loadImage(url);
	}

	public void setImageUrl(String url) {
		loadImage(url);
	}

	public void loadImageWithHandler(String url, Handler handler) {
		imageUrl = url;
		if (defaultBitmap != null) {
			setImageBitmap(defaultBitmap);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread(new ImageLoadTask(this, url, handler)).start();
	}

	/** UI线程:显示下载好的图片 */
	void showImage(String url, Bitmap bitmap) {
		if (!url.equals(imageUrl)) {
			return;
		}
		if (targetWidth > 0 && targetHeight > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
		}
		setImageBitmap(bitmap);
	}
}
