/*
 * Opens the phone dialer with the company number shown on the card details screen, but only for a
 * logged-in user; otherwise it shows a not-logged-in toast.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;

/**
 * 拨打公司电话点击事件
 * 
 */
class DialAltPhoneClickListener implements View.OnClickListener {
	final NetworkCardDetailsActivity activity;
	
	DialAltPhoneClickListener(NetworkCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.userId != 0) {
			Intent intent = new Intent();
			// ACTION_DIAL only fills in the dialer, so the user still places the call.
			intent.setAction(Intent.ACTION_DIAL);	
			intent.setData(Uri.parse("tel:"+ activity.companyTelText.getText().toString()));	
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
	}
}
