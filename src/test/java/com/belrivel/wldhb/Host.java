package com.belrivel.wldhb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cardservice.CardService;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for runs and tests: starts the card-service replacement, points the app's HTTP
 * at it through the JVM's proxy settings, and turns the paused main looper while Volley's threads
 * work.
 */
public final class Host {

	private Host() {
	}

	public static CardService startService() throws Exception {
		// Each frame moves the clock on by this delay. The card lists re-post their refresh every
		// 10 ms while they are empty, and the frame that refresh causes must not move the clock
		// that far, or the looper never goes idle.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
		CardService service = CardService.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
		return service;
	}

	/** Runs the main looper, its clock keeping pace with real time, until the condition holds (at most 10 s). */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** A GET through the replacement, for data that a test arranges outside the app. */
	public static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
