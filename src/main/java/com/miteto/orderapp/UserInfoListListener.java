/*
 * Handles pull-to-refresh on the user info list by refreshing the account view; load-more does
 * nothing.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class UserInfoListListener implements XsListView.RefreshListener{
	final UserInfoActivity activity;
	UserInfoListListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(XsListView listView) {
		
	}

	@Override
	public void onRefresh(XsListView listView) {
		// If accountView is null, the pull is ignored.
		if(activity.accountView!=null){
			activity.accountView.refresh(); 
		}
		
	}
}
