/*
 * Gives the card tests their shared setup: a JUnit rule that starts and stops the card-service
 * replacement around each test, and HTTP helpers that register, fill and certify cards through it.
 * Other helpers log in, open a card from a list and answer dialogs. The network and location
 * helpers change Robolectric's shadows of system services, which the app reads the next time it
 * checks connectivity or location.
 */
package com.belrivel.wldhb;

import static com.belrivel.wldhb.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the card tests share: the replacement started, cards made through it, the steps every test takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class CardJobs {
	/**
	 * Base address of the service's interface; requests to it reach the replacement through the
	 * proxy that Host sets.
	 */
	public static final String API = "http://www.cardapp.example/interface/";
	@Rule
	public final Host.Service service = new Host.Service();

	/** Registers a user and fills the card (card id = user id) through the replacement. */
	public static void card(int id, String name, String query) throws Exception {
		// Every user gets the same password and phone number; the password is the one main logs in
		// with.
		Host.get(API + "ctreg.php?username=" + name + "&password=abc123&tel=13800000001&yqcode=&email=a%40b.cn");
		// The query follows an &, so it must not start with one.
		Host.get(API + "ctcardshowedit.php?id=" + id + "&" + query);
	}

	/** Certifies user id's card (official), with 100 gold bought as the service's first order. */
	public static void certify(int id) throws Exception {
		Host.get(API + "chongzhi.php?uid=" + id + "&money=100&type=2");
		// The payment notice names a fixed order number, which matches only when this recharge is
		// the service's first order.
		Host.get(API + "pay/notify_url.php?out_trade_no=CZ100001");
		Host.get(API + "regrenzheng.php?id=" + id);
	}

	/** The main screen of a user logging in after the first start. */
	public static Activity main(String name) throws Exception {
		return Host.logIn(Host.firstStart(), name, "abc123");
	}

	/** Taps a row of the screen's card list (newest first) and waits for the card. */
	public static Activity open(Activity screen, int row) throws Exception {
		// Waits for the list view to exist and to hold more than row items, since the list loads
		// asynchronously.
		Host.waitUntil(() -> screen.findViewById(R.id.networkcard_listview) != null
				&& ((ListView) screen.findViewById(R.id.networkcard_listview)).getCount() > row);
		shadowOf((ListView) screen.findViewById(R.id.networkcard_listview)).performItemClick(row);
		Activity d = Host.next(screen);
		// A non-empty nickname is taken as the sign that the card has loaded.
		Host.waitUntil(() -> text(d, R.id.txt_nickname).length() > 0);
		return d;
	}

	public static void waitForToast(String toast) throws Exception {
		Host.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks the dialog's button; gives its message. */
	public static String confirm(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		// The message is read after the click, from the same dialog object.
		return ((TextView) dialog.findViewById(R.id.subtraction_txt)).getText().toString();
	}

	public static void setOffline() {
		// A null active network is what the app's connectivity check treats as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	public static void setLocation(double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

}
