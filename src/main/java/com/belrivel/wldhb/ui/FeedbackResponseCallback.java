/*
 * Reads the server's reply to a feedback submission, tells the user the outcome, and closes
 * FeedbackActivity only on success.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseCallback implements HttpRequester.Callback {
	/**
	 * 反馈请求返回
	 */
	final FeedbackActivity activity;

	FeedbackResponseCallback(FeedbackActivity feedbackActivity) {
		this.activity = feedbackActivity;
	}

	@Override
	public void onSuccess(String result) {
		//分析服务器数据结果
		JSONObject responseState;
		// Starts at 5 so that an unparsable reply falls through to the connection-failure branch.
		// optInt yields 0 when the key is missing, which counts as a failed submission.
		int resultValue = 5;
		try {
			responseState = new JSONObject(result);
			resultValue = responseState.optInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A result of 0 means the submission failed and 1 means it succeeded, which also finishes
		// the activity. Any other value, including the default 5, is reported as a connection
		// problem.
		if (resultValue ==0) Toast.makeText(activity,"提交失败，请稍后重试！",Toast.LENGTH_SHORT).show();
		else if (resultValue ==1) {
			Toast.makeText(activity,"提交成功！",Toast.LENGTH_SHORT).show();
			activity.finish();
		}else {
			Toast.makeText(activity,"服务器连接失败，请稍后重试！",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,"服务器连接失败，请稍后重试！",Toast.LENGTH_SHORT).show();
	}
}
