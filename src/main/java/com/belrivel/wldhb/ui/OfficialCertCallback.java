/*
 * Shows a toast for the certification request's integer result. -1, 1 and 3 each have their own
 * message; every other value, including a parse failure, gets the server-error message.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class OfficialCertCallback
  implements HttpRequester.Callback
{
  final BecomeOfficialActivity activity;

  OfficialCertCallback(BecomeOfficialActivity activity)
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
      // A missing result reads as 0 through optInt and so lands in the server-error branch.
      num = new JSONObject(response).optInt("result");
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
      num = 5;
    }
    if (num == -1)
      Toast.makeText(activity.context, "金币不够，请在我的账户中进行充值！", Toast.LENGTH_SHORT).show();
    else if (num == 1)
      Toast.makeText(activity.context, "恭喜您，成为官方认证", Toast.LENGTH_SHORT).show();
    else if (num == 3)
      Toast.makeText(activity.context, "您已经是官方认证了", Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(activity.context, "服务器错误，请重试！", Toast.LENGTH_SHORT).show();
  }
}
