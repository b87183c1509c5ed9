/*
 * Pull-to-refresh resends the full order request; load-more does nothing because the order list is
 * fetched whole.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.widget.XsListView;

/**
 *   订单的刷新监听器
 */
class MyOrderRefreshListener implements XsListView.RefreshListener
{
    final MyOrderListFragment fragment;

    MyOrderRefreshListener(MyOrderListFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh(XsListView xListView)
    {
        fragment.loadOrders();
    }

    @Override
    public void onLoadMore(XsListView xListView)
    {
        // 订单列表不分页
    }
}
