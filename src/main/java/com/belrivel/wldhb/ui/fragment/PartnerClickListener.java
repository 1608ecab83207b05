/*
 * Opens CooperativePartnerActivity on click for a logged-in user, using the fragment's context for
 * the Intent and the fragment itself to start it. Anyone else gets the same not-logged-in toast as
 * the invite listener.
 */
package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.CooperativePartnerActivity;

class PartnerClickListener implements OnClickListener {

	final UserCenterFragment fragment;

	PartnerClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// A userId of 0 means not logged in,
		// so only a toast appears.
		if (MyApplication.userId != 0)
		{
			Intent intent = new Intent(fragment.context,
					CooperativePartnerActivity.class);
			fragment.startActivity(intent);
		} else
		{
			Toast.makeText(fragment.context, "您还未登录！", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
}
