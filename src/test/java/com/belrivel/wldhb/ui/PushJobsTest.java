/*
 * Sends the broadcast that the push service sends when a notification is opened. It checks that
 * exactly one receiver of the app catches it and that the receiver starts JPushShowActivity with
 * the message. The show activity is built from the started intent, so the alert text travels
 * through the intent's extras.
 */
package com.belrivel.wldhb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.belrivel.wldhb.Host;
import com.belrivel.wldhb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	@Rule
	public final Host.Service service = new Host.Service();

	@Test
	public void openedNotificationShowsTheMessage() {
		// Launching first makes sure the application is set up before the broadcast.
		Host.launch();
		Application app = RuntimeEnvironment.getApplication();
		// what the push service broadcasts when the user taps its notification, after finding the receiver as it does
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "网络电话簿")
				.putExtra(JPushInterface.EXTRA_ALERT, "您的名片已通过认证");
		// The category is the package name. Matching exactly one declared receiver guards against
		// a second receiver also handling the tap.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(opened, 0);
		assertEquals(1, receivers.size());
		assertEquals(JPushOpenedReceiver.class.getName(), receivers.get(0).activityInfo.name);
		app.sendBroadcast(opened);
		// Runs the main looper so the receiver handles the broadcast and starts its activity
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		Intent show = shadowOf(app).getNextStartedActivity();
		TextView message = (TextView) Robolectric.buildActivity(JPushShowActivity.class, show).setup().get().findViewById(R.id.tv_show_jpush);
		// The alert is shown with the fixed prefix "消息提示: ".
		assertEquals("消息提示: 您的名片已通过认证", message.getText().toString());
	}
}
