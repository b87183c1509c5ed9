/*
 * Dish search results for a keyword within the current city, loaded a page at a time into a
 * pull-to-refresh list. requestDishes posts the current pageNo, and onSuccess either replaces the
 * list for page 1 or appends to it, then advances pageNo and turns load-more off once the adapter
 * holds datatotal items. updateParams takes new search input and decides whether to restart
 * loading through the list's refresh, while dataLoaded records whether the last load succeeded.
 */
package com.miteto.orderapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.DishDetailsActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.DishListAdapter;
import com.miteto.orderapp.api.StoreDetailApi;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class SearchDishFragment extends BaseFrament implements AdapterView.OnItemClickListener, SearchParamsListener {

	private String keyword;
	private XsListView dishListView;
	private DishListAdapter dishAdapter;
	private AjaxParams searchParams;
	private boolean needRefresh;
	private boolean dataLoaded;
	private long lastRefreshTime = 0;
	/**
	 * Next page to request, starting at 1; onSuccess advances it only when a dish list arrives.
	 */
	int pageNo = 1;
	private int totalCount = 0;
	private List<DishBean> dishList;

	@Override
	protected void initTitle() {
		// lazyLoad is set before any view exists, and the keyword comes from the fragment
		// arguments.
		lazyLoad = true;
		keyword = getArguments().getString("keyword");
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.search_store_fragment_layout);
		dishListView = (XsListView) contentView.findViewById(R.id.storeLv);
		dishListView.setXListViewListener(refreshListener);
		dishListView.setPullRefreshEnable(true);
		dishListView.setPullLoadEnable(true);
		dishListView.setScrollable(true);
		dishListView.setCacheTime(lastRefreshTime);
		dishListView.setOnItemClickListener(this);
		
		emptyView.setOnClickListener(new DishRetryClickListener(this));
		emptyView.setEmptyType(3);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		dishAdapter = new DishListAdapter(context);
		dishListView.setAdapter(dishAdapter);
		requestDishes();
	}

	final void requestDishes() {
		showLoading();
		searchParams = new AjaxParams();
		searchParams.put("action", "searchDish");
		searchParams.put("page", String.valueOf(pageNo));
		searchParams.put("pagecount", String.valueOf(AppConfig.PAGE_SIZE));
		searchParams.put("keywords", keyword);
		searchParams.put("cityname", ImageUtils.getCityName(context));
		httpClient.postXsData(AppConfig.SERVER_URL, searchParams, httpCallBack);
	}

	private XsListView.RefreshListener refreshListener = new DishListRefreshListener(this);

	@Override
	protected void onSuccess(String dishContent) {
		super.onSuccess(dishContent);
		lastRefreshTime = System.currentTimeMillis();
		dishListView.setSuccRefreshTime(lastRefreshTime);
		// pageNo still holds the page just requested, so it tells whether to end a refresh or a
		// load-more.
		if (pageNo == 1) {
			dishListView.stopRefresh();
		} else {
			dishListView.stopLoadMore();
		}
		Map<String, Object> map = StoreDetailApi.fetchDishList(dishContent);
		if (map != null && map.size() > 0) {
			if (Integer.parseInt(map.get("code").toString()) != -1) {
				totalCount = Integer.parseInt(map.get("datatotal").toString());
				if (map.get("dishlist") != null) {
					dishList = (List<DishBean>) map.get("dishlist");
					if (pageNo == 1) {
						// 新的搜索: 又可加载更多
						dishListView.setPullLoadEnable(true);
						dishAdapter.clearList();
						dishAdapter.setList(dishList);
					} else {
						dishAdapter.addList(dishList);
					}
					// Load-more stops once every result is on screen: with 25 in total and 10 per
					// page, pages of 10, 10 and 5 bring the adapter to 25.
					if (totalCount == dishAdapter.getList().size()) {
						dishListView.setPullLoadEnable(false);
					}
					pageNo++;
					emptyView.setVisibility(View.GONE);
					dishListView.setVisibility(View.VISIBLE);
					dataLoaded = true;
				} else {
					// An empty later page leaves the shown results as they are; only an empty
					// first page shows the empty view.
					if (pageNo == 1) {
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setEmptyType(3);
						dishAdapter.clearList();
						dishListView.setVisibility(View.INVISIBLE);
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
	protected void onFailure(Throwable error, int errorNo, String strMsg) {
		super.onFailure(error, errorNo, strMsg);
		lastRefreshTime = System.currentTimeMillis();
		dishListView.setSuccRefreshTime(lastRefreshTime);
		if (pageNo == 1) {
			dishListView.stopRefresh();
		} else {
			dishListView.stopLoadMore();
		}
		if (emptyView != null) {
			// A failed request sets the empty view to type 2, and clearing dataLoaded makes the
			// next updateParams reload.
			emptyView.setEmptyType(2);
		}
		dataLoaded = false;
	}

	@Override
	public void updateParams(Map<String, Object> params) {
		// Without params, rows already shown are kept; otherwise the new keyword is taken and
		// isRefesh can force a reload. needRefresh is a field, so a true value stays in force for
		// later calls until params set it false.
		if (params == null) {
			if (dishAdapter != null && dishAdapter.getCount() > 0) {
				return;
			}
		} else {
			keyword = params.get("keyWord").toString();
			needRefresh = (Boolean) params.get("isRefesh");
		}
		if(needRefresh){
			dataLoaded = false;
		}
		if (!dataLoaded) {
			refreshList();
		}
	}

	public void refreshList() {
		if (dishListView != null) {
			dishListView.startRefresh();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<DishBean> dishList = dishAdapter.getList();
		if (dishList != null) {
			// XsListView counts its header views in position, so they are subtracted: with one
			// header, position 1 is the first dish.
			DishBean dish = dishList.get(position - dishListView.getHeaderViewsCount());
			Intent intent = new Intent(context, DishDetailsActivity.class);
			intent.putExtra("dishId", dish.getDishid());
			intent.putExtra("storeId", dish.getStoreid());
			startActivity(intent);
		}
	}

}
