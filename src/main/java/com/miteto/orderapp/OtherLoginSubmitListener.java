/*
 * Submits the login form once the activity's input check passes. It builds a new parameter set
 * holding the app and device ids, the platform account fields and the typed phone, name and SMS
 * code. It then posts that set with action "login".
 */
package com.miteto.orderapp;

import android.view.View;

import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StringUtils;

import net.tsz.afinal.http.AjaxParams;

class OtherLoginSubmitListener implements View.OnClickListener {
    final OtherLoginActivity activity;

    OtherLoginSubmitListener(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {//信息输入完整
            activity.initHttpCallBack();
            // A fresh AjaxParams replaces the previous set, so no field from an earlier attempt is
            // carried over.
            activity.requestParams = new AjaxParams();
            activity.requestParams.put("appId",
                    String.valueOf(AppConfig.APP_ID));
            activity.requestParams.put("deviceType",
                    String.valueOf(AppConfig.DEVICE_TYPE));
            activity.requestParams.put("action", "login");
            activity.requestParams.put("type", "2");//登陆
            activity.requestAction = "login";
            activity.requestParams.put("platform", activity.platformName);
            activity.requestParams.put("accountid", activity.accountId);
            activity.requestParams.put("username", activity.userName);
            // When the real-name box is blank after trimming, the phone is sent as reallyname. A
            // blank name with phone "123" therefore sends "123" in both fields.
            if (StringUtils.isEmpty(activity.realNameEt.getEditableText().toString()
                    .trim())) {
                activity.requestParams.put("reallyname", activity.phoneEt
                        .getEditableText().toString().trim());
            } else {
                activity.requestParams.put("reallyname", activity.realNameEt
                        .getEditableText().toString().trim());
            }
            activity.requestParams.put("phone", activity.phoneEt
                    .getEditableText().toString().trim());
            activity.requestParams.put("validatecode", activity.authCodeEt
                    .getEditableText().toString().trim());
            // Nothing is posted when checkInput fails. Otherwise the post goes to the activity's
            // serverUrl with its current httpCallBack.
            activity.http.postXsData(activity.serverUrl, activity.requestParams,
                    activity.httpCallBack);
        }
    }
}
