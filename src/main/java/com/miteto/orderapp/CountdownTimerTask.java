package com.miteto.orderapp;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
  final ForgetPasswordActivity activity;

  CountdownTimerTask(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.handler.sendEmptyMessage(0);
  }
}
