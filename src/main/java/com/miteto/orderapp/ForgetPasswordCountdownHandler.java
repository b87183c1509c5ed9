/*
 * Runs one countdown tick on the handler's thread for the SMS code button: each message lowers
 * countdownSeconds, and at zero the timer is cancelled and the button is re-enabled.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

class ForgetPasswordCountdownHandler extends Handler {
  final ForgetPasswordActivity activity;

  ForgetPasswordCountdownHandler(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.countdownSeconds--;

    // Starting from 3, the ticks show (2), then (1), then the plain label again.
    if (activity.countdownSeconds > 0) {
      activity.getAuthCodeTv.setText("获取短信验证码(" + activity.countdownSeconds + ")");
      activity.getAuthCodeTv.setEnabled(false);
    } else {
      activity.timer.cancel();
      activity.getAuthCodeTv.setText("获取短信验证码");
      activity.getAuthCodeTv.setEnabled(true);
    }
  }
}
