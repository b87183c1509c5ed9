// Stand-in for the iFlytek speech SDK's SpeechError, written for this project: a failed recognition or login.
package com.iflytek.speech;

public class SpeechError {

	private final String description;

	public SpeechError(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
