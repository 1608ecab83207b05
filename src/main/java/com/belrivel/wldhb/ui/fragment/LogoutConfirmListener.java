/*
 * Runs the confirmed logout. It wipes the stored user data, resets the shared login fields in
 * MyApplication, closes the activities AppManager tracks, pops every fragment back-stack entry and
 * opens the login screen. The fragment is reached through the owning LogoutClickListener, so its
 * context must already be set.
 */
package com.belrivel.wldhb.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.belrivel.wldhb.app.AppManager;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UserPreferences;
import com.belrivel.wldhb.ui.LoginActivity;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutClickListener dialogOwner;
	LogoutConfirmListener(LogoutClickListener dialog){
		this.dialogOwner=dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserPreferences sp = new UserPreferences(
				dialogOwner.fragment.context);
		sp.clearUserInfo();
		// Saves a placeholder record that keeps MyApplication.username, unlike the direct path, which
		// sets username to empty.
		sp.saveUserInfo("fail", 0,MyApplication.username, 0, "","");
		MyApplication.loggedIn = false;
		MyApplication.userId = 0;
		// The tab resets to 0 here, while the item listeners set it to 2 before opening their
		// screens.
		MyApplication.returnTab=0;

		AppManager.getInstance().clearActivities();
		// 处理返回事件，清空栈里面的元素
		FragmentManager fragmentManager = dialogOwner.fragment.getFragmentManager();
		// The count is read once before popping, because popBackStack is asynchronous and the live
		// count does not drop during the loop.
		int backStackEntryCount = fragmentManager.getBackStackEntryCount();
		for (int i = 0; i < backStackEntryCount; i++) {
			fragmentManager.popBackStack();
		}

		Intent intent = new Intent(dialogOwner.fragment.context, LoginActivity.class);
		dialogOwner.fragment.startActivity(intent);

	}

}
