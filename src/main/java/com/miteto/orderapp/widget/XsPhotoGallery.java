/*
 * Gallery widget that, when inflated from XML, sends every touch event to a GalleryTouchListener
 * built around this gallery.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 可双指缩放当前图片的图片画廊.
 */
public class XsPhotoGallery extends Gallery {
	PhotoImageView selectedImage;

	public XsPhotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new GalleryTouchListener(this));
	}
}
