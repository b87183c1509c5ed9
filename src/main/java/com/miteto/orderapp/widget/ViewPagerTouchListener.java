/*
 * Splits touches between the auto-sliding pager and the list around it. While the parent list's
 * header is pulled open, every touch is swallowed. Touch-down stops auto-sliding, and lift or
 * cancel restarts it. A lift within 30 px of the touch-down point counts as a tap on the current
 * page. Mostly vertical moves go to the parent, and all other events stop the parent from
 * intercepting.
 */
package com.miteto.orderapp.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ViewPagerTouchListener implements View.OnTouchListener {
	final AutoSlippingViewPager pager;

	ViewPagerTouchListener(AutoSlippingViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (pager.parentList != null && pager.parentList.header != null
				&& pager.parentList.header.getVisiableHeight() > 0) {
			return true;
		}
		Log.e(" inner viewPager:", "X:" + event.getX() + " Y:" + event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			pager.downX = event.getX();
			pager.downY = event.getY();
			if (pager.handler != null) {
				pager.handler.removeMessages(0);
				if (pager.stateListener != null) {
					pager.stateListener.onStateChanged(AutoSlippingViewPager.STATE_TOUCHED);
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			pager.startAutoSlip();
			// detect onClick event

			if (pager.itemClickListener != null
					&& Math.abs(event.getX() - pager.downX) < 30
					&& Math.abs(event.getY() - pager.downY) < 30) {
				int index = pager.viewPager.getCurrentItem();
				// The raw adapter position is passed, wrap pages included.
				pager.itemClickListener.onPageSelected(index);
			}

			// 手指抬起: 轻点不会翻页, 拖动的翻页在下次自动滑动前已停下
			pager.scrollIdle = true;
			return false;
		}
		case MotionEvent.ACTION_CANCEL: {
			// 手势被取消(如上下滑动被父列表接手): 恢复自动滑动
			pager.scrollIdle = true;
			pager.startAutoSlip();
			return false;
		}
		case MotionEvent.ACTION_MOVE: {
			float currX = event.getX();
			float currY = event.getY();
			// A move counts as vertical when it is over 50 px up or down but under 30 px sideways;
			// the parent may then take the gesture over as a scroll.
			if (Math.abs(pager.downY - currY) > 50
					&& Math.abs(pager.downX - currX) < 30) {
				// 上下方向,但不是点击事件
				v.getParent().requestDisallowInterceptTouchEvent(false);
				return true;
			}

			// With the wrap pages PageChangeListener expects, 3 adapter pages means one real page,
			// so there is nothing to swipe and the parent gets the move.
			if ((pager.adapter != null && pager.adapter.getCount() == 3)) {
				v.getParent().requestDisallowInterceptTouchEvent(false);
				return true;
			}

			break;
		}
		} // end-switch

		// scrollIdle is cleared only when there is more than one real page to scroll.
		if (pager.adapter != null && pager.adapter.getCount() > 3) {
			pager.scrollIdle = false;
		} else {
			pager.scrollIdle = true;
		}
		v.getParent().requestDisallowInterceptTouchEvent(true);

		return false;
	}

}
