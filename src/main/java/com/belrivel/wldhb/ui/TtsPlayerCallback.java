/*
 * Implements the navigation SDK's speech callback: speak writes each prompt to the debug log under
 * the NavigationMapActivity tag, and stopSpeaking does nothing because nothing is ever playing.
 */
package com.belrivel.wldhb.ui;

import android.util.Log;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;

/**
 * Speech output for route guidance; with no speech engine here the text goes to the log.
 */
class TtsPlayerCallback implements BNOuterTTSPlayerCallback {
	final NavigationMapActivity activity;

	TtsPlayerCallback(NavigationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void speak(String text) {
		Log.d("NavigationMapActivity", "tts=" + text);
	}

	@Override
	public void stopSpeaking() {
	}
}
