// Stand-in for the iFlytek speech SDK's SpeechUser, written for this project: login needs no cloud service here
// and always succeeds (onEnd(null), posted to the main looper).
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechUser {

	private static final SpeechUser user = new SpeechUser();

	public static SpeechUser getUser() {
		return user;
	}

	public boolean login(Context context, String userName, String password, String params,
			final SpeechListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onEnd(null);
				}
			}
		});
		return true;
	}
}
