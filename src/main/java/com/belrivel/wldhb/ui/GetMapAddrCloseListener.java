/*
 * Close button for GetMapAddrActivity: it only finishes the activity and sets no result here.
 */
package com.belrivel.wldhb.ui;

class GetMapAddrCloseListener implements android.view.View.OnClickListener {
    final GetMapAddrActivity activity;

    GetMapAddrCloseListener(GetMapAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.finish();

    }
}
