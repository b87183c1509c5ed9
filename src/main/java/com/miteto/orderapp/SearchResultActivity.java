/*
 * Shows search results in a ViewPager of four fragments (store, dish, menu and material) under a
 * sliding tab strip, opening on the tab given by the "type" extra. The keyword from the intent
 * seeds each fragment's arguments when it is created. Later searches read the input box and hand a
 * parameter map to the current page's fragment through SearchParamsListener.updateParams. These
 * searches come from page changes, the search button and the enter-key listener.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.miteto.orderapp.fragment.SearchDishFragment;
import com.miteto.orderapp.fragment.SearchMaterialFragment;
import com.miteto.orderapp.fragment.SearchMenuFragment;
import com.miteto.orderapp.fragment.SearchParamsListener;
import com.miteto.orderapp.fragment.SearchStoreFragment;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.SlidingTabLayout;

import java.util.HashMap;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	private AutoCompleteTextView keywordInput;
	int[] tabIcons;
	String[] tabTitles;
	public SectionsPagerAdapter pagerAdapter;
	private int searchType;
	private String keyword;
	private String tagId;
	InputMethodManager inputMethodManager;

	@Override
	protected void initConfig() {
		titleText = "搜索";
		exitDirectly = true;
		// Only the store tab receives "tagid"; the other three get just the keyword. "type"
		// defaults to tab 0 when absent.
		keyword = getIntent().getStringExtra("keyWord");
		searchType = getIntent().getIntExtra("type", 0);
		tagId = getIntent().getStringExtra("tagid");
		// The length of tabIcons sets the page count (4), and tabTitles and the getItem cases
		// follow the same order.
		tabIcons = new int[] { R.drawable.selector_search_store,
				R.drawable.selector_search_dish ,R.drawable.selector_search_menu ,R.drawable.selector_search_material};
		tabTitles = new String[]{"店铺","菜品","菜谱","食材"};
	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		startActivity(new Intent(activity, SearchActivity.class));
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_searchresult);
		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager_search);
		keywordInput = (AutoCompleteTextView) findViewById(R.id.actv_keyword);
		
		pagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the page count keeps all four fragments alive while the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(tabIcons.length);
		viewPager.setCurrentItem(searchType);
		// 初始页定好后再监听: 这时搜索框还是空的, 不能用它去搜
		viewPager.setOnPageChangeListener(this);

		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_search);
		tabLayout.setSelectedIndicatorColors(getResources().getColor(
				R.color.transparent));
		tabLayout.setTabCreater(new SearchResultTabAdapter(this));
		tabLayout.setViewPager(viewPager);
		tabLayout.setSelectBitmap(R.drawable.triangle);
		tabLayout.setOnPageChangeListener(new SearchResultPageListener(this));
		keywordInput.addTextChangedListener(new SearchResultClearWatcher(this));
		// The watcher is attached before the text is set, so it also runs for the keyword that
		// arrived in the intent.
		keywordInput.setText(keyword);
		keywordInput.setOnKeyListener(new SearchResultEnterKeyListener(this));
	}

	@Override
	protected void loadData() {
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		search(false);
	}

	/**
	 * On an empty box this shows a toast and sends nothing to any fragment. The keyword field is
	 * overwritten each time, so fragments created later also receive the latest text as their
	 * argument.
	 */
	public void search(boolean isRefresh) {
		keyword = keywordInput.getText().toString();
		if (!TextUtils.isEmpty(keyword)) {
			// This local value shadows the searchType field, which keeps the tab the screen opened
			// on.
			int searchType = viewPager.getCurrentItem();
			// For a page that is already added, FragmentPagerAdapter.instantiateItem returns the
			// existing fragment found by its tag rather than building a new one.
			SearchParamsListener searchParamsListener = (SearchParamsListener) pagerAdapter
					.instantiateItem(viewPager, searchType);
			Map<String, Object> params = new HashMap<String, Object>();
			// Fragments must read these exact keys: "keyWord" and "isRefesh" here, unlike
			// "keyword" in the creation arguments.
			params.put("keyWord", keyword);
			params.put("isRefesh", isRefresh);
			searchParamsListener.updateParams(params);
		} else {
			ToastUtils.showToast(activity, "请输入搜索关键字", false);
		}
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabIcons.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}

		@Override
		public Fragment getItem(int position) {
			// getCount limits positions to 0 to 3, and each has a case, so a fragment is always
			// returned.
			SearchParamsListener fragment = null;
			Bundle arg = new Bundle();
			switch (position) {
			case 0:
				arg.putString("keyword", keyword);
				arg.putString("tagid", tagId);
				fragment = (SearchParamsListener) Fragment.instantiate(
						activity, SearchStoreFragment.class.getName(), arg);
				break;
			case 1:
				arg.putString("keyword", keyword);
				fragment = (SearchParamsListener) Fragment.instantiate(
						activity, SearchDishFragment.class.getName(), arg);
				break;				
            case 2:
				arg.putString("keyword", keyword);
				fragment = (SearchParamsListener) Fragment.instantiate(
						activity, SearchMenuFragment.class.getName(), arg);
				break;	
            case 3:
				arg.putString("keyword", keyword);
				fragment = (SearchParamsListener) Fragment.instantiate(
						activity, SearchMaterialFragment.class.getName(), arg);
				break;
			}
			return (Fragment) fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The cast fails with ClassCastException if a page fragment does not implement
			// SearchParamsListener.
			return (SearchParamsListener) super
					.instantiateItem(container, position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			keywordInput.setText("");
			break;
		case R.id.bt_search:
			// The search button passes isRefresh true, while a tab switch passes false.
			search(true);
			break;
		default:
			break;
		}
	}

}
