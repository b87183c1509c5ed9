package com.miteto.orderapp.fragment;

import android.view.View;

/**
 * Retry loading store list when the empty view is tapped.
 */
class StoreRetryClickListener implements View.OnClickListener {
    final SearchStoreFragment fragment;

    StoreRetryClickListener(SearchStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A retry always restarts at the first page and drops the load-more position.
        fragment.pageIndex = 1;
        fragment.loadStores();
    }
}
