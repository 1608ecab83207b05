/*
 * Handles the server reply for the forget-password screen. A reply whose state is 1 copies the two
 * security questions into the activity. Any other state, or JSON that fails to parse, shows a
 * network-timeout toast.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordCallback implements HttpRequester.Callback {
    final ForgetPasswordActivity activity;

    ForgetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optInt gives 0 when "state" is missing, so a reply without that key takes the toast
            // branch.
            int  state = obj.optInt("state");
            if (state == 1){
                activity.question1Text = obj.optString("lc_problem1");
                activity.question2Text = obj.optString("lc_problem2");

            } else {
                Toast.makeText(activity, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached whether or not state was 1, so the handler gets message 291 after the toast as
        // well; only a JSONException returns before this.
        activity.handler.sendEmptyMessage(291);
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
}
