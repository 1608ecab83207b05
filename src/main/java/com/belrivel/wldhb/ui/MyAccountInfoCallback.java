/*
 * Loads account balances. On a JSON reply with state 1 it stores the four counters in the activity
 * and then posts message 291 so that MyAccountHandler shows them. Any other state shows a network
 * toast, a malformed reply shows it and returns without posting, and a request failure shows a
 * timeout toast.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class MyAccountInfoCallback implements HttpRequester.Callback
{
    
    final MyAccountActivity activity;
    
    MyAccountInfoCallback(MyAccountActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(String response)
    {
        JSONObject jo;
        try
        {
            jo = new JSONObject(response);
            int state = jo.optInt("state");
            if (state == 1)
            {
                // optInt gives 0 for a missing key, so an absent counter is displayed as 0.
                activity.remainingGxf = jo.optInt("lc_gongxiangfen");
                activity.remainingJinbi = jo.optInt("lc_jinbi");
                activity.topGxf = jo.optInt("lc_topfen");
                activity.topJinbi = jo.optInt("lc_topjinbi");
            }
            else
            {
                Toast.makeText(activity.context, "网络链接超时，请检查网络！",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(activity.context, "网络链接超时，请检查网络！",
                    Toast.LENGTH_SHORT).show();
            // Returning here skips message 291, so the screen keeps the values it showed before.
            return;
        }
        // 291 is posted even when state is not 1, so the handler then shows whatever counters
        // the activity already held.
        activity.handler.sendEmptyMessage(291);
    }
    
    @Override
    public void onFailure()
    {
        Toast.makeText(activity.context, "网络连接超时，请稍后重试！",
                Toast.LENGTH_SHORT).show();
    }
    
}
