/*
 * Shows a store's recent orders in a three-page ViewPager, one page per day titled today,
 * yesterday and the day before, with a SlidingTabLayout above it. initConfig reads the store id,
 * initViews finds the pager and tabs, and loadData builds the pages, attaches the adapter and
 * wires the tab creator and page-change listener. Only the first page loads at once; refreshPage
 * loads any other page the first time it is asked for it.
 */
package com.miteto.orderapp;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.miteto.orderapp.payment.PriceUtil;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.view.StoreOrderView;
import com.miteto.orderapp.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderListActivity extends BaseActivity {

	/**
	 * Filled in parallel with orderPages, so index i in both lists is the same day.
	 */
	private List<View> pageViews;
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	private OrderPagerAdapter pagerAdapter = null;
	/**
	 * Indexed by page position in getPageTitle, in the same order as the pages built in initPages.
	 */
	String[] dayTitles = new String[] { "今天", "昨天", "前天", };

	// 各个页面对应的标签小红点图标对应的id
	int[] dotIcons = new int[] { R.drawable.icon_dot_1, R.drawable.icon_dot_2,
			R.drawable.icon_dot_3 };

	private List<StoreOrderView> orderPages;

	private String storeId;

	@Override
	protected void initConfig() {
		titleText = "店铺最近成交订单";
		storeId = getIntent().getStringExtra("storeid");
		exitDirectly = true;
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_storeorderlist);
		viewPager = (ViewPager) contentView.findViewById(R.id.spellOrderPg);
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_search);
	}

	@Override
	protected void loadData() {
		// Pages must exist before the adapter is built, because the adapter keeps this list.
		initPages();
		pagerAdapter = new OrderPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.clearAnimation();
		tabLayout.setTabCreater(new OrderTabAdapter(this));

		tabLayout.setSelectBitmap(R.drawable.triangle);
		tabLayout.setSelectedIndicatorColors(getResources().getColor(
				R.color.transparent));
		tabLayout.setViewPager(viewPager);
		tabLayout.setOnPageChangeListener(new OrderPageChangeListener(this));
		viewPager.setCurrentItem(0);
	}

	private void initPages() {
		pageViews = new ArrayList<View>();
		orderPages = new ArrayList<StoreOrderView>();
		// An empty store id builds no pages, leaving the pager empty and refreshPage returning
		// early.
		if(StringUtils.isNotEmpty(storeId)){
			// Each page takes its date string from PriceUtil with index 1, 2 or 3, in the order of
			// dayTitles.
			String strdate = PriceUtil.getDateString(1, 7);
			StoreOrderView spellOrderPage = new StoreOrderView(activity, http,
					strdate,storeId);
			orderPages.add(spellOrderPage);
			// Only the first page loads here; the other two wait until refreshPage is called for
			// them.
			spellOrderPage.loadData();
			pageViews.add(spellOrderPage.getContainer());

			strdate = PriceUtil.getDateString(2, 7);
			spellOrderPage = new StoreOrderView(activity, http, strdate,storeId);
			orderPages.add(spellOrderPage);
			pageViews.add(spellOrderPage.getContainer());

			strdate = PriceUtil.getDateString(3, 7);
			spellOrderPage  = new StoreOrderView(activity, http,
					strdate,storeId);
			orderPages.add(spellOrderPage);
			pageViews.add(spellOrderPage.getContainer());
		}
	}

	/**
	 * position must be a valid page index (0 to 2). A page not yet loaded is loaded and the
	 * adapter notified; because getItemPosition returns POSITION_NONE, the pager rebuilds its
	 * pages to show the new content. Already loaded pages are left as they are.
	 */
	void refreshPage(int position) {
		if (orderPages == null || orderPages.size() == 0) {
			return;
		}
		if (!orderPages.get(position).isLoaded()) {
			orderPages.get(position).loadData();
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 订单切换的VP适配器
	 */
	private class OrderPagerAdapter extends PagerAdapter {

		private List<View> views = null;

		public OrderPagerAdapter(List<View> views) {
			super();
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's view is also the key object returned by instantiateItem, so an identity
			// check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View v = views.get(position);
			((ViewPager) container).addView(v);
			return v;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return dayTitles[position];
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager
			// removes and re-adds them instead of keeping stale views.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}
}
