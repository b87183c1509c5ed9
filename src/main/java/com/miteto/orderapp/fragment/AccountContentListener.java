/*
 * Records the current time as the account fragment's last refresh time, shows it on the list view
 * and ends the pull-down animation. onRefresh and onLoadMore run the same three steps.
 */
package com.miteto.orderapp.fragment;

import com.miteto.orderapp.view.AccountContentView;

/**
 * Refresh listener for the account content view.
 */
class AccountContentListener implements AccountContentView.ContentListener {
	final AccountFragment fragment;

	AccountContentListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.lastRefreshTime = System.currentTimeMillis();
		fragment.listView.setSuccRefreshTime(fragment.lastRefreshTime);
		fragment.listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		fragment.lastRefreshTime = System.currentTimeMillis();
		fragment.listView.setSuccRefreshTime(fragment.lastRefreshTime);
		fragment.listView.stopRefresh();
	}
}
