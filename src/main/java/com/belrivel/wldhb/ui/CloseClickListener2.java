package com.belrivel.wldhb.ui;

class CloseClickListener2 implements android.view.View.OnClickListener {
    final GetMapAddrActivity activity;

    CloseClickListener2(GetMapAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.finish();

    }
}
