/*
 * Zooms the image about a chosen point by switching the ImageView to matrix scaling and
 * post-scaling its current image matrix. The scale field keeps the absolute zoom, clamped to 1..4,
 * and each call applies only the ratio from the old value to the new one.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片 (画廊中的一页).
 */
public class PhotoImageView extends ImageView {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;
	private final Matrix matrix = new Matrix();
	private float scale = 1f;

	public PhotoImageView(Context context) {
		super(context);
	}

	public PhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public float getScale() {
		return scale;
	}

	/** 以 (centerX, centerY) 为中心缩放到 scale 倍 */
	public void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		// On the first zoom, the matrix the fitted scale type computed is copied, so zooming
		// starts from what is already on screen and not from the raw bitmap.
		if (getScaleType() != ScaleType.MATRIX) {
			// 从当前的适配显示开始缩放
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// The matrix already holds the old zoom, so only the ratio is applied: going from 2 to 3
		// posts a factor of 1.5.
		float delta = scale / this.scale;
		this.scale = scale;
		matrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(matrix);
	}
}
