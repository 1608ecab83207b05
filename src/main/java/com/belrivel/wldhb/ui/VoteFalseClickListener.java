/*
 * For a logged-in user, asks the details screen to confirm a false vote, passed as 0; otherwise it
 * shows a not-logged-in toast and unchecks both vote buttons, so no choice stays shown.
 */
package com.belrivel.wldhb.ui;

import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;

/**
 * 标记为假选项的点击事件监听
 * 
 */
class VoteFalseClickListener implements View.OnClickListener {
	final NetworkCardDetailsActivity activity;
	
	VoteFalseClickListener(NetworkCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.userId != 0) {
			activity.showVoteConfirmDialog(0);
		} else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
			activity.voteTrueButton.setChecked(false);
			activity.voteFalseButton.setChecked(false);
		}
	}
}
