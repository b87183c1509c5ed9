/*
 * Shows a default bitmap at once, then asks the application's shared image loader for the URL and
 * draws the result when its callback arrives. imageUrl records the latest request, so a recycled
 * view that is asked for a new URL ignores callbacks for older ones. When a target size is set,
 * the fetched bitmap is scaled to it before it is displayed.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miteto.orderapp.OrderApplication;

/**
 * 先显示默认图片,再由应用的图片加载器在后台取网络图片,取到后在UI线程显示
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

	/**
	 * Shows the default bitmap first, so a reused view never keeps the previous row's picture
	 * while the new one loads. A null or empty url still overwrites imageUrl, so any late result
	 * for an older URL is then dropped.
	 */
	public void loadImage(final String url) {
		imageUrl = url;
		if (defaultBitmap != null) {
			setImageBitmap(defaultBitmap);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		OrderApplication.imageLoader.load(url, bitmap -> showImage(url, bitmap));
	}

	/**
	 * Both this method and setImageUrl just forward to loadImage.
	 */
	public void loadImages(String url) {
		loadImage(url);
	}

	public void setImageUrl(String url) {
		loadImage(url);
	}

	// 加载器已在UI线程回调, 不另用 handler
	public void loadImageWithHandler(String url, Handler handler) {
		loadImage(url);
	}

	/** UI线程:显示取到的图片; 列表复用时丢弃旧地址的结果 */
	private void showImage(String url, Bitmap bitmap) {
		if (!url.equals(imageUrl)) {
			return;
		}
		// Scaling happens only when both sizes are positive, so one zero or negative value keeps
		// the bitmap's own size; the final true asks for filtered scaling.
		if (targetWidth > 0 && targetHeight > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
		}
		setImageBitmap(bitmap);
	}
}
