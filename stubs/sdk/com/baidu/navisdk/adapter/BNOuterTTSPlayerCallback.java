// Stand-in for the Baidu navigation SDK's outer TTS player type: what the app gives the SDK to
// speak guidance text with.
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
	void speak(String text);

	void stopSpeaking();
}
