/*
 * Handles the get-code button: it reads and trims the phone number into activity.mobile. If
 * StringUtils.isPhoneNumber accepts the number, it requests the SMS code and starts the countdown;
 * otherwise it shows a toast.
 */
package com.miteto.orderapp;

import android.view.View;
import android.widget.Toast;

import com.miteto.orderapp.payment.StringUtils;

class PhoneInputConfirmListener implements View.OnClickListener {
  final ForgetPasswordActivity activity;

  PhoneInputConfirmListener(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mobile = activity.mobileEt
        .getEditableText().toString().trim();

    if (StringUtils.isPhoneNumber(activity.mobile)) {
      activity.requestValidateCode(activity.mobile);
      activity.startCountdown();
    } else {
      Toast.makeText(activity.activity, "请先输入手机号码", Toast.LENGTH_SHORT)
          .show();
    }
  }
}
