package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.MyCardInfoActivity;

/**
 * Opens the card info screen only when MyApplication.userId is nonzero; otherwise a not-logged-in toast
 * shows.
 */
class MyCardClickListener implements View.OnClickListener {
	final UserCenterFragment fragment;
	MyCardClickListener(UserCenterFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// a is set to 2 before the check, even when only the toast shows.
		MyApplication.returnTab=2;
		if (MyApplication.userId != 0) {
			fragment.startActivity(new Intent(fragment.getActivity(),
					MyCardInfoActivity.class));
		} else {
			Toast.makeText(fragment.context, "您还未登录！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
