/*
 * Callback for the store version-check request. A successful response string is handed to
 * UpdateChecker.checkUpdate, while failure, progress and start only defer to AjaxCallBack.
 */
package com.miteto.orderapp;

import net.tsz.afinal.http.AjaxCallBack;

import com.miteto.orderapp.payment.UpdateChecker;

class StoreVersionCheckCallBack extends AjaxCallBack {
    final StoreActivity activity;
    StoreVersionCheckCallBack(StoreActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object t) {
        this.handleResponse((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void handleResponse(String strResult) {
        // The base onSuccess still receives the raw string before the update check runs.
        super.onSuccess(strResult);
        UpdateChecker.checkUpdate(activity.activity, strResult);
    }
}
