/*
 * Refreshes the order-list page the user swipes to by passing the newly selected ViewPager
 * position to the activity's refreshPage.
 */
package com.miteto.orderapp;

import android.support.v4.view.ViewPager;

class OrderListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final OrderListBusinessActivity activity;

    OrderListPageChangeListener(OrderListBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.refreshPage(position);
    }
}
