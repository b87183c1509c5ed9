/*
 * Shows notices one page at a time in a pull-to-refresh list. loadData installs a fresh
 * GenericAdapter and calls loadNewsList, which posts getNoticeList for page pageIndex with
 * PAGE_SIZE items and the optional storeId filter. Each accepted reply is parsed by NoticeApi:
 * page 1 replaces the rows, later pages append, and then pageIndex advances. The refresh,
 * item-click and retry listeners created in initViews are each given this activity. stopListView
 * ends the refresh and load-more states after every reply, on success and on failure.
 */
package com.miteto.orderapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.api.NoticeApi;
import com.miteto.orderapp.bean.NewBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 资讯/店铺公告列表(带 storeId 时只看该店铺的)
 */
public class NewsListActivity extends BaseActivity {
	GenericAdapter<NewBean> adapter;
	XsListView listView;
	Bitmap defaultBitmap;
	/**
	 * 1-based page sent to the server; page 1 clears the adapter before adding rows, so reloading
	 * from the top means setting this back to 1 before calling loadNewsList.
	 */
	int pageIndex = 1;
	private String storeId;
	private long lastRefreshTime = 0;

	@Override
	protected void initConfig() {
		titleText = "资讯";
		exitDirectly = true;
		// Null when the screen is opened without a store, and sent as storeid either way.
		storeId = getIntent().getStringExtra("storeId");
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_newslist);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_small_imag);
		listView = (XsListView) contentView.findViewById(R.id.contentLv);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		listView.setXListViewListener(new NewsListRefreshListener(this));
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setScrollable(true);
		listView.setCacheTime(lastRefreshTime);
		emptyView.setOnClickListener(new NewsListRetryClickListener(this));
	}

	@Override
	protected void loadData() {
		// Each loadData replaces the adapter and drops earlier rows, but it leaves pageIndex as it
		// is.
		adapter = new GenericAdapter<NewBean>(layoutInflater, new NewsItemViewBinder(this));
		listView.setAdapter(adapter);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setEmptyType(1);
		loadNewsList();
	}

	final void loadNewsList() {
		initHttpCallBack();
		AjaxParams params = new AjaxParams();
		params.put("action", "getNoticeList");
		params.put("appId", AppConfig.APP_ID + "");
		params.put("deviceType", AppConfig.DEVICE_TYPE + "");
		params.put("storeid", storeId);
		params.put("page", pageIndex + "");
		params.put("pagecount", AppConfig.PAGE_SIZE + "");
		http.postXsData(serverUrl, params, httpCallBack);
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		stopListView();
		Map<String, Object> map = new NoticeApi().fetch(result);
		// A rejected reply shows empty type 3 without touching the adapter or pageIndex, so the
		// next request asks for the same page again.
		if (map == null || map.size() == 0 || Integer.parseInt(map.get("code").toString()) == -1) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyType(3);
			return;
		}
		List<NewBean> news = (List<NewBean>) map.get("data");
		if (pageIndex == 1) {
			adapter.clear();
		}
		adapter.addItems(news);
		// The empty view depends on the total number of rows held, not just on this page, so an
		// empty later page keeps earlier rows visible.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyType(3);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		String total = map.get("datatotal").toString();
		// Load-more stays on while the server total, compared as a string, differs from the row
		// count. For example, total "25" with 20 rows keeps it on; after the next page brings the
		// count to 25 it turns off. A null data list also turns it off.
		listView.setPullLoadEnable(!total.equals(String.valueOf(adapter.getCount())) && news != null);
		// Advances after every accepted reply, even one that added no rows.
		pageIndex++;
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
		stopListView();
		// A failure on a later page keeps the rows already shown; the type 2 view appears only
		// when the list is empty.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyType(2);
		}
	}

	private void stopListView() {
		// Stamped on both success and failure, and handed to the list view as its last refresh
		// time.
		lastRefreshTime = System.currentTimeMillis();
		listView.setSuccRefreshTime(lastRefreshTime);
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
