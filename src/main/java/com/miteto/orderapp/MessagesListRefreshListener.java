/*
 * Refresh listener for the messages list in which both callbacks are empty, so pulling to refresh
 * or loading more starts no request from here.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class MessagesListRefreshListener implements XsListView.RefreshListener {
final MessagesListActivity activity;
    MessagesListRefreshListener(MessagesListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onRefresh(XsListView parentListView) {

    }

    @Override
    public void onLoadMore(XsListView parentListView) {

    }
}
