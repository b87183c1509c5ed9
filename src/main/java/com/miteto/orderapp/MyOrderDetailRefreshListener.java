/*
 * Pull-to-refresh on the order detail list calls requestOrderInfo again. onLoadMore is empty, so
 * no further data is fetched from here.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class MyOrderDetailRefreshListener implements XsListView.RefreshListener {
final MyOrderDetailActivity activity;
    MyOrderDetailRefreshListener(MyOrderDetailActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onRefresh(XsListView parentListView) {
        activity.requestOrderInfo();
    }

    @Override
    public void onLoadMore(XsListView parentListView) {

    }
}
