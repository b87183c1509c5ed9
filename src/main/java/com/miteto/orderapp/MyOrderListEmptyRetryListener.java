/*
 * Retry handler for the order list's empty view. It keeps the view visible, sets its empty type to
 * 1, and calls requestOrders again.
 */
package com.miteto.orderapp;

import android.view.View;

class MyOrderListEmptyRetryListener implements View.OnClickListener {
final MyOrderListActivity activity;
    MyOrderListEmptyRetryListener(MyOrderListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.emptyView.setEmptyType(1);
        activity.requestOrders();
    }
}
