package com.miteto.orderapp.fragment;

import com.miteto.orderapp.widget.XsListView;

/**
 * Refresh listener for the pull-to-refresh listview in search dish page.
 * <p/>
 * Send an HTTP request to refresh new content and handle the response later.
 */
class DishListRefreshListener implements XsListView.RefreshListener {
    final SearchDishFragment fragment;

    DishListRefreshListener(SearchDishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XsListView xListView) {
        // Pulling down restarts at page 1; pulling up keeps pageNo so requestDishes fetches the
        // current page.
        fragment.pageNo = 1;
        fragment.requestDishes();
    }

    @Override
    public void onLoadMore(XsListView xListView) {
        fragment.requestDishes();
    }
}
