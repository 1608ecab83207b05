/*
 * Turns a JSON reply into NetworkCard rows of the nearby list, either replacing or appending to
 * activity.list, and refreshes the list view; a failed request shows a timeout toast instead.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NearbyLoadCallback implements HttpRequester.Callback {
    final NearbyActivity activity;

    NearbyLoadCallback(final NearbyActivity nearbyActivity, final boolean clearList) {
        this.activity = nearbyActivity;
        this.clearList = clearList;
    }

    /**
     * True replaces the current rows with the reply; false appends the reply's cards after the
     * rows already there.
     */
    private final boolean clearList;

    @Override
    public void onSuccess(final String result) {
        try {
            final JSONObject jsonobject = new JSONObject(result);
            final JSONArray jsonArray = jsonobject.getJSONArray("result");
            // Clearing happens only after getJSONArray has succeeded, so a reply without a result
            // array leaves the existing rows untouched.
            if (clearList)
                activity.list.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject cardJson = jsonArray.getJSONObject(i);
                // Only a subset of the card fields is read here, including the three that the item
                // click passes on; lc_guanfang is read as an int and becomes 0 when missing.
                final NetworkCard networkCard = new NetworkCard();
                networkCard.lc_id = cardJson.optString("lc_id");
                networkCard.lc_title = cardJson.optString("lc_title");
                networkCard.lc_name = cardJson.optString("lc_name");
                networkCard.lc_tel = cardJson.optString("lc_tel");
                networkCard.lc_email = cardJson.optString("lc_email");
                networkCard.lc_yhid = cardJson.optString("lc_yhid");
                networkCard.lc_renzheng = cardJson.optString("lc_renzheng");
                networkCard.lc_guanfang = cardJson.optInt("lc_guanfang");
                activity.list.add(networkCard);
            }
            // The adapter is attached again on each reply before being notified, so the list view
            // shows the rows even on the first load.
            activity.listView.setAdapter(activity.nearbyAdapter);
            activity.nearbyAdapter.notifyDataSetChanged();
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity.context, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
    }

}
