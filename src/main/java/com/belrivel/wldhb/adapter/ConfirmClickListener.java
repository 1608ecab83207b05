/*
 * Handles the confirm button of the delete dialog: it closes the dialog, then asks
 * ManageCardAdapter.deleteCard to send the delete request for the URL, list position and card id
 * captured when the dialog was built.
 */
package com.belrivel.wldhb.adapter;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements	View.OnClickListener {
    final ManageCardAdapter adapter;
    private final Dialog dialog;
    private final String cardurl;
    private final int position;
    private final int lc_id;

    ConfirmClickListener(ManageCardAdapter adapter, Dialog dialog, String cardurl,
                         int position, int lc_id) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.cardurl = cardurl;
        this.position = position;
        this.lc_id = lc_id;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        adapter.deleteCard(cardurl, position, lc_id);
    }

}
