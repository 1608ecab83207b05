/*
 * Shows a centred, titleless dialog of the three information types; ScopeItemClickListener writes
 * the chosen one into the search screen.
 */
package com.belrivel.wldhb.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * “信息类型”选择框的监听类实现
 * 
 */
class ScopeDialogClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	ScopeDialogClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String[] items = new String[] { "经营范围", "业务范围", "消息发布" };
		
		// 创建选项对话框
		AlertDialog infoDialog = new AlertDialog.Builder(activity)
			.setItems(items, new ScopeItemClickListener(this, items))
			.create();
		infoDialog.getWindow().setGravity(Gravity.CENTER);
		infoDialog.setCanceledOnTouchOutside(true);
		// This must come before show, because Android rejects window features once the dialog
		// content is installed.
		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		infoDialog.show();
	}
}
