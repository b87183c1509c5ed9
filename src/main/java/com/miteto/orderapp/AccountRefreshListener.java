/*
 * Stamps a successful account refresh on the user info screen. Both callbacks do the same three
 * steps: store the current time in the activity's cacheTime, show it as the last successful
 * refresh time, and end the list's pull-to-refresh state.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.view.AccountContentView;

class AccountRefreshListener implements AccountContentView.RefreshCallback{
	final UserInfoActivity activity;
	AccountRefreshListener(UserInfoActivity activity) {
		this.activity = activity;
	}		
	@Override
	public void onAccountRefreshed() {
		// cacheTime is written first so the list view label and the activity field hold the same
		// timestamp.
		activity.cacheTime = System.currentTimeMillis();            
		activity.listView.setSuccRefreshTime(activity.cacheTime);    		
		activity.listView.stopRefresh();  
	}
	@Override
	public void onAccountRefresh() {
		activity.cacheTime = System.currentTimeMillis();            
		activity.listView.setSuccRefreshTime(activity.cacheTime);    		
		activity.listView.stopRefresh();  
	}
}
