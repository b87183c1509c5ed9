/*
 * Keeps an endlessly wrapping pager in step. The adapter holds one extra page at each end, so a
 * selection maps the adapter position to an indicator dot and a title. When scrolling settles on
 * an extra page, the pager jumps without animation to the real page that the extra page copies.
 */
package com.miteto.orderapp.widget;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AutoSlippingViewPager pager;

	PageChangeListener(AutoSlippingViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Log.e("onPageSelected", position + "");
		// Position 0 copies the last real page and the final position copies the first; every
		// other position shifts down by one. With 5 adapter pages, positions 1 to 3 give dots 0 to
		// 2, position 0 gives dot 2 and position 4 gives dot 0.
		if (position == 0) {
			pager.indicator.setCurrentPageIndicator(pager.indicator.getIndicatorCount() - 1);
		} else if (position == pager.viewPager.getAdapter().getCount() - 1) {
			pager.indicator.setCurrentPageIndicator(0);
		} else {
			pager.indicator.setCurrentPageIndicator(position - 1);
		}
		pager.titleView.setText(pager.adapter.getPageTitle(position));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			int max = pager.adapter.getCount();
			int currentItem = pager.viewPager.getCurrentItem();
			Log.e(" onPageScrollStateChanged count:" + max, "curr:"
					+ currentItem);
			// With 5 adapter pages, resting on 0 jumps to 3 and resting on 4 jumps to 1; in both
			// cases the state listener is told a wrap happened.
			if (currentItem == 0) {
				if (pager.stateListener != null) {
					pager.stateListener.onStateChanged(AutoSlippingViewPager.STATE_WRAPPED);
				}
				pager.viewPager.setCurrentItem(max - 2, false);
			} else if (currentItem == max - 1) {
				if (pager.stateListener != null) {
					pager.stateListener.onStateChanged(AutoSlippingViewPager.STATE_WRAPPED);
				}
				pager.viewPager.setCurrentItem(1, false);
			}
			pager.adapter.notifyDataSetChanged();
			pager.scrollIdle = true;
		}
	}
}
