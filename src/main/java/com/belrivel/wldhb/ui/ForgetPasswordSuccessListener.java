/*
 * Handles the Volley success reply of a forget-password request. The response is cast to String,
 * re-decoded as UTF-8 and parsed as JSON, and its state field picks the outcome. State 1 opens
 * LoginActivity and finishes this screen, -1 and 0 show specific error toasts, and anything else
 * shows a timeout toast. The progress dialog is closed afterwards.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordSuccessListener implements Response.Listener {
	final ForgetPasswordActivity activity;
	private final ProgressDialog progressDialog;

	ForgetPasswordSuccessListener(ForgetPasswordActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResponse(Object response) {
		// This is a raw Listener, so the response arrives as Object and must be a String, or the
		// cast throws ClassCastException.
		String result = (String) response;
		onResetResponse(result);
	}

	public void onResetResponse(String result) {
		Log.d("detail", "responseInfo.result==============" + result.toString());
		try {
			// Each character is mapped back to one byte through ISO-8859-1 and the bytes are
			// decoded as UTF-8, which recovers text that had been read as Latin-1. A missing state
			// field matches none of the cases below.
			String resultValue = new JSONObject(new String(result.getBytes("iso-8859-1"), "UTF-8")).optString("state");

			if (resultValue.equals("1")) {
				Toast.makeText(activity, "您的新密码已发送至您的邮箱，请尽快修改您的密码", Toast.LENGTH_LONG).show();
				//跳转到登录界面
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(), LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (resultValue.equals("-1")) {
				Toast.makeText(activity, "邮箱发送失败，请检查密保邮箱", Toast.LENGTH_LONG).show();
			} else if (resultValue.equals("0")) {
				Toast.makeText(activity, "用户不存在",Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, "网络链接超时，请检查网络！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unparsable JSON gets the same timeout toast as an unknown state.
			Toast.makeText(activity, "网络链接超时，请检查网络！", Toast.LENGTH_LONG).show();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This sits after the try, so the dialog closes whether parsing succeeded or failed; any
		// exception from dismiss is caught.
		if (progressDialog.isShowing() && progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
