package com.belrivel.wldhb.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户点开推送通知时（JPushInterface.ACTION_NOTIFICATION_OPENED），打开消息页面并带上通知的内容
 */
public class JPushOpenedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent show = new Intent(context, JPushShowActivity.class);
		// All of the broadcast's extras are copied, so the page reads the notification fields
		// under their own keys.
		show.putExtras(intent.getExtras());
		// NEW_TASK is required because a receiver's context is not an activity.
		show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(show);
	}
}
