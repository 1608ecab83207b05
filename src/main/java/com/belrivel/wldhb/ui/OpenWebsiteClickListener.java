/*
 * For a logged-in user, opens the card's website in a browser after checking that it looks like an
 * http or https address; otherwise it shows a not-logged-in toast.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;

import java.util.regex.Pattern;

/**
 * 打开网站，直接跳转至浏览器
 * 
 */
class OpenWebsiteClickListener implements View.OnClickListener {
	final NetworkCardDetailsActivity activity;
	
	OpenWebsiteClickListener(NetworkCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.userId != 0) {
			String url = activity.urlText.getText().toString().trim();
			// Accepts a scheme, a host of word characters, dots and hyphens, and an optional path
			// of such segments, so ports and query strings fail.
			String reg = "^https?://[\\w\\.\\-]+(?:/|(?:/[\\w\\.\\-]+)*)?$";
			Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
			if (!url.contains("http://") && !url.contains("https://")) {
				url = "http://" + url;
			}
			if (pattern.matcher(url).matches()) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity.context, "url格式不正确或无效", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}	
	}
}
