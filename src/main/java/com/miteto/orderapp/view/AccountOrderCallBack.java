package com.miteto.orderapp.view;

import java.util.ArrayList;
import java.util.Map;

import com.miteto.orderapp.parser.MyOrderListParser;

import net.tsz.afinal.http.AjaxCallBack;

class AccountOrderCallBack extends AjaxCallBack {
    final MyOrderListFragment accountView;

    AccountOrderCallBack(MyOrderListFragment myorderlistfragment) {
        accountView = myorderlistfragment;
    }

    @Override
    public void onSuccess(Object response) {
        String s = (String) response;
        handleResponse(s);
    }

    public void handleResponse(String s) {
        super.onSuccess(s);
        accountView.lastRefreshTime = System.currentTimeMillis();
        accountView.listView.setSuccRefreshTime(accountView.lastRefreshTime);
        accountView.listView.stopRefresh();
        Map map = MyOrderListParser.getInstance().parse(s);
        if (map != null && map.size() > 0) {
            int i = Integer.parseInt(map.get("code").toString());
            if (i != -1) {
                accountView.orders = (ArrayList) map.get("data");
                if (accountView.orders != null && accountView.orders.size() != 0) {
                    accountView.adapter.clear();
                    accountView.adapter.setItems(accountView.orders);
                    accountView.emptyView.setVisibility(8);
                } else {
                    accountView.adapter.clear();
                    accountView.emptyView.setEmptyType(3);
                }
            } else {
                accountView.emptyView.setEmptyType(3);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String s) {
        super.onFailure(throwable, errorCode, s);
        accountView.lastRefreshTime = System.currentTimeMillis();
        accountView.listView.setSuccRefreshTime(accountView.lastRefreshTime);
        accountView.listView.stopRefresh();
        if (accountView.emptyView != null) {
            accountView.emptyView.setEmptyType(2);
        }
        accountView.loaded = false;
    }
}
