/*
 * Handles the server reply to a security-question change. It reads the integer "result" from the
 * JSON and shows a failure toast for 0, or a success toast for 1, which also closes the screen.
 * Any other value gets the connection-error toast, and so does a transport failure.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class MibaoChangeCallback implements HttpRequester.Callback
{
    final MibaoQuestionActivity activity;
    
    MibaoChangeCallback(MibaoQuestionActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(String respose)
    {
        JSONObject jo;
        // Starts at 5 so that an unparseable reply, which leaves it unchanged, falls through to
        // the connection-error branch. A parsed reply without "result" gets optInt's default of 0
        // and shows the failure toast.
        int result = 5;
        try
        {
            jo = new JSONObject(respose);
            result = jo.optInt("result");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (result == 0)
        {
            Toast.makeText(activity.context,
                    "修改失败，请稍后重试！",
                    Toast.LENGTH_SHORT).show();
        }
        else if (result == 1)
        {
            Toast.makeText(activity.context, "修改成功！",
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
        else
        {
            Toast.makeText(activity.context,
                    "服务器连接失败，请稍后重试！", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    
    @Override
    public void onFailure()
    {
        Toast.makeText(activity.context,
                "服务器连接失败，请稍后重试！",
                Toast.LENGTH_SHORT).show();
    }
}
