/*
 * Tests the card searches reached from the main screen's options menu: search by user name or id
 * on the add screen, the advanced search with its region picker and choice dialogs, and the nearby
 * list. Each test fills cards through CardJobs, logs in, opens a menu item with menu and follows
 * the screens that start. Result rows open the details through CardJobs.open.
 */
package com.belrivel.wldhb;

import static com.belrivel.wldhb.Host.text;
import static com.belrivel.wldhb.Host.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrivel.wldhb.utils.cityselect.CitySelect1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding cards: by user or id, the advanced search, nearby. */
public class FindCardJobsTest extends CardJobs {
	private static Activity menu(Activity main, int item) {
		// Clicks the options item and builds the screen it started.
		shadowOf(main).clickMenuItem(item);
		return Host.next(main);
	}

	/** Types the name or id on the add screen: the results screen. */
	private static Activity find(Activity main, String key) {
		Activity add = menu(main, R.id.action_add_friend);
		((EditText) add.findViewById(R.id.edit_userandid_search)).setText(key);
		add.findViewById(R.id.img_addnewcard_btnn).performClick();
		return Host.next(add);
	}

	@Test
	public void findACardByUserOrId() throws Exception {
		card(1, "wangwu", CardDetailsJobsTest.WANGWU);
		card(2, "wangliu", "address=sh");
		card(3, "lisi", "address=hz");
		Activity main = main("lisi");
		// A search by part of a name; the first row is card 2, the newer of the two names
		// containing it.
		Activity byName = find(main, "wang");
		assertEquals("wangliu", text(open(byName, 0), R.id.txt_nickname));
		// A numeric key finds card 1 by its id, which its company field confirms.
		Activity byId = find(main, "1");
		assertEquals("acme", text(open(byId, 0), R.id.txt_company));
	}

	@Test
	public void advancedSearchPagesOn() throws Exception {
		for (int i = 1; i <= 12; i++) {
			// Twelve cards share one region prefix in their addresses, followed by a number; card
			// 13 lies elsewhere and must not match.
			card(i, "user" + i, "address=浙江省杭州市西湖区" + i + "号&type=金融&jingyingtp=2&fanwei=软件");
		}
		card(13, "user13", "address=北京&type=金融&jingyingtp=2&fanwei=软件");
		Activity main = main("user13");
		Activity search = menu(main, R.id.action_search_btn);
		search.findViewById(R.id.search_rl_01).performClick();
		Intent pickRegion = shadowOf(search).getNextStartedActivity();
		// The picker is built by hand from the intent the search screen started, and its result is
		// handed back with receiveResult, since nothing delivers it otherwise.
		CitySelect1Activity regions = Robolectric.buildActivity(CitySelect1Activity.class, pickRegion).setup().get();
		shadowOf((ListView) regions.findViewById(R.id.list_province)).performItemClick(2);
		shadowOf((ListView) regions.findViewById(R.id.list_district)).performItemClick(1);
		regions.findViewById(R.id.btn_city_confirm).performClick();
		shadowOf(search).receiveResult(pickRegion, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
		assertEquals("浙江省杭州市西湖区", text(search, R.id.edit_diqu));
		// The second option gets its click listener only some time after the screen opens, so the
		// test waits for it.
		Host.waitUntil(() -> search.findViewById(R.id.search_rl_02).hasOnClickListeners());
		search.findViewById(R.id.search_rl_02).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		search.findViewById(R.id.search_rl_03).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) search.findViewById(R.id.edit_gjz_search)).setText("软件");
		search.findViewById(R.id.img_searchall_btn).performClick();
		Activity results = Host.next(search);
		ListView list = results.findViewById(R.id.networkcard_listview);
		// Results page like the lists: 10 rows, then 12 after a pull up, then the last-page toast.
		Host.waitUntil(() -> list.getCount() == 10);
		pull(results.findViewById(R.id.card_listview), -300);
		Host.waitUntil(() -> list.getCount() == 12);
		pull(results.findViewById(R.id.card_listview), -300);
		assertEquals("已加载至最后页！", ShadowToast.getTextOfLatestToast());
		// Row 11 is user1, the oldest match, which comes last in newest-first order.
		assertEquals("user1", text(open(results, 11), R.id.txt_nickname));

		Activity none = menu(main, R.id.action_search_btn);
		((EditText) none.findViewById(R.id.edit_gjz_search)).setText("没有");
		none.findViewById(R.id.img_searchall_btn).performClick();
		Host.next(none);
		waitForToast("暂无数据");
	}

	@Test
	public void nearbyCardsNearestFirst() throws Exception {
		// x is latitude and y longitude. Card 1 lies far away, card 3 about 0.0001 degrees from
		// the viewer and card 2 about 0.004 to 0.005, so the list holds two cards, nearer first.
		card(1, "far", "address=bj&x=39.9&y=116.4");
		card(2, "near", "address=hz&x=30.2741&y=120.1551");
		card(3, "nearer", "address=hz&x=30.2701&y=120.1501");
		// nearer is certified, so its card is official
		certify(3);
		card(4, "me", "address=hz");
		setLocation(30.27, 120.15);
		Activity main = main("me");
		// the main screen's location updates keep the point
		Host.waitUntil(() -> main.getSharedPreferences("map_addr", Context.MODE_PRIVATE).contains("lat"));
		Activity nearby = menu(main, R.id.action_nearby);
		Host.waitUntil(() -> ((ListView) nearby.findViewById(R.id.networkcard_listview)).getCount() == 2);
		shadowOf((ListView) nearby.findViewById(R.id.networkcard_listview)).performItemClick(0);
		// peek leaves the intent in place; open then clicks row 0 again, and Host.next takes the
		// last start.
		assertEquals(1, shadowOf(nearby).peekNextStartedActivity().getIntExtra("lc_guanfang", 0));
		assertEquals("nearer", text(open(nearby, 0), R.id.txt_nickname));
		assertEquals("near", text(open(nearby, 1), R.id.txt_nickname));

		setOffline();
		menu(main, R.id.action_nearby);
		// Offline, the toast is already shown once the nearby screen has been set up.
		assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());
	}
}
