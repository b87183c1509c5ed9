/*
 * Submits the password reset once checkInput passes. It toggles the soft keyboard and applies a
 * 30-minute gap per phone number, read from preferences. It then posts an updatePassword request
 * with the phone, code and new password to serverUrl, and the activity's httpCallBack handles the
 * reply.
 */
package com.miteto.orderapp;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.tsz.afinal.http.AjaxParams;

import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ToastUtils;

class ResetPasswordSubmitListener implements View.OnClickListener {
  final ForgetPasswordActivity activity;

  ResetPasswordSubmitListener(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.checkInput()) {
      InputMethodManager imm = (InputMethodManager) activity.activity.getSystemService(Context
          .INPUT_METHOD_SERVICE);
      // toggleSoftInput flips the keyboard state, so it runs only while the input method is
      // active.
      if (imm.isActive()) {
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager
            .HIDE_NOT_ALWAYS);
      }
      long lastSend = activity.prefHelper.getLong(
          activity.mobile + "send_password_email", 0L);
      long gapTime = System.currentTimeMillis()
          - lastSend;
      // 60*30*1000 is 1,800,000 ms. The key is mobile plus send_password_email, and a missing key
      // defaults to 0, so a phone with no stored time passes the check.
      if (gapTime > 60 * 30 * 1000) {
        activity.action = "updatePassword";
        // 加载数据
        activity.params = new AjaxParams();
        activity.params.put("appId", AppConfig.APP_ID + "");
        activity.params.put("deviceType", AppConfig.DEVICE_TYPE + "");
        activity.params.put("action", "updatePassword");
        activity.params.put("phone", activity.mobile);
        activity.params.put("validatecode", activity.authCode);
        activity.params.put("password", activity.password);
        activity.http.postXsData(activity.serverUrl, activity.params,
            activity.httpCallBack);
      } else {
        ToastUtils.showToast(activity.activity, "您刚刚在30分钟之前发送过了,请稍后再试", true);
      }
    }
  }
}
