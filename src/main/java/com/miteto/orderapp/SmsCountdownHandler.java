/*
 * Counts down the SMS code button. Each message decrements countdownSeconds and shows the
 * remaining count with the button disabled. Once the count reaches zero or below, it cancels
 * smsTimer and restores the plain, enabled label.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

class SmsCountdownHandler extends Handler {
    final SubmitOrderActivity activity;
    SmsCountdownHandler(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            activity.smsButton.setText("获取短信验证码(" + activity.countdownSeconds + ")");
            activity.smsButton.setEnabled(false);
            return;
        }
        activity.smsTimer.cancel();
        activity.smsButton.setText("获取短信验证码");
        activity.smsButton.setEnabled(true);
    }
}
