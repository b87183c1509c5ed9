/*
 * Shows paged store search results in a pull-to-refresh list. It searches by keyword or, when a
 * tag id came in the arguments, by tag. loadStores posts a newSearch request with the city name,
 * the saved coordinates and the current pageIndex. onLoadSuccess fills or extends the adapter, and
 * StoreListRefreshListener and StoreRetryClickListener drive reloads. updateParams lets the host
 * swap the keyword and refresh, and tapping a row opens that store.
 */
package com.miteto.orderapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.adapter.MaterialListAdapter;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.api.StoreApi;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 搜索店铺的Fragment
 * 
 */
public class SearchStoreFragment extends BaseFrament implements
		AdapterView.OnItemClickListener,SearchParamsListener {
	// 搜索商家
	private String keyword;
	private String tagId;
	private XsListView listView;

	private MaterialListAdapter adapter = null;
	private List<StoreBean> storeList;

	private long lastRefreshTime = 0;

	/**
	 * Holds the 1-based page to request next. The refresh and retry listeners reset it to 1, and
	 * only a response with store data advances it.
	 */
	int pageIndex = 1;

	private int totalCount = 0;
	
	private AjaxParams params;
	
	private boolean isRefresh;
	
	private boolean hasLoaded;

	@Override
	protected void readArguments() {
		argumentsRead = true;
		Bundle args = getArguments();
		tagId = args.getString("tagid");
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
		emptyView.setOnClickListener(new StoreRetryClickListener(this));
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initAdapter() {
		adapter = new MaterialListAdapter(context);
		listView.setAdapter(adapter);
		loadStores();
	}

	final void loadStores() {
		showLoading();
		params = new AjaxParams();
		params.put("action", "newSearch");
		// The type parameter is "1" without a tag id and "4" with one. Both keywords and tagid are
		// sent in either case.
		if (TextUtils.isEmpty(tagId)) {
			params.put("type", "1");
		} else {
			params.put("type", "4");
		}
		params.put("cityname", ImageUtils.getCityName(context));
		// Longitude and latitude come from saved preferences and go out as empty strings when none
		// are stored.
		params.put("lon",
				preferences.getString(AppConfig.ConfigKeys.LONGITUDE, ""));
		params.put("lat",
				preferences.getString(AppConfig.ConfigKeys.LATITUDE, ""));
		params.put("shakecount", "2");
		params.put("page", String.valueOf(pageIndex));
		params.put("pagecount", AppConfig.PAGE_SIZE + "");
		params.put("keywords", keyword);
		params.put("tagid", tagId);
		http.postXsData(AppConfig.SERVER_URL, params, callBack);
	}

	@Override
	protected void onLoadSuccess(String result) {
		super.onLoadSuccess(result);
		lastRefreshTime = System.currentTimeMillis();
		listView.setSuccRefreshTime(lastRefreshTime);
		// At this point pageIndex is still the page just requested, so page 1 closes the pull-down
		// header and later pages close the load-more footer.
		if (pageIndex == 1) {
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
		Map<String, Object> map = StoreApi.fetchStoreList(result);
		if (map != null && map.size() > 0) {
			int code = Integer.parseInt(map.get("code").toString());
			if (code != -1) {
				totalCount = Integer.parseInt(map.get("datatotal").toString());
				if (map.get("data") != null) {
					storeList = (List<StoreBean>) map.get("data");
					if (pageIndex == 1) {
						// 新的搜索: 又可加载更多
						listView.setPullLoadEnable(true);
						adapter.clear();
						adapter.setData(storeList);
					} else {
						adapter.addData(storeList);
					}
					// Paging stops when the adapter's size equals datatotal. For example, with a
					// total of 12 and pages of 10, the first page leaves load-more on and the
					// second page of 2 turns it off.
					if (totalCount == adapter.getData().size()) {
						listView.setPullLoadEnable(false);
					}
					// A failure or a response without data leaves pageIndex alone, so the next
					// load-more asks for the same page.
					pageIndex++;
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					hasLoaded = true;
				} else {
					// A later page without data keeps the existing rows; only a first page shows
					// the empty view.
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
		// Clearing this lets the next updateParams call start an autoRefresh again.
		hasLoaded = false;
	}
	
	
	private XsListView.RefreshListener xListener = new StoreListRefreshListener(this);


	@Override
	public void updateParams(Map<String, Object> params) {
		// Acts when params are given, or when the adapter is missing or empty. A given map must
		// hold keyWord and a Boolean isRefesh, and true forces a reload even after a successful
		// load.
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
		// The header count is subtracted because list positions include header rows.
		StoreBean bean = (StoreBean) adapter.getItem(position - listView.getHeaderViewsCount());
		Intent intent = new Intent(context, StoreActivity.class);
		intent.putExtra("storeId", bean.getStoreid());
		startActivity(intent);
	}


}
