/*
 * Handles the server's reply to a password change: the body is parsed as JSON and its state
 * decides the outcome. State "1" clears the stored user info, opens LoginActivity and finishes
 * this screen; "-1" reports a wrong old password; anything else reports failure. The progress
 * dialog is dismissed in every case, including a body that is not JSON.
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

class ForgetToModifyPasswordSuccessListener implements Response.Listener {
    final ForgetToModifyPasswordActivity activity;
    private final ProgressDialog progressDialog;

    ForgetToModifyPasswordSuccessListener(ForgetToModifyPasswordActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String, so the request must deliver a string body; anything else
        // throws ClassCastException here.
        onModifyPasswordResult((String) response);
    }

    @SuppressLint("NewApi")
    public void onModifyPasswordResult(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // optString gives an empty string for a missing state, which falls through to the
            // failure branch.
            String state = jsonObject.optString("state");

            if (state.equals("1")) { // 修改成功
                Toast.makeText(activity, "修改成功,请重新登录", Toast.LENGTH_LONG).show();
                // The stored info is cleared before LoginActivity starts, so the login screen does
                // not begin from the old credentials.
                new UserPreferences(activity).clearUserInfo(); // 清空个人信息
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), LoginActivity.class);
                activity.startActivity(intent);
                // Finishing removes this screen, so pressing Back on the login screen does not
                // return here.
                activity.finish();

            } else if (state.equals("-1")) { // 旧密码错误
                Toast.makeText(activity, "旧密码错误", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "修改失败", Toast.LENGTH_LONG).show();
            }

            if (progressDialog.isShowing()
                    && progressDialog != null) {
                try {
                    // A dismiss that throws, for example after the window is gone, is only logged.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // When the body is not JSON no state branch runs, so this path both closes the dialog
            // and reports failure.
            progressDialog.dismiss();
            Toast.makeText(activity, "修改失败", Toast.LENGTH_LONG).show();
        }
    }
}
