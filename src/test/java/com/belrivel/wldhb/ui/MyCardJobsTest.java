/*
 * Tests the my-card screen: filling and checking its fields, picking an address on the map,
 * saving, and pinning the card to the top of the lists. The card screen is built through an
 * ActivityController so that a test can pause and resume it. Card data, locations, toasts and
 * confirmations go through helpers inherited from CardJobs. The API calls that follow each save
 * read back what the service stored.
 */
package com.belrivel.wldhb.ui;

import static com.belrivel.wldhb.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.mapapi.SDKInitializer;
import com.belrivel.wldhb.CardJobs;
import com.belrivel.wldhb.Host;
import com.belrivel.wldhb.R;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My card and pinning it to the top. */
public class MyCardJobsTest extends CardJobs {
	/**
	 * A complete card as query fields. Its x and y match the location set in the map test, and the
	 * save test checks that they survive.
	 */
	private static final String FULL = "company=acme&name=zhao&tel=13900000003&chuanzhen=wx_zhao6&companytel=057188886666"
			+ "&email=z%40b.cn&address=hz&type=金融&fanwei=soft&jingyingtp=1&qq=123456&wz=www.acme.com&x=30.2741&y=120.1551";
	/** Clicks an item of the user centre's page of the main screen. */
	private static void userCentre(Activity main, int item) throws Exception {
		// Page 2 is the user centre. Switching without animation and waiting for its exit button
		// ensures the fragment's views exist before the click.
		ViewPager pager = main.findViewById(R.id.id_viewpager);
		pager.setCurrentItem(2, false);
		Host.waitUntil(() -> main.findViewById(R.id.img_exit_btn) != null);
		((View) main.findViewById(R.id.img_exit_btn).getParent()).findViewById(item).performClick();
	}

