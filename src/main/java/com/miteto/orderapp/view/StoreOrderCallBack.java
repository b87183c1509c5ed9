package com.miteto.orderapp.view;

import android.view.View;

import java.util.List;
import java.util.Map;

import com.miteto.orderapp.api.OrderApi;

import net.tsz.afinal.http.AjaxCallBack;

class StoreOrderCallBack extends AjaxCallBack {

	final StoreOrderView storeOrderView;

	StoreOrderCallBack(StoreOrderView storeorderview) {
		storeOrderView = storeorderview;
	}

	@Override
	public void onSuccess(Object response) {
		String s = (String) response;
		handleResponse(s);
	}

	public void handleResponse(String s) {
		super.onSuccess(s);
		Map map = OrderApi.fetchOrders(s);
		if (map != null && map.size() > 0) {
			int i = Integer.parseInt(map.get("code").toString());
			if (i != -1) {
				storeOrderView.adapter.clear();
				storeOrderView.orders = (List) map.get("data");
				if (storeOrderView.orders != null
						&& storeOrderView.orders.size() > 0) {
					storeOrderView.adapter.addAll(storeOrderView.orders);
					storeOrderView.emptyView.setVisibility(View.GONE);
					storeOrderView.listView.setVisibility(View.VISIBLE);
				} else {
					storeOrderView.emptyView.setEmptyType(3);
					storeOrderView.adapter.clear();
					storeOrderView.listView.setVisibility(View.INVISIBLE);
				}

			} else {
				storeOrderView.emptyView.setEmptyType(3);
			}
		} else {
			storeOrderView.emptyView.setEmptyType(3);
		}
	}

	@Override
	public void onFailure(Throwable t, int i, String s) {
		super.onFailure(t, i, s);
		if (storeOrderView.emptyView != null) {
			storeOrderView.emptyView.setEmptyType(2);
		}
		storeOrderView.loaded = false;
	}
}
