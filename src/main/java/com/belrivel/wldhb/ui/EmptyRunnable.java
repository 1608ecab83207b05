/*
 * A Runnable whose run does nothing; it only holds the NaviInitCallback passed to its constructor.
 */
package com.belrivel.wldhb.ui;

class EmptyRunnable implements Runnable {
    final NaviInitCallback naviInitCallback;

    EmptyRunnable(final NaviInitCallback naviInitCallback) {
        this.naviInitCallback = naviInitCallback;
    }
    @Override
    public void run() {
    }
}
