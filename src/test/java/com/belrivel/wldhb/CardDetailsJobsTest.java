/*
 * Drives the card details screen against the card-service replacement. Each test fills cards
 * through CardJobs, logs in, taps a row of the card list and checks what the details screen shows
 * or starts. With two cards, row 0 is user 2's card, the newer one, and row 1 is the viewer's own
 * card. One test builds GetMapAddrActivity on its own. Another follows the details into the map
 * and on to navigation, then reads the route back from BaiduNaviManager.
 */
package com.belrivel.wldhb;

import static com.belrivel.wldhb.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.wldhb.ui.GetMapAddrActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Card details: lisi (id 1) looks at wangwu's card (id 2). */
public class CardDetailsJobsTest extends CardJobs {
	static final String WANGWU = "company=acme&tel=13900000002&companytel=057188886666&address=hz&type=金融&fanwei=sell&jingyingtp=2&wz=www.acme.com&x=30.25&y=120.17";

	/**
	 * Fills card 1 with an address, jingyingtp=1 and the given suffix, which must start with & or
	 * be empty (for example "&wz=bad%20site"). It then fills card 2 with the given query and logs
	 * in as user 1.
	 */
	private static Activity main(String lisiCard, String wangwuCard) throws Exception {
		card(1, "lisi", "address=hz&jingyingtp=1" + lisiCard);
		card(2, "wangwu", wangwuCard);
		return main("lisi");
	}

