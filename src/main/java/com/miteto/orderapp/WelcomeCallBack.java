/*
 * Receives the system configuration request. On success it passes the response text to
 * SystemConfig.parseSystemProperty with the activity; failure only runs the base handling.
 */
package com.miteto.orderapp;

import net.tsz.afinal.http.AjaxCallBack;

import com.miteto.orderapp.payment.SystemConfig;

class WelcomeCallBack extends AjaxCallBack{
	final WelcomeActivity activity;
	WelcomeCallBack(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	public void handleSuccess(String t) {
		super.onSuccess(t);
		SystemConfig.parseSystemProperty(t, activity.activity);
	}
	
	
	@Override
	public void onSuccess(Object t) {
		// The response is cast to String, so a body of any other type throws ClassCastException.
		handleSuccess((String) t);
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
	
}
