/*
 * Shows paged menu search results for a keyword in a pull-to-refresh list. loadMenus posts a
 * searchMenu request for the current pageIndex, and the onLoadSuccess and onLoadFailure overrides
 * update the list and the paging state. Page 1 replaces the adapter data and later pages append to
 * it. updateParams lets the host change the keyword and start a fresh load, and tapping a row
 * opens that menu's details.
 */
package com.miteto.orderapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.MenuDetailsActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.MenuAdapter;
import com.miteto.orderapp.bean.MenuBean;
import com.miteto.orderapp.api.MenuApi;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 套餐的Fragment
 * 
 */
public class SearchMenuFragment extends BaseFrament implements
		AdapterView.OnItemClickListener,SearchParamsListener {

	// 搜索菜单
	private String keyword;
	private XsListView listView;

	private MenuAdapter adapter = null;
	private List<MenuBean> menuList;

	private long lastRefreshTime = 0;

	/**
	 * This is the 1-based page to request next. Refresh and retry reset it to 1, and it advances
	 * only after a response that carried a menu list.
	 */
	int pageIndex = 1;

	private int totalCount = 0;
	
	private AjaxParams params;
	
	private boolean isRefresh;
	
	/**
	 * Set true once a page has loaded and false after a failure. While it is true, updateParams
	 * starts no refresh unless the caller asks for one.
	 */
	private boolean hasLoaded;

	@Override
	protected void readArguments() {
		argumentsRead = true;
		Bundle args = getArguments();
		keyword = args.getString("keyword");
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.search_store_fragment_layout);
		listView = (XsListView) rootView.findViewById(R.id.storeLv);
		listView.setXListViewListener(xListener);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setScrollable(true);
		listView.setCacheTime(lastRefreshTime);
		listView.setOnItemClickListener(this);
		emptyView.setOnClickListener(new MenuRetryClickListener(this));
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initAdapter() {
		adapter = new MenuAdapter(context);
		listView.setAdapter(adapter);
		loadMenus();
	}

	final void loadMenus() {
		showLoading();
		params = new AjaxParams();
		params.put("action", "searchMenu");
		params.put("keywords", keyword);
		params.put("page", pageIndex + "");
		params.put("pagecount", AppConfig.PAGE_SIZE + "");
		http.postXsData(AppConfig.SERVER_URL, params, callBack);
	}

	@Override
	protected void onLoadSuccess(String result) {
		super.onLoadSuccess(result);
		lastRefreshTime = System.currentTimeMillis();
		listView.setSuccRefreshTime(lastRefreshTime);
		// pageIndex still holds the requested page here, so a page-1 response ends the pull-down
		// header and any later page ends the load-more footer.
		if (pageIndex == 1) {
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
		Map<String, Object> map = MenuApi.fetchMenuList(result);
		if (map != null && map.size() > 0) {
			int code = Integer.parseInt(map.get("code").toString());
			if (code != -1) {
				totalCount = Integer.parseInt(map.get("datatotal").toString());
				if (map.get("menulist") != null) {
					menuList = (List<MenuBean>) map.get("menulist");
					if (pageIndex == 1) {
						// 新的搜索: 又可加载更多
						listView.setPullLoadEnable(true);
						adapter.clear();
						adapter.setData(menuList);
					} else {
						adapter.addData(menuList);
					}
					// Load-more is turned off once the adapter holds exactly as many items as the
					// server's datatotal. For example, a total of 25 with 20 shown keeps it on,
					// and after the last 5 arrive it goes off.
					if (totalCount == adapter.getData().size()) {
						listView.setPullLoadEnable(false);
					}
					// Because pageIndex advances only here, a failed response or one without a
					// list leaves it unchanged, and the next load asks for the same page again.
					pageIndex++;
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					hasLoaded = true;
				} else {
					// A missing list on a later page keeps the rows already shown; only page 1
					// switches to the empty view.
					if (pageIndex == 1) {
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setEmptyType(3);
						adapter.clear();
						listView.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				emptyView.setEmptyType(3);
			}
		} else {
			emptyView.setEmptyType(3);
		}
	}

	@Override
	protected void onLoadFailure(Throwable t, int errorNo, String strMsg) {
		super.onLoadFailure(t, errorNo, strMsg);
		lastRefreshTime = System.currentTimeMillis();
		listView.setSuccRefreshTime(lastRefreshTime);
		if (pageIndex == 1) {
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
		if (emptyView != null) {
			emptyView.setEmptyType(2);
		}
		hasLoaded = false;
	}
	
	private XsListView.RefreshListener xListener = new XsListView.RefreshListener() {

		@Override
		public void onRefresh(XsListView xListView) {
			pageIndex = 1;
			loadMenus();
		}

		@Override
		public void onLoadMore(XsListView xListView) {
			loadMenus();
		}
	};


	@Override
	public void updateParams(Map<String, Object> params) {
		// Proceeds when params are supplied, or when the adapter is missing or empty even with
		// null params. A non-null map must carry keyWord and an isRefesh Boolean. A true flag
		// clears hasLoaded, and autoRefresh then runs only when nothing is loaded.
		if(params != null || adapter == null || adapter.getCount() <= 0){
			if (params != null) {
				keyword = params.get("keyWord").toString();
				isRefresh = (Boolean) params.get("isRefesh");
			}
			if(isRefresh){
				hasLoaded = false;
			}
			if (!hasLoaded) {
				startRefresh();
			}
		}
	}

	public void startRefresh() {
		if (listView != null) {
			listView.autoRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions count list headers, so the header count is subtracted to index the adapter
		// data.
		MenuBean bean = adapter.getData().get(position - listView.getHeaderViewsCount());
		Intent intent = new Intent(context, MenuDetailsActivity.class);
		intent.putExtra("menuId", bean.getMenuId());
		context.startActivity(intent);
	}


}
