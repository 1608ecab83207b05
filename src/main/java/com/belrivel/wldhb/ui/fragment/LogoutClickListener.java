/*
 * Shows a confirm dialog before logging out. Only the positive button runs the logout, through a
 * LogoutConfirmListener that reaches the fragment via this listener.
 */
package com.belrivel.wldhb.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
	final UserCenterFragment fragment;
	LogoutClickListener(UserCenterFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		builder.setMessage("您确定要退出登录吗？");
		builder.setPositiveButton("确定", new LogoutConfirmListener(this));
		// Cancel has no listener, so it only closes the dialog.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

}
