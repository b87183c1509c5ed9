/*
 * Search results of a given type for a keyword, fetched page by page with the newSearch action and
 * shown through MaterialListAdapter in a pull-to-refresh list. onSuccess clears the adapter for
 * page 1, appends each page, advances pageNo and turns load-more off once the adapter count
 * matches datatotal. updateParams takes a new keyword and, when the current results are stale,
 * calls requestMaterials directly.
 */
package com.miteto.orderapp.fragment;

import android.view.View;

import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.MaterialListAdapter;
import com.miteto.orderapp.api.StoreApi;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class SearchMaterialFragment extends BaseFrament implements  SearchParamsListener {

	private String keyword;
	private XsListView materialListView;
	private MaterialListAdapter materialAdapter = null;
	private AjaxParams searchParams;
	private boolean dataLoaded;
	private long lastRefreshTime = 0;
	int pageNo = 1;
	private int totalCount = 0;
	private String type;
	private String group;

	@Override
	protected void initTitle() {
		// type, keyword and group come from the fragment arguments, and type is sent with every
		// request.
		lazyLoad = true;
		type = getArguments().getString("type");
		keyword = getArguments().getString("keyword");
		group = getArguments().getString("group");
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.search_store_fragment_layout);
		materialListView = (XsListView) contentView.findViewById(R.id.storeLv);
		materialListView.setXListViewListener(refreshListener);
		materialListView.setPullRefreshEnable(true);
		materialListView.setPullLoadEnable(true);
		materialListView.setScrollable(true);
		materialListView.setCacheTime(lastRefreshTime);

		emptyView.setOnClickListener(new MaterialRetryClickListener(this));
		emptyView.setEmptyType(3);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		materialAdapter = new MaterialListAdapter(context);
		materialListView.setAdapter(materialAdapter);
		requestMaterials();
	}

	final void requestMaterials() {
		showLoading();
		searchParams = new AjaxParams();
		searchParams.put("action", "newSearch");
		searchParams.put("type", type);
		searchParams.put("page", String.valueOf(pageNo));
		searchParams.put("pagecount", String.valueOf(AppConfig.PAGE_SIZE));
		searchParams.put("keywords", keyword);
		httpClient.postXsData(AppConfig.SERVER_URL, searchParams, httpCallBack);
	}

	private XsListView.RefreshListener refreshListener = new MaterialListRefreshListener(this);

	@Override
	protected void onSuccess(String result) {
		super.onSuccess(result);
		lastRefreshTime = System.currentTimeMillis();
		materialListView.setSuccRefreshTime(lastRefreshTime);
		// pageNo is still the page just requested, so it picks which spinner to stop.
		if (pageNo == 1) {
			materialListView.stopRefresh();
		} else {
			materialListView.stopLoadMore();
		}
		Map<String, Object> map = StoreApi.fetchStoreList(result);
		if (map != null && map.size() > 0) {
			// A -1 code sets empty type 3; a reply without data changes nothing, so the previous
			// results stay.
			if (Integer.parseInt(map.get("code").toString()) == -1) {
				emptyView.setEmptyType(3);
			} else if (map.get("data") != null) {
				totalCount = Integer.parseInt(map.get("datatotal").toString());
				if (pageNo == 1) {
					materialListView.setPullLoadEnable(true);
					materialAdapter.clear();
				}
				materialAdapter.addData((List<StoreBean>) map.get("data"));
				// Equality with datatotal ends paging: 12 results at 10 per page finish after the
				// second page brings the adapter to 12.
				if (totalCount == materialAdapter.getData().size()) {
					materialListView.setPullLoadEnable(false);
				}
				pageNo++;
				emptyView.setVisibility(View.GONE);
				dataLoaded = true;
			}
		} else {
			emptyView.setEmptyType(3);
		}
	}

	@Override
	protected void onFailure(Throwable error, int errorNo, String strMsg) {
		super.onFailure(error, errorNo, strMsg);
		lastRefreshTime = System.currentTimeMillis();
		materialListView.setSuccRefreshTime(lastRefreshTime);
		if (pageNo == 1) {
			materialListView.stopRefresh();
		} else {
			materialListView.stopLoadMore();
		}
		if (emptyView != null) {
			emptyView.setEmptyType(2);
		}
		dataLoaded = false;
	}

	@Override
	public void updateParams(Map<String, Object> params) {
		// Without params, rows already shown are kept; with params, isRefesh marks the data stale,
		// and a failed load leaves it stale as well.
		if (params == null) {
			if (materialAdapter != null && materialAdapter.getCount() > 0) {
				return;
			}
		} else {
			keyword = params.get("keyWord").toString();
			if ((Boolean) params.get("isRefesh")) {
				dataLoaded = false;
			}
		}
		// 新的搜索从第一页找
		if (!dataLoaded) {
			pageNo = 1;
			requestMaterials();
		}
	}

}
