/*
 * Builds a horizontally scrolling row of tabs, one per ViewPager page, and keeps the row in step
 * with the pager. setViewPager fills the strip from the adapter count using the TabViewFactory and
 * installs the layout's own page listener. That listener moves the strip indicator and the scroll
 * position while paging, restyles tabs on selection, and forwards every event to the listener
 * given through setOnPageChangeListener. Tab clicks go back to the pager through setCurrentItem.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 描述: 与 ViewPager 联动的可横向滑动的标签栏, 标签视图由 {@link TabViewFactory} 创建.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/** 指示器与分隔线的颜色 */
	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	/** 创建标签视图, 并按选中状态设置其样式 */
	public interface TabViewFactory {
		View createTabView(int position);

		void updateTabStyle(View tab, int position, boolean selected);
	}

	/**
	 * Package-visible so the inner click listener and the posted sync runnable can reach the
	 * pager.
	 */
	ViewPager viewPager;
	private final SlidingTabStrip tabStrip;
	private final int titleOffset;
	private TabViewFactory tabCreater;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		// Tabs after the first are scrolled so that 24dp of the space before them stays in view;
		// at density 2 this is 48 px.
		titleOffset = (int) (24 * getResources().getDisplayMetrics().density);
		tabStrip = new SlidingTabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setTabCreater(TabViewFactory creater) {
		tabCreater = creater;
	}

	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.setSelectedIndicatorColors(colors);
	}

	/** 用图片作选中指示器 */
	public void setSelectBitmap(int resId) {
		tabStrip.setIndicatorBitmap(BitmapFactory.decodeResource(getResources(), resId));
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * The strip is cleared first, so calling this again rebuilds the tabs and does not add
	 * duplicates. The tab factory must be set beforehand, and the pager must already have an
	 * adapter. The pager's own listener is replaced, so outside code should register through
	 * setOnPageChangeListener, which receives forwarded events.
	 */
	public void setViewPager(ViewPager pager) {
		tabStrip.removeAllViews();
		viewPager = pager;
		if (pager != null) {
			pager.setOnPageChangeListener(new TabPageListener());
			PagerAdapter adapter = pager.getAdapter();
			TabClickListener clickListener = new TabClickListener();
			for (int i = 0; i < adapter.getCount(); i++) {
				View tab = tabCreater.createTabView(i);
				tab.setOnClickListener(clickListener);
				// WRAP_CONTENT width with weight 1 lets the tabs share leftover width when, with
				// fillViewport on, the strip is wider than their content.
				tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT, 1f));
			}
			// Posted so the sync runs after the new tabs have gone through layout.
			post(new TabSyncRunnable(this));
		}
	}

	/**
	 * Scrolls so the tab's left edge plus offset sits titleOffset from the left edge. For example,
	 * tab 2 with left 300 px, offset 0 and titleOffset 48 scrolls to 252. The first tab at offset
	 * 0 keeps its exact left edge, so the row can rest at x = 0.
	 */
	void scrollToTab(int tab, int offset) {
		if (tab < 0 || tab >= tabStrip.getChildCount()) {
			return;
		}
		int targetX = tabStrip.getChildAt(tab).getLeft() + offset;
		if (tab > 0 || offset > 0) {
			targetX -= titleOffset;
		}
		scrollTo(targetX, 0);
	}

	void setSelectedTab(int selected) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabCreater.updateTabStyle(tabStrip.getChildAt(i), i, i == selected);
		}
	}

	private class TabPageListener implements ViewPager.OnPageChangeListener {
		private int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (position >= 0 && position < tabStrip.getChildCount()) {
				tabStrip.setScrollPosition(position, positionOffset);
				// The offset is the dragged fraction of the current tab's width: 0.5 of a 200 px
				// tab scrolls 100 px towards the next tab.
				scrollToTab(position, (int) (positionOffset * tabStrip.getChildAt(position).getWidth()));
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// While a drag or settle is in progress, onPageScrolled already moves the strip, so
			// the jump here happens only when selection arrives with the pager idle.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.setScrollPosition(position, 0f);
				scrollToTab(position, 0);
			}
			setSelectedTab(position);
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}
	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int i = tabStrip.indexOfChild(v);
			// indexOfChild returns -1 for views not in the strip; those clicks are ignored.
			if (i >= 0) {
				viewPager.setCurrentItem(i);
			}
		}
	}
}
