/*
 * Lists one store's orders for a date. The base constructor inflates the layout and calls
 * initContent. loadData attaches a fresh OrderListAdapter and posts the request through the
 * FinalHttp passed in. StoreOrderCallBack fills the adapter and the orders field, and tapping a
 * row opens the order details.
 */
package com.miteto.orderapp.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miteto.orderapp.MyOrderDetailActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.OrderListAdapter;
import com.miteto.orderapp.bean.OrderBean;
import com.miteto.orderapp.payment.AppConfig;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class StoreOrderView extends BaseContentView implements
		AdapterView.OnItemClickListener {
	ListView listView;
	OrderListAdapter adapter;
	List<OrderBean> orders;
	private FinalHttp http2 = null;
	String date;
	private String storeId;

	public StoreOrderView(Activity activity, FinalHttp http2, String date,
			String storeid) {
		super(activity);
		// This private initViews is separate from the base class's one. It also runs from
		// initContent, so the empty view's listener and visibility are set twice.
		initViews();
		this.http2 = http2;
		this.date = date;
		// http2, date and storeId are set only after super returns, so initContent cannot use
		// them. loadData and loadOrders must be called after construction.
		this.storeId = storeid;
	}

	@Override
	protected void initContent() {
		setContentLayout(R.layout.storeordercontent_layout);
		listView = (ListView) contentView.findViewById(R.id.storeOrderLl);
		listView.setOnItemClickListener(this);

		initViews();
	}

	private void initViews() {

		emptyView.setOnClickListener(new StoreOrderReloadListener(this));
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadData() {
		loaded = true;
		adapter = new OrderListAdapter(activity);
		// The adapter starts with whatever orders holds, which is null before the first reply.
		adapter.setData(orders);
		listView.setAdapter(adapter);
		loadOrders(date);
	}

	final void loadOrders(String date) {

		AjaxParams params = new AjaxParams();
		params.put("action", "getStoreOrders");
		params.put("storeid", storeId);
		params.put("appId", AppConfig.APP_ID + "");
		params.put("deviceType", AppConfig.DEVICE_TYPE + "");
		params.put("date", date);
		// Sends through the injected http2, not the inherited http client.
		http2.postXsData(AppConfig.SERVER_URL, params, new StoreOrderCallBack(
				this));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, MyOrderDetailActivity.class);
		// The position is used as it is, with no header adjustment.
		intent.putExtra("order_id", orders.get(position).getOrderId());
		activity.startActivity(intent);
	}

}
