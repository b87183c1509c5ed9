/*
 * Forwards each HTTP lifecycle event to the owning activity before the base AjaxCallBack handling
 * runs. start shows loading, progress reports count and current, success hands over the response
 * text, and failure passes the error details.
 */
package com.miteto.orderapp;

import net.tsz.afinal.http.AjaxCallBack;

class BaseCallBack extends AjaxCallBack{
	final BaseActivity activity;
	BaseCallBack(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The activity sees the response before super.onSuccess runs.
	 */
	public void handleResponse(String t) {
		
		activity.onRequestSuccess(t);
		
		super.onSuccess(t);
		
	}
	
	@Override
	public void onSuccess(Object t) {
		// The response object is cast to String, so a body of any other type throws
		// ClassCastException.
		handleResponse((String) t);
	}

	@Override
	public void onLoading(long count, long current) {
		activity.onLoadingProgress(count, current);
		
		super.onLoading(count, current);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		
		activity.onRequestFailure(t,errorNo,strMsg);
		
		super.onFailure(t, errorNo, strMsg);
	}
	
	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}
}
