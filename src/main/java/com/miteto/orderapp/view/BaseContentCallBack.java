/*
 * Bridges the HTTP library's callbacks to the hooks of a BaseContentView. Start shows the progress
 * dialog when it is enabled, loading and failure are forwarded, and a successful body is cast to
 * String and passed to onRequestSucceeded. Each hook runs before the matching superclass method.
 */
package com.miteto.orderapp.view;

import net.tsz.afinal.http.AjaxCallBack;

class BaseContentCallBack extends AjaxCallBack {
    final BaseContentView contentView;

    BaseContentCallBack(BaseContentView contentView) {
        this.contentView = contentView;
    }

    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
        contentView.onRequestFailed(t, errorNo, strMsg);
        super.onFailure(t, errorNo, strMsg);
    }

    public void onLoading(long count, long current) {
        contentView.onRequestLoading(count, current);
        super.onLoading(count, current);
    }

    public void onStart() {
        contentView.showProgressIfNeeded();
        super.onStart();
    }

    public void handleResponse(String response) {
        contentView.onRequestSucceeded(response);
        super.onSuccess(response);
    }
}
