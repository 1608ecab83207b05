/*
 * Tests the main screen after a real login or a visitor entry: the four bottom tabs and their
 * pager pages, and the user-centre rows and exit button. It also covers the local address book
 * read from the contacts provider, the options menu, and locations saved to preferences and used
 * to centre the map. `arrange` registers `lisi` and gives card 1 an address, so `logIn` reaches
 * `MainActivity` directly; `enterAsVisitor` reaches it with no account. The location tests call
 * `CardJobs.setLocation` and `setOffline` before the screen opens and then read `map_addr` and the
 * map centre.
 */
package com.belrivel.wldhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.AddNewCardActivity;
import com.belrivel.wldhb.ui.BecomeOfficialActivity;
import com.belrivel.wldhb.ui.CooperativePartnerActivity;
import com.belrivel.wldhb.ui.GetMoneyActivity;
import com.belrivel.wldhb.ui.LoginActivity;
import com.belrivel.wldhb.ui.MainActivity;
import com.belrivel.wldhb.ui.MyAccountActivity;
import com.belrivel.wldhb.ui.MyCardInfoActivity;
import com.belrivel.wldhb.ui.MyCardToTopActivity;
import com.belrivel.wldhb.ui.MyTwoDimensionCodeActivity;
import com.belrivel.wldhb.ui.NearbyActivity;
import com.belrivel.wldhb.ui.SearchActivity;
import com.belrivel.wldhb.ui.SettingActivity;
import com.belrivel.wldhb.ui.fragment.LocalAddressBookFragment;
import com.belrivel.wldhb.ui.fragment.CardHolderFragment;
import com.belrivel.wldhb.ui.fragment.AllCardsFragment;
import com.belrivel.wldhb.ui.fragment.UserCenterFragment;
import com.belrivel.wldhb.view.ChangeColorIconWithTextView;
import com.belrivel.wldhb.zxing.activity.CaptureActivity;

