/*
 * Handles the registration reply. On success it stores the entered username and password in
 * app-wide fields, opens the login screen and closes this one. Otherwise it closes the progress
 * dialog and reports either an existing account or a failed registration.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.belrivel.wldhb.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {
	final RegisterActivity activity;
	
	RegisterResponseListener(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * 处理注册结果
	 */
	@Override
	public void onResponse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			result = jsonObject.optString("result");
			// "1" means registered, "-1" means the account already exists, and anything else,
			// including a missing field, counts as a failure.
			if (result.trim().equals("1")) { // 注册成功
				Toast.makeText(activity, "注册成功，登录后请尽快修改您的密保问题", Toast.LENGTH_LONG).show();
				// 把账号密码保存到全局变量
				MyApplication.lastUsername = activity.usernameEdit.getText().toString().trim();
				MyApplication.lastPassword = activity.passwordEdit.getText().toString().trim();

				// Login is started before this screen finishes, so the user lands on login instead
				// of returning to the registration form.
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(), LoginActivity.class);
				activity.startActivity(intent);
				activity.progressDialog.dismiss();
				activity.finish();
			} else if (result.trim().equals("-1")) { // 该账号已注册
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "该账号已注册，请直接登录", Toast.LENGTH_LONG).show();
			} else {
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// An unparsable reply also closes the dialog and is reported as a failed registration.
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
		}
	}
}
