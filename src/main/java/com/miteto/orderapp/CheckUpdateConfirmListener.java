/*
 * When the dialog is confirmed, asks the server for the newest version info by posting a fresh
 * parameter set with action "getnewversion" through the settings activity's HTTP client.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

import net.tsz.afinal.http.AjaxParams;

class CheckUpdateConfirmListener implements CustomDialog.ConfirmListener {
    final SettingActivity activity;

    CheckUpdateConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 获取最新的版本信息
        AjaxParams params = new AjaxParams();
        params.put("action", "getnewversion");
        // initHttpCallBack runs before the post, so the callback handed to postXsData is the one
        // it prepares.
        activity.initHttpCallBack();
        activity.http.postXsData(activity.serverUrl, params,
                activity.httpCallBack);
    }
}
