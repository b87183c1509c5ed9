package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class ChooseStoreListViewListener implements XsListView.RefreshListener{
	final ChooseStoreActivity activity;
	ChooseStoreListViewListener(ChooseStoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh(XsListView xsListView) {
        activity.page=1;
        xsListView.setPullLoadEnable(true);
        activity.params.put("page",String.valueOf(activity.page));      
        activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
	}

	@Override
	public void onLoadMore(XsListView xlistview) {
		activity.params.put("page",String.valueOf(activity.page));
        activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
	}
}
