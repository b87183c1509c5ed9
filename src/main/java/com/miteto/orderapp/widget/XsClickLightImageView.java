/*
 * Swaps the shown bitmap for one taken from GrayDrawableCache while it is in the clicked state,
 * and restores the saved drawable afterwards. A ClickLightTouchListener is attached in each
 * constructor.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时图片变暗的ImageView
 */
public class XsClickLightImageView extends ImageView {
	private Drawable normalDrawable;

	public XsClickLightImageView(Context context) {
		super(context);
		setOnTouchListener(new ClickLightTouchListener(this));
	}

	public XsClickLightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new ClickLightTouchListener(this));
	}

	void setClickedState() {
		Drawable drawable = getDrawable();
		// Only bitmap drawables are swapped, and only once: a non-null normalDrawable marks the
		// clicked state, so repeated calls keep the first original.
		if (drawable instanceof BitmapDrawable && normalDrawable == null) {
			normalDrawable = drawable;
			setImageDrawable(GrayDrawableCache.getInstance().getDrawable(
					((BitmapDrawable) drawable).getBitmap(), false));
		}
	}

	void setNormalState() {
		if (normalDrawable != null) {
			setImageDrawable(normalDrawable);
			// Cleared so that a second call does nothing and the next press saves the current
			// image again.
			normalDrawable = null;
		}
	}
}
