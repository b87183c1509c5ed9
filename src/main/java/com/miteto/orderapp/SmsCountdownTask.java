/*
 * Timer task that posts an empty message to smsHandler on each tick, so the countdown update runs
 * on the handler's thread rather than the timer's.
 */
package com.miteto.orderapp;

import java.util.TimerTask;

class SmsCountdownTask extends TimerTask {
    final SubmitOrderActivity activity;
    SmsCountdownTask(SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsHandler.sendEmptyMessage(0);
    }
}
