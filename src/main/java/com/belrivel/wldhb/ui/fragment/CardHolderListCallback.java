/*
 * Parses one page of the user's cards for CardHolderFragment from its "total" and "result" keys.
 * Each card gets the current userId as owner, is saved through saveMyCard, and is appended to
 * cards. Success, a parse error and a failed request all stop both pull indicators, update the
 * time label and post refreshRunnable 10 ms later. If cards is empty at that point,
 * refreshRunnable refills it from the local store.
 */
package com.belrivel.wldhb.ui.fragment;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one card-list response. clearFirst is fixed when the request is made and decides replace
 * versus append.
 */
class CardHolderListCallback implements HttpRequester.Callback {
    /**
     * Set by the caller of loadCards. When true, the list is emptied just before this response's
     * cards are added.
     */
    private final boolean clearFirst;
    final CardHolderFragment owner;

    CardHolderListCallback(CardHolderFragment owner, boolean clearFirst) {
        this.owner = owner;
        this.clearFirst = clearFirst;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A body that is not a JSON object throws here, before totalPages or cards change.
            JSONObject jsonObject = new JSONObject(response);
            // "total" is taken as the page count. optInt gives 0 when it is missing, so any later
            // pull-up ends at the last-page toast.
            this.owner.totalPages = jsonObject.optInt("total");
            // Throws when "result" is missing or not an array. The catch then skips the clear and
            // the loop, keeping the old list, and completion below still runs.
            JSONArray cardArray = jsonObject.getJSONArray("result");
            if (this.clearFirst) {
                this.owner.cards.clear();
            }
            // Example: a pull-down whose page has 10 entries leaves cards holding exactly those
            // 10. An empty array leaves cards empty, and refreshRunnable then falls back to the
            // local store.
            for (int i = 0; i < cardArray.length(); i++) {
                // getJSONObject throws on a non-object element. Cards added before that element
                // stay in the list and stay saved.
                JSONObject localJSONObject2 = cardArray.getJSONObject(i);
                NetworkCard localCard = new NetworkCard();
                // A missing lc_id becomes "" here, and the click listener then cannot parse it as
                // a number.
                localCard.lc_id = localJSONObject2.optString("lc_id");
                // The owner is set from the current user, not from the response.
                localCard.lc_uid = MyApplication.userId;
                localCard.lc_title = localJSONObject2.optString("lc_title");
                localCard.lc_name = localJSONObject2.optString("lc_name");
                localCard.lc_tel = localJSONObject2.optString("lc_tel");
                localCard.lc_email = localJSONObject2.optString("lc_email");
                localCard.lc_datetime = localJSONObject2.optString("lc_datetime");
                localCard.lc_hytype = localJSONObject2.optString("lc_hytype");
                localCard.lc_yhid = localJSONObject2.optString("lc_yhid");
                localCard.lc_company = localJSONObject2.optString("lc_company");
                localCard.lc_companytel = localJSONObject2.optString("lc_companytel");
                localCard.lc_chuanzhen = localJSONObject2.optString("lc_chuanzhen");
                localCard.lc_qq = localJSONObject2.optString("lc_qq");
                localCard.lc_wz = localJSONObject2.optString("lc_wz");
                localCard.lc_fanwei = localJSONObject2.optString("lc_fanwei");
                localCard.lc_xiaoxifb = localJSONObject2.optString("lc_xiaoxifb");
                localCard.lc_yewufb = localJSONObject2.optString("lc_yewufb");
                localCard.lc_jingyingtp = localJSONObject2.optString("lc_jingyingtp");
                localCard.lc_address = localJSONObject2.optString("lc_address");
                // The lc_true and lc_false keys are stored in truenum and falsenum.
                localCard.truenum = localJSONObject2.optString("lc_true");
                localCard.falsenum = localJSONObject2.optString("lc_false");
                // optInt gives 0 for missing or non-numeric counts.
                localCard.share_points = localJSONObject2.optInt("lc_gongxiangfen");
                localCard.zd_share_points = localJSONObject2.optInt("lc_zdgongxiangfen");
                localCard.gold_coins = localJSONObject2.optInt("lc_jinbi");
                localCard.zd_gold_coins = localJSONObject2.optInt("lc_zdjinbi");
                localCard.lc_guanfang = localJSONObject2.optInt("lc_guanfang");
                localCard.lc_renzheng = localJSONObject2.optString("lc_renzheng");

                // Each card is saved to cardStore before display. This is the same store the
                // offline paths read back with queryMyCards.
                this.owner.cardStore.saveMyCard(localCard);

                this.owner.cards.add(localCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after success or a parse error, so the pull indicators always stop.
        this.owner.refreshView.onPullDownRefreshComplete();
        this.owner.refreshView.onPullUpRefreshComplete();
        this.owner.updateRefreshTime();
        // The 10 ms delay makes refreshRunnable run as its own handler message after this callback
        // returns.
        this.owner.handler.postDelayed(this.owner.refreshRunnable, 10L);
    }

    @Override
    public void onFailure() {
        // No response is read on failure, so totalPages and page stay as they were.
        this.owner.refreshView.onPullDownRefreshComplete();
        this.owner.refreshView.onPullUpRefreshComplete();
        this.owner.updateRefreshTime();
        // Only a replacing load empties the list. refreshRunnable then finds it empty and refills
        // it from the local store, so a failed pull-down shows saved cards.
        if (this.clearFirst) {
            this.owner.cards.clear();
        }
        this.owner.handler.postDelayed(this.owner.refreshRunnable, 10L);
    }
}
