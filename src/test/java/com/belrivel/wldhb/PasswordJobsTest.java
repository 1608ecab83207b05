/*
 * Tests password recovery and change for an account with a Chinese name. It covers recovery by
 * email from the login screen, recovery by security questions, changing the password from
 * settings, and setting the questions themselves. Each flow types into the real fields, clicks,
 * then waits for a toast or a started screen, and most end by proving which password now logs in
 * through `Host.logIn`. The service rule also keeps the mail it was asked to send, which the email
 * test reads back to get the new password.
 */
package com.belrivel.wldhb;

import static com.belrivel.wldhb.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;


import com.belrivel.wldhb.ui.ForgetPasswordActivity;
import com.belrivel.wldhb.ui.ForgetToModifyPasswordActivity;
import com.belrivel.wldhb.ui.LoginActivity;
import com.belrivel.wldhb.ui.MainActivity;
import com.belrivel.wldhb.ui.MibaoQuestionActivity;
import com.belrivel.wldhb.ui.ModifyPasswordActivity;
import com.belrivel.wldhb.ui.SettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
	private static final String NAME = "李四";
	/**
	 * The question texts expected from items 0 and 1 of the question-choice dialog; the last test
	 * picks exactly those two items.
	 */
	private static final String Q1 = "你的小学班主任是谁？", Q2 = "你最喜欢做什么运动？";
	@Rule
	public final Host.Service service = new Host.Service();

	@Before
	public void arrange() throws Exception {
		// a Chinese name: the screens send it raw in some URLs and encoded in others
		LoginJobsTest.register(URLEncoder.encode(NAME, StandardCharsets.UTF_8), "abc123", "ls@example.com");
		// Card 1 gets an address so that logging in opens the main screen directly.
		Host.get(LoginJobsTest.CT + "ctcardshowedit.php?id=1&company=&name=li&tel=13800000001&chuanzhen=&companytel=&email=ls@example.com&address=hz&type=&fanwei=&jingyingtp=1&qq=&wz=&lc_hide=0&x=&y=");
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks a button and waits for the screen it opens. */
	private static Activity clickToNext(Activity a, int id) throws InterruptedException {
		// The next screen may start only after the server answers, so this waits for it.
		// `peekNextStartedActivity` leaves the intent in place for `Host.next` to take.
		a.findViewById(id).performClick();
		Host.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return Host.next(a);
	}

	/** The user centre's settings item, from main. */
	private static SettingActivity openSettings(Activity main) throws InterruptedException {
		main.findViewById(R.id.id_indicator_three).performClick();
		// The settings row is polled for after the tab click, so it is not clicked before the
		// user-centre page is built.
		Host.waitUntil(() -> main.findViewById(R.id.rl_06) != null);
		main.findViewById(R.id.rl_06).performClick();
		return (SettingActivity) Host.next(main);
	}

	private static ForgetPasswordActivity openForget() throws InterruptedException {
		// The forgotten-password screen is reached from a first start's login screen.
		return (ForgetPasswordActivity) clickToNext(LoginJobsTest.firstLogin(), R.id.img_forgetpwd_btn);
	}

	@Test
	public void forgottenPasswordByEmailSendsOneThatLogsIn() throws Exception {
		ForgetPasswordActivity forget = openForget();
		// The name is typed unencoded, as a user would.
		type(forget, R.id.forget_email_usernameorid, NAME);
		type(forget, R.id.edit_mibao_email, "ls@example.com");
		LoginActivity login = (LoginActivity) clickToNext(forget, R.id.img_fpwd_email_btn);
		assertEquals("您的新密码已发送至您的邮箱，请尽快修改您的密码", ShadowToast.getTextOfLatestToast());
		// The mail text after the full-width colon is taken as the new password; `split` index 1
		// is the part after the first such colon.
		String sent = service.get().lastMailTo("ls@example.com").split("：")[1];
		assertTrue(Host.logIn(login, NAME, sent) instanceof MainActivity);
	}

	@Test
	public void forgottenPasswordByEmailRefusesUnknownUsersAndBadAddresses() throws Exception {
		ForgetPasswordActivity forget = openForget();
		type(forget, R.id.forget_email_usernameorid, "nobody");
		type(forget, R.id.edit_mibao_email, "ls@example.com");
		forget.findViewById(R.id.img_fpwd_email_btn).performClick();
		// An unknown user is only known after the server answers, so the test waits for "user does
		// not exist".
		Host.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.forget_email_usernameorid, "1");
		type(forget, R.id.edit_mibao_email, "ls@example");
		forget.findViewById(R.id.img_fpwd_email_btn).performClick();
		// A malformed address is refused right after the click with "please check the email
		// format", and no mail goes out in either case.
		assertEquals("请检查邮箱格式", ShadowToast.getTextOfLatestToast());
		assertEquals(null, service.get().lastMailTo("ls@example.com"));
	}

	/** Sets the user's questions, opens the second tab and leaves the name field after typing the name. */
	private ForgetPasswordActivity questionsTab() throws Exception {
		// `swim+ming` is the form encoding of `swim ming`, the answer the tests type later.
		String enc = "&lc_problem1=" + URLEncoder.encode(Q1, StandardCharsets.UTF_8) + "&lc_answer1=" + URLEncoder.encode("王老师", StandardCharsets.UTF_8)
				+ "&lc_problem2=" + URLEncoder.encode(Q2, StandardCharsets.UTF_8) + "&lc_answer2=swim+ming";
		// Sets both questions and answers for user 1 before the screen is opened.
		Host.get(LoginJobsTest.CT + "mibao_edit.php?lc_user=1" + enc);
		ForgetPasswordActivity forget = openForget();
		forget.findViewById(R.id.ll_mb_find).performClick();
		EditText name = (EditText) forget.findViewById(R.id.forget_usernameorid);
		// Focus moves from the name field to the first answer, and the questions appear on the
		// screen only after the name field is left.
		name.requestFocus();
		name.setText(NAME);
		forget.findViewById(R.id.edit_mb_answer1).requestFocus();
		Host.waitUntil(() -> Q2.equals(text(forget, R.id.txt_mb_problem2)));
		assertEquals(Q1, text(forget, R.id.txt_mb_problem1));
		return forget;
	}

	@Test
	public void forgottenPasswordBySecurityQuestionsSetsANewOne() throws Exception {
		ForgetPasswordActivity forget = questionsTab();
		type(forget, R.id.edit_mb_answer1, "王老师");
		// Typed with the space that the `+` in the stored answer encodes.
		type(forget, R.id.edit_mb_answer2, "swim ming");
		ForgetToModifyPasswordActivity reset = (ForgetToModifyPasswordActivity) clickToNext(forget, R.id.img_mbfind_btn);
		type(reset, R.id.edit_newpassword, "new456");
		type(reset, R.id.edit_checkpassword, "new456");
		LoginActivity login = (LoginActivity) clickToNext(reset, R.id.modify_btn);
		assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.logIn(login, NAME, "new456") instanceof MainActivity);
	}

	@Test
	public void forgottenPasswordBySecurityQuestionsRefusesWrongAnswersAndBadPasswords() throws Exception {
		ForgetPasswordActivity forget = questionsTab();
		type(forget, R.id.edit_mb_answer1, "王老师");
		type(forget, R.id.edit_mb_answer2, "run");
		forget.findViewById(R.id.img_mbfind_btn).performClick();
		// A wrong second answer is refused with "security answer incorrect, please check".
		Host.waitUntil(() -> "密保答案不正确，请检查".equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.edit_mb_answer2, "swim ming");
		ForgetToModifyPasswordActivity reset = (ForgetToModifyPasswordActivity) clickToNext(forget, R.id.img_mbfind_btn);
		// A 5-character password gets "please enter a 6 to 12 character password"; mismatched
		// entries get "the two passwords differ". Both toasts appear right after the click, with
		// no wait.
		String[][] cases = { { "new45", "new45", "请输入6~12位密码" }, { "new456", "new457", "两次密码输入不一致" } };
		for (String[] c : cases) {
			type(reset, R.id.edit_newpassword, c[0]);
			type(reset, R.id.edit_checkpassword, c[1]);
			reset.findViewById(R.id.modify_btn).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
		SettingActivity settings = openSettings(Host.logIn(LoginJobsTest.firstLogin(), NAME, "abc123"));
		settings.findViewById(R.id.rl_07).performClick();
		ModifyPasswordActivity modify = (ModifyPasswordActivity) Host.next(settings);
		type(modify, R.id.edit_oldpassword, "abc124");
		type(modify, R.id.edit_newpassword, "xyz789");
		type(modify, R.id.edit_checkpassword, "xyz789");
		modify.findViewById(R.id.modify_btn).performClick();
		// A wrong old password brings "old password wrong"; the new-password fields stay filled
		// for the retry.
		Host.waitUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(modify, R.id.edit_oldpassword, "abc123");
		LoginActivity login = (LoginActivity) clickToNext(modify, R.id.modify_btn);
		assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_username, NAME);
		type(login, R.id.edit_password, "abc123");
		login.findViewById(R.id.img_login_btn).performClick();
		// After the change the old password is refused with "password incorrect", and only the new
		// one logs in.
		Host.waitUntil(() -> "密码输入不正确！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Host.logIn(login, NAME, "xyz789") instanceof MainActivity);
	}

	@Test
	public void passwordAndQuestionsNeedALogin() throws Exception {
		LoginActivity login = LoginJobsTest.firstLogin();
		// Enters as a visitor, so the settings screen is reached without an account.
		login.findViewById(R.id.img_experience_btn).performClick();
		SettingActivity settings = openSettings(Host.next(login));
		// `rl_07` opens the password change and `rl_08` the security questions; each only toasts
		// "you are not logged in yet".
		for (int item : new int[] { R.id.rl_07, R.id.rl_08 }) {
			ShadowToast.reset();
			settings.findViewById(item).performClick();
			assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void securityQuestionsAreSetAndShownEachInItsField() throws Exception {
		SettingActivity settings = openSettings(Host.logIn(LoginJobsTest.firstLogin(), NAME, "abc123"));
		settings.findViewById(R.id.rl_08).performClick();
		MibaoQuestionActivity mibao = (MibaoQuestionActivity) Host.next(settings);
		// On a first visit the screen toasts that no security questions are set yet.
		Host.waitUntil(() -> "您还未设置密保问题，请尽快设置！".equals(ShadowToast.getTextOfLatestToast()));
		mibao.findViewById(R.id.txt_edit_btn).performClick();
		mibao.findViewById(R.id.text_choose_btn1).performClick();
		// Choice 0 is expected to be `Q1` and choice 1 to be `Q2`, as the checks at the end read
		// back.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		mibao.findViewById(R.id.text_choose_btn2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		type(mibao, R.id.edit_mb_answer1, "王老师");
		type(mibao, R.id.edit_mb_answer2, "游泳");
		mibao.findViewById(R.id.img_save_mb_btn).performClick();
		Host.waitUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful save finishes the questions screen.
		assertTrue(mibao.isFinishing());
		settings.findViewById(R.id.rl_08).performClick();
		MibaoQuestionActivity again = (MibaoQuestionActivity) Host.next(settings);
		// The reopened screen fills its fields after loading, so the test waits until the first
		// question is shown.
		Host.waitUntil(() -> !text(again, R.id.txt_mb_str1).isEmpty());
		assertEquals(Q1, text(again, R.id.txt_mb_str1));
		assertEquals("王老师", text(again, R.id.edit_mb_answer1));
		assertEquals(Q2, text(again, R.id.txt_mb_str2));
		assertEquals("游泳", text(again, R.id.edit_mb_answer2));
	}
}
