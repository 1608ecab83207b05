/*
 * Opens ModifyPasswordActivity from settings, gated on the shared MyApplication.userId.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;

class ModifyPasswordClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ModifyPasswordClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Zero means no user is logged in; in that case only a toast appears and no activity
		// starts.
		if (MyApplication.userId != 0) {
			//跳转到修改密码界面
			Intent intent = new Intent(activity,ModifyPasswordActivity.class);
			activity.startActivity(intent);
		}else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
	}
}
