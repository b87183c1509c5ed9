/*
 * Retry handler for the order detail's empty view. It keeps the view visible, sets its empty type
 * to 1, and asks the activity to request the order info again.
 */
package com.miteto.orderapp;

import android.view.View;

class MyOrderDetailEmptyRetryListener implements View.OnClickListener {
final MyOrderDetailActivity activity;
    MyOrderDetailEmptyRetryListener(MyOrderDetailActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.emptyView.setEmptyType(1);
        activity.requestOrderInfo();
    }
}
