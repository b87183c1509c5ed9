// Stand-in for the iFlytek speech SDK's SpeechConfig, written for this project: the sample rate the app asks for.
package com.iflytek.speech;

public class SpeechConfig {

	public enum RATE {
		rate16k
	}
}
