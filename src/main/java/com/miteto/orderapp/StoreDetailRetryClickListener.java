/*
 * Re-runs StoreDetailActivity.loadData on each click of the view it is attached to.
 */
package com.miteto.orderapp;

import android.view.View;

class StoreDetailRetryClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;
    StoreDetailRetryClickListener(StoreDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
