/*
 * Drives store list paging. Both callbacks put the page number into the activity's shared params
 * and post them through the activity's HTTP callback.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class ChooseStoreListViewListener implements XsListView.RefreshListener{
	final ChooseStoreActivity activity;
	ChooseStoreListViewListener(ChooseStoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh(XsListView listView) {
        // A refresh restarts at page 1 and turns load-more back on.
        activity.page=1;
        listView.setPullLoadEnable(true);
        activity.params.put("page",String.valueOf(activity.page));      
        activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
	}

	@Override
	public void onLoadMore(XsListView listView) {
		// Sends activity.page as it stands; this method does not advance it.
		activity.params.put("page",String.valueOf(activity.page));
        activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
	}
}
