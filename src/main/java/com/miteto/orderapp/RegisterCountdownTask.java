/*
 * Timer tick that posts message 0 to the register fragment's handler, moving each countdown step
 * off the timer thread.
 */
package com.miteto.orderapp;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterFragment fragment;

    RegisterCountdownTask(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(0);
    }
}
