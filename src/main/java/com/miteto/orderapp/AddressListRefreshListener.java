/*
 * Pull-to-refresh handler for the address list. A refresh posts the address-list request again
 * through the activity's shared HTTP client and callback; load-more does nothing.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.XsListView;

class AddressListRefreshListener implements XsListView.RefreshListener {
    final AddressListActivity activity;

    AddressListRefreshListener(AddressListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(XsListView listView) {
        // The action is kept on the activity as well as sent in the shared request params.
        activity.requestAction = "getUserAddressList";
        activity.params.put("action", activity.requestAction);
        activity.params.put("userid", activity.userId);
        activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
    }

    @Override
    public void onLoadMore(XsListView listView) {

    }
}
