/*
 * Retry button handler that asks the search activity to load its data again.
 */
package com.miteto.orderapp;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchRetryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
