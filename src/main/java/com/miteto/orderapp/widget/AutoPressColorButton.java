package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按下时背景自动变暗的按钮
 */
public class AutoPressColorButton extends Button {

	public AutoPressColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable background = getBackground();
		if (background == null) {
			return;
		}
		if (isPressed()) {
			background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			background.clearColorFilter();
		}
	}
}
