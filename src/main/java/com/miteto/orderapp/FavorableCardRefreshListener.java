/*
 * Reloads the favorable-card list on pull-to-refresh by calling loadData. onLoadMore is empty, so
 * this listener never requests further pages.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class FavorableCardRefreshListener implements XsListView.RefreshListener {
final MyFavorableCardListActivity activity;
    FavorableCardRefreshListener(MyFavorableCardListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onRefresh(XsListView parentListView) {
        activity.loadData();
    }

    @Override
    public void onLoadMore(XsListView parentListView) {

    }
}
