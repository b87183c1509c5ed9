/*
 * Speech-recognition callbacks for the home page's voice search. Audio data and events are
 * ignored, and only the end callback acts, showing a short toast when it reports an error.
 */
package com.miteto.orderapp.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;

/**
 * Listener for voice search events.
 */
class VoiceSearchListener implements SpeechListener {
    final MainFragment fragment;

    VoiceSearchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(byte[] data) {
        // Do nothing.
    }

    @Override
    public void onEnd(SpeechError error) {
        // A null error is treated as a normal end, and nothing is shown.
        if (error != null) {
            Toast.makeText(fragment.context, "语音搜索登录失败.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // Do nothing.
    }
}
