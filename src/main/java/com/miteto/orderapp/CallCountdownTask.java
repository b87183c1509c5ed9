/*
 * Posts an empty message (what 0) to the activity's handler on each timer tick, so the button
 * updates run in the handler rather than on the timer thread.
 */
package com.miteto.orderapp;

import java.util.TimerTask;

class CallCountdownTask extends TimerTask{
	final CallActivity activity;
	CallCountdownTask(CallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}

}
