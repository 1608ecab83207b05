/*
 * Performs one card-list load for CardHolderFragment. CardHolderRefreshListener posts it on the
 * owner's handler after it has set page and clearOnLoad. All state lives in the owner: cards,
 * page, totalPages and clearOnLoad are shared without locks with the listener and with
 * CardHolderRefreshRunnable, and all three are run through the same handler. The offline branch
 * ends the pull itself and leaves the adapter update to refreshRunnable. The online branch passes
 * the request to owner.loadCards and leaves completion to that path.
 */
package com.belrivel.wldhb.ui.fragment;

import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs one load. Offline, cards are rebuilt from the local store for MyApplication.userId. Online,
 * the current page is requested and CardHolderListCallback fills the list.
 */
class CardHolderLoadRunnable implements Runnable {
    /**
     * The fragment whose fields this load reads and writes; the runnable keeps no state of its
     * own.
     */
    final CardHolderFragment owner;

    CardHolderLoadRunnable(CardHolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // NetworkUtils.getNetworkType returns 0 only when no network is connected, so any
        // connected type, wifi or mobile, takes the online path.
        if (NetworkUtils.getNetworkType(this.owner.context) == 0) {
            Toast.makeText(this.owner.context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            // The stored cards are the whole list, so they replace what is shown on any pull.
            this.owner.cards.clear();
            // With totalPages 1, the next pull-up moves page to 2 and gets the last-page toast.
            this.owner.totalPages = 1;
            // queryMyCards gives one Map per stored card, read by the column keys below. An empty
            // result leaves cards empty after the clear above.
            ArrayList localArrayList = this.owner.cardStore.queryMyCards(MyApplication.userId);
            for (int i = 0; i < localArrayList.size(); i++) {
                NetworkCard localCard = new NetworkCard();
                // Every column is read with toString(). A missing key throws NullPointerException,
                // and lc_uid and lc_guanfang must parse as integers.
                localCard.lc_id = ((Map) localArrayList.get(i)).get("lc_id").toString();
                localCard.lc_uid = Integer.parseInt(((Map) localArrayList.get(i)).get("lc_uid").toString());
                localCard.lc_title = ((Map) localArrayList.get(i)).get("lc_title").toString();
                localCard.lc_name = ((Map) localArrayList.get(i)).get("lc_name").toString();
                localCard.lc_tel = ((Map) localArrayList.get(i)).get("lc_tel").toString();
                localCard.lc_email = ((Map) localArrayList.get(i)).get("lc_email").toString();
                localCard.lc_datetime = ((Map) localArrayList.get(i)).get("lc_datetime").toString();
                localCard.lc_hytype = ((Map) localArrayList.get(i)).get("lc_hytype").toString();
                localCard.lc_yhid = ((Map) localArrayList.get(i)).get("lc_yhid").toString();
                localCard.lc_company = ((Map) localArrayList.get(i)).get("lc_company").toString();
                localCard.lc_companytel = ((Map) localArrayList.get(i)).get("lc_companytel").toString();
                localCard.lc_chuanzhen = ((Map) localArrayList.get(i)).get("lc_chuanzhen").toString();
                localCard.lc_qq = ((Map) localArrayList.get(i)).get("lc_qq").toString();
                localCard.lc_wz = ((Map) localArrayList.get(i)).get("lc_wz").toString();
                localCard.lc_guanfang = Integer.parseInt(((Map) localArrayList.get(i)).get("lc_guanfang").toString());
                localCard.lc_renzheng = ((Map) localArrayList.get(i)).get("lc_renzheng").toString();
                this.owner.cards.add(localCard);
            }
            // Both pull states are completed because either gesture can lead here.
            this.owner.refreshView.onPullDownRefreshComplete();
            this.owner.refreshView.onPullUpRefreshComplete();
            this.owner.updateRefreshTime();
            // The adapter is updated 10 ms later through refreshRunnable, not here.
            this.owner.handler.postDelayed(this.owner.refreshRunnable, 10L);
            // Reset so the next load replaces the list again.
            this.owner.clearOnLoad = true;
            return;
        }
        // The request uses the current page, which the refresh listener has already set.
        String requestUrl = UrlBuilder.myCardListUrl(MyApplication.userId, this.owner.page);
        // clearOnLoad is true after a pull-down and false after a pull-up within totalPages, so
        // loadCards is told whether to replace cards or add to them.
        this.owner.loadCards(this.owner.clearOnLoad, requestUrl);
    }
}
