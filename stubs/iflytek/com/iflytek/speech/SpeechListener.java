// Stand-in for the iFlytek speech SDK's SpeechListener, written for this project.
package com.iflytek.speech;

import android.os.Bundle;

public interface SpeechListener {

	void onEvent(int eventType, Bundle params);

	void onData(byte[] data);

	void onEnd(SpeechError error);
}
