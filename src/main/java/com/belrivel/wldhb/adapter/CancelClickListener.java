/*
 * Closes the delete-confirmation dialog built by ManageCardAdapter.showDeleteDialog when its
 * cancel button is tapped, leaving the card list untouched.
 */
package com.belrivel.wldhb.adapter;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final ManageCardAdapter adapter;
    private final Dialog dialog;

    CancelClickListener(ManageCardAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }

}
