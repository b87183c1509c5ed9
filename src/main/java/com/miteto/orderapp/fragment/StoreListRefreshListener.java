/*
 * Drives paging of the store search list. Pull-to-refresh resets the fragment to page 1 before
 * loading, while load-more calls loadStores with the page index left where the last successful
 * load set it.
 */
package com.miteto.orderapp.fragment;

import com.miteto.orderapp.widget.XsListView;

/**
 * Refresh listener for the store listing of the search results.
 */
class StoreListRefreshListener implements XsListView.RefreshListener {
    final SearchStoreFragment fragment;

    StoreListRefreshListener(SearchStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XsListView xListView) {
        fragment.pageIndex = 1;
        fragment.loadStores();
    }

    @Override
    public void onLoadMore(XsListView xListView) {
        fragment.loadStores();
    }
}
