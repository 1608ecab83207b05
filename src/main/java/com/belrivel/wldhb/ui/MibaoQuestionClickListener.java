/*
 * Opens MibaoQuestionActivity from settings, but only for a logged-in user.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;

/**
 * 点击密保问题按钮监听器
 */
class MibaoQuestionClickListener implements View.OnClickListener {
	final SettingActivity activity;

	MibaoQuestionClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A userId of 0 is treated as not logged in, so the click shows a toast instead of opening
		// the screen.
		if (MyApplication.userId != 0) {
			//跳转到密保问题及修改界面
			Intent intent = new Intent(activity,MibaoQuestionActivity.class);
			activity.startActivity(intent);
		}else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
	}
}
