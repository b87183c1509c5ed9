package com.miteto.orderapp;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.miteto.orderapp.adapter.XsPagerAdapter;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.view.BaseContentView;
import com.miteto.orderapp.view.FavorFoodView;
import com.miteto.orderapp.view.FavorStoreFragment;
import com.miteto.orderapp.widget.SlidingTabLayout;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity {

	private ViewPager viewPager;

	private ArrayList<View> pageViews;
	private ArrayList<BaseContentView> pageControllers;
	private XsPagerAdapter pagerAdapter;

	private SlidingTabLayout tabLayout;
	private String userId;

	String[] tabTitles = new String[] { "收藏商家", "收藏菜品" };
	int[] dotIcons = new int[] { R.drawable.icon_dot_1, R.drawable.icon_dot_2 };

	@Override
	protected void initConfig() {
		exitDirectly = true;
		titleText = "我的收藏";
		userId = prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.myfavor_layout);
		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_search);
		tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.transparent));
	}

	@Override
	protected void loadData() {
		setupPages();
	}

	private void setupPages() {
		pageControllers = new ArrayList<BaseContentView>();
		pageViews = new ArrayList<View>();
		FavorStoreFragment storeFavor = new FavorStoreFragment(activity, userId);
		storeFavor.loadData();
		pageControllers.add(storeFavor);
		pageViews.add(storeFavor.getContainer());

		FavorFoodView dishFavor = new FavorFoodView(activity, userId);
		dishFavor.loadData();
		pageControllers.add(dishFavor);
		pageViews.add(dishFavor.getContainer());

		pagerAdapter = new XsPagerAdapter(activity, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.clearAnimation();
		tabLayout.setTabCreater(new MyCollectionTabViewFactory(this));
		tabLayout.setViewPager(viewPager);
		tabLayout.setSelectBitmap(R.drawable.triangle);
		tabLayout.setOnPageChangeListener(new MyCollectionPageChangeListener(this));
	}

	void switchFragment(int currentPageIndex) {
		if (pageControllers == null || pageControllers.size() == 0) {
			return;
		}
		if (!pageControllers.get(currentPageIndex).isLoaded()) {
			pageControllers.get(currentPageIndex).loadData();
			pagerAdapter.notifyDataSetChanged();
		}
	}
}
