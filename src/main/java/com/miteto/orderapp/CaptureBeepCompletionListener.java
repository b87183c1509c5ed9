/*
 * Rewinds the beep player to position 0 when playback ends, so the same player can be started
 * again.
 */
package com.miteto.orderapp;

import android.media.MediaPlayer;

class CaptureBeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;
	CaptureBeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
