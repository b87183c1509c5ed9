/*
 * Checks the address list response and tells the list view that loading has finished unless the
 * response code is -1.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.parser.BaseResponseParser;

import org.json.JSONException;

class AddressListParser extends BaseResponseParser{
	final AddressListActivity activity;
	AddressListParser(AddressListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public String validateResponse(String message) throws JSONException {
		// super.validateResponse fills result, a map inherited from BaseResponseParser, which is
		// read below.
		message = super.validateResponse(message);
		
		if(result!=null && result.size() >0){
			// code -1 marks a failed request
			if(Integer.parseInt(result.get("code").toString()) == -1){
				
			}else{
				// A non-numeric code throws NumberFormatException from parseInt before this is
				// reached.
				activity.listView.onLoadComplete();
			}
		}
		return message;
	}
}
