/*
 * Tests the partner and official-certification screens opened from the user centre, using
 * `AccountJobsTest`'s helpers to open screens, count list rows and buy gold. Both upgrades are
 * refused until the user has gold, succeed once after a 100-gold purchase, and afterwards report
 * that the user already has them. After the partner upgrade the balance reads 0. The partner list
 * pages invitees ten at a time, and certification makes a header visible on the user's card.
 */
package com.belrivel.wldhb;

import static com.belrivel.wldhb.AccountJobsTest.account;
import static com.belrivel.wldhb.AccountJobsTest.open;
import static com.belrivel.wldhb.AccountJobsTest.pay;
import static com.belrivel.wldhb.AccountJobsTest.recharge;
import static com.belrivel.wldhb.AccountJobsTest.rows;
import static com.belrivel.wldhb.AccountJobsTest.userCentre;
import static com.belrivel.wldhb.Host.pull;
import static com.belrivel.wldhb.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import billing.PayClient;


import com.belrivel.wldhb.ui.CooperativePartnerActivity;
import com.belrivel.wldhb.ui.DetailActivity;
import com.belrivel.wldhb.ui.MyFriendsActivity;
import com.belrivel.wldhb.ui.NetworkCardDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {
	@Rule
	public final Host.Service service = new Host.Service();

	/** Clicks a row and waits for the toast it gives. */
	private static void clickFor(Activity a, int id, String toast) throws Exception {
		// Resetting first, and matching the exact text, keeps an earlier toast from ending the
		// wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		Host.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Buys 100 gold through my account, the billing stand-in set to pay. */
	private static void buyGold(Activity main) throws Exception {
		// `setPaysForTest(true)` is what lets `pay` below end in the "payment successful" toast.
		PayClient.setPaysForTest(true);
		Activity account = account(main);
		assertEquals("支付成功", pay(recharge(account, "100")));
		// Finishing the account screen leaves the caller's partner or certification screen in
		// front again.
		account.finish();
	}

	@Test
	public void becomePartnerNeedsGoldAndHappensOnce() throws Exception {
		Activity main = userCentre();
		Activity hub = open(main, R.id.rl_07);
		assertTrue(hub instanceof CooperativePartnerActivity);
		// With no gold, the toast says gold is short and to recharge in my account.
		clickFor(hub, R.id.rl_get_partner, "金币不够，请在我的账户中进行充值！");
		buyGold(main);
		clickFor(hub, R.id.rl_get_partner, "恭喜您，成为合作伙伴");
		clickFor(hub, R.id.rl_get_partner, "您已经是合作伙伴");
		// The account screen opened afresh shows a remaining gold of `"0"` after the upgrade.
		assertEquals("0", text(account(main), R.id.txt_syjinbi));
	}

	@Test
	public void myPartnersListsInviteesByPageAndOpensTheirCard() throws Exception {
		Activity main = userCentre();
		// Registers eleven accounts, `p2` to `p12`, each with invite code `YQ100001`.
		for (int i = 2; i <= 12; i++) {
			Host.get("http://www.cardapp.example/interface/ctreg.php?username=p" + i + "&password=abc123&tel=138&yqcode=YQ100001&email=p@example.com");
		}
		Activity friends = open(open(main, R.id.rl_07), R.id.rl_my_partner);
		assertTrue(friends instanceof MyFriendsActivity);
		View list = friends.findViewById(R.id.card_listview);
		// The first page holds 10 invitees. A pull of -300 loads the 11th, and a further pull only
		// toasts "loaded to the last page".
		assertEquals(10, rows(list));
		pull(list, -300);
		assertEquals(11, rows(list));
		pull(list, -300);
		assertEquals("已加载至最后页！", ShadowToast.getTextOfLatestToast());

		ListView rows = (ListView) friends.findViewById(R.id.networkcard_listview);
		// Position 10 is the eleventh row, the last invitee registered, so its card must show
		// `p12`.
		rows.performItemClick(null, 10, 10);
		Activity card = Host.next(friends);
		assertTrue(card instanceof NetworkCardDetailsActivity);
		Host.waitUntil(() -> "p12".equals(text(card, R.id.txt_nickname)));
	}

	@Test
	public void certificationNeedsGoldThenTheCardShowsTheCertifiedHeader() throws Exception {
		Activity main = userCentre();
		Activity cert = open(main, R.id.rl_08);
		clickFor(cert, R.id.rl_become_offical, "金币不够，请在我的账户中进行充值！");
		buyGold(main);
		clickFor(cert, R.id.rl_become_offical, "恭喜您，成为官方认证");
		clickFor(cert, R.id.rl_become_offical, "您已经是官方认证了");
		cert.finish();

		main.findViewById(R.id.id_indicator_one).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// `android:switcher:<pager id>:0` is the tag `FragmentPagerAdapter` gives page 0, here the
		// all-cards page.
		View allCards = ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":0").getView().findViewById(R.id.card_listview);
		// A downward pull of 300 reloads the list; the single row is the user's own card.
		pull(allCards, 300);
		assertEquals(1, rows(allCards));
		((ListView) allCards.findViewById(R.id.networkcard_listview)).performItemClick(null, 0, 0);
		Activity details = Host.next(main);
		assertTrue(details instanceof NetworkCardDetailsActivity);
		// The certified header `guangfang_ll` appears only after the card's details load, hence
		// the wait.
		Host.waitUntil(() -> details.findViewById(R.id.guangfang_ll).getVisibility() == View.VISIBLE);
	}

	@Test
	public void detailRowsOpenTheirPages() throws Exception {
		Activity main = userCentre();
		Activity partner = open(open(main, R.id.rl_07), R.id.rl_partner_detail);
		assertTrue(partner instanceof DetailActivity);
		// The partner-details row opens `DetailActivity` titled "partner details" with its page in
		// the web view.
		assertEquals("合作伙伴详情", text(partner, R.id.txt_title_name));
		assertEquals("http://www.cardapp.example/index.php?p=gywm&id=6", shadowOf((WebView) partner.findViewById(R.id.webview)).getLastLoadedUrl());
		Activity cert = open(open(main, R.id.rl_08), R.id.rl_become_offical_detail);
		// The certification-details row opens the same activity, titled "official certification
		// details", with a different page id.
		assertEquals("官方认证详情", text(cert, R.id.txt_title_name));
		assertEquals("http://www.cardapp.example/index.php?p=gywm&id=8", shadowOf((WebView) cert.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
