package com.miteto.orderapp.view;

import com.miteto.orderapp.widget.XsListView;

class FavorRefreshListener implements com.miteto.orderapp.widget.XsListView.RefreshListener {
    final FavorFoodView favorView;

    FavorRefreshListener(FavorFoodView favorfoodview) {
        favorView = favorfoodview;
    }

    public void onRefresh(XsListView xslistview) {
        favorView.initViews();
    }

    public void onLoadMore(XsListView xslistview) {
    }
}
