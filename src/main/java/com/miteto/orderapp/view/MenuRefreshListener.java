/*
 * Pull-to-refresh restarts the menu list from page 1. Load-more requests the page the fragment's
 * page field already points to, which the load callback advanced after the last page with data.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.widget.XsListView;

/**
 * 美食列表刷新监听器
 */
class MenuRefreshListener implements XsListView.RefreshListener {
    final MenuListFragment fragment;

    MenuRefreshListener(MenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XsListView xListView) {
        fragment.page = 1;
        fragment.loadMenus();
    }

    @Override
    public void onLoadMore(XsListView xListView) {
        fragment.loadMenus();
    }
}
