/*
 * Handles the password-change reply by reading the JSON "result" string. "1" clears stored user
 * info and sends the user to the login screen, closing this one; "-1" reports a wrong old
 * password; anything else is a general failure. The progress dialog it was given is dismissed
 * afterwards, and an unparseable reply also dismisses it and shows the failure toast.
 */
package com.belrivel.wldhb.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.belrivel.wldhb.common.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPasswordSuccessCallback implements Response.Listener<String>
{
    final ModifyPasswordActivity activity;
    private final ProgressDialog dialog;
    
    ModifyPasswordSuccessCallback(ModifyPasswordActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns an empty string when "result" is missing, and that falls to the
            // general failure branch.
            String result = jsonObject.optString("result");
            if (result.equals("1"))
            {
                Toast.makeText(activity, "修改成功,请重新登录", Toast.LENGTH_LONG).show();
                // Stored user info is cleared before the login screen starts, so the user has to
                // sign in again with the new password.
                UserPreferences preferences = new UserPreferences(activity);
                preferences.clearUserInfo();
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), LoginActivity.class);
                activity.startActivity(intent);
                // Finishing this screen keeps Back on the login screen from returning to the
                // password form.
                activity.finish();
            }
            else if (result.equals("-1"))
            {
                Toast.makeText(activity, "旧密码错误", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(activity, "修改失败", Toast.LENGTH_LONG).show();
            }
            // The progress dialog is closed for every parsed result; a reply that is not valid
            // JSON closes it below.
            if (dialog.isShowing() && dialog != null)
            {
                try
                {
                    dialog.dismiss();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(activity, "修改失败", Toast.LENGTH_LONG).show();
        }
    }
}
