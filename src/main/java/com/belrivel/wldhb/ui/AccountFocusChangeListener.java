/*
 * Reacts to focus changes on the account field of the forget-password screen by requesting the
 * security questions for the entered account.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

import com.belrivel.wldhb.common.UrlBuilder;

/**
 * 用戶名输入框焦点变化监听器
 * 
 */
class AccountFocusChangeListener implements View.OnFocusChangeListener {
	final ForgetPasswordActivity activity;

	AccountFocusChangeListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is never read, so this runs on both gaining and losing focus. The length check
		// skips an empty field, and the request URL is built from the current text by
		// UrlBuilder.securityUrl.
		if(null != activity.mbUserEdit.getText().toString() && activity.mbUserEdit.getText().toString().length()>0)
			activity.loadSecurityQuestions(UrlBuilder.securityUrl(activity.mbUserEdit.getText().toString()));
	}
}
