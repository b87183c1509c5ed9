package com.miteto.orderapp;

import java.util.TimerTask;

class CountdownTimerTask2 extends TimerTask {
    final SubmitOrderActivity activity;
    CountdownTimerTask2(SubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsHandler.sendEmptyMessage(0);
    }
}
