/*
 * Dismisses the dialog, then sends a request built by UrlBuilder.voteUrl from activity.cardId, the
 * cardIndex fixed at construction and MyApplication.userId, through the activity's
 * requestRemoteData.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;

class CardShareClickListener implements View.OnClickListener {
    final NetworkCardDetailsActivity activity;
    private final Dialog dialog;
    private final int cardIndex;

    CardShareClickListener(final NetworkCardDetailsActivity networkCardDetailsActivity, final Dialog dialog, final int cardIndex) {
        this.activity = networkCardDetailsActivity;
        this.dialog = dialog;
        this.cardIndex = cardIndex;
    }

    @Override
    public void onClick(final View view) {
        dialog.cancel();
        activity.requestRemoteData(UrlBuilder.voteUrl(activity.cardId, cardIndex, MyApplication.userId));
    }

}
