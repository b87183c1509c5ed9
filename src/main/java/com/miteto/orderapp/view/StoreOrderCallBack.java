/*
 * Turns the store-orders reply into StoreOrderView state. Non-empty data fills the adapter and
 * shows the list. An empty list, code -1 or an empty parse result sets empty type 3. A failure
 * sets type 2 and clears loaded.
 */
package com.miteto.orderapp.view;

import android.view.View;

import java.util.List;
import java.util.Map;

import com.miteto.orderapp.api.OrderApi;

import net.tsz.afinal.http.AjaxCallBack;

class StoreOrderCallBack extends AjaxCallBack {

	final StoreOrderView storeOrderView;

	StoreOrderCallBack(StoreOrderView storeOrderView) {
		this.storeOrderView = storeOrderView;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Map map = OrderApi.fetchOrders(response);
		if (map != null && map.size() > 0) {
			int code = Integer.parseInt(map.get("code").toString());
			if (code != -1) {
				// The adapter is cleared before addAll, so a reload replaces the rows.
				storeOrderView.adapter.clear();
				// The orders field is replaced by the reply's list. onItemClick indexes into it,
				// so it has to match the adapter rows.
				storeOrderView.orders = (List) map.get("data");
				if (storeOrderView.orders != null
						&& storeOrderView.orders.size() > 0) {
					storeOrderView.adapter.addAll(storeOrderView.orders);
					storeOrderView.emptyView.setVisibility(View.GONE);
					storeOrderView.listView.setVisibility(View.VISIBLE);
				} else {
					storeOrderView.emptyView.setEmptyType(3);
					storeOrderView.adapter.clear();
					// INVISIBLE hides the list but keeps its layout space.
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
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (storeOrderView.emptyView != null) {
			storeOrderView.emptyView.setEmptyType(2);
		}
		// Clears loaded so the view reads its data as not yet loaded after a failure.
		storeOrderView.loaded = false;
	}
}
