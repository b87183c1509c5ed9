/*
 * Runs the SMS countdown on the registration screen. Each message lowers countdownSeconds and
 * shows the remaining count on a disabled label. At zero it cancels the fragment's timer and
 * enables the label again.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
    final RegisterFragment fragment;

    RegisterCountdownHandler(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 处理倒计时
        fragment.countdownSeconds--;
        // The check follows the decrement, so a count of 1 goes straight to the reset branch.
        if (fragment.countdownSeconds > 0) {
            fragment.getAuthCodeTv.setText("获取短信验证码(" + fragment.countdownSeconds
                    + ")");
            fragment.getAuthCodeTv.setEnabled(false);
        } else {
            fragment.countdownTimer.cancel();
            //修改显示文案
            fragment.getAuthCodeTv.setText("获取短信验证码");
            fragment.getAuthCodeTv.setEnabled(true);
        }
    }
}
