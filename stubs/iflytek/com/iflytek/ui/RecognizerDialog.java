// Stand-in for the iFlytek speech SDK's RecognizerDialog, written for this project: there is no microphone or
// cloud recogniser here, so show() reports the text a test has set with setNextResult (one result, then
// onEnd(null)), or onEnd(a SpeechError) when none is set. No UI; callbacks are posted to the main looper.
package com.iflytek.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

public class RecognizerDialog {

	// 仅供测试: 下一次 show() 识别出的文字, 用一次即清空
	private static String nextResult;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String initParams) {
	}

	public static void setNextResult(String text) {
		nextResult = text;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
		// 无识别引擎
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		// 无录音
	}

	public void show() {
		final String text = nextResult;
		nextResult = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (text == null) {
					listener.onEnd(new SpeechError("no speech recognised"));
					return;
				}
				RecognizerResult result = new RecognizerResult();
				result.text = text;
				ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
				results.add(result);
				listener.onResults(results, true);
				listener.onEnd(null);
			}
		});
	}
}
