/*
 * Dismisses the dialog and unchecks both vote buttons, so cancelling leaves neither the true nor
 * the false choice selected on the details screen.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

class CardDialogCancelListener implements View.OnClickListener {
    final NetworkCardDetailsActivity activity;
    private final Dialog dialog;

    CardDialogCancelListener(final NetworkCardDetailsActivity networkCardDetailsActivity, final Dialog dialog) {
        this.activity = networkCardDetailsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.cancel();
        activity.voteTrueButton.setChecked(false);
        activity.voteFalseButton.setChecked(false);
    }
}
