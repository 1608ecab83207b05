package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.MyAccountActivity;

class AccountClickListener implements View.OnClickListener{
	final UserCenterFragment fragment;
	AccountClickListener(UserCenterFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// a becomes 2 before the check. The account screen opens only when MyApplication.userId is
		// nonzero; otherwise a not-logged-in toast shows.
		MyApplication.returnTab=2;
		if (MyApplication.userId != 0) {
			fragment.startActivity(new Intent(fragment.getActivity(),
					MyAccountActivity.class));
		} else {
			Toast.makeText(fragment.context, "您还未登录！",
					Toast.LENGTH_SHORT).show();
		}

	}

}
