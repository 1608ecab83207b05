/*
 * Closes the navigation screen when route guidance ends; every other action the navigation SDK
 * reports through notifyOtherAction is ignored.
 */
package com.belrivel.wldhb.ui;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class NavigationEndListener implements BNRouteGuideManager.OnNavigationListener {
    final NavigationMapActivity activity;

    NavigationEndListener(final NavigationMapActivity navigationMapActivity) {
        this.activity = navigationMapActivity;
    }

    @Override
    public void onNaviGuideEnd() {
        activity.finish();
    }

    @Override
    public void notifyOtherAction(final int actionType, final int arg1, final int arg2, final Object obj) {
    }
}
