package com.miteto.orderapp;

import android.view.View;

class StoreActionClickListener implements View.OnClickListener {
    final StoreActivity activity;
    StoreActionClickListener(StoreActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.requestStoreInfo();
    }
}