	/**
	 * Gives the intent the click started, or null when it started nothing; that null is how the
	 * tests see a refused action.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void detailsShowTheCardAsItIs() throws Exception {
		card(1, "lisi", "address=hz&jingyingtp=1");
		card(2, "wangwu", WANGWU);
		// Card 2 is certified, so its details show guangfang_ll and hide the vote block, while the
		// viewer's own uncertified card shows the vote block.
		certify(2);
		Activity main = main("lisi");
		Activity d = open(main, 0);
		assertEquals("acme", text(d, R.id.txt_company));
		// The type label differs between the two cards, which also differ in jingyingtp (2 here, 1
		// on the own card).
		assertEquals("业务范围", text(d, R.id.txt_type));
		assertEquals(View.GONE, d.findViewById(R.id.rl_08).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.guangfang_ll).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.ll_toupiao).getVisibility());
		Activity own = open(main, 1);
		assertEquals("经营范围", text(own, R.id.txt_type));
		assertEquals(View.VISIBLE, own.findViewById(R.id.ll_toupiao).getVisibility());
	}

	// Needs the networkcards table to hold lc_latitude and lc_longitude (DatabaseHelper), and the details' save to update them (NetworkCardDao).
	@Test
	public void theCachedCardShowsWhenTheRequestFailsOrOffline() throws Exception {
		Activity main = main("", WANGWU);
		open(main, 0);
		// Stopping the replacement makes the next request fail while the network still reports
		// itself connected, so this checks the failure path rather than the offline one. The
		// details were opened once first, so a cached copy exists.
		service.get().stop();
		ShadowToast.reset();
		// The row is clicked directly rather than through open, which would wait on the nickname
		// field; the test waits for the failure toast instead.
		shadowOf((ListView) main.findViewById(R.id.networkcard_listview)).performItemClick(0);
		Activity failed = Host.next(main);
		waitForToast("请检查网络连接！");
		assertEquals("acme", text(failed, R.id.txt_company));
		// With no active network the details come from the cache alone, and waiting on the company
		// field shows the cached copy has reached the screen.
		setOffline();
		shadowOf((ListView) main.findViewById(R.id.networkcard_listview)).performItemClick(0);
		Activity offline = Host.next(main);
		Host.waitUntil(() -> text(offline, R.id.txt_company).length() > 0);
		assertEquals("业务范围", text(offline, R.id.txt_type));
		// the point that the details brought stays in the cached copy
		offline.findViewById(R.id.rl_11).performClick();
		MarkerOptions marker = ((MapView) Host.next(offline).findViewById(R.id.bmapView)).getMap().getMarkers().get(0);
		assertEquals(30.25, marker.getPosition().latitude, 1e-9);
		assertEquals(120.17, marker.getPosition().longitude, 1e-9);
	}

	@Test
	public void addToHolderOnceThenItIsInTheHolderTab() throws Exception {
		Activity main = main("", WANGWU);
		Activity d = open(main, 0);
		d.findViewById(R.id.txt_addnewcard_btn).performClick();
		waitForToast("加入名片夹成功");
		// A second add of the same card is refused with a different toast.
		d.findViewById(R.id.txt_addnewcard_btn).performClick();
		waitForToast("您已加入名片夹");
		((PullToRefreshScrollView) main.findViewById(R.id.mycard_listview)).doPullRefreshing(true, 0);
		Host.waitUntil(() -> ((ListView) main.findViewById(R.id.mynetworkcard_listview)).getCount() == 1);
	}

	@Test
	public void voteConfirmedOnceCancelUnchecks() throws Exception {
		Activity main = main("", WANGWU);
		Activity d = open(main, 0);
		RadioButton voteFalse = d.findViewById(R.id.toupiao_false);
		// Clicking a vote option opens a confirm dialog, and cancelling must also clear the radio
		// button, so nothing stays checked.
		voteFalse.performClick();
		assertEquals("您确定要投假吗？", confirm(R.id.cancel_btn));
		assertFalse(voteFalse.isChecked());
		d.findViewById(R.id.toupiao_ture).performClick();
		confirm(R.id.sure_btn);
		waitForToast("投票成功");
		assertEquals("当前有1人标记为真，0人标记为假", text(d, R.id.truefalsenumtj));
		assertEquals(View.VISIBLE, d.findViewById(R.id.alreadytp).getVisibility());
		// Reopening the card loads it again and must show the same count.
		Activity again = open(main, 0);
		assertEquals("当前有1人标记为真，0人标记为假", text(again, R.id.truefalsenumtj));
		// A second vote by the same user, even for the other option, is refused with a toast after
		// confirming.
		again.findViewById(R.id.toupiao_false).performClick();
		confirm(R.id.sure_btn);
		waitForToast("您已投票,请勿重复投票！");
	}

	@Test
	public void dialAndOpenTheWebsite() throws Exception {
		// User 1's card gets the website "bad site" (%20 decodes to a space), which the details
		// refuse to open.
		Activity main = main("&wz=bad%20site", WANGWU);
		Activity d = open(main, 0);
		Intent dial = click(d, R.id.rl_05);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000002", dial.getDataString());
		// rl_05 dials the card's tel field and rl_06 its companytel field.
		assertEquals("tel:057188886666", click(d, R.id.rl_06).getDataString());
		Intent site = click(d, R.id.rl_10);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.acme.com", site.getDataString());
		// The malformed site starts no screen; only a toast is shown.
		assertNull(click(open(main, 1), R.id.rl_10));
		assertEquals("url格式不正确或无效", ShadowToast.getTextOfLatestToast());
		// a site on the secure scheme opens as it is
		card(3, "zhaoliu", "address=hz&wz=https://www.acme.com");
		// Pulling down reloads the list, so the new card 3 appears as row 0.
		Host.pull(main.findViewById(R.id.card_listview), 300);
		Host.waitUntil(() -> ((ListView) main.findViewById(R.id.networkcard_listview)).getCount() == 3);
		assertEquals("https://www.acme.com", click(open(main, 0), R.id.rl_10).getDataString());
	}

	@Test
	public void loggedOutTheCardAsksToLogIn() throws Exception {
		card(1, "wangwu", WANGWU);
		Activity login = Host.firstStart();
		// Entering without a login still reaches the main screen and card details, but adding to
		// the holder is refused.
		login.findViewById(R.id.img_experience_btn).performClick();
		Activity d = open(Host.next(login), 0);
		assertNull(click(d, R.id.txt_addnewcard_btn));
		assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aClosedMapTakesNoMoreFixes() {
		Intent show = new Intent(RuntimeEnvironment.getApplication(), GetMapAddrActivity.class).putExtra("flg", "1").putExtra("x", "120.17").putExtra("y", "30.25");
		ActivityController<GetMapAddrActivity> map = Robolectric.buildActivity(GetMapAddrActivity.class, show).setup();
		// The map screen goes through its whole shutdown before the looper is drained.
		map.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// A zero next-task time means nothing is left scheduled on the main looper, so no location
		// callback keeps posting itself after destroy.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void theAddressShowsOnTheMapAndNavigates() throws Exception {
		Activity main = main("", WANGWU);
		// The viewer's last known location is set away from the card's point, so the route's start
		// and end differ.
		setLocation(30.2, 120.1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open(main, 0).findViewById(R.id.rl_11).performClick();
		Activity map = Host.next(main);
		MarkerOptions marker = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMarkers().get(0);
		assertEquals(30.25, marker.getPosition().latitude, 1e-9);
		assertEquals(120.17, marker.getPosition().longitude, 1e-9);
		// The marker sits on the card's stored point with the end-point icon.
		assertEquals(R.drawable.zhongdian, marker.getIcon().getResourceId());
		map.findViewById(R.id.btn_sure).performClick();
		ViewGroup content = Host.next(map).findViewById(android.R.id.content);
		// The navigation screen fills its content asynchronously, so the test waits until the
		// first child is a TextView.
		Host.waitUntil(() -> content.getChildAt(0) instanceof TextView);
		assertEquals("导航中：终点", ((TextView) content.getChildAt(0)).getText().toString());
		// Index 1 of the planned route is its end node, which must equal the card's point.
		BNRoutePlanNode end = BaiduNaviManager.getInstance().getRoute().get(1);
		assertEquals(30.25, end.getLatitude(), 1e-9);
		assertEquals(120.17, end.getLongitude(), 1e-9);
		// a card without a point: the map still opens
		open(main, 1).findViewById(R.id.rl_11).performClick();
		assertEquals(1, ((MapView) Host.next(main).findViewById(R.id.bmapView)).getMap().getMarkers().size());
	}
}
