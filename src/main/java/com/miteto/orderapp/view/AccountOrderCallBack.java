/*
 * Handles the reply to the order-list request for MyOrderListFragment. On both success and failure
 * it stamps the refresh time and stops the pull-to-refresh spinner. On success it then either
 * fills the fragment's adapter from the parsed list or switches the empty view to a state code.
 * All the state it touches (orders, adapter, emptyView, loaded) lives on the fragment passed to
 * the constructor.
 */
package com.miteto.orderapp.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import com.miteto.orderapp.parser.MyOrderListParser;

import net.tsz.afinal.http.AjaxCallBack;

class AccountOrderCallBack extends AjaxCallBack {
    final MyOrderListFragment fragment;

    AccountOrderCallBack(MyOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The reply is cast to String, so the request must deliver its body as text.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
        // The time is stamped before parsing, so the list shows a refresh time even when the reply
        // is empty or unusable.
        fragment.lastRefreshTime = System.currentTimeMillis();
        fragment.listView.setSuccRefreshTime(fragment.lastRefreshTime);
        fragment.listView.stopRefresh();
        Map map = MyOrderListParser.getInstance().parse(response);
        // A null or empty parse result changes neither the list nor the empty view.
        if (map != null && map.size() > 0) {
            int code = Integer.parseInt(map.get("code").toString());
            // Any code other than -1 counts as success. With -1 the current adapter items stay and
            // only the empty type is set to 3.
            if (code != -1) {
                fragment.orders = (ArrayList) map.get("data");
                if (fragment.orders != null && fragment.orders.size() != 0) {
                    // The adapter is cleared before setItems, so a refresh replaces the rows
                    // instead of appending to them.
                    fragment.adapter.clear();
                    fragment.adapter.setItems(fragment.orders);
                    fragment.emptyView.setVisibility(View.GONE);
                } else {
                    fragment.adapter.clear();
                    fragment.emptyView.setEmptyType(3);
                }
            } else {
                fragment.emptyView.setEmptyType(3);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String s) {
        super.onFailure(throwable, errorCode, s);
        fragment.lastRefreshTime = System.currentTimeMillis();
        fragment.listView.setSuccRefreshTime(fragment.lastRefreshTime);
        fragment.listView.stopRefresh();
        if (fragment.emptyView != null) {
            fragment.emptyView.setEmptyType(2);
        }
        // Clears loaded so that, after a failure, the fragment reads its data as not yet loaded.
        fragment.loaded = false;
    }
}
