/*
 * Handles the recharge-order reply. On state 1 it takes the "result" string and shows a
 * RechargeDialog for an account recharge, with the stored account string and the activity. Any
 * other state shows a retry toast. The progress dialog is dismissed in both cases, and a malformed
 * reply also dismisses it and shows the same retry toast.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.belrivel.wldhb.pay.RechargeDialog;

import org.json.JSONException;
import org.json.JSONObject;

class MyAccountRechargeResultCallback implements Response.Listener<String>
{

    final MyAccountActivity activity;
    private final String account;
    private final ProgressDialog dialog;
    
    MyAccountRechargeResultCallback(MyAccountActivity activity, String account, ProgressDialog dialog)
    {
        this.activity = activity;
        this.account = account;
        this.dialog = dialog;
    }
    
    @Override
    public void onResponse(String response)
    {
        JSONObject jo;
        String result;
        try
        {
            jo = new JSONObject(response);
            int state = jo.optInt("state");
            if (state == 1)
            {
                // A missing "result" gives an empty string, which is still passed on to the
                // payment dialog.
                result = jo.optString("result");
                RechargeDialog rechargeDialog = new RechargeDialog(activity);
                // The payment dialog is shown before the progress dialog is dismissed just below.
                rechargeDialog.show("网络电话簿账户充值", "账户充值", account, result, activity);
            }
            else
            {
                Toast.makeText(activity, "充值失败，请重试", Toast.LENGTH_LONG).show();
            }
            // The progress dialog is closed for both outcomes; a JSON parse failure closes it
            // below.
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
            Toast.makeText(activity, "充值失败，请重试", Toast.LENGTH_LONG).show();
        }
        
    }

}
