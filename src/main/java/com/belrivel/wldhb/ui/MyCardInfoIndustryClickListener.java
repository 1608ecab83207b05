/*
 * Opens a centered list dialog with no title, offering three info types. The choice listener gets
 * the same items array, so the clicked index maps to the matching label. Touching outside closes
 * the dialog.
 */
package com.belrivel.wldhb.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

//信息类型选择弹窗
class MyCardInfoIndustryClickListener implements View.OnClickListener
{
	final MyCardInfoActivity activity;

	MyCardInfoIndustryClickListener(MyCardInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String[] items = new String[] { "经营范围", "业务范围", "消息发布" };
		AlertDialog dialog = new AlertDialog.Builder(activity)
			.setItems(items, new MyCardInfoIndustryChoiceListener(this, items))
			.create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		// The window feature is requested before show, because window features have to be
		// requested before the dialog's content is set up.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}
}
