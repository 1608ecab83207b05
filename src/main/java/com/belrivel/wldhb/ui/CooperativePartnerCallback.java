/*
 * Turns the server's reply to a partnership application into a toast: not enough coins, now a
 * partner, already a partner, or a network message for any other result.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入合作申请请求回调
 * 
 */
class CooperativePartnerCallback implements HttpRequester.Callback {
	final CooperativePartnerActivity activity;

	CooperativePartnerCallback(CooperativePartnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		// Starts at 5, a value none of the branches test, so an unparsable reply falls through to
		// the network message.
		int state = 5;
		try {
			JSONObject jb = new JSONObject(json);
			state = jb.optInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (state == -1) { // 金币不足
			Toast.makeText(activity.context, "金币不够，请在我的账户中进行充值！", Toast.LENGTH_SHORT).show();
		} else if (state == 1) { // 成为合作伙伴
			Toast.makeText(activity.context, "恭喜您，成为合作伙伴", Toast.LENGTH_SHORT).show();
		} else if (state == 3) { // 已是合作伙伴
			Toast.makeText(activity.context, "您已经是合作伙伴", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() { }
}
