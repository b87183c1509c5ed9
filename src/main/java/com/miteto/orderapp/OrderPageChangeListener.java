/*
 * Forwards each ViewPager page selection to StoreOrderListActivity.refreshPage, passing the
 * selected page index so the activity can refresh that page.
 */
package com.miteto.orderapp;

import android.support.v4.view.ViewPager;

class OrderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final StoreOrderListActivity activity;
    OrderPageChangeListener(StoreOrderListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageSelected(int position) {
        activity.refreshPage(position);
    }
}
