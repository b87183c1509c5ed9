/*
 * Pull-to-refresh on the order list calls requestOrders again. onLoadMore is empty, so no further
 * pages are fetched from here.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class MyOrderListRefreshListener implements XsListView.RefreshListener {
final MyOrderListActivity activity;
    MyOrderListRefreshListener(MyOrderListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onRefresh(XsListView parentListView) {
            activity.requestOrders();
    }
    @Override
    public void onLoadMore(XsListView parentListView) {

    }
}
