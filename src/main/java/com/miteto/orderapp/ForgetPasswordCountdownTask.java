/*
 * A timer task that posts message 0 to the activity's handler, which moves each countdown tick
 * onto the handler's thread.
 */
package com.miteto.orderapp;

import java.util.TimerTask;

class ForgetPasswordCountdownTask extends TimerTask {
  final ForgetPasswordActivity activity;

  ForgetPasswordCountdownTask(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.handler.sendEmptyMessage(0);
  }
}
