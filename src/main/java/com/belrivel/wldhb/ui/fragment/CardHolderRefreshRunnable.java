/*
 * Updates the fragment's card adapter and is posted on the owner's handler after a load. It shares
 * cards, totalPages and clearOnLoad with CardHolderLoadRunnable and CardHolderRefreshListener. Its
 * local fallback reads the same store columns as the offline branch of the load runnable, field
 * for field, so a change to the stored columns must be made in both places. When the fallback
 * runs, it also ends both pull states and posts refreshRunnable again after 10 ms.
 */
package com.belrivel.wldhb.ui.fragment;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.entity.NetworkCard;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pushes cards into the adapter. When cards is empty, it first fills them from the local store, so
 * an empty or failed server load still shows saved cards.
 */
class CardHolderRefreshRunnable implements Runnable {
    final CardHolderFragment owner;

    CardHolderRefreshRunnable(CardHolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Either a null or an empty list selects the fallback. A list that already holds server
        // cards goes straight to the adapter update.
        if ((this.owner.cards == null) || (this.owner.cards.size() <= 0)) {
            if (this.owner.clearOnLoad) {
                this.owner.cards.clear();
            }
            // Same as the offline load: totalPages 1, so a following pull-up reports the last
            // page.
            this.owner.totalPages = 1;
            // Cards are read for MyApplication.userId, the same user the online request is built
            // for.
            ArrayList localArrayList = this.owner.cardStore.queryMyCards(MyApplication.userId);
            for (int i = 0; i < localArrayList.size(); i++) {
                NetworkCard localCard = new NetworkCard();
                localCard.lc_id = ((Map) localArrayList.get(i)).get("lc_id").toString();
                // Stored values must still parse as integers here. A missing column throws
                // NullPointerException.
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
            this.owner.refreshView.onPullDownRefreshComplete();
            this.owner.refreshView.onPullUpRefreshComplete();
            this.owner.updateRefreshTime();
            // Posting refreshRunnable again sends the filled list back through run. When the store
            // returned rows, the size check then skips the fallback.
            this.owner.handler.postDelayed(this.owner.refreshRunnable, 10L);
            this.owner.clearOnLoad = true;
        }
        // Prints the whole list to standard output on every pass, through NetworkCard.toString.
        System.out.println(this.owner.cards.toString());
        // Runs on every pass, after any fallback fill, so the list view always reflects cards.
        this.owner.adapter.notifyDataSetChanged();
    }
}
