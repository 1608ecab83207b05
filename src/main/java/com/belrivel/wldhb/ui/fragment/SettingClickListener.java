/*
 * Opens SettingActivity on click with no login check, building the Intent from the fragment's
 * activity, and sets MyApplication.returnPage to 2 once the start has been requested.
 */
package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.SettingActivity;

class SettingClickListener implements OnClickListener {

	final UserCenterFragment fragment;

	SettingClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
		MyApplication.returnPage = 2;
	}
	
}
