/*
 * Robolectric tests that drive the account screens, reached through the user centre tab, against a
 * Host.Service backend. Each test registers and logs in a user through userCentre, opens screens
 * with open, and waits for asynchronous work with Host.waitUntil and looper idling. Shared helpers
 * read the four balances, step through the recharge confirm and order dialogs, and count list rows
 * after paging pulls. Tests seed the service with withdrawals, or make it fail, through
 * service.get().
 */
package com.belrivel.wldhb;

import static com.belrivel.wldhb.Host.pull;
import static com.belrivel.wldhb.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import billing.PayClient;


import com.belrivel.wldhb.ui.DetailActivity;
import com.belrivel.wldhb.ui.LongPressErWeiMa;
import com.belrivel.wldhb.ui.MyMoneyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * The rule's service answers the requests the app makes during a test, and tests reach it
	 * through service.get().
	 */
	@Rule
	public final Host.Service service = new Host.Service();

	/** Registers wang (user 1) with a card address, logs in and shows the user centre tab. */
	static Activity userCentre() throws Exception {
		// The account and its card entry are created on the backend before logging in.
		Host.get("http://www.cardapp.example/interface/ctreg.php?username=wang&password=abc123&tel=13800000002&yqcode=&email=w@example.com");
		Host.get("http://www.cardapp.example/interface/ctcardshowedit.php?id=1&company=&name=wang&tel=13800000002&chuanzhen=&companytel=&email=w@example.com&address=hz&type=&fanwei=&jingyingtp=1&qq=&wz=&lc_hide=0&x=&y=");
		Activity main = Host.logIn(Host.firstStart(), "wang", "abc123");
		main.findViewById(R.id.id_indicator_three).performClick();
		// Idling runs the work the tab click posted, so the tab is showing before the caller
		// clicks into it.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Clicks a view and shows the screen it opens. */
	static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return Host.next(from);
	}

	/** Opens my account and waits for its balances (share points, gold, pinned points, pinned gold). */
	static Activity account(Activity main) throws Exception {
		Activity account = open(main, R.id.rl_04);
		// Balances load asynchronously; while the gold field is empty, the response has not
		// arrived yet.
		Host.waitUntil(() -> !text(account, R.id.txt_syjinbi).isEmpty());
		return account;
	}

	static String balances(Activity account) {
		return text(account, R.id.txt_sygxf) + "," + text(account, R.id.txt_syjinbi) + "," + text(account, R.id.txt_topgxf) + ","
				+ text(account, R.id.txt_topjinbi);
	}

	/** Recharges gold through my account: amount, its pay button, sure; gives the order dialog. */
	static Dialog recharge(Activity account, String amount) throws Exception {
		((EditText) account.findViewById(R.id.edit_jinbi_money)).setText(amount);
		account.findViewById(R.id.img_jbpay_btn).performClick();
		// The confirm dialog is the latest one, and its message must echo the amount entered.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("充值金额为" + amount + "元，您确定充值吗？", ((TextView) confirm.findViewById(R.id.subtraction_txt)).getText().toString());
		confirm.findViewById(R.id.sure_btn).performClick();
		// Waits until the order dialog, the first dialog with a pay button, has replaced the
		// confirm dialog as the latest one.
		Host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge_pay) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks the order's pay button and waits for the outcome. */
	static String pay(Dialog order) throws Exception {
		order.findViewById(R.id.btn_recharge_pay).performClick();
		TextView status = (TextView) order.findViewById(R.id.txt_recharge_status);
		// Waits until the status shows a payment outcome and is no longer the in-progress text.
		Host.waitUntil(() -> status.getText().toString().startsWith("支付") && !status.getText().toString().equals("正在支付..."));
		return status.getText().toString();
	}
	/** Waits for a list's first load (500 ms after it opens) or its last pull to end; gives the rows shown. */
	static int rows(View list) throws Exception {
		// 600 ms covers the 500 ms delay before the first load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ViewGroup v = (ViewGroup) list;
		// The load is over once the first and third children of the pull view are both gone.
		// Idling 20 ms more lets short delayed posts run before the rows are counted.
		Host.waitUntil(() -> v.getChildAt(0).getVisibility() == View.GONE && v.getChildAt(2).getVisibility() == View.GONE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return ((ListView) list.findViewById(R.id.networkcard_listview)).getAdapter().getCount();
	}

	@Test
	public void myAccountShowsBalancesAndPinnedAmounts() throws Exception {
		Activity account = account(userCentre());
		assertEquals("我的账户", text(account, R.id.txt_title_name));
		assertEquals("0,0,0,0", balances(account));
	}

	@Test
	public void rechargeStaysUnpaidUntilTheProviderPays() throws Exception {
		Activity main = userCentre();
		Activity account = account(main);
		Dialog order = recharge(account, "150");
		assertEquals("网络电话簿账户充值", ((TextView) order.findViewById(R.id.txt_recharge_title)).getText().toString());
		assertEquals("金额：150", ((TextView) order.findViewById(R.id.txt_recharge_amount)).getText().toString());
		assertEquals("订单号：CZ100001", ((TextView) order.findViewById(R.id.txt_recharge_order)).getText().toString());
		// PayClient does not pay by default, so the order stays unpaid and the balances stay at
		// zero.
		assertEquals("支付未完成", pay(order));
		assertEquals("0,0,0,0", balances(account(main)));

		PayClient.setPaysForTest(true);
		// After PayClient is set to pay, paying the same order again credits 150 gold, the second
		// balance.
		assertEquals("支付成功", pay(order));
		assertEquals("0,150,0,0", balances(account(main)));
	}

	@Test
	public void rechargeRefusesAmountsThatAreNoPositiveWholeNumberAndShowsAFailingService() throws Exception {
		Activity account = account(userCentre());
		// An empty amount, zero, a fraction and a leading zero are all refused.
		for (String amount : new String[] { "", "0", "1.5", "015" }) {
			((EditText) account.findViewById(R.id.edit_gxf_money)).setText(amount);
			account.findViewById(R.id.img_gxfpay_btn).performClick();
			assertEquals("请输入有效的金额", ShadowToast.getTextOfLatestToast());
			// The latest dialog holds no confirm text, which shows that no confirm dialog opened.
			assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.subtraction_txt));
		}
		// Makes the service answer with an error page; the app then shows the failure toast, and
		// the dialog is no longer showing.
		service.get().failWith("<b>Fatal error</b>");
		((EditText) account.findViewById(R.id.edit_gxf_money)).setText("20");
		account.findViewById(R.id.img_gxfpay_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		CardJobs.waitForToast("充值失败，请重试");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void payButtonOpensThePayScreen() throws Exception {
		Activity pay = open(account(userCentre()), R.id.img_pay_btn);
		assertTrue(pay instanceof LongPressErWeiMa);
		assertEquals("我的二维码", text(pay, R.id.txt_title_name));
	}

	@Test
	public void withdrawalsListRecordsByPage() throws Exception {
		Activity main = userCentre();
		for (int i = 1; i <= 12; i++) {
			// Twelve withdrawals for user 1, with amounts 100 to 1200, added in order.
			service.get().addWithdrawal(1, i + "00", "2024-01-" + i);
		}
		Activity money = open(open(main, R.id.rl_11), R.id.rl_get_money);
		assertTrue(money instanceof MyMoneyActivity);
		View list = money.findViewById(R.id.card_listview);
		// Ten rows on the first page, the first of them being the first record added.
		assertEquals(10, rows(list));
		ListView rows = (ListView) money.findViewById(R.id.networkcard_listview);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("100", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("2024-01-1", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
		// A negative pull is a pull-up: it loads page two, bringing the total to 12 rows. A second
		// pull-up goes past the last page and only shows a toast.
		pull(list, -300);
		assertEquals(12, rows(list));
		pull(list, -300);
		assertEquals("已加载至最后页！", ShadowToast.getTextOfLatestToast());
		// A pull-down reloads page one and replaces the list with 10 rows.
		pull(list, 300);
		assertEquals(10, rows(list));
	}

	@Test
	public void withdrawalsWithoutRecordsSayNoData() throws Exception {
		Activity money = open(open(userCentre(), R.id.rl_11), R.id.rl_get_money);
		assertEquals(0, rows(money.findViewById(R.id.card_listview)));
		// An empty result shows zero rows and a no-data toast.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withdrawalDetailOpensItsPage() throws Exception {
		Activity detail = open(open(userCentre(), R.id.rl_11), R.id.rl_get_money_detail);
		assertTrue(detail instanceof DetailActivity);
		assertEquals(detail.getString(R.string.getmoney_2), text(detail, R.id.txt_title_name));
		// The detail page loads its web content into the web view.
		assertEquals("http://www.cardapp.example/index.php?p=gywm&id=7", shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
