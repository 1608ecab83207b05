/*
 * Tests the registration screen reached from the first-run login screen. A full, valid
 * registration must hand the new name and password to the login screen and lead on to the card
 * screen. Each input check is tested in a fixed order, along with the captcha drawn as a button
 * background. The test also covers a name already taken on the service, a service that answers
 * with an error, and the agreement page with and without a network. The captcha code is read back
 * from the CaptchaHelper singleton, so it must be read after the click that draws it.
 */
package com.belrivel.wldhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;


import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.LoginActivity;
import com.belrivel.wldhb.ui.MyCardInfoActivity;
import com.belrivel.wldhb.ui.RegisterActivity;
import com.belrivel.wldhb.ui.XieYiActivity;
import com.belrivel.wldhb.utils.CaptchaHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
	@Rule
	public final Host.Service service = new Host.Service();

	/**
	 * Goes through the first-run login screen, because registration is only reached from its
	 * register button.
	 */
	private static RegisterActivity openRegister() {
		LoginActivity login = LoginJobsTest.firstLogin();
		login.findViewById(R.id.img_register_btn).performClick();
		return (RegisterActivity) Host.next(login);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Fills the form correctly, the captcha drawn and typed, the agreement ticked. */
	private static void fill(RegisterActivity reg, String name) {
		type(reg, R.id.edit_username_register, name);
		type(reg, R.id.edit_phone_register, "13800000002");
		type(reg, R.id.edit_email, "w@example.com");
		type(reg, R.id.edit_password_register, "abc123");
		type(reg, R.id.edit_password_register2, "abc123");
		// Clicking draws a new code, so the code is read only after this click; reading it earlier
		// would type a stale code.
		reg.findViewById(R.id.yanzhengma_btn).performClick();
		type(reg, R.id.edit_mms_register, CaptchaHelper.getInstance().getCaptchaCode());
		((CheckBox) reg.findViewById(R.id.xieyi_check)).setChecked(true);
	}

	@Test
	public void registerThenLogInWithTheOfferedLogin() throws Exception {
		RegisterActivity reg = openRegister();
		fill(reg, "王五");
		reg.findViewById(R.id.register_btn).performClick();
		// Registration answers asynchronously. Peeking leaves the started intent in place for
		// Host.next to consume.
		Host.waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals("注册成功，登录后请尽快修改您的密保问题", ShadowToast.getTextOfLatestToast());
		LoginActivity login = (LoginActivity) Host.next(reg);
		// The login screen arrives filled with the name and password just registered.
		assertEquals("王五", ((EditText) login.findViewById(R.id.edit_username)).getText().toString());
		assertEquals("abc123", ((EditText) login.findViewById(R.id.edit_password)).getText().toString());
		login.findViewById(R.id.img_login_btn).performClick();
		// the prompt, not the registration's progress dialog (also an AlertDialog)
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_yes) != null);
		// Confirming the prompt is what opens the card screen instead of the main screen.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_yes).performClick();
		assertTrue(Host.next(login) instanceof MyCardInfoActivity);
		// A successful login stores the name in MyApplication.username.
		assertEquals("王五", MyApplication.username);
	}

	@Test
	public void registerChecksEachFieldInOrder() throws Exception {
		RegisterActivity reg = openRegister();
		// Each row holds a field id name, the value to type and, optionally, the toast the
		// register button must then show. A row with two values only fixes the field before the
		// next check. The first row types nothing and expects the message as its second value.
		// Every toast is the first failure left in the form, so the rows follow the screen's order
		// of checks.
		String[][] steps = { { "", "请输入用户名" }, { "edit_username_register", "王 五", "用户名只能含有数字、字母和汉字" },
				{ "edit_username_register", "wang5" }, { "edit_phone_register", "", "请输入手机号码" },
				{ "edit_phone_register", "1380000", "请检查手机格式" }, { "edit_phone_register", "13800000002" },
				{ "edit_email", "", "请输入邮箱" }, { "edit_email", "w@", "请检查邮箱格式" }, { "edit_email", "w@example.com" },
				{ "edit_password_register", "", "请输入密码" },
				{ "edit_password_register", "123abc", "请输入以字母开头，长度在6~18之间，只能包含字符、数字和下划线的密码" },
				{ "edit_password_register", "abc123" }, { "edit_password_register2", "abc124", "两次密码输入不一致" },
				{ "edit_password_register2", "abc123" }, { "edit_mms_register", "", "请输入验证码" },
				{ "edit_mms_register", "0000", "请同意并勾选软件服务与许可协议" } };
		for (String[] s : steps) {
			// An empty id name means the form is clicked as it stands.
			if (!s[0].isEmpty()) {
				// Resolves the R.id constant from its name at runtime, so the table can stay plain
				// strings.
				type(reg, reg.getResources().getIdentifier(s[0], "id", reg.getPackageName()), s[1]);
			}
			// For the opening row s.length is 2, but the empty id still triggers a click, and
			// s[s.length - 1] = s[1] is its expected message.
			if (s.length == 3 || s[0].isEmpty()) {
				reg.findViewById(R.id.register_btn).performClick();
				assertEquals(s[s.length - 1], ShadowToast.getTextOfLatestToast());
			}
		}
		((CheckBox) reg.findViewById(R.id.xieyi_check)).setChecked(true);
		View captcha = reg.findViewById(R.id.yanzhengma_btn);
		captcha.performClick();
		String first = CaptchaHelper.getInstance().getCaptchaCode();
		// The captcha is drawn as the button's background bitmap.
		assertTrue(captcha.getBackground() instanceof BitmapDrawable);
		// "0000" never matches: the code holds no 0
		reg.findViewById(R.id.register_btn).performClick();
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		// a click draws a new code
		captcha.performClick();
		assertNotEquals(first, CaptchaHelper.getInstance().getCaptchaCode());
	}

	@Test
	public void registerRefusesATakenNameAndShowsAFailingService() throws Exception {
		// Registers wang5 straight on the service, so the form's name is already taken.
		LoginJobsTest.register("wang5", "abc123", "x@example.com");
		RegisterActivity reg = openRegister();
		fill(reg, "wang5");
		reg.findViewById(R.id.register_btn).performClick();
		Host.waitUntil(() -> "该账号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
		// A refused name opens no other screen.
		assertEquals(null, shadowOf(reg).getNextStartedActivity());
		// From here on the service answers every request with this body, which the screen reports
		// as a failed registration.
		service.get().failWith("<b>Fatal error</b>");
		reg.findViewById(R.id.register_btn).performClick();
		Host.waitUntil(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog must be closed again after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void agreementLoadsOnlyWithANetwork() {
		RegisterActivity reg = openRegister();
		reg.findViewById(R.id.xieyi_text).performClick();
		XieYiActivity page = (XieYiActivity) Host.next(reg);
		// Online, the agreement page loads its web page into the WebView.
		assertEquals("http://www.portal.example/index.php?p=gywm&id=3", shadowOf((WebView) page.findViewById(R.id.adwebDetails)).getLastLoadedUrl());
		// Offline, the WebView is hidden and the no-network view is shown instead.
		CardJobs.setOffline();
		reg.findViewById(R.id.xieyi_text).performClick();
		XieYiActivity offline = (XieYiActivity) Host.next(reg);
		assertEquals(View.GONE, offline.findViewById(R.id.adwebDetails).getVisibility());
		assertEquals(View.VISIBLE, offline.findViewById(R.id.noWeb).getVisibility());
	}
}
