/*
 * Sends the delete-address request once the user confirms the dialog. It builds fresh parameters
 * on the activity and posts them to the activity's server URL through the activity's shared HTTP
 * callback.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

import net.tsz.afinal.http.AjaxParams;

class AddressDeleteListener implements CustomDialog.ConfirmListener{
	
	final AddressListActivity activity;
	AddressDeleteListener(AddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConfirm() {			
		// A new AjaxParams object keeps keys from earlier requests out of this one.
		activity.params = new AjaxParams();
		activity.loadingEnabled = true;
		// requestAction is kept on the activity as well as being sent as the action parameter.
		activity.requestAction = "deleteUserAddress";  
		activity.params.put("action", activity.requestAction);
		activity.params.put("userid", activity.userId);
		// selectedPosition must be a valid index into addressList, or get throws
		// IndexOutOfBoundsException.
		activity.params.put("addressid", activity.addressList.get(activity.selectedPosition).getAddressId());
		
		activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
	}

}
