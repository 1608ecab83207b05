/*
 * Reports the outcome of a top request. Result 1 toasts success and closes MyCardToTopActivity, -1
 * toasts a low balance, and anything else, including unreadable JSON, toasts a failure.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class TopResultCallback
  implements HttpRequester.Callback
{
  final MyCardToTopActivity activity;

  TopResultCallback(MyCardToTopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure()
  {
  }

  @Override
  public void onSuccess(String response)
  {
    int num;
    try
    {
      num = new JSONObject(response).optInt("result");
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
      // 5 matches neither branch, so a parse error shows the generic failure toast and the
      // activity stays open.
      num = 5;
    }
    if (num == 1)
    {
      Toast.makeText(activity, "置顶成功", Toast.LENGTH_SHORT).show();
      activity.finish();
    }
    else if (num == -1)
      Toast.makeText(activity, "您的余额不足，请及时充值", Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(activity, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
  }
}
