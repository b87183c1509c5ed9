/*
 * An image view in a floating window that can be dragged. Each move updates the window layout
 * params from OrderApplication so the view follows the finger. A release close to the press point
 * counts as a click.
 */
package com.miteto.orderapp.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.miteto.orderapp.OrderApplication;

public class FloatView extends ImageView {

	private WindowManager windowManager;
	private float rawX;
	private float rawY;
	private float touchOffsetX;
	private float touchOffsetY;
	private WindowManager.LayoutParams layoutParams;
	private float downRawX;
	private float downRawY;
	private View.OnClickListener clickListener;
	
	public FloatView(Context context) {
		super(context);
		windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = ((OrderApplication)getContext().getApplicationContext()).getFloatLayoutParams();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect rect = new Rect();
		getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is used as the status bar height, and raw Y is shifted by
		// it.
		int statusBarHeight = rect.top;
		rawX = event.getRawX();
		rawY = event.getRawY()-statusBarHeight;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//记录相对于浮动视图的偏移坐标
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
		    // The press point is kept for the click test on release.
		    downRawX = rawX;
			downRawY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			updatePosition();
			break;
		case MotionEvent.ACTION_UP:
			updatePosition();
			//还原
			touchOffsetX = 0;
			touchOffsetY = 0;
			// A click needs less than 5 px of movement on both axes. A press at (100,300) released
			// at (103,302) is a click; a release at (110,300) is only a drag.
			if(Math.abs(rawX - downRawX) < 5 && Math.abs(rawY - downRawY) < 5) {
				if(clickListener != null) {
					clickListener.onClick(this);
				}
			}
			break;
		}
		// Every event is consumed, including moves and releases.
		return true;
	}
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The listener is stored rather than passed to super, so it fires only through the release
		// test in onTouchEvent.
		this.clickListener = listener;
	}
	private void updatePosition() {
		// Subtracting the touch offset keeps the same point of the view under the finger. A view
		// grabbed at (20,30) and dragged to raw (200,400) is placed at (180,370).
		layoutParams.x = (int)((rawX)-touchOffsetX);
		layoutParams.y = (int)((rawY)-touchOffsetY);
		windowManager.updateViewLayout(this, layoutParams);
	}
	
}
