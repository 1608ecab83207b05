/*
 * Handles the delete button of a row in edit mode: it builds the delete URL from the current user
 * id and the card's id, then opens the confirmation dialog. Nothing is deleted until that dialog
 * is confirmed.
 */
package com.belrivel.wldhb.adapter;

import android.view.View;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.entity.NetworkCard;

class DeleteClickListener implements android.view.View.OnClickListener {
    final ManageCardAdapter adapter;
    private final NetworkCard card;
    private final int
            position;

    DeleteClickListener(ManageCardAdapter adapter, NetworkCard
            card, int position) {
        this.adapter = adapter;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // lc_id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        final String cardUrl = UrlBuilder.deleteMyCardUrl(MyApplication.userId,
                Integer.parseInt(card.lc_id));

        adapter.showDeleteDialog(cardUrl, position, Integer.parseInt(card.lc_id));
        adapter.notifyDataSetChanged();
    }

}
