/*
 * Retry button handler that restarts the news list from page 1 by resetting pageIndex and loading
 * again.
 */
package com.miteto.orderapp;

import android.view.View;

class NewsListRetryClickListener implements View.OnClickListener {
    final NewsListActivity activity;

    NewsListRetryClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex = 1;
        activity.loadNewsList();
    }
}
