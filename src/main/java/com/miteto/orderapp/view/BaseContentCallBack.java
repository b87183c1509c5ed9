package com.miteto.orderapp.view;

import net.tsz.afinal.http.AjaxCallBack;

class BaseContentCallBack extends AjaxCallBack {
    final BaseContentView contentView;

    BaseContentCallBack(BaseContentView basecontentview) {
        contentView = basecontentview;
    }

    public void onSuccess(Object response) {
        String s = (String) response;
        handleResponse(s);
    }

    public void onFailure(Throwable t, int i, String s) {
        contentView.onRequestFailed(t, i, s);
        super.onFailure(t, i, s);
    }

    public void onLoading(long count, long current) {
        contentView.onRequestLoading(count, current);
        super.onLoading(count, current);
    }

    public void onStart() {
        contentView.showProgressIfNeeded();
        super.onStart();
    }

    public void handleResponse(String s) {
        contentView.onRequestSucceeded(s);
        super.onSuccess(s);
    }
}
