/*
 * Pull-to-refresh listener for FavorFoodView. A refresh sends the favourites request again, and
 * load-more does nothing.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.widget.XsListView;

class FavorRefreshListener implements com.miteto.orderapp.widget.XsListView.RefreshListener {
    final FavorFoodView favorView;

    FavorRefreshListener(FavorFoodView favorView) {
        this.favorView = favorView;
    }

    public void onRefresh(XsListView xListView) {
        favorView.loadFavorites();
    }

    public void onLoadMore(XsListView xListView) {
    }
}
