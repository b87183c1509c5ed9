/*
 * Reports the outcome of a request as a toast. It shows the activity's loading dialog on start and
 * dismisses it on success or failure. On success it parses the response with IntegralApi.fetch and
 * shows the server's message. On failure it shows a network error string.
 */
package com.miteto.orderapp;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import com.miteto.orderapp.api.IntegralApi;
import com.miteto.orderapp.payment.ToastUtils;

class BaseResultCallBack extends AjaxCallBack{
	final BaseActivity  activity;
	BaseResultCallBack(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Example: a response parsed as code 0 and a message gives a toast with flag true; code -1
	 * gives the same message with flag false.
	 */
	public  void showResultMessage(String t) {
		super.onSuccess(t);
		activity.dismissLoadingDialog();
		
		Map result = IntegralApi.fetch(t);
		// A null or empty map shows no toast, though the dialog is already dismissed.
		if(result!=null && result.size() != 0){
			if(Integer.parseInt(result.get("code").toString()) != -1){
				ToastUtils.showToast(activity.activity, result.get("message").toString(), true);
			}else{
				ToastUtils.showToast(activity.activity, result.get("message").toString(), false);			
			}
		}
	};
	
	@Override
	public void onSuccess(Object t) {
		showResultMessage((String) t);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog opens after the base onStart, before any response can dismiss it.
		activity.getLoadingDialog().show();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dismissLoadingDialog();
		// Failures never show the server message, only the error_network string resource.
		ToastUtils.showToast(activity.activity, R.string.error_network, true);
	}
	
}