	private static ActivityController<MyCardInfoActivity> myCard(Activity from) throws Exception {
		// The activity is built from the intent the previous screen started, so the test keeps the
		// controller for later pause and resume.
		ActivityController<MyCardInfoActivity> c = Robolectric.buildActivity(MyCardInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup();
		// The nickname is filled once the card has loaded, which marks the screen as ready.
		Host.waitUntil(() -> c.get().nicknameEdit.getText().length() > 0);
		return c;
	}

	/** A new user logs in with an empty card: login's prompt opens my card. */
	private static ActivityController<MyCardInfoActivity> promptedCard() throws Exception {
		// The new user has no card details, which makes the login show its prompt.
		Host.get(API + "ctreg.php?username=zhaoliu&password=abc123&tel=13800000001&yqcode=&email=z%40b.cn");
		Activity login = Host.firstStart();
		((EditText) login.findViewById(R.id.edit_username)).setText("zhaoliu");
		((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
		login.findViewById(R.id.img_login_btn).performClick();
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Confirming the prompt opens my card.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_yes).performClick();
		return myCard(login);
	}

	private static void type(MyCardInfoActivity a, String mobile, String wechat, String url) {
		// Every test presses the edit button first, before typing into the fields.
		a.findViewById(R.id.txt_edit_btn).performClick();
		a.companyEdit.setText("杭州阿克米");
		a.realNameEdit.setText("赵六");
		a.mobileEdit.setText(mobile);
		a.companyTelEdit.setText("0571-88886666");
		// faxEdit receives the wechat argument; the save checks report it as WeChat.
		a.faxEdit.setText(wechat);
		a.qqEdit.setText("123456");
		a.emailEdit.setText("z@b.cn");
		a.urlEdit.setText(url);
		a.scopeEdit.setText("软件开发");
	}

	private static void pick(View button, int item) {
		button.performClick();
		// Clicks a list item, by index, in the dialog the button opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void fillTheCardPickTheAddressOnTheMapAndSave() throws Exception {
		// The map centres on this location, which is the same as FULL's x and y.
		setLocation(30.2741, 120.1551);
		ActivityController<MyCardInfoActivity> c = promptedCard();
		MyCardInfoActivity a = c.get();
		type(a, "13900000003", "wx_zhao6", "http://www.acme.com/about");
		pick(a.industryButton, 1);
		pick(a.infoTypeText, 1);
		((CheckBox) a.findViewById(R.id.hide_test_checkbox)).setChecked(true);
		a.addressButton.performClick();
		GetMapAddrActivity map = (GetMapAddrActivity) Host.next(a);
		View mapView = map.findViewById(R.id.bmapView);
		// The map has a centre only once it has located itself, so a tap before that would hit no
		// real point.
		Host.waitUntil(() -> map.baiduMap.getCenter().latitude != 0);
		// a point without an address: the tap changes nothing
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
		long end = System.currentTimeMillis() + 500;
		// Nothing signals that a tap was ignored, so the test waits a fixed 500 ms before
		// checking.
		Host.waitUntil(() -> System.currentTimeMillis() > end);
		assertNull(map.address);
		Address found = new Address(Locale.CHINA);
		found.setAddressLine(0, "浙江省杭州市西湖区文三路1号");
		// From now on the geocoder answers with this one address, so the same tap now picks it.
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(List.of(found));
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
		Host.waitUntil(() -> map.address != null);
		map.findViewById(R.id.btn_sure).performClick();
		// The card screen shows the chosen address only after it resumes, so the controller cycles
		// it through pause and resume.
		c.pause().resume();
		Host.waitUntil(() -> a.addressEdit.getText().length() > 0);
		assertEquals("浙江省杭州市西湖区文三路1号", a.addressEdit.getText().toString());
		assertEquals("http://www.acme.com/about", a.urlEdit.getText().toString());
		a.saveButton.performClick();
		waitForToast("修改成功！");
		assertTrue(a.isFinishing());
		String shown = Host.get(API + "ctcardshow.php?id=1");
		// Picking item 1 of the type list is stored as lc_jingyingtp "2", and the coordinates come
		// from the map.
		for (String value : new String[] { "杭州阿克米", "wx_zhao6", "http://www.acme.com/about", "\"金融\"", "\"lc_jingyingtp\":\"2\"",
				"文三路1号", "\"x\":\"30.2741\",\"y\":\"120.1551\"" }) {
			assertTrue(value, shown.contains(value));
		}
		// hidden in the lists
		assertTrue(Host.get(API + "ctcardlist.php").contains("\"lc_address\":\"\""));
		// login now finds the address and opens the main screen
		assertTrue(Host.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhaoliu", "abc123") instanceof MainActivity);
	}

	@Test
	public void aCardLoadedFromTheServiceOrStoredIsSavedAsItWas() throws Exception {
		// Card 1 belongs to zhaoliu and starts from FULL, whose lc_jingyingtp is 1.
		card(1, "zhaoliu", FULL);
		Activity main = main("zhaoliu");
		// Pass 0 loads the card from the service and edits it. Pass 1 reopens it from the stored
		// userinfo and must show, and save again, the same values.
		for (int pass = 0; pass < 2; pass++) {
			userCentre(main, R.id.rl_01);
			MyCardInfoActivity a = myCard(main).get();
			a.findViewById(R.id.txt_edit_btn).performClick();
			if (pass == 0) {
				a.urlEdit.setText("http://www.acme.com");
				pick(a.infoTypeText, 1);
			} else {
				// the second time the card comes from userinfo
				assertEquals("http://www.acme.com", a.urlEdit.getText().toString());
				assertEquals("业务范围", a.infoTypeText.getText().toString());
			}
			// Resets the toasts so that waitForToast sees this pass's toast, not the one from the
			// previous pass.
			ShadowToast.reset();
			a.saveButton.performClick();
			waitForToast("修改成功！");
			String shown = Host.get(API + "ctcardshow.php?id=1");
			// Coordinates are not editable here, yet they must be saved back unchanged on each
			// pass.
			assertTrue(shown.contains("\"x\":\"30.2741\","));
			assertTrue(shown.contains("\"lc_jingyingtp\":\"2\""));
		}
	}

	@Test
	public void saveChecksEachField() throws Exception {
		MyCardInfoActivity a = promptedCard().get();
		// A login with a card that has no address shows this toast.
		assertTrue(ShadowToast.showedToast("登录成功,请到个人中心，编辑名片信息中的详细地址,否则无法进行导航！"));
		a.findViewById(R.id.txt_edit_btn).performClick();
		a.saveButton.performClick();
		// An empty form reports several missing fields in one save.
		assertTrue(ShadowToast.showedToast("公司为空,请核对您的信息！"));
		assertTrue(ShadowToast.showedToast("微信为空,请核对您的信息！"));
		ShadowToast.reset();
		type(a, "12345", "wx_zhao6", "http://www.acme.com/about");
		a.saveButton.performClick();
		assertTrue(ShadowToast.showedToast("手机号格式不正确，请检查后重新填写"));
		// With only the mobile number wrong, the WeChat value and the URL pass their checks.
		assertFalse(ShadowToast.showedToast("微信格式不正确，请检查后重新填写"));
		assertFalse(ShadowToast.showedToast("网址格式不正确，请检查后重新填写"));
		// A WeChat value starting with a digit is refused, and the mobile number is now valid.
		type(a, "13900000003", "1abc", "www.acme.com");
		a.saveButton.performClick();
		assertTrue(ShadowToast.showedToast("微信格式不正确，请检查后重新填写"));
		// The refused WeChat value is cleared, and the screen stays open.
		assertEquals("", a.faxEdit.getText().toString());
		assertFalse(a.isFinishing());
	}

	@Test
	public void pinTheCardToTheTop() throws Exception {
		card(1, "sunqi", FULL);
		card(2, "zhouba", FULL);
		// Tops up user 1 and then reports the payment as done, which gives the 100 points the top
		// screen shows.
		Host.get(API + "chongzhi.php?uid=1&money=100&type=1");
		Host.get(API + "pay/notify_url.php?out_trade_no=CZ100001");
		Activity main = main("sunqi");
		userCentre(main, R.id.rl_02);
		Activity top = Host.next(main);
		Host.waitUntil(() -> text(top, R.id.item_txt_sygxf).equals("100"));
		EditText points = top.findViewById(R.id.edit_gxf_num);
		// Zero points is refused before any confirmation is shown.
		points.setText("0");
		top.findViewById(R.id.img_gxftotop_btn).performClick();
		assertEquals("请输入有效的预计花费", ShadowToast.getTextOfLatestToast());
		points.setText("30");
		top.findViewById(R.id.img_gxftotop_btn).performClick();
		// confirm returns the dialog's message and clicks the given button.
		assertEquals("该功能将扣除30个共享分，您确定要置顶吗？", confirm(R.id.sure_btn));
		waitForToast("置顶成功");
		assertTrue(top.isFinishing());

		userCentre(main, R.id.rl_02);
		Activity again = Host.next(main);
		// 100 - 30 = 70 points are left, and 30 are counted toward the top position.
		Host.waitUntil(() -> text(again, R.id.item_txt_sygxf).equals("70"));
		assertEquals("30", text(again, R.id.item_txt_topgxf));
		// ll_jb selects the other way of paying; with nothing on that balance, the service
		// refuses.
		again.findViewById(R.id.ll_jb).performClick();
		((EditText) again.findViewById(R.id.edit_jb_num)).setText("10");
		again.findViewById(R.id.img_jbtotop_btn).performClick();
		confirm(R.id.sure_btn);
		waitForToast("您的余额不足，请及时充值");
		// the next start: the pinned card comes first in the all-cards list
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		// The launch starts a fresh app and opens item 0 of the all-cards list. sunqi's pinned
		// card, with its 30 points, must come before zhouba's.
		Activity first = open(Host.launch(), 0);
		assertEquals("sunqi", text(first, R.id.txt_nickname));
		assertEquals("30共享分", text(first, R.id.mpxq_gxf_info_txt));
	}
}
