/*
 * Retries loading the address list from the empty view by re-posting a getUserAddressList request
 * and switching the empty view to its loading state.
 */
package com.miteto.orderapp;

import android.view.View;

class AddressListEmptyRetryListener implements View.OnClickListener{
	final AddressListActivity activity;
	AddressListEmptyRetryListener(AddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
			
		activity.requestAction = "getUserAddressList";  
		// params must already exist here; only action and userid are overwritten, so any other
		// keys already in it are sent too.
		activity.params.put("action", activity.requestAction);
		activity.params.put("userid", activity.userId);
		
		activity.emptyView.setVisibility(View.VISIBLE);
		// 1 shows the loading state
		activity.emptyView.setEmptyType(1);     
		
		activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
	}
}
