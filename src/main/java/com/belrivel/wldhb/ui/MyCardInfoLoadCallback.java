package com.belrivel.wldhb.ui;

import android.util.Log;

import com.belrivel.wldhb.entity.CardType;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

class MyCardInfoLoadCallback implements HttpRequester.Callback
{
    final MyCardInfoActivity activity;

    MyCardInfoLoadCallback(MyCardInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response)
    {
        JSONObject jo, typeJson;
        Log.d(MyCardInfoActivity.class.getSimpleName(),"json="+response);
        try
        {
            Log.d(MyCardInfoActivity.class.getSimpleName(),"555");
            jo = new JSONObject(response);
            int state = jo.optInt("state");
            Log.d(MyCardInfoActivity.class.getSimpleName(),"666");
            // A missing "typelist" throws, is caught below, and leaves cardList unchanged.
            if (state == 1)
            {
                //下载名片类型
                JSONArray list = jo.getJSONArray("typelist");
                // Each entry appends its title to cardList. cardType is replaced on every pass,
                // so only the last type remains there. cardList is never cleared, so a repeat load
                // adds the titles again.
                for (int i = 0; i < list.length(); i++)
                {
                    typeJson = list.getJSONObject(i);
                    activity.cardType = new CardType();
                    activity.cardType.setId(typeJson.optString("lc_id"));
                    activity.cardType.setTitle(typeJson.optString("lc_title"));
                    activity.cardList.add(typeJson.optString("lc_title"));
                }
            }
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailure()
    {

    }
}
