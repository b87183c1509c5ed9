/*
 * Timer tick that posts message 0 to the activity's handler, so each countdown step runs on the
 * handler's thread instead of the timer's.
 */
package com.miteto.orderapp;

import java.util.TimerTask;

class OtherLoginCountdownTask extends TimerTask {
    final OtherLoginActivity activity;

    OtherLoginCountdownTask(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
