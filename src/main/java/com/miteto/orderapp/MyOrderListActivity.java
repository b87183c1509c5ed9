/*
 * Shows the signed-in customer's orders. loadData builds the status lookup and the adapter, then
 * requestOrders posts getOrderList. The success or failure callback stops pull-to-refresh, records
 * the time and picks the empty-view state. The request is sent again after a return with request
 * code 10076.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.MyOrderBean;
import com.miteto.orderapp.parser.MyOrderListParser;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.view.MyOrderViewBinder;
import com.miteto.orderapp.widget.XsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的订单(顾客), 同 view.MyOrderListFragment(商家): getOrderList, usertype 为 1
 */
public class MyOrderListActivity extends BaseActivity {
	/**
	 * Replaced, not mutated, on every response: it gets the parsed list, or a new empty list when
	 * the response is unusable.
	 */
	List<MyOrderBean> orders = new ArrayList<MyOrderBean>();
	XsListView listView;
	private GenericAdapter<MyOrderBean> adapter;
	private Map<String, String> statusMap = new HashMap<String, String>();
	/**
	 * Time in milliseconds of the last finished request, 0 before any has finished.
	 */
	private long lastRefreshTime = 0;

	@Override
	protected void initConfig() {
		titleText = "我的订单";
		exitDirectly = true;
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.my_order_list_layout);
		listView = (XsListView) contentView.findViewById(R.id.my_order_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setScrollable(true);
		listView.setCacheTime(lastRefreshTime);
		listView.setXListViewListener(new MyOrderListRefreshListener(this));
		listView.setOnItemClickListener(new MyOrderItemClickListener(this));
		emptyView.setOnClickListener(new MyOrderListEmptyRetryListener(this));
	}

	@Override
	protected void loadData() {
		String[] statusKeys = getResources().getStringArray(R.array.order_status_key);
		String[] statusValues = getResources().getStringArray(R.array.order_status_value);
		// Maps each status value back to its key by index, so the two arrays must line up in order
		// and the keys array must not be longer than the values array. A repeated value keeps the
		// key that appears later.
		for (int i = 0; i < statusKeys.length; i++) {
			statusMap.put(statusValues[i], statusKeys[i]);
		}
		adapter = new GenericAdapter<MyOrderBean>(layoutInflater, new MyOrderViewBinder(statusMap));
		listView.setAdapter(adapter);
		// The empty view shows type 1 until a response arrives; onRequestSuccess switches it to
		// type 3 for an empty list and onRequestFailure switches it to type 2.
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setEmptyType(1);
		requestOrders();
	}

	final void requestOrders() {
		initHttpCallBack();
		AjaxParams params = new AjaxParams();
		params.put("action", "getOrderList");
		params.put("appId", AppConfig.APP_ID + "");
		params.put("deviceType", AppConfig.DEVICE_TYPE + "");
		// With no stored user id the request sends "-1".
		params.put("userid", prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1"));
		params.put("usertype", "1");
		http.postXsData(serverUrl, params, httpCallBack);
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		lastRefreshTime = System.currentTimeMillis();
		listView.setSuccRefreshTime(lastRefreshTime);
		listView.stopRefresh();
		Map<String, Object> map = MyOrderListParser.getInstance().parse(result);
		// The list is used only when the parsed map is non-empty, its code is not -1 and data is
		// present; in every other case an empty list is shown.
		if (map != null && map.size() > 0 && Integer.parseInt(map.get("code").toString()) != -1
				&& map.get("data") != null) {
			// Unchecked cast: the parser must put a List of MyOrderBean under "data".
			orders = (List<MyOrderBean>) map.get("data");
		} else {
			orders = new ArrayList<MyOrderBean>();
		}
		adapter.setItems(orders);
		if (orders.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyType(3);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
		// Failure records the same kind of timestamp as success, so lastRefreshTime marks the last
		// finished request, not the last successful one.
		lastRefreshTime = System.currentTimeMillis();
		listView.setSuccRefreshTime(lastRefreshTime);
		listView.stopRefresh();
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setEmptyType(2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 订单详情里付款或取消后刷新
		if (requestCode == 10076) {
			requestOrders();
		}
	}
}
