/*
 * Parses the login reply and branches on its "message" code. Code 0 passes the parsed id, userID,
 * yqm and address, together with the typed credentials, to the activity's onLoginSuccess. Codes 1,
 * 2 and 3 each show their own toast, and every other code shows a generic account-or-password
 * toast. JSON that fails to parse shows a timeout toast and stops.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements HttpRequester.Callback {
    final LoginActivity activity;
    /**
     * The credentials come from the login attempt rather than from the reply, because
     * onLoginSuccess needs them alongside the parsed fields.
     */
    private final String username;
    private final String password;

    LoginResponseListener(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(String result) {
        // These defaults are overwritten once the JSON parses; if parsing fails, the method
        // returns before they are read.
        int message = 5;
        int id = 0;
        int userID = 0;
        String yqm = "";
        String address = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            message = jsonObject.optInt("message");
            id = jsonObject.optInt("id");
            userID = jsonObject.optInt("userID");
            yqm = jsonObject.optString("yqm");
            address = jsonObject.optString("address");

            System.out.println("jsonObject = " + jsonObject.toString());
            System.out.println("yqm = " + yqm);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
        }


        // Only codes 0 to 3 have their own branch; for example, message 4 or any negative code
        // falls through to the generic toast at the end.
        if (message == 0) {//密码正确
            activity.onLoginSuccess(id, userID, username, password, yqm, address);
        } else if (message == 1) {//密码错误
            Toast.makeText(
                    activity.context,
                    "密码输入不正确！",
                    Toast.LENGTH_SHORT).show();
        } else if (message == 2) {//用户名错误
            Toast
                    .makeText(activity.context, "用户名输入不正确！", Toast.LENGTH_SHORT)
                    .show();
        } else if (message == 3) {//未审核用户
            Toast.makeText(
                    activity.context,
                    "您的账号还没有通过审核，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(
                    activity.context, "账号密码错误，请重试！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {

    }
}
