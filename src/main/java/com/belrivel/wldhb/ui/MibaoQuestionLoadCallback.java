/*
 * Loads the user's saved security questions and answers. On a JSON reply with state 1 it copies
 * the two questions and two answers into the activity and posts message 291 to the activity's
 * handler. Any other state asks the user to set questions, and a request failure shows a timeout
 * toast.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class MibaoQuestionLoadCallback implements HttpRequester.Callback
{
    final MibaoQuestionActivity activity;
    
    MibaoQuestionLoadCallback(MibaoQuestionActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(String respose)
    {
        JSONObject jo;
        try
        {
            jo = new JSONObject(respose);
            int state = jo.optInt("state");
            if (state == 1)
            {
                activity.savedQuestion1 = jo.optString("lc_problem1");
                activity.savedQuestion2 = jo.optString("lc_problem2");
                activity.savedAnswer1 = jo.optString("lc_answer1");
                activity.savedAnswer2 = jo.optString("lc_answer2");
                // The four fields are set first, so they are already in place when message 291 is
                // handled.
                activity.handler.sendEmptyMessage(291);
            }
            else
            {
                Toast.makeText(activity.context,
                        "您还未设置密保问题，请尽快设置！",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e)
        {
            // A malformed reply is only logged: no toast is shown and the saved fields keep their
            // earlier values.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFailure()
    {
        Toast.makeText(activity.context, "网络连接超时，请稍后重试！",
                Toast.LENGTH_SHORT).show();
    }
    
}
