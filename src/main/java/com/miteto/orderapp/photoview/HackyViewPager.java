/*
 * When locked, the pager neither intercepts nor handles touches, so swipes reach only the child
 * page. An IllegalArgumentException from the base intercept is caught.
 */
package com.miteto.orderapp.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览的 ViewPager: 可锁定翻页, 并忽略缩放手势引起的 IllegalArgumentException.
 */
public class HackyViewPager extends ViewPager {
	private boolean locked;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// The exception is logged and the event is not intercepted, leaving it to the child
			// view.
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returns false while locked, so the pager does not consume the event.
		return !locked && super.onTouchEvent(ev);
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