import com.mob.tools.FakeActivityHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The main screen: tabs, user centre and logout, local address book, menu and location. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
	/**
	 * Tab views in pager order: clicking `TABS[i]` is expected to show pager item `i`.
	 */
	private static final int[] TABS = { R.id.id_indicator_one, R.id.id_indicator_two, R.id.id_indicator_three, R.id.id_indicator_four };
	// the user-centre rows in screen order, with the screens they open
	private static final int[] ROWS = { R.id.rl_01, R.id.rl_02, R.id.rl_03, R.id.rl_04, R.id.rl_05, R.id.rl_11, R.id.rl_07, R.id.rl_08 };
	/**
	 * Parallel to `ROWS`: `SCREENS[i]` is the class that row `i` starts. The settings row `rl_06`
	 * is in neither array and is checked on its own.
	 */
	private static final Class<?>[] SCREENS = { MyCardInfoActivity.class, MyCardToTopActivity.class, MyTwoDimensionCodeActivity.class, MyAccountActivity.class,
			FakeActivityHost.class, GetMoneyActivity.class, CooperativePartnerActivity.class, BecomeOfficialActivity.class };
	@Rule
	public final Host.Service service = new Host.Service();

	@Before
	public void arrange() throws Exception {
		// Registers `lisi` and, on the next line, saves card 1 with an address. That way a login
		// lands on the main screen rather than on the address prompt.
		Host.get("http://www.cardapp.example/interface/ctreg.php?username=lisi&password=abc123&tel=13800000001&yqcode=&email=ls@example.com");
		Host.get("http://www.cardapp.example/interface/ctcardshowedit.php?id=1&company=&name=li&tel=13800000001&chuanzhen=&companytel=&email=ls@example.com&address=hz&type=&fanwei=&jingyingtp=1&qq=&wz=&lc_hide=0&x=&y=");
	}

	private static Activity logIn() throws Exception {
		// Goes through the first-start guide, so it must come before any other launch in a test.
		return Host.logIn(Host.firstStart(), "lisi", "abc123");
	}

	/** A later start with no saved login, then the login screen's quick entry. */
	private static Activity enterAsVisitor() {
		Activity guide = Host.launch();
		Host.swipeThroughGuide(guide);
		// the login screen that the guide opens is left unopened: the later start opens one
		shadowOf(guide).getNextStartedActivity();
		Activity login = Host.launch();
		login.findViewById(R.id.img_experience_btn).performClick();
		// Returns the screen that the quick-entry click started.
		return Host.next(login);
	}

	/**
	 * Pops the next started intent, so each start is seen exactly once and a later call returns
	 * only what happened since. Returns `null` when nothing was started.
	 */
	private static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static float highlight(Activity main, int tab) throws Exception {
		// `iconAlpha` is private, so it is read by reflection. The tab test expects 1 on the
		// chosen tab and 0 on the rest.
		Field alpha = ChangeColorIconWithTextView.class.getDeclaredField("iconAlpha");
		alpha.setAccessible(true);
		return alpha.getFloat(main.findViewById(tab));
	}

	private static SharedPreferences prefs(String name) {
		// Reads through the application context, so preferences stay readable after the activity
		// that wrote them has finished.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void tabsSwitchThePagerAndHighlightTheChosenOne() throws Exception {
		Activity main = logIn();
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
		Class<?>[] pages = { AllCardsFragment.class, CardHolderFragment.class, UserCenterFragment.class, LocalAddressBookFragment.class };
		// Walking from the last tab down to the first means each click moves the pager away from
		// the tab clicked just before.
		for (int i = 3; i >= 0; i--) {
			main.findViewById(TABS[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
			// Exactly one tab may be highlighted; the zero delta demands exact 1 and 0 values, not
			// values close to them.
			for (int j = 0; j < 4; j++) {
				assertEquals(i == j ? 1f : 0f, highlight(main, TABS[j]), 0f);
			}
		}
	}

	@Test
	public void loggedOutTheCardTabsSayNotLoggedIn() {
		Activity main = enterAsVisitor();
		main.findViewById(R.id.id_indicator_one).performClick();
		// For a visitor, the first tab toasts "you are not logged in yet".
		assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.id_indicator_two).performClick();
		// The second tab adds "no data yet" to the same message.
		assertEquals("您还未登录,暂无数据！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userCentreShowsTheInviteCodeAndOpensEachScreen() throws Exception {
		Activity main = logIn();
		main.findViewById(R.id.id_indicator_three).performClick();
		// The invite code is shown with a `No.` prefix, giving `No.YQ100001` for this user.
		assertEquals("No.YQ100001", ((TextView) main.findViewById(R.id.txt_yaoqingcode)).getText().toString());
		// While logged in, the exit image is `c_exit_btn`; the visitor test expects `to_login_btn`
		// in its place.
		assertEquals(R.drawable.c_exit_btn, shadowOf(((ImageView) main.findViewById(R.id.img_exit_btn)).getDrawable()).getCreatedFromResId());
		for (int i = 0; i < ROWS.length; i++) {
			// Because `started` pops each intent, every iteration sees only the start caused by
			// its own row.
			main.findViewById(ROWS[i]).performClick();
			assertEquals(SCREENS[i].getName(), started(main));
		}
		main.findViewById(R.id.rl_06).performClick();
		assertEquals(SettingActivity.class.getName(), started(main));
	}

	@Test
	public void loggedOutTheUserCentreRowsSayNotLoggedIn() {
		Activity main = enterAsVisitor();
		main.findViewById(R.id.id_indicator_three).performClick();
		assertEquals(R.drawable.to_login_btn, shadowOf(((ImageView) main.findViewById(R.id.img_exit_btn)).getDrawable()).getCreatedFromResId());
		for (int row : ROWS) {
			// Resetting per row stops a toast from the previous row from satisfying this row's
			// assertion.
			ShadowToast.reset();
			main.findViewById(row).performClick();
			assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
			assertNull(started(main));
		}
	}

	@Test
	public void logOutAsksThenClearsTheLoginAndOpensLogin() throws Exception {
		Activity main = logIn();
		main.findViewById(R.id.id_indicator_three).performClick();
		// Settings is opened first so the test can check afterwards that logging out finished it.
		main.findViewById(R.id.rl_06).performClick();
		Activity settings = Host.next(main);
		main.findViewById(R.id.img_exit_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出登录吗？", shadowOf(dialog).getMessage().toString());
		// Confirming the "are you sure you want to log out?" dialog posts work to the main looper,
		// which `idle` runs before the checks.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(main.getMainLooper()).idle();
		// After logout the static id is 0 and the saved `userid` is 0. The username is kept and
		// `loginflag` becomes `fail`.
		assertEquals(0, MyApplication.userId);
		assertEquals("lisi", prefs("userinfo").getString("username", null));
		assertEquals(0, prefs("userinfo").getInt("userid", -1));
		assertEquals("fail", prefs("userinfo").getString("loginflag", null));
		assertTrue(settings.isFinishing());
		Activity login = Host.next(main);
		assertTrue(login instanceof LoginActivity);
		// The login screen that opens is pre-filled with the kept username `lisi`.
		assertEquals("lisi", ((EditText) login.findViewById(R.id.edit_username)).getText().toString());
		main.findViewById(R.id.rl_01).performClick();
		// Logged out, the rows refuse again exactly as they do for a visitor.
		assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutTheExitImageOpensLoginAtOnce() {
		Activity main = enterAsVisitor();
		main.findViewById(R.id.id_indicator_three).performClick();
		main.findViewById(R.id.img_exit_btn).performClick();
		// For a visitor the exit image asks nothing and starts the login screen at once.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(LoginActivity.class.getName(), started(main));
	}

	@Test
	public void addressBookListsTheContactsAndCallsOne() {
		// as ContactRestorer writes a contact: a raw contact, its name row, its phone row
		String[][] contacts = { { "张三", "13900000001" }, { "李四", "13900000002" } };
		for (String[] contact : contacts) {
			// `insert` returns the new raw contact's URI; `parseId` takes its id, which links the
			// name row and the phone row to it.
			long raw = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
			ContentValues name = new ContentValues();
			name.put(Data.RAW_CONTACT_ID, raw);
			name.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			name.put(StructuredName.GIVEN_NAME, contact[0]);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, name);
			ContentValues phone = new ContentValues();
			phone.put(Data.RAW_CONTACT_ID, raw);
			phone.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			phone.put(Phone.NUMBER, contact[1]);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, phone);
		}
		Activity main = enterAsVisitor();
		main.findViewById(R.id.id_indicator_four).performClick();
		ListView list = (ListView) main.findViewById(R.id.localaddress_listview);
		// Both inserted contacts are listed.
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 holds the second contact inserted, `李四`, with its number.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("13900000002", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
		// Clicking a row starts `ACTION_CALL` with a `tel:` URI built from that row's number.
		shadowOf(list).performItemClick(1);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
	}

	@Test
	public void menuOpensAddSearchNearbyAndScan() {
		Activity main = enterAsVisitor();
		int[] items = { R.id.action_add_friend, R.id.action_search_btn, R.id.action_nearby, R.id.action_scan };
		Class<?>[] screens = { AddNewCardActivity.class, SearchActivity.class, NearbyActivity.class, CaptureActivity.class };
		// Declared outside the loop so that the last intent, the scanner's, can still be checked
		// after it.
		Intent intent = null;
		for (int i = 0; i < 4; i++) {
			// Each menu click's intent is popped right away, so every iteration checks only its
			// own item.
			shadowOf(main).clickMenuItem(items[i]);
			intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		// the scanner opens what it reads
		assertEquals("1", intent.getStringExtra("urlcs"));
	}

	@Test
	public void eachFixIsSavedAndTheFirstCentresTheMap() throws Exception {
		// The location is set before logging in so that it is there when the main screen first
		// asks for one.
		CardJobs.setLocation(30.25, 120.16);
		Activity main = logIn();
		BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
		// Saving is asynchronous; the test polls until `lat` appears.
		Host.waitUntil(() -> prefs("map_addr").contains("lat"));
		// Coordinates are stored as strings, so `30.25` is saved as `"30.25"`.
		assertEquals("30.25", prefs("map_addr").getString("lat", null));
		assertEquals("120.16", prefs("map_addr").getString("lng", null));
		assertEquals(30.25, map.getCenter().latitude, 1e-9);
		assertEquals(120.16, map.getCenter().longitude, 1e-9);
		// A second location after ten seconds of looper time is saved too. The map centre stays at
		// the first one, so only the first location moves the map.
		CardJobs.setLocation(31.0, 121.0);
		shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("31.0", prefs("map_addr").getString("lat", null));
		assertEquals(30.25, map.getCenter().latitude, 1e-9);
	}

	@Test
	public void aClosedMainScreenTakesNoMoreFixes() {
		CardJobs.setLocation(30.25, 120.16);
		// Built directly without a login, since this test only watches the saved location.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(main.get().getMainLooper()).idle();
		assertEquals("30.25", prefs("map_addr").getString("lat", null));
		// Once the screen is destroyed, the later location at 31.0 never reaches `map_addr`, which
		// keeps `30.25`.
		main.pause().stop().destroy();
		CardJobs.setLocation(31.0, 121.0);
		shadowOf(main.get().getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("30.25", prefs("map_addr").getString("lat", null));
	}

	@Test
	public void offlineTheFirstFixAsksForTheNetwork() {
		CardJobs.setLocation(30.25, 120.16);
		CardJobs.setOffline();
		Activity main = enterAsVisitor();
		shadowOf(main.getMainLooper()).idle();
		// Offline, the first location brings the "please check the network connection" toast. It
		// is still saved, but the map is never centred, so its latitude stays 0.
		assertTrue(ShadowToast.showedToast("请检查网络连接！"));
		assertEquals("30.25", prefs("map_addr").getString("lat", null));
		assertEquals(0, ((MapView) main.findViewById(R.id.bmapView)).getMap().getCenter().latitude, 0);
	}
}
