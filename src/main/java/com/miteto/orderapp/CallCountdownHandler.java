/*
 * Counts down the waiter-call button's wait once per message. While time remains it shows the
 * seconds left and keeps the button disabled. At zero it cancels the timer and re-enables the
 * button.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

class CallCountdownHandler extends Handler{
	final CallActivity activity;
	CallCountdownHandler(CallActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// The value is decremented before the check. With countDown 3 the label shows 2. With
		// countDown 1 it reaches 0, so the timer is cancelled and the button restored.
		activity.countDown--;
		if(activity.countDown > 0) {
			activity.callButton.setText("等待(" + activity.countDown + ")秒");
			activity.callButton.setEnabled(false);
		} else {
			activity.countDownTimer.cancel();
			activity.callButton.setText("呼叫服务员");
			activity.callButton.setEnabled(true);
		}
	};
}
