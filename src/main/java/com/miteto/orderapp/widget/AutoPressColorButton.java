/*
 * Button that multiplies its background by gray while pressed and removes the filter otherwise,
 * rechecked on every drawable state change.
 */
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
		// A button with no background skips the tint entirely.
		if (background == null) {
			return;
		}
		if (isPressed()) {
			background.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY); // 不影响共用同一背景的按钮
		} else {
			// Runs on every unpressed state change, even when no filter was set.
			background.clearColorFilter();
		}
	}
}
