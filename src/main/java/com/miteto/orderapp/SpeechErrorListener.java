/*
 * Listens for the end of a speech session. Only onEnd acts: a non-null error shows a short toast
 * on the call activity.
 */
package com.miteto.orderapp;

import android.os.Bundle;
import android.widget.Toast;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;

class SpeechErrorListener implements SpeechListener {
	final CallActivity activity;
	SpeechErrorListener(CallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onEvent(int eventID, Bundle params) {
			
	}
			
	@Override
	public void onData(byte[] data) {
			
	}
			
	@Override
	public void onEnd(SpeechError error) {
		// Events and data are ignored, so a null error at onEnd is the only success signal, and it
		// shows nothing.
		if (null != error) {					
			Toast.makeText(activity.activity, "语音搜索登录失败." , Toast.LENGTH_SHORT).show();
		}
	}
}
