/*
 * Handles the Volley success reply of a security-answer check. The String reply is re-decoded as
 * UTF-8 and parsed as JSON. State 1 opens ForgetToModifyPasswordActivity with the result field as
 * the uid extra and finishes this screen. State 0 reports a wrong answer, and anything else
 * reports a network timeout; the progress dialog is closed afterwards.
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

class SecurityAnswerResponseListener implements Response.Listener {
	final ForgetPasswordActivity activity;
	private final ProgressDialog dialog;

	SecurityAnswerResponseListener(ForgetPasswordActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		String result = (String) response;
		onSecurityAnswerResponse(result);
	}

	public void onSecurityAnswerResponse(String result) {
		Log.d("detail", "responseInfo.result==============" + result.toString());
		try {
			// Characters are mapped back to bytes through ISO-8859-1 and decoded as UTF-8, so a
			// reply that was read as Latin-1 becomes readable.
			JSONObject response = new JSONObject(new String(result.getBytes("iso-8859-1"), "UTF-8"));
			String resultValue = response.optString("state");
			// optInt gives 0 when result is absent or not numeric, so uid 0 is passed on in that
			// case.
			int uid = response.optInt("result");

			if (resultValue.equals("1")) {
				//密保答案正确，跳转到修改密码界面
				Intent intent = new Intent();
				intent.setClass(activity,ForgetToModifyPasswordActivity.class);
				intent.putExtra("uid",uid);
				activity.startActivity(intent);
				//关闭该界面
				activity.finish();
			}else if(resultValue.equals("0")){
				Toast.makeText(activity, "密保答案不正确，请检查", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(activity, "网络链接超时，请检查网络！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unparsable JSON gets the same timeout toast as an unknown state.
			Toast.makeText(activity, "网络链接超时，请检查网络！", Toast.LENGTH_LONG).show();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//关闭进度框
		if (dialog.isShowing() && dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
