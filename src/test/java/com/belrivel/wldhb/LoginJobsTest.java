/*
 * Drives the login flow as a user would. Each test registers an account with `Host.get` against
 * the interface scripts, opens the app through the `Host` helpers and clicks the real views. It
 * then checks toasts, the next started screen, `MyApplication`'s static login fields and the saved
 * `userinfo` preferences. `firstLogin`, `register` and `CT` are static so that `PasswordJobsTest`
 * can reuse them. The `Host.Service` rule is created fresh for each test.
 */
package com.belrivel.wldhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;


import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.GuideActivity;
import com.belrivel.wldhb.ui.LoginActivity;
import com.belrivel.wldhb.ui.MainActivity;
import com.belrivel.wldhb.ui.MyCardInfoActivity;
import com.belrivel.wldhb.ui.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Prefix for every interface script the tests call; `register` and the other test classes
	 * append a script name and its query string to it.
	 */
	static final String CT = "http://www.cardapp.example/interface/";
	@Rule
	public final Host.Service service = new Host.Service();

	/** Starts the app for the first time and swipes through the guide to the login screen. */
	static LoginActivity firstLogin() {
		// The cast holds only while the first start ends on the login screen; any other screen
		// fails the test with a `ClassCastException`.
		return (LoginActivity) Host.firstStart();
	}

	/**
	 * Registers through `ctreg.php` with a fixed phone number and an empty `yqcode`. The name,
	 * password and email go into the query string exactly as given, so a caller with a non-ASCII
	 * name must encode it first.
	 */
	static void register(String name, String pwd, String email) throws Exception {
		Host.get(CT + "ctreg.php?username=" + name + "&password=" + pwd + "&tel=13800000001&yqcode=&email=" + email);
	}

	private static void pressBackTwice(Activity a) {
		// Clearing earlier toasts makes the next assertion see the toast from this press, not one
		// left over from an earlier screen.
		ShadowToast.reset();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first press only warns with "press once more to exit the program" and leaves the
		// activity running; the second press finishes it.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		// The same double-back rule is checked on three screens in turn: welcome, guide and login.
		ActivityController<WelcomeActivity> start = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity welcome = start.get();
		pressBackTwice(welcome);
		// the host ends the finished screen, and the next screen no longer opens
		start.pause().stop().destroy();
		// Running the main looper three seconds ahead lets any delayed task the welcome screen
		// posted come due, so the null check below also covers a delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		pressBackTwice(Robolectric.buildActivity(GuideActivity.class).setup().get());
		pressBackTwice(firstLogin());
	}

	@Test
	public void logInWithACardOpensMain() throws Exception {
		register("zhang", "abc123", "z@example.com");
		// Saving card 1 with an address of `hz` lets the login continue straight to the main
		// screen, unlike the address prompt in the next test.
		Host.get(CT + "ctcardshowedit.php?id=1&company=&name=z&tel=13800000001&chuanzhen=&companytel=&email=z@example.com&address=hz&type=&fanwei=&jingyingtp=1&qq=&wz=&lc_hide=0&x=&y=");
		Activity main = Host.logIn(firstLogin(), "zhang", "abc123");
		assertTrue(main instanceof MainActivity);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MyApplication.userId);
		assertEquals("zhang", MyApplication.username);
		// `YQ100001` is the invite code these tests expect for user 1; `PartnerJobsTest` registers
		// invitees under it.
		assertEquals("YQ100001", MyApplication.inviteCode);
		assertTrue(MyApplication.loggedIn);
		SharedPreferences saved = main.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		assertNull("the password is not kept on the phone", saved.getString("password", null));
		assertEquals("YQ100001", saved.getString("yqm", null));
		// the next start takes the same user from the saved login
		MyApplication.userId = 0;
		assertTrue(Host.launch() instanceof MainActivity);
		assertEquals(1, MyApplication.userId);
	}

	@Test
	public void logInWithoutAnAddressPromptsForTheCard() throws Exception {
		// No card is edited here, so the account has no address and the login stops at a dialog
		// instead of opening main.
		register("zhang", "abc123", "z@example.com");
		LoginActivity login = firstLogin();
		((EditText) login.findViewById(R.id.edit_username)).setText("zhang");
		((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
		login.findViewById(R.id.img_login_btn).performClick();
		// The login answer arrives after the click returns, so the test polls until the dialog
		// exists before reading it.
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// `btn_yes` lives in the dialog's own layout, so it is found through the dialog's window
		// rather than the activity.
		prompt.getWindow().findViewById(R.id.btn_yes).performClick();
		assertTrue(Host.next(login) instanceof MyCardInfoActivity);
		// The toast reports a successful login but asks the user to add the detailed address to
		// the card, since navigation cannot work without it.
		assertEquals("登录成功,请到个人中心，编辑名片信息中的详细地址,否则无法进行导航！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MyApplication.userId);
	}

	@Test
	public void logInRefusesBadInputAndWrongLogins() throws Exception {
		register("zhang", "abc123", "z@example.com");
		LoginActivity login = firstLogin();
		EditText name = (EditText) login.findViewById(R.id.edit_username);
		EditText pwd = (EditText) login.findViewById(R.id.edit_password);
		// Each row is name, password and expected toast. A 5-character password and a 17-character
		// name share one "enter a correct username and password" message. A wrong password and an
		// unknown name each get their own message.
		String[][] cases = { { "zhang", "abc12", "请输入正确用户名密码" }, { "abcdefghijklmnopq", "abc123", "请输入正确用户名密码" },
				{ "zhang", "abc124", "密码输入不正确！" }, { "wang", "abc123", "用户名输入不正确！" } };
		for (String[] c : cases) {
			// Without this reset, `waitUntil` would return at once on the previous case's toast.
			ShadowToast.reset();
			name.setText(c[0]);
			pwd.setText(c[1]);
			login.findViewById(R.id.img_login_btn).performClick();
			Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// After all four refusals no screen has been started and no user id has been set.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(0, MyApplication.userId);
	}

	@Test
	public void visitorEntryOpensMain() {
		LoginActivity login = firstLogin();
		// The experience button enters without an account.
		login.findViewById(R.id.img_experience_btn).performClick();
		assertTrue(Host.next(login) instanceof MainActivity);
		// Visitor entry leaves `"2"` under the key `isVistor` in the preferences file of the same
		// name.
		assertEquals("2", login.getSharedPreferences("isVistor", Context.MODE_PRIVATE).getString("isVistor", null));
	}
}
