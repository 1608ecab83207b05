/*
 * Parses the card-info reply for MyCardInfoActivity into the activity's shared fields cardInfo,
 * cardType and cardList, and saves the card through cardStore. A state of 1 copies each result
 * item into cardInfo and saves it, then reads the type list. Any other state replaces cardInfo
 * with an empty NetworkCard. Afterwards it either sends message 291 to uiHandler or, when cardInfo
 * is null, shows a timeout toast and closes the activity. A network failure does nothing.
 */
package com.belrivel.wldhb.ui;

import android.util.Log;
import android.widget.Toast;

import com.belrivel.wldhb.entity.CardType;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

class CardInfoCallback
  implements HttpRequester.Callback
{
  final MyCardInfoActivity activity;

  CardInfoCallback(MyCardInfoActivity activity)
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
    Log.d("MyCardInfoActivity", "json=" + response);
    try
    {
      Log.d("MyCardInfoActivity", "111");
      JSONObject json = new JSONObject(response);
      int state = json.optInt("state");
      Log.d("MyCardInfoActivity", "222");
      // optInt gives 0 when state is missing, so such a reply takes the else branch and resets
      // cardInfo.
      if (state == 1)
      {
        Log.d("MyCardInfoActivity", "333");
        JSONArray results = json.getJSONArray("result");
        // Every item writes into the same cardInfo object, so with several results the last one's
        // fields win, though each pass saves.
        for (int i = 0; i < results.length(); i++)
        {
          JSONObject item = results.getJSONObject(i);
          activity.cardInfo.lc_id = item.optString("lc_id");
          activity.cardInfo.lc_title = item.optString("lc_title");
          activity.cardInfo.lc_name = item.optString("lc_name");
          activity.cardInfo.lc_tel = item.optString("lc_tel");
          activity.cardInfo.lc_email = item.optString("lc_email");
          activity.cardInfo.lc_datetime = item.optString("lc_datetime");
          activity.cardInfo.lc_hytype = item.optString("lc_hytype");
          activity.cardInfo.lc_yhid = item.optString("lc_yhid");
          activity.cardInfo.lc_company = item.optString("lc_company");
          activity.cardInfo.lc_companytel = item.optString("lc_companytel");
          activity.cardInfo.lc_chuanzhen = item.optString("lc_chuanzhen");
          activity.cardInfo.lc_qq = item.optString("lc_qq");
          activity.cardInfo.lc_wz = item.optString("lc_wz");
          // The coordinates are kept as the text that came, fractions included.
          activity.cardInfo.lc_latitude = item.optString("x");
          activity.cardInfo.lc_longitude = item.optString("y");
          activity.cardInfo.lc_address = item.optString("lc_address");
          Log.d("MyCardInfoActivity", "networkcard.lc_address=" + activity.cardInfo.lc_address);
          activity.cardInfo.lc_fanwei = item.optString("lc_fanwei");
          activity.cardInfo.lc_yewufb = item.optString("lc_yewufb");
          activity.cardInfo.lc_jingyingtp = item.optString("lc_jingyingtp");
          activity.cardStore.saveUserCard(activity.cardInfo);
        }
        JSONArray typeList = json.getJSONArray("typelist");
        // cardType is replaced on each pass and ends as the last type; cardList is only appended
        // to here, never cleared.
        for (int k = 0; k < typeList.length(); k++)
        {
          JSONObject type = typeList.getJSONObject(k);
          activity.cardType = new CardType();
          activity.cardType.setId(type.optString("lc_id"));
          activity.cardType.setTitle(type.optString("lc_title"));
          activity.cardList.add(type.optString("lc_title"));
        }
      }
      else
      {
        activity.cardInfo = new NetworkCard();
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // The timeout path runs only if cardInfo was null on entry and the else branch did not run, as
    // when parsing threw.
    if (activity.cardInfo != null)
    {
      activity.uiHandler.sendEmptyMessage(291);
    }
    else
    {
      Toast.makeText(activity.context, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
      activity.finish();
    }
  }
}
