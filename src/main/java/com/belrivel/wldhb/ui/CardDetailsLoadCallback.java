/*
 * Fills the details activity's networkCard either from a JSON reply or, when the request fails,
 * from rows read back through cardDao by activity.cardId, then posts message 0x123 to the
 * activity's messageHandler, which renders the card. Both methods write straight into fields of
 * the shared activity and send the message as their last step, so the handler always reads a
 * networkCard assigned by this callback (or left over if parsing threw). A successful parse also
 * saves each card it reads through cardDao.
 */
package com.belrivel.wldhb.ui;

import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CardDetailsLoadCallback implements HttpRequester.Callback {
    /**
     * Activity that owns the networkCard, cardDao, cardId and messageHandler that both callback
     * methods read and write.
     */
    final NetworkCardDetailsActivity activity;

    CardDetailsLoadCallback(final NetworkCardDetailsActivity networkCardDetailsActivity) {
        this.activity = networkCardDetailsActivity;
    }

    @Override
    public void onSuccess(final String result) {
        try {
            // A malformed body throws JSONException here before networkCard is touched, so the
            // catch skips all assignment and the handler then renders whatever networkCard already
            // held.
            final JSONObject jsonObject = new JSONObject(result);
            final int state = jsonObject.optInt("state");
            // Only state 1 counts as found; optInt gives 0 when state is absent, so a missing or
            // any other state leaves a fresh empty NetworkCard for the handler to render.
            if (state == 1) {
                final JSONArray jsonArray = jsonObject.getJSONArray("result");
                // A new NetworkCard is built and saved for each element, but each one replaces
                // activity.networkCard, so with several elements the last one is what gets shown;
                // an empty array leaves networkCard unassigned by this method.
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonobject = jsonArray.getJSONObject(i);
                    activity.networkCard = new NetworkCard();
                    activity.networkCard.lc_id = jsonobject.optString("lc_id");
                    activity.networkCard.lc_title = jsonobject.optString("lc_title");
                    activity.networkCard.lc_name = jsonobject.optString("lc_name");
                    activity.networkCard.lc_tel = jsonobject.optString("lc_tel");
                    activity.networkCard.lc_email = jsonobject.optString("lc_email");
                    activity.networkCard.lc_datetime = jsonobject.optString("lc_datetime");
                    activity.networkCard.lc_hytype = jsonobject.optString("lc_hytype");
                    activity.networkCard.lc_yhid = jsonobject.optString("lc_yhid");
                    activity.networkCard.lc_company = jsonobject.optString("lc_company");
                    activity.networkCard.lc_companytel = jsonobject.optString("lc_companytel");
                    activity.networkCard.lc_chuanzhen = jsonobject.optString("lc_chuanzhen");
                    activity.networkCard.lc_qq = jsonobject.optString("lc_qq");
                    activity.networkCard.lc_wz = jsonobject.optString("lc_wz");
                    activity.networkCard.lc_address = jsonobject.optString("lc_address");
                    // In this reply longitude is read from key y and latitude from key x, while
                    // the stored rows used in onFailure carry lc_longitude and lc_latitude.
                    activity.networkCard.lc_longitude = jsonobject.optString("y");
                    activity.networkCard.lc_latitude = jsonobject.optString("x");
                    activity.networkCard.lc_fanwei = jsonobject.optString("lc_fanwei");
                    activity.networkCard.lc_xiaoxifb = jsonobject.optString("lc_xiaoxifb");
                    activity.networkCard.lc_yewufb = jsonobject.optString("lc_yewufb");
                    activity.networkCard.lc_jingyingtp = jsonobject.optString("lc_jingyingtp");
                    // The true and false vote counts stay as strings; the four point and coin
                    // values below use optInt, which yields 0 when the key is missing or its value
                    // is not numeric.
                    activity.networkCard.truenum = jsonobject.optString("lc_true");
                    activity.networkCard.falsenum = jsonobject.optString("lc_false");
                    activity.networkCard.share_points = jsonobject.optInt("lc_gongxiangfen");
                    activity.networkCard.zd_share_points = jsonobject.optInt("lc_zdgongxiangfen");
                    activity.networkCard.gold_coins = jsonobject.optInt("lc_jinbi");
                    activity.networkCard.zd_gold_coins = jsonobject.optInt("lc_zdjinbi");
                    // Saving happens inside the loop, so every element of the array is stored, not
                    // only the last one that ends up displayed.
                    activity.cardDao.saveNetworkCard(activity.networkCard);
                }
            } else {
                activity.networkCard = new NetworkCard();
            }

        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // Sent after the try block so the view refresh runs on every outcome, including a
        // JSONException.
        activity.messageHandler.sendEmptyMessage(0x123);
    }

    @Override
    public void onFailure() {
        final ArrayList<Map<String, Object>> cardList = activity.cardDao.queryNetworkCardById(activity.cardId); // 根据名片id查找名片
        if (cardList != null && cardList.size() > 0) {
            for (int c = 0; c < cardList.size(); c++) {
                activity.networkCard = new NetworkCard();
                // Every key read here must be present in the row map, since toString is called on
                // each value directly.
                activity.networkCard.lc_id = cardList.get(c).get("lc_id").toString();
                activity.networkCard.lc_title = cardList.get(c).get("lc_title").toString();
                activity.networkCard.lc_name = cardList.get(c).get("lc_name").toString();
                activity.networkCard.lc_tel = cardList.get(c).get("lc_tel").toString();
                activity.networkCard.lc_email = cardList.get(c).get("lc_email").toString();
                activity.networkCard.lc_datetime = cardList.get(c).get("lc_datetime").toString();
                activity.networkCard.lc_hytype = cardList.get(c).get("lc_hytype").toString();
                activity.networkCard.lc_yhid = cardList.get(c).get("lc_yhid").toString();
                activity.networkCard.lc_company = cardList.get(c).get("lc_company").toString();
                activity.networkCard.lc_companytel = cardList.get(c).get("lc_companytel").toString();
                activity.networkCard.lc_chuanzhen = cardList.get(c).get("lc_chuanzhen").toString();
                activity.networkCard.lc_qq = cardList.get(c).get("lc_qq").toString();
                activity.networkCard.lc_wz = cardList.get(c).get("lc_wz").toString();
                activity.networkCard.lc_address = cardList.get(c).get("lc_address").toString();
                activity.networkCard.lc_latitude = cardList.get(c).get("lc_latitude").toString();
                activity.networkCard.lc_longitude = cardList.get(c).get("lc_longitude").toString();
                activity.networkCard.lc_fanwei = cardList.get(c).get("lc_fanwei").toString();
                activity.networkCard.lc_xiaoxifb = cardList.get(c).get("lc_xiaoxifb").toString();
                activity.networkCard.lc_yewufb = cardList.get(c).get("lc_yewufb").toString();
                activity.networkCard.lc_jingyingtp = cardList.get(c).get("lc_jingyingtp").toString();
                activity.networkCard.truenum = cardList.get(c).get("lc_true").toString();
                activity.networkCard.falsenum = cardList.get(c).get("lc_false").toString();
                // The four counters come back from the row as text and are parsed to int, so these
                // values must hold decimal integer text such as "12".
                activity.networkCard.share_points = Integer.parseInt(cardList.get(c).get("lc_gongxiangfen").toString());
                activity.networkCard.zd_share_points = Integer.parseInt(cardList.get(c).get("lc_zdgongxiangfen").toString());
                activity.networkCard.gold_coins = Integer.parseInt(cardList.get(c).get("lc_jinbi").toString());
                activity.networkCard.zd_gold_coins = Integer.parseInt(cardList.get(c).get("lc_zdjinbi").toString());
            }
        } else {
            activity.networkCard = new NetworkCard();
        }
        // Same message code as onSuccess, so the handler cannot tell whether the card came from
        // the network or from storage.
        activity.messageHandler.sendEmptyMessage(0x123);
    }
}
