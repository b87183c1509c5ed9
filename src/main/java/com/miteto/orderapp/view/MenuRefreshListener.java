package com.miteto.orderapp.view;

import com.miteto.orderapp.widget.XsListView;

/**
 * 美食列表刷新监听器
 */
class MenuRefreshListener implements XsListView.RefreshListener {
    final MenuListFragment fragment;

    MenuRefreshListener(MenuListFragment paramMenuListFragment) {
        this.fragment = paramMenuListFragment;
    }

    @Override
    public void onRefresh(XsListView paramXsListView) {
        fragment.page = 1;
        fragment.initViews();
    }

    @Override
    public void onLoadMore(XsListView paramXsListView) {
        fragment.initViews();
    }
}
