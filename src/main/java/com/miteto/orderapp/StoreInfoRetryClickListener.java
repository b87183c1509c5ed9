/*
 * Calls StoreActivity.requestStoreInfo again on each click of the view it is attached to.
 */
package com.miteto.orderapp;

import android.view.View;

class StoreInfoRetryClickListener implements View.OnClickListener {
    final StoreActivity activity;
    StoreInfoRetryClickListener(StoreActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.requestStoreInfo();
    }
}
