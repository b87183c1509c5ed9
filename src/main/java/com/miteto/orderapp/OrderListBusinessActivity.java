/*
 * Shows a merchant's orders as two swipeable pages, one per order-type code, under a sliding tab
 * strip. The "selltype" extra picks the title and is passed, with the saved user id, to every
 * page. initConfig, initViews and loadData are hooks of the base activity, and setupPages needs
 * the pager and tab strip found in initViews, so it must run after them. Every page's list is
 * loaded as it is created, and refreshPage lets the page-change listener load a page that has not
 * loaded yet.
 */
package com.miteto.orderapp;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.miteto.orderapp.adapter.XsPagerAdapter;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.view.MyOrderListFragment;
import com.miteto.orderapp.widget.SlidingTabLayout;

import java.util.ArrayList;

public class OrderListBusinessActivity extends BaseActivity {
	private ViewPager viewPager;
	private XsPagerAdapter pagerAdapter;
	private String userId;
	/**
	 * Codes for each page in tab order; their count sets the number of pages, and index i here
	 * matches tabTitles[i] and tabIcons[i].
	 */
	private static String[] orderTypeCodes = new String[] { "2", "1" };
	private String sellType;
	private ArrayList<MyOrderListFragment> orderListViews;
	private ArrayList<View> pageViews;
	private SlidingTabLayout tabLayout;
	String[] tabTitles = new String[] { "已付款", "未付款" };
	int[] tabIcons = new int[] { R.drawable.icon_dot_3, R.drawable.icon_dot_1 };

	@Override
	protected void initConfig() {
		sellType = getIntent().getStringExtra("selltype");

		if (sellType.equals("1")) {
			titleText = "点餐订单";
		} else {
			titleText = "外卖订单";
		}
		// Falls back to "-1" when no user id is saved, and that value is passed to each page as
		// is.
		userId = prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
		exitDirectly = true;
	}

	@Override
	protected void initViews() {
		this.setContentLayoutRes(R.layout.activity_orderlist_business);
		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		tabLayout = (SlidingTabLayout) this.findViewById(R.id.sliding_tabs_search);
		tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.transparent));
	}

	@Override
	protected void loadData() {
		setupPages(orderTypeCodes.length);
	}

	/**
	 * 初始化适配器
	 * 
	 * @param count
	 *            页数
	 */
	@SuppressWarnings("deprecation")
	private void setupPages(int count) {
		orderListViews = new ArrayList<MyOrderListFragment>();
		pageViews = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			// Each page gets the same sell type and user id and differs only by its order-type
			// code.
			MyOrderListFragment orderListFrg = new MyOrderListFragment(activity, sellType, orderTypeCodes[i], userId);
			orderListViews.add(orderListFrg);
			orderListFrg.loadData();
			pageViews.add(orderListFrg.getContainer());
		}
		pagerAdapter = new XsPagerAdapter(activity, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.clearAnimation();
		// 设置选项卡和页面改变的监听程序
		tabLayout.setTabCreater(new OrderListTabAdapter(this));
		tabLayout.setViewPager(viewPager);
		tabLayout.setSelectBitmap(R.drawable.triangle);
		tabLayout.setOnPageChangeListener(new OrderListPageChangeListener(this));
	}

	/**
	 * Does nothing before setupPages has built the list; index must lie in 0..count-1, and only a
	 * page that reports not loaded is reloaded before the adapter is told to redraw.
	 */
	final void refreshPage(int index) {
		if (orderListViews == null || orderListViews.size() == 0)
			return;

		if (!orderListViews.get(index).isLoaded()) {
			orderListViews.get(index).loadData();
			pagerAdapter.notifyDataSetChanged();
		}
	}

}
