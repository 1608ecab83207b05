/*
 * Handles a click by finishing XieYiActivity.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class XieYiCloseClickListener implements View.OnClickListener {
	final XieYiActivity activity;

	XieYiCloseClickListener(XieYiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
