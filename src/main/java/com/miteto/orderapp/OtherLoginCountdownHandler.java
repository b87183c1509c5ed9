/*
 * Counts down the SMS code button by one step per message. While seconds remain, the button is
 * disabled and shows the count. At zero, the timer is cancelled and the button is enabled again.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

class OtherLoginCountdownHandler extends Handler {
    final OtherLoginActivity activity;

    OtherLoginCountdownHandler(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The decrement happens before the check, so a count starting at 60 first shows 59.
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            activity.getAuthCodeBtn.setText("获取短信验证码(" + activity.countdownSeconds + ")");
            activity.getAuthCodeBtn.setEnabled(false);
        } else {
            activity.countdownTimer.cancel();
            activity.getAuthCodeBtn.setText("获取短信验证码");
            activity.getAuthCodeBtn.setEnabled(true);
        }
    }
}
