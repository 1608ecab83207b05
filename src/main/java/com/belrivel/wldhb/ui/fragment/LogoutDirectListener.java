/*
 * Logs out without a dialog. The fragment attaches it when userId is already 0. It clears the
 * stored user data, blanks the shared login fields and opens the login screen, then empties the
 * fragment back stack.
 */
package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UserPreferences;
import com.belrivel.wldhb.ui.LoginActivity;

class LogoutDirectListener implements View.OnClickListener {
	final UserCenterFragment fragment;
	LogoutDirectListener(UserCenterFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		UserPreferences sp = new UserPreferences(fragment.context);
		// Unlike LogoutConfirmListener, this saves no placeholder record and sets username to empty.
		sp.clearUserInfo();
		MyApplication.loggedIn = false;
		MyApplication.username = "";
		MyApplication.userId = 0;
		MyApplication.returnTab=0;
		// The login screen starts before the back stack is popped, which is the reverse of the
		// confirmed path.
		Intent intent = new Intent(fragment.context, LoginActivity.class);
		fragment.startActivity(intent);

		// 处理返回事件，清空栈里面的元素
		FragmentManager fragmentManager = fragment.getFragmentManager();
		int backStackEntryCount = fragmentManager.getBackStackEntryCount();
		for (int i = 0; i < backStackEntryCount; i++) {
			fragmentManager.popBackStack();
		}

	}

}
