package com.miteto.orderapp;

import android.view.View;

class NewsListClickListener implements View.OnClickListener {
    final NewsListActivity activity;

    NewsListClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex = 1;
        activity.loadNewsList();
    }
}
