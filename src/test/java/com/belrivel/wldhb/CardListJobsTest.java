/*
 * Tests the main screen's two card lists, all cards and the card holder, against the replacement
 * that the rule starts for each test. arrange registers twelve users, fills user 1's card and adds
 * cards 2 to 12 to user 1's holder, so both lists span two pages of ten. Tests log in, drag the
 * pull-to-refresh views with Host.pull and wait on adapter counts, since the lists load
 * asynchronously. Offline cases then check what the cached copy shows.
 */
package com.belrivel.wldhb;

import static com.belrivel.wldhb.Host.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;


import com.belrivel.wldhb.ui.NetworkCardDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** All cards (tab 1), my card holder (tab 2) and deleting a saved card, logged in as user1. */
@RunWith(RobolectricTestRunner.class)
public class CardListJobsTest {
	private static final String SERVICE = "http://www.cardapp.example/interface/";
	@Rule
	public final Host.Service service = new Host.Service();

	@Before
	public void arrange() throws Exception {
		// 12 cards, two pages; user1 has an address (so login opens main) and holds the other 11, two pages too
		for (int i = 1; i <= 12; i++) {
			// Phone numbers are 138000000 followed by 10 + i, so user 1 gets 13800000011 and user
			// 12 gets 13800000022.
			Host.get(SERVICE + "ctreg.php?username=user" + i + "&password=abc123&tel=138000000" + (10 + i) + "&yqcode=&email=u" + i + "@example.com");
		}
		// Only user 1's card is filled; its address lets the login go on to the main screen.
		Host.get(SERVICE + "ctcardshowedit.php?id=1&company=&name=li&tel=13800000011&chuanzhen=&companytel=&email=u1@example.com&address=hz&type=&fanwei=&jingyingtp=1&qq=&wz=&lc_hide=0&x=&y=");
		for (int i = 2; i <= 12; i++) {
			// Adds cards 2 to 12 to user 1's holder in that order, so the holder lists card 2
			// first.
			Host.get(SERVICE + "card_add.php?id=1&ctname=" + i);
		}
	}

	private static Activity logIn() throws Exception {
		return Host.logIn(Host.firstStart(), "user1", "abc123");
	}

	private static ListView list(Activity main, int id, int count) throws Exception {
		ListView list = (ListView) main.findViewById(id);
		// Counts the adapter's items, which include rows not on screen; the wait fails after
		// Host.waitUntil's limit.
		Host.waitUntil(() -> list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void allCardsPageThroughReloadAndOpenDetails() throws Exception {
		Activity main = logIn();
		ListView all = list(main, R.id.networkcard_listview, 10);
		// A negative dy pulls up at the bottom and loads the next page, taking the list from 10 to
		// 12.
		pull(main.findViewById(R.id.card_listview), -300);
		list(main, R.id.networkcard_listview, 12);
		pull(main.findViewById(R.id.card_listview), -300);
		// A further pull up past the last page loads nothing and shows this toast.
		assertEquals("已加载至最后页！", ShadowToast.getTextOfLatestToast());
		// Pulling down reloads only the first page, so the list drops back to 10.
		pull(main.findViewById(R.id.card_listview), 300);
		list(main, R.id.networkcard_listview, 10);
		// newest first
		shadowOf(all).performItemClick(0);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(NetworkCardDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Row 0 is card 12, the newest, and its id reaches the details screen as the id extra.
		assertEquals(12, details.getIntExtra("id", 0));
	}

	@Test
	public void offlineTheListsShowTheCachedCards() throws Exception {
		Activity main = logIn();
		list(main, R.id.networkcard_listview, 10);
		pull(main.findViewById(R.id.card_listview), -300);
		list(main, R.id.networkcard_listview, 12);
		list(main, R.id.mynetworkcard_listview, 10);
		// Both lists were loaded while online, so the cache holds all 12 cards and the holder's
		// first page.
		CardJobs.setOffline();
		pull(main.findViewById(R.id.card_listview), 300);
		list(main, R.id.networkcard_listview, 12);
		pull(main.findViewById(R.id.mycard_listview), 300);
		// The holder refresh shows the network toast yet still lists the cached 10.
		Host.waitUntil(() -> "请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
		list(main, R.id.mynetworkcard_listview, 10);
	}

	@Test
	public void offlineAPullUpShowsTheCachedCardsOnce() throws Exception {
		Activity main = logIn();
		list(main, R.id.networkcard_listview, 10);
		list(main, R.id.mynetworkcard_listview, 10);
		CardJobs.setOffline();
		pull(main.findViewById(R.id.card_listview), -300);
		pull(main.findViewById(R.id.mycard_listview), -300);
		// Offline, each pull up shows the toast and must not append the cached cards again, so
		// both lists stay at 10.
		shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, ((ListView) main.findViewById(R.id.networkcard_listview)).getAdapter().getCount());
		assertEquals(10, ((ListView) main.findViewById(R.id.mynetworkcard_listview)).getAdapter().getCount());
	}

	@Test
	public void holderPagesThroughAndOpensDetailsWithoutTheAddButton() throws Exception {
		Activity main = logIn();
		ListView holder = list(main, R.id.mynetworkcard_listview, 10);
		pull(main.findViewById(R.id.mycard_listview), -300);
		// The holder has 11 cards, so its second page adds one.
		list(main, R.id.mynetworkcard_listview, 11);
		pull(main.findViewById(R.id.mycard_listview), -300);
		assertEquals("已加载至最后页！", ShadowToast.getTextOfLatestToast());
		// in the order they were added
		shadowOf(holder).performItemClick(0);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(2, details.getIntExtra("id", 0));
		// Cards opened from the holder carry state 2 along with the id.
		assertEquals(2, details.getIntExtra("state", 0));
	}

	@Test
	public void deletingASavedCardRemovesItFromTheListAndTheCache() throws Exception {
		Activity main = logIn();
		ListView holder = list(main, R.id.mynetworkcard_listview, 10);
		// Waits until all ten rows exist as child views, since getChildAt only sees laid-out rows.
		Host.waitUntil(() -> holder.getChildCount() == 10);
		holder.getChildAt(0).findViewById(R.id.ll_network_delete_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您确定要删除吗？", ((TextView) dialog.findViewById(R.id.subtraction_txt)).getText().toString());
		dialog.findViewById(R.id.sure_btn).performClick();
		list(main, R.id.mynetworkcard_listview, 9);
		// The service's first holder page for user 1 must no longer hold card 2.
		assertFalse(Host.get(SERVICE + "mycard_list.php?id=1&page=1").contains("\"lc_id\":\"2\""));
		CardJobs.setOffline();
		pull(main.findViewById(R.id.mycard_listview), 300);
		// Offline, the holder comes from the cache, which must also have lost the deleted card.
		list(main, R.id.mynetworkcard_listview, 9);
	}
}
