package com.miteto.orderapp.fragment;

import com.miteto.orderapp.widget.XsListView;

/**
 * Refresh listener for the pull-to-refresh views in the My Account page.
 * */
class AccountListRefreshListener implements XsListView.RefreshListener {
    final AccountFragment fragment;

    AccountListRefreshListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XsListView xListView) {
        // accountView may still be null, and the pull is then ignored.
        if (fragment.accountView != null) {
            fragment.accountView.refresh();
        }
    }

    @Override
    public void onLoadMore(XsListView xListView) {
        // Do nothing here.
    }
}
