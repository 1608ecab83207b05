/*
 * Closes the AddNewCardActivity passed in at construction whenever the view it is attached to is
 * tapped.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final AddNewCardActivity activity;

	FinishClickListener(AddNewCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
