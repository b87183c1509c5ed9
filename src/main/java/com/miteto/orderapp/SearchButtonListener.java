package com.miteto.orderapp;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.loadData();
    }
}
