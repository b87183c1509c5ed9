/*
 * ImageView that scales its picture to fit inside the view, centered, keeping its aspect ratio.
 */
package com.miteto.orderapp.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 全屏浏览的一张图片.
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
