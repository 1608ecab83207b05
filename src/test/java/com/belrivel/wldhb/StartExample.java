/*
 * Runs the app's start flows against a locally started card service and prints, for each screen
 * reached, the visible texts and any pager tabs. show pauses a fixed time so that data fetched
 * from the service can arrive. It then walks the view tree with collect, depth first and in child
 * order, skipping views that are not visible. The service is stopped only at the end of start, so
 * an exception before then leaves it running.
 */
package com.belrivel.wldhb;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cardservice.CardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as README's start command runs it: the host (Robolectric) launches WelcomeActivity
 * with the card-service replacement started, and this prints which screen opens and what it shows.
 * First run: the guide, swiped through its three pages to the login screen. A later run: the login
 * screen; after a login through it, the next start opens the main screen with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		CardService service = Host.startService();
		// The port is chosen when the service starts, so it is printed to show where requests go.
		System.out.println("card service on 127.0.0.1:" + service.port());
		// a user of the service, with a card that has an address
		Host.get("http://www.cardapp.example/interface/ctreg.php?username=zhangsan&password=abc123&tel=13800000000&yqcode=&email=zs@example.com");
		// Fills in user 1's card, including a non-empty address that the saved-login run needs to
		// reach the main screen.
		Host.get("http://www.cardapp.example/interface/ctcardshowedit.php?id=1&company=&name=%E5%BC%A0%E4%B8%89&tel=13800000000&chuanzhen=&companytel=&email=zs@example.com&address=%E6%9D%AD%E5%B7%9E&type=&fanwei=&jingyingtp=1&qq=&wz=&lc_hide=0&x=&y=");

		System.out.println("== first run");
		Activity guide = Host.launch();
		show(guide);
		Host.swipeThroughGuide(guide);
		Activity login = Host.next(guide);
		show(login);

		System.out.println("== later run");
		login = Host.launch();
		show(login);
		// Host.logIn returns the screen the login leads to, which is printed too.
		show(Host.logIn(login, "zhangsan", "abc123"));

		System.out.println("== run with the saved login");
		show(Host.launch());
		service.stop();
	}

	private static void show(Activity screen) throws InterruptedException {
		// what the screen fetched from the service arrives in the meantime
		long end = System.currentTimeMillis() + 1500;
		// There is no single condition that marks the screen as loaded, so show waits a fixed 1.5
		// seconds instead.
		Host.waitUntil(() -> System.currentTimeMillis() > end);
		StringBuilder text = new StringBuilder();
		collect(screen.getWindow().getDecorView(), text);
		System.out.println(screen.getClass().getSimpleName() + " shows:" + text);
	}

	private static void collect(View view, StringBuilder text) {
		// Both GONE and INVISIBLE views are skipped, together with everything beneath them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their non-empty texts are printed as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		// For a fragment pager, the class names of its page fragments are printed as the tabs.
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof FragmentPagerAdapter) {
			FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) view).getAdapter();
			text.append(" tabs:");
			for (int i = 0; i < pages.getCount(); i++) {
				text.append(' ').append(pages.getItem(i).getClass().getSimpleName());
			}
		}
		// Recursing in child order keeps the printed texts in layout order.
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}
}
