/*
 * Pull-to-refresh reloads the whole saved-store list. Load-more is left empty because the list is
 * not paged and the fragment turns load-more off.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.widget.XsListView;

/**
 * 收藏店铺刷新监听器
 *
 */
class StoreRefreshListener implements XsListView.RefreshListener {
    final FavorStoreFragment fragment;

    StoreRefreshListener(FavorStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XsListView xListView) {
        this.fragment.loadStores();
    }

    @Override
    public void onLoadMore(XsListView xListView) {
        // 收藏店铺列表不分页
    }
}
