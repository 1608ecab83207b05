/*
 * Links the app under test to the card-service replacement and drives Robolectric's paused main
 * looper. startService resets the app's static login, starts the replacement and points the
 * JVM-wide HTTP proxy at it, so both the app's requests and Host.get reach it; Service wraps this
 * as a JUnit rule. launch, firstStart and logIn each drain the started intents and build the last
 * one with next. waitUntil alternates looper time with real sleeps so background threads can
 * answer.
 */
package com.belrivel.wldhb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import billing.PayClient;

import cardservice.CardService;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.wldhb.ui.WelcomeActivity;

import contacts.ContactsProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
		// the app keeps its login in static fields, which outlive a test: start as a fresh process
		MyApplication.userId = 0;
		MyApplication.lastUsername = "";
		MyApplication.lastPassword = "";
		PayClient.setPaysForTest(false);
		ContactsProvider.register();
		// Port 0 lets the system choose; service.port() gives the port in use, which the proxy
		// setting needs.
		CardService service = CardService.start(0);
		// These properties are JVM-wide and stay set after the test; the next start overwrites the
		// port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
		return service;
	}

	/**
	 * The replacement started before each test and stopped after it:
	 * {@code @Rule public final Host.Service service = new Host.Service();}
	 */
	public static final class Service extends ExternalResource {
		private CardService service;

		@Override
		protected void before() throws Exception {
			// Kept so after() stops the same instance and tests can reach it through get().
			service = startService();
		}

		@Override
		protected void after() {
			service.stop();
		}

		public CardService get() {
			return service;
		}
	}

	/** Runs the main looper, its clock keeping pace with real time, until the condition holds (at most 10 s). */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round gives the looper 10 ms of its own clock and then sleeps 10 ms of real
			// time, so replies from other threads can arrive. The condition is checked only after
			// the idle, so at least one round always runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			// After 10 s of real time the wait fails the test.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Starts the app as its launcher does, lets the welcome screen's 3 s pass, and gives the screen it opens. */
	public static Activity launch() {
		// Drains earlier starts so that next picks the screen the welcome screen starts.
		startedBefore();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Three seconds of looper time let the welcome screen's delayed start run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(welcome);
	}

	/** Creates and shows the screen that was started last. */
	public static Activity next(Activity from) {
		// The last start across the whole application is used, whichever screen made it.
		Intent intent = startedBefore();
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Takes every screen started so far off the host's list, and gives the last one (or null). */
	private static Intent startedBefore() {
		Intent last = null;
		// getNextStartedActivity removes each intent it returns, so the loop empties the list.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = intent;
		}
		return last;
	}

	/** Swipes the guide to its second and third page, then drags past the last one with a finger's touch events. */
	public static void swipeThroughGuide(Activity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		// no frames are drawn here, so the pager jumps to a page instead of scrolling there
		pager.setCurrentItem(1, false);
		pager.setCurrentItem(2, false);
		long t = SystemClock.uptimeMillis();
		// The drag starts at three quarters of the width and moves left by width/16 per event.
		// With a width of 160 it runs from 120 to 30 over 90 ms.
		int x = pager.getWidth() * 3 / 4;
		for (int i = 0; i <= 9; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x - i * pager.getWidth() / 16, 10, 0));
		}
		// A second of looper time lets the guide react to the drag and start the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The first start: the guide, swiped through to the login screen, which it gives. */
	public static Activity firstStart() {
		Activity guide = launch();
		swipeThroughGuide(guide);
		return next(guide);
	}

	/** Logs in through the login screen and gives the screen that opens. */
	public static Activity logIn(Activity login, String name, String password) throws InterruptedException {
		// Drains earlier starts so the peek below sees only what the login click starts.
		startedBefore();
		((EditText) login.findViewById(R.id.edit_username)).setText(name);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.img_login_btn).performClick();
		// The login reply comes over HTTP, so the test waits until a screen has been started.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login);
	}

	/** The text a screen shows in the view with this id. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A finger's drag on a pull-to-refresh list: dy > 0 pulls down at its top, dy < 0 up at its bottom. */
	public static void pull(View list, int dy) {
		((PullToRefreshScrollView) list).getRefreshableView().scrollTo(0, dy < 0 ? 100000 : 0);
		// The scroll before this puts the inner view at its bottom for a pull up (100000 lies past
		// any end) or at its top for a pull down, where the refresh can begin.
		long t = SystemClock.uptimeMillis();
		// A pull up starts low at 400 and a pull down high at 10; with dy = -300 the events go
		// 400, 100, 100, 100.
		int from = dy < 0 ? 400 : 10;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// All four events share one timestamp; only the first is at the start point, and the
			// moves and the release all sit at from + dy.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, i == 0 ? from : from + dy, 0));
		}
	}

	/** A GET through the replacement, for data that a test arranges outside the app. */
	public static String get(String url) throws Exception {
		// Goes through the proxy set by startService, so it reaches the replacement only while one
		// is running; the body is read whole as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
