package com.miteto.orderapp;

import android.view.View;

class StoreDetailClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;
    StoreDetailClickListener(StoreDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
