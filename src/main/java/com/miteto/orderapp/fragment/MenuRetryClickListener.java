package com.miteto.orderapp.fragment;

import android.view.View;

/**
 * Retry loading menu list when the empty view is tapped.
 */
class MenuRetryClickListener implements View.OnClickListener {
    final SearchMenuFragment fragment;

    MenuRetryClickListener(SearchMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A retry always restarts at the first page and drops the load-more position.
        fragment.pageIndex = 1;
        fragment.loadMenus();
    }
}
