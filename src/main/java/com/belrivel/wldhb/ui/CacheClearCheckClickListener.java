/*
 * Checks the displayed cache size before offering to clear it.
 */
package com.belrivel.wldhb.ui;

import android.view.View;
import android.widget.Toast;

class CacheClearCheckClickListener implements View.OnClickListener {
	final SettingActivity activity;

	CacheClearCheckClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This is an exact text match, so only the literal "0.00M" counts as empty. Any other
		// label opens the clear-cache dialog.
		if (activity.cacheSizeText.getText().toString().equals("0.00M")) {
			Toast.makeText(activity, "缓存为0，不用清除", Toast.LENGTH_LONG).show();
		} else {
			activity.showClearCacheDialog();
		}
	}
}
