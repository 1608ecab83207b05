package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's amounts for the top screen and asks the handler to redraw unless the reply
 * cannot be read.
 */
class TopInfoCallback
  implements HttpRequester.Callback
{
  final MyCardToTopActivity activity;

  TopInfoCallback(MyCardToTopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(activity.context, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      if (json.optInt("state") == 1)
      {
        // optInt gives 0 for any missing key, so absent amounts show as 0.
        activity.gxfAmount = json.optInt("lc_gongxiangfen");
        activity.jbAmount = json.optInt("lc_jinbi");
        activity.gxfTopAmount = json.optInt("lc_topfen");
        activity.jbTopAmount = json.optInt("lc_topjinbi");
      }
      else
      {
        // On a state other than 1 the fields keep their earlier values, which the redraw below
        // still shows.
        Toast.makeText(activity.context, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
      }
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
      Toast.makeText(activity.context, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
      return;
    }
    // Sent on success and on a bad state, so the views always show the current field values.
    activity.handler.sendEmptyMessage(291);
  }
}
