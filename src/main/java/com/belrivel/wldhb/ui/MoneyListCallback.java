/*
 * Parses one page of the money-record reply into NetworkCard objects that carry only money and
 * time, appended to MyMoneyActivity.moneyList. With refresh true the list is cleared first, and
 * total goes into refreshCount. Both outcomes reset the pull-to-refresh views and the refresh
 * time; success also posts loadMoreTask.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoneyListCallback
  implements HttpRequester.Callback
{
  final MyMoneyActivity activity;
  private final boolean refresh;

  MoneyListCallback(MyMoneyActivity activity, boolean refresh)
  {
    this.activity = activity;
    this.refresh = refresh;
  }

  @Override
  public void onFailure()
  {
    activity.refreshScrollView.onPullDownRefreshComplete();
    activity.refreshScrollView.onPullUpRefreshComplete();
    activity.updateRefreshTime();
  }

  @Override
  public void onSuccess(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      activity.refreshCount = json.optInt("total");
      JSONArray results = json.getJSONArray("result");
      // Clearing waits until total and result have parsed, so an unreadable reply keeps the
      // previous records.
      if (refresh)
        activity.moneyList.clear();
      for (int i = 0; i < results.length(); i++)
      {
        JSONObject item = results.getJSONObject(i);
        NetworkCard card = new NetworkCard();
        card.money = item.optString("money");
        card.time = item.optString("time");
        activity.moneyList.add(card);
      }
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
    }
    // The check covers the whole list, so the toast appears only when no records are held at all.
    if ((activity.moneyList == null) || (activity.moneyList.size() <= 0))
      Toast.makeText(activity.context, "暂无数据", Toast.LENGTH_SHORT).show();
    activity.refreshScrollView.onPullDownRefreshComplete();
    activity.refreshScrollView.onPullUpRefreshComplete();
    activity.updateRefreshTime();
    // The list view is updated 10 ms later through loadMoreTask.
    activity.handler.postDelayed(activity.loadMoreTask, 10L);
  }
}
