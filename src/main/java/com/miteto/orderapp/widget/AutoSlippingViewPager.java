/*
 * Shows a banner of images in a ViewPager with n+2 pages: page 0 repeats the last image and page
 * n+1 the first, so image i sits at page i+1. setViews builds the pages and the dot indicator, and
 * setCurrentPage maps an image index to its page. Handler message 0 moves forward one page every
 * looperTime ms while autoLooper is on and scrollIdle is true. The page-change and touch listeners
 * are built with this view, which exposes scrollIdle, downX, downY and parentList at package
 * level.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.XsPagerAdapter;
import com.miteto.orderapp.bean.AdvImageBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告条: 自动循环滑动的图片页, 首尾各补一页 (共 n+2 页), 点击页面时回调.
 */
public class AutoSlippingViewPager extends FrameLayout implements Handler.Callback {

	/** 页面被点击, position 为含补页的下标 */
	public interface OnPageItemClickListener {
		void onPageSelected(int position);
	}

	/** 滑动状态变化 */
	interface StateListener {
		void onStateChanged(int state);
	}

	public static final int STATE_WRAPPED = 1;
	public static final int STATE_TOUCHED = 2;

	ViewPager viewPager;
	DotIndicator indicator;
	TextView titleView;
	AdvPagerAdapter adapter;
	StateListener stateListener;
	OnPageItemClickListener itemClickListener;
	XsListView parentList;
	/**
	 * The Handler uses this view as its callback, so queued messages reach handleMessage on the
	 * thread that built the view.
	 */
	final Handler handler = new Handler(this);
	boolean scrollIdle = true;
	float downX;
	float downY;
	/**
	 * False by default, so startAutoSlip queues nothing until setAutoLooper(true) is called.
	 */
	private boolean autoLooper;
	private long looperTime = 5000;

	public AutoSlippingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_auto_slipping_view_pager, this);
		viewPager = (ViewPager) findViewById(R.id.my_view_pager);
		indicator = (DotIndicator) findViewById(R.id.view_pager_indicator);
		titleView = (TextView) findViewById(R.id.tvTitle);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setOnTouchListener(new ViewPagerTouchListener(this));
		// Reflection replaces ViewPager's private scroller with an 800 ms DurationScroller. If the
		// field cannot be found or set, the error is only printed and the default speed stays.
		try {
			// 放慢翻页动画
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			DurationScroller scroller = new DurationScroller(context, new DecelerateInterpolator());
			scroller.setDuration(800);
			field.set(viewPager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 位于下拉刷新列表中时, 下拉过程中不响应翻页
		ViewParent parent = getParent();
		// Walks up through all ancestors; parentList stays null when no XsListView encloses this
		// view.
		while (parent != null && !(parent instanceof XsListView)) {
			parent = parent.getParent();
		}
		parentList = (XsListView) parent;
	}

	public void setViews(List<AdvImageBean> list) {
		// The list must hold at least one bean, because getBean takes a remainder by its size.
		// setViews must also run before setCurrentPage, which reads adapter.
		adapter = new AdvPagerAdapter(getContext(), list);
		viewPager.setAdapter(adapter);
		indicator.setIndicatorCount(list.size());
	}

	/** page 为图片下标 (不含补页) */
	public void setCurrentPage(int page) {
		// Example: image 0 is page 1, because page 0 is the wrap-around copy of the last image.
		viewPager.setCurrentItem(page + 1, false);
		indicator.setCurrentPageIndicator(page);
		titleView.setText(adapter.getPageTitle(page + 1));
	}

	public void setAutoLooper(boolean autoLooper) {
		this.autoLooper = autoLooper;
	}

	public void setAutoSlipping(boolean autoSlipping) {
		if (autoSlipping) {
			startAutoSlip();
		} else {
			stopAutoSlipping();
		}
	}

	public void setLooperTime(long looperTime) {
		this.looperTime = looperTime;
	}

	public void setIndicatorPadding(int padding) {
		// padding is in dp, so 5 at density 2.0 becomes 10 px.
		indicator.setDotPadding((int) (padding * getResources().getDisplayMetrics().density));
	}

	public void setOnPageItemClickListener(OnPageItemClickListener listener) {
		itemClickListener = listener;
	}

	void startAutoSlip() {
		// Removing first keeps at most one tick queued, so repeated calls restart the delay
		// instead of stacking moves.
		handler.removeMessages(0);
		if (autoLooper) {
			handler.sendEmptyMessageDelayed(0, looperTime);
		}
	}

	public void stopAutoSlipping() {
		handler.removeMessages(0);
	}

	public void stopSlipping() {
		stopAutoSlipping();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 0: 滑到下一页
		if (scrollIdle && adapter != null && adapter.getCount() > 3) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
		}
		startAutoSlip();
		return true;
	}

	/** 图片页: 第 0 页为最后一张, 第 n+1 页为第一张 */
	static class AdvPagerAdapter extends XsPagerAdapter {
		private final List<AdvImageBean> beans;

		AdvPagerAdapter(Context context, List<AdvImageBean> beans) {
			super(context, pages(context, beans));
			this.beans = beans;
		}

		private static List<View> pages(Context context, List<AdvImageBean> beans) {
			List<View> pages = new ArrayList<View>();
			// Each of the n+2 pages gets its own ImageLoadView; the default bitmap and the URL are
			// set only when present.
			for (int i = 0; i < beans.size() + 2; i++) {
				AdvImageBean bean = getBean(beans, i);
				ImageLoadView imageView = new ImageLoadView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Bitmap bitmap = bean.getDefaultBitmap();
				if (bitmap != null) {
					imageView.setDefaultBitmap(bitmap);
				}
				if (!TextUtils.isEmpty(bean.getImageUrl())) {
					imageView.setImageUrl(bean.getImageUrl());
				}
				pages.add(imageView);
			}
			return pages;
		}

		private static AdvImageBean getBean(List<AdvImageBean> beans, int position) {
			int size = beans.size();
			// Shifts by one and wraps both ways. With 3 beans, position 0 gives ((-1 % 3) + 3) % 3
			// = 2, the last bean, and position 4 gives 0, the first.
			return beans.get(((position - 1) % size + size) % size);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getBean(beans, position).getDetail();
		}
	}

	/** 圆点指示器 */
	public static class DotIndicator extends LinearLayout {
		private int dotPadding;

		public DotIndicator(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		void setIndicatorCount(int count) {
			removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(getContext());
				dot.setPadding(dotPadding, 0, dotPadding, 0);
				addView(dot);
			}
			// With fewer than two dots the indicator is hidden; after each rebuild the first dot
			// is highlighted.
			setVisibility(count > 1 ? VISIBLE : GONE);
			setCurrentPageIndicator(0);
		}

		int getIndicatorCount() {
			return getChildCount();
		}

		void setCurrentPageIndicator(int index) {
			for (int i = 0; i < getChildCount(); i++) {
				((ImageView) getChildAt(i)).setImageResource(i == index ? R.drawable.white_point : R.drawable.gray_point);
			}
		}

		void setDotPadding(int padding) {
			// The padding is stored for dots made later and applied to existing ones, so it can be
			// set before or after setViews.
			dotPadding = padding;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setPadding(padding, 0, padding, 0);
			}
		}
	}
}
