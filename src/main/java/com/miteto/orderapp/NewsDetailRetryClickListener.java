/*
 * Retry handler for the news detail screen that runs the activity's loadData again.
 */
package com.miteto.orderapp;

import android.view.View;

class NewsDetailRetryClickListener implements View.OnClickListener {
final NewsDetailActivity activity;
    NewsDetailRetryClickListener(NewsDetailActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
