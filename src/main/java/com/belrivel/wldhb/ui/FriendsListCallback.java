/*
 * Parses one page of the friends reply into NetworkCard objects appended to
 * MyFriendsActivity.friends, and stores total in refreshCount. When built with refresh true, it
 * clears the list first, so that load replaces the data while other loads append. Success and
 * failure both end the pull-to-refresh animations and update the refresh time. Success also posts
 * loadMoreTask.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.baidu.android.common.logging.Log;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsListCallback
  implements HttpRequester.Callback
{
  final MyFriendsActivity activity;
  private final boolean refresh;

  FriendsListCallback(MyFriendsActivity activity, boolean refresh)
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
    Log.d("MyFriendsActivity", "json=" + response);
    try
    {
      JSONObject json = new JSONObject(response);
      // FriendsRefreshListener compares refreshCount with the page number, so total acts as the
      // page count; optInt gives 0 when it is missing.
      activity.refreshCount = json.optInt("total");
      JSONArray results = json.getJSONArray("result");
      // The clear comes after total and result have parsed, so a malformed reply keeps the old
      // list.
      if (refresh)
        activity.friends.clear();
      for (int i = 0; i < results.length(); i++)
      {
        JSONObject item = results.getJSONObject(i);
        NetworkCard card = new NetworkCard();
        card.lc_id = item.optString("lc_id");
        card.lc_title = item.optString("lc_title");
        card.lc_name = item.optString("lc_name");
        card.lc_tel = item.optString("lc_tel");
        card.lc_email = item.optString("lc_email");
        card.lc_datetime = item.optString("lc_datetime");
        card.lc_hytype = item.optString("lc_hytype");
        card.lc_yhid = item.optString("lc_yhid");
        card.lc_company = item.optString("lc_company");
        card.lc_companytel = item.optString("lc_companytel");
        card.lc_chuanzhen = item.optString("lc_chuanzhen");
        card.lc_qq = item.optString("lc_qq");
        card.lc_wz = item.optString("lc_wz");
        card.lc_fanwei = item.optString("lc_fanwei");
        card.lc_xiaoxifb = item.optString("lc_xiaoxifb");
        card.lc_yewufb = item.optString("lc_yewufb");
        card.lc_jingyingtp = item.optString("lc_jingyingtp");
        card.lc_renzheng = item.optString("lc_renzheng");
        card.lc_partnernum = item.optString("lc_partnernum");
        activity.friends.add(card);
      }
    }
    catch (JSONException exception)
    {
      // On a parse error, items already added stay in friends and the steps below still run.
      exception.printStackTrace();
    }
    // The check covers the whole list, not just this page, so an empty later page shows no toast
    // while earlier items remain.
    if ((activity.friends == null) || (activity.friends.size() <= 0))
      Toast.makeText(activity.context, "暂无数据", Toast.LENGTH_SHORT).show();
    activity.refreshScrollView.onPullDownRefreshComplete();
    activity.refreshScrollView.onPullUpRefreshComplete();
    activity.updateRefreshTime();
    // The adapter is told about the change 10 ms later through loadMoreTask, after the pull
    // views are reset.
    activity.handler.postDelayed(activity.loadMoreTask, 10L);
  }
}
