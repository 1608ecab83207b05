/*
 * Puts the card info form into edit mode. It enables the text fields but keeps the address field
 * disabled. It also shows the industry, address and save buttons along with a further layout and
 * view.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

// 可编辑事件
class MyCardInfoEditEnableListener implements View.OnClickListener
{
	final MyCardInfoActivity activity;

	MyCardInfoEditEnableListener(MyCardInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.companyEdit.setEnabled(true);
		activity.realNameEdit.setEnabled(true);
		activity.mobileEdit.setEnabled(true);
		activity.companyTelEdit.setEnabled(true);
		activity.faxEdit.setEnabled(true);
		activity.qqEdit.setEnabled(true);
		activity.emailEdit.setEnabled(true);
		activity.urlEdit.setEnabled(true);
		// Address is the one field left disabled even in edit mode; only the address button is
		// made visible for it.
		activity.addressEdit.setEnabled(false);
		activity.industryEdit.setEnabled(true);
		activity.scopeEdit.setEnabled(true);
		//三个按钮可见
		activity.industryButton.setVisibility(View.VISIBLE);
		activity.addressButton.setVisibility(View.VISIBLE);
		activity.saveButton.setVisibility(View.VISIBLE);
		activity.hideLayout.setVisibility(View.VISIBLE);
		activity.hideView.setVisibility(View.VISIBLE);
	}
}
