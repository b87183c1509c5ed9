/*
 * Shows a paged list of stores from the server for one listing type, with category, distance and
 * special filters from a dropdown, plus pull-to-refresh and load-more. One AjaxParams object is
 * built at load time and then changed in place by filter changes and reloads, and page holds the
 * next page to request. Responses arrive in onRequestSuccess or onRequestFailure, which end the
 * list's refresh or load-more state depending on whether page is still 1. Tapping a store opens
 * the store screen, and StoreActionListener handles the buttons on each store row.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miteto.orderapp.adapter.MaterialListAdapter;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.bean.TagBean;
import com.miteto.orderapp.api.StoreApi;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.widget.DropdownMenu;
import com.miteto.orderapp.widget.NormalEmptyView;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class ChooseStoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, DropdownMenu.TagSelectListener {
	/**
	 * Read from the "type" extra; "4" marks a tag listing, which also needs the tagBean extra.
	 */
	private String type;
	private TagBean tagBean;

	private XsListView storeListView;
	private MaterialListAdapter storeAdapter = null;
	private long lastRefreshTime = 0;
	/**
	 * The next page to request; reloadList resets it to 1, and each load that returns data raises
	 * it.
	 */
	int page = 1;
	private int totalCount = 0;
	private List<StoreBean> stores;

	private RadioGroup filterGroup = null;

	/**
	 * Filter ids sent as cateid, distance and specialtype; these starting values stay in use until
	 * a dropdown selection differs.
	 */
	private String cateId = "-1";
	private String distanceId = "0";
	private String specialType = "0";

	@Override
	protected void initConfig() {
		exitDirectly = true;
		rightIconRes = R.drawable.selector_search_bt;
		type = getIntent().getStringExtra("type");
		tagBean = (TagBean) getIntent().getSerializableExtra("tagBean");

		// The type extra must be present, because equals is called on it; a type other than 2, 3,
		// 4 or 5 leaves the title text unset.
		if (type.equals("2")) {
			titleText = getResources().getString(R.string.takout_title);
		} else if (type.equals("3")) {
			titleText = getResources().getString(R.string.order_title);
		} else if (type.equals("5")) {
			titleText = getResources().getString(R.string.shake_title);
		} else if (type.equals("4")) {
			titleText = tagBean.getTag();
		}
	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		Intent searchIntent = new Intent(activity, SearchResultActivity.class);
		searchIntent.putExtra("type", 0);
		openActivity(searchIntent);
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_choosestore);
		storeListView = (XsListView) contentView.findViewById(R.id.nearbyLl);
		storeListView.setXListViewListener(new ChooseStoreListViewListener(this));
		storeListView.setPullRefreshEnable(true);
		storeListView.setPullLoadEnable(true);
		storeListView.setScrollable(true);
		storeListView.setCacheTime(lastRefreshTime);

		emptyView = (NormalEmptyView) findViewById(R.id.mobile_empty_view);
		emptyView.setOnClickListener(new ChooseStoreRetryClickListener(this));

		filterGroup = (RadioGroup) contentView.findViewById(R.id.searchConRg);
		filterGroup.setOnCheckedChangeListener(new ChooseStoreTabListener(this));
	}

	/**
	 * 获取地理位置
	 */
	protected void fetchLocation() {
		OrderApplication.getInstance().requestLocation(new ChooseStoreLocationListener(this));
	}

	@Override
	protected void loadData() {
		storeAdapter = new MaterialListAdapter(activity);
		storeListView.setAdapter(storeAdapter);
		storeListView.setOnItemClickListener(this);
		buildParams();
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setEmptyType(1);

		String chooseCity = prefHelper.getString("choose_city", "");
		String city = prefHelper.getString("city", "");
		// If the user picked a city other than the located one, the coordinates are blanked and
		// the list loads at once by city name; otherwise a location request comes first. Example:
		// choose_city "A" with city "B" skips the location request, while "A" with "A", or either
		// value empty, makes it.
		if (!TextUtils.isEmpty(chooseCity) && !TextUtils.isEmpty(city) && !chooseCity.equals(city)) {
			params.put("lon", "");
			params.put("lat", "");
			reloadList();
		} else {
			fetchLocation();
		}
	}

	AjaxParams params;
	Handler handler = new ChooseStoreHandler(this);

	private void buildParams() {
		params = new AjaxParams();
		params.put("action", "newSearch");
		params.put("type", getIntent().getStringExtra("type"));
		params.put("cityname", ImageUtils.getCityName(activity));
		// The coordinates come from the last stored location and may be empty strings.
		params.put("lon", prefHelper.getString(AppConfig.ConfigKeys.LONGITUDE, ""));
		params.put("lat", prefHelper.getString(AppConfig.ConfigKeys.LATITUDE, ""));
		params.put("shakecount", "2");
		params.put("page", String.valueOf(page));
		params.put("pagecount", AppConfig.PAGE_SIZE + "");

		if (type.equals("4")) {
			params.put("tagid", tagBean.getTagId());
		}
		params.put("cateid", cateId);
		params.put("distance", distanceId);
		params.put("specialtype", specialType);
		// The shared callback is prepared here so that reloadList can post with it.
		initHttpCallBack();
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		lastRefreshTime = System.currentTimeMillis();
		storeListView.setSuccRefreshTime(lastRefreshTime);
		// Page 1 means a refresh was running; any later page means a load-more.
		if (page == 1) {
			storeListView.stopRefresh();
		} else {
			storeListView.stopLoadMore();
		}
		Map<String, Object> resultInfo = StoreApi.fetchStoreList(result);
		if (resultInfo == null || resultInfo.size() <= 0) {
			emptyView.setEmptyType(3);
			return;
		}
		// A code of -1 means failure; any other code has datatotal read as the total number of
		// stores.
		if (Integer.parseInt(resultInfo.get("code").toString()) != -1) {
			totalCount = Integer.parseInt(resultInfo.get("datatotal").toString());
			if (resultInfo.get("data") != null) {
				stores = (List<StoreBean>) resultInfo.get("data");
				if (page == 1) {
					storeAdapter.clearData();
					storeAdapter.setData(stores);
				} else {
					storeAdapter.addData(stores);
				}
				// Load-more turns off once the adapter holds exactly the reported total. Example:
				// a total of 25 with pages of 10 gives 10, 20, then 25 rows, and the third load
				// disables it.
				if (totalCount == storeAdapter.getData().size()) {
					storeListView.setPullLoadEnable(false);
				}
				page++;
				emptyView.setVisibility(View.GONE);
				storeListView.setVisibility(View.VISIBLE);
			} else {
				// A later page with no data keeps the rows already shown.
				if (page == 1) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setEmptyType(3);
					storeAdapter.clearData();
					storeListView.setVisibility(View.INVISIBLE);
				}
			}
		} else {

			emptyView.setEmptyType(3);
		}
	}

	@Override
	protected void onRequestFailure(Throwable error, int errorNo, String strMsg) {
		super.onRequestFailure(error, errorNo, strMsg);
		// Page is not raised on failure, so a retry asks for the same page.
		lastRefreshTime = System.currentTimeMillis();
		storeListView.setSuccRefreshTime(lastRefreshTime);
		if (page == 1) {
			storeListView.stopRefresh();
		} else {
			storeListView.stopLoadMore();
		}
		if (emptyView != null) {
			emptyView.setEmptyType(2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has header views, so the raw position is shifted before it indexes the adapter.
		StoreBean store = (StoreBean) storeAdapter.getItem(position - storeListView.getHeaderViewsCount());
		Intent intent = new Intent(activity, StoreActivity.class);
		intent.putExtra("storeId", store.getStoreid());
		openActivity(intent);
	}

	public void reloadList() {
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setEmptyType(1);
		// Resets paging and turns load-more back on, since a fully loaded list had turned it off.
		page = 1;
		storeListView.setPullLoadEnable(true);
		params.put("page", String.valueOf(page));
		http.postXsData(serverUrl, params, httpCallBack);
	}

	@Override
	public void onTagSelected(int index, TagBean tagBean) {
		switch (index) {
		case 0:
			// Each filter reloads only when its id actually changes, but the button label below is
			// updated either way.
			if (!cateId.equals(tagBean.getTagId())) {
				cateId = tagBean.getTagId();
				params.put("cateid", cateId);
				reloadList();
			}
			break;
		case 1:
			if (!distanceId.equals(tagBean.getTagId())) {
				distanceId = tagBean.getTagId();
				params.put("distance", distanceId);
				reloadList();
			}
			break;
		case 2:
			if (!specialType.equals(tagBean.getTagId())) {
				specialType = tagBean.getTagId();
				params.put("specialtype", specialType);
				reloadList();
			}
			break;
		}
		((RadioButton) filterGroup.getChildAt(index)).setText(tagBean.getTag());
	}

	/**
	 * A click handler bound to one store; it checks which view was tapped and then calls the
	 * store, collects it, copies its weixin text or starts navigation.
	 */
	public class StoreActionListener implements View.OnClickListener {
		private StoreBean store;

		public StoreActionListener(StoreBean store) {
			this.store = store;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.phoneTv:
				ImageUtils.callPhone(store.getStorephone(), activity);
				break;
			case R.id.collectionTv:
				shareAndCollect(store.getStoreid(), null, "3");
				break;
			case R.id.weixinTv:
				ImageUtils.copyText(store.getStoreweixin(), activity);
				break;
			case R.id.navigationTv:
				ImageUtils.navigate(store, activity);
				break;

			}
		}

	}
}
