/*
 * Shares the invite code by SMS twice from the user centre and checks the reward. The first share
 * gives 10 points and the second one, on the same day, is told the points were already claimed.
 * The platform list and the edit page are built without ids, so their views are reached by
 * position through page.
 */
package com.belrivel.wldhb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;


import com.belrivel.wldhb.Host;
import com.belrivel.wldhb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {
	@Rule
	public final Host.Service service = new Host.Service();

	/** The root view a page of the share flow set as its content. */
	private static ViewGroup page(Activity host) {
		// The share pages build their views in code, so the page root is taken as the first child
		// of the content frame.
		return (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void invitationIsSharedOnceADayForTheReward() throws Exception {
		MainActivity main = SettingJobsTest.logIn();
		// The same flow runs twice. Only the first share of the day may add points, and each pass
		// waits for its own toast.
		for (String reward : new String[] { "共享分+10", "今日共享分您已领取！" }) {
			SettingJobsTest.userCentreRow(main, R.id.rl_05);
			Activity platforms = Host.next(main);
			ListView list = (ListView) page(platforms);
			int sms = 0;
			// Scans the adapter for the SMS platform's item; if no item matches, the index runs
			// past the end and the lookup throws.
			while (!"ShortMessage".equals(list.getAdapter().getItem(sms))) {
				sms++;
			}
			shadowOf(list).performItemClick(sms);
			Activity edit = Host.next(platforms);
			// On the edit page, child 0 is the editable text and child 1 the send button.
			EditText text = (EditText) page(edit).getChildAt(0);
			assertTrue(text.getText().toString().startsWith("这是我的邀请码:YQ100001,"));
			page(edit).getChildAt(1).performClick();
			Intent message = shadowOf(edit).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, message.getAction());
			// The SMS body ends with the shown text, so edits made on the page are what is sent.
			assertTrue(message.getStringExtra("sms_body").endsWith(text.getText().toString()));
			Host.waitUntil(() -> reward.equals(ShadowToast.getTextOfLatestToast()));
		}
		// The service total counts 10 points, so the second share added none.
		assertTrue(Host.get("http://www.cardapp.example/interface/ctzdtongjitotal.php?id=1").contains("\"lc_gongxiangfen\":10"));
	}
}
