/*
 * Handles the server's reply to a true or false vote on a card. On success it shows the new counts
 * and swaps the vote buttons for the already-voted note. On a repeat vote or any other result it
 * unchecks both vote buttons so the user can choose again.
 */
package com.belrivel.wldhb.ui;

import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票请求回调
 * 
 */
class NetworkCardVoteCallback implements HttpRequester.Callback {
	final NetworkCardDetailsActivity activity;
	
	NetworkCardVoteCallback(NetworkCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		// Stays 5 if parsing fails, so the reply is treated as a failed operation.
		int state = 5;
		try {
			activity.cardJson = new JSONObject(json);
			state = activity.cardJson.optInt("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (state == 1) { // 投票成功
			// The reply carries the updated totals, e.g. lc_true 3 and lc_false 1 are shown as 3
			// true and 1 false.
			int trueCount = activity.cardJson.optInt("lc_true");
			int falseCount = activity.cardJson.optInt("lc_false");
			Toast.makeText(activity.context, "投票成功", Toast.LENGTH_SHORT).show();
			activity.trueFalseNumText.setText("当前有"+trueCount+"人标记为真，"+falseCount+"人标记为假");
			activity.voteGroup.setVisibility(View.GONE);
			activity.alreadyVoteText.setVisibility(View.VISIBLE);
		} else if (state == -1) { // 已投票
			Toast.makeText(activity.context, "您已投票,请勿重复投票！", Toast.LENGTH_SHORT).show();
			activity.voteTrueButton.setChecked(false);
			activity.voteFalseButton.setChecked(false);
		} else { // 操作失败
			Toast.makeText(activity.context, "操作失败,请稍后重试！", Toast.LENGTH_SHORT).show();
			activity.voteTrueButton.setChecked(false);
			activity.voteFalseButton.setChecked(false);
		}
	}

	@Override
	public void onFailure() { }
}
