/*
 * Switches a custom overlay on the guidance screen: message 1 asks the activity to show its custom
 * layer, message 2 hides the SDK's customized layer, and any other code is ignored.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class NavigationMessageHandler extends Handler {
    final NavigationMapActivity activity;

    NavigationMessageHandler(final NavigationMapActivity navigationMapActivity, final Looper mainLooper) {
        // Binds the handler to the Looper passed in, so messages are handled on that Looper's
        // thread whichever thread sends them.
        super(mainLooper);
        this.activity = navigationMapActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.showCustomLayer();
        } else if (msg.what == 2) {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        }
    }

}
