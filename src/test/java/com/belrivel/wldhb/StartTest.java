/*
 * Checks where a launch lands: the guide on first run, then the login screen, and the main screen
 * once a saved login exists. Each Host.launch starts the app anew against the same stored
 * preferences, so the tests depend on the order of the launches.
 */
package com.belrivel.wldhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;


import com.belrivel.wldhb.ui.GuideActivity;
import com.belrivel.wldhb.ui.LoginActivity;
import com.belrivel.wldhb.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final Host.Service service = new Host.Service();

	@Test
	public void firstRunShowsTheGuideThenLogin() {
		Activity guide = Host.launch();
		assertTrue(guide instanceof GuideActivity);
		Host.swipeThroughGuide(guide);
		// Swiping past the last guide page starts the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertNull("one swipe opens one login screen", shadowOf(guide).getNextStartedActivity());
		// Once the guide has been seen, a new launch goes straight to the login screen.
		assertTrue(Host.launch() instanceof LoginActivity);
		// a remembered login without an invite code in memory goes on to the login too
		guide.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("isMemory", "yes").commit();
		assertTrue(Host.launch() instanceof LoginActivity);
	}

	@Test
	public void laterRunWithSavedLoginOpensMain() throws Exception {
		// Registers lisi and gives the card an address, which a login needs to lead to the main
		// screen.
		Host.get("http://www.cardapp.example/interface/ctreg.php?username=lisi&password=abc123&tel=13800000001&yqcode=&email=ls@example.com");
		Host.get("http://www.cardapp.example/interface/ctcardshowedit.php?id=1&company=&name=li&tel=13800000001&chuanzhen=&companytel=&email=ls@example.com&address=hz&type=&fanwei=&jingyingtp=1&qq=&wz=&lc_hide=0&x=&y=");
		// The guide is swiped through first so that the next launch opens the login screen.
		Host.swipeThroughGuide(Host.launch());
		Host.logIn(Host.launch(), "lisi", "abc123");
		// The login is remembered, so this launch opens MainActivity, whose pager holds four
		// pages.
		MainActivity main = (MainActivity) Host.launch();
		assertEquals(4, ((android.support.v4.view.ViewPager) main.findViewById(R.id.id_viewpager)).getAdapter().getCount());
	}
}
