package com.miteto.orderapp.view;

import com.miteto.orderapp.widget.XsListView;

/**
 * 收藏店铺刷新监听器
 *
 */
class StoreRefreshListener implements XsListView.RefreshListener {
    final FavorStoreFragment fragment;

    StoreRefreshListener(FavorStoreFragment paramFavorStoreFragment) {
        this.fragment = paramFavorStoreFragment;
    }

    @Override
    public void onRefresh(XsListView paramXsListView) {
        this.fragment.initViews();
    }

    @Override
    public void onLoadMore(XsListView paramXsListView) {
        // 收藏店铺列表不分页
    }
}
