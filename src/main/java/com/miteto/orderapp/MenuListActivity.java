package com.miteto.orderapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.miteto.orderapp.adapter.XsPagerAdapter;
import com.miteto.orderapp.bean.TagBean;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.SystemConfig;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.view.MenuListFragment;
import com.miteto.orderapp.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MenuListActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;

	private ArrayList<View> pageViews;
	private ArrayList<MenuListFragment> pageControllers;
	private XsPagerAdapter pagerAdapter;

	private AutoCompleteTextView keywordInput;
	InputMethodManager inputMethodManager;

	private SlidingTabLayout tabLayout;
	List<TagBean> tags = null;
	int[] dotIcons = new int[] { R.drawable.icon_dot_1, R.drawable.icon_dot_2, R.drawable.icon_dot_3,
			R.drawable.icon_dot_4 };

	@Override
	protected void initConfig() {
		titleText = "美食菜谱";
		exitDirectly = true;
		rightIconRes = R.drawable.selector_search_bt;
	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		Intent intent = new Intent(activity, SearchResultActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("keyWord", "");
		startActivity(intent);
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_menulist);
		tags = SystemConfig.tagList;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		viewPager.setOffscreenPageLimit(2);
		keywordInput = (AutoCompleteTextView) contentView.findViewById(R.id.actv_keyword);// 搜索输入框
		keywordInput.addTextChangedListener(new SearchTextWatcher(this));
		keywordInput.setOnKeyListener(new MenuSearchKeyListener(this));
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_search);
		tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.transparent));
	}

	@Override
	protected void loadData() {
		setupTabPages();
	}

	final void searchByKeyword() {
		String strKeyword = keywordInput.getText().toString();
		if (StringUtils.isNotEmpty(strKeyword)) {
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("keyWord", strKeyword);
			startActivity(intent);
		} else {
			ToastUtils.showToast(activity, R.string.search_keyword_null, true);
		}
	}

	private void setupTabPages() {
		pageControllers = new ArrayList<MenuListFragment>();
		pageViews = new ArrayList<View>();
		if (tags != null) {
			for (int i = 0; i < tags.size(); i++) {
				MenuListFragment menu = new MenuListFragment(activity, tags.get(i).getTagId());
				View pageView = menu.getContainer();
				menu.loadData(); // 载入数据
				pageControllers.add(menu);// 添加Fragment
				pageViews.add(pageView); // 添加View
			}
		}

		pagerAdapter = new XsPagerAdapter(activity, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.clearAnimation();
		tabLayout.setTabCreater(new MenuTabViewFactory(this));
		tabLayout.setViewPager(viewPager);
		tabLayout.setSelectBitmap(R.drawable.triangle);
		tabLayout.setOnPageChangeListener(new MenuPageChangeListener(this));
	}

	/* 刷新当前页 */
	void switchFragment(int currentPageIndex) {
		if (pageControllers == null || pageControllers.size() == 0) {
			return;
		}
		if (!pageControllers.get(currentPageIndex).isLoaded()) {
			pageControllers.get(currentPageIndex).loadData();
			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_search:
			searchByKeyword();
			break;
		}
	}
}
