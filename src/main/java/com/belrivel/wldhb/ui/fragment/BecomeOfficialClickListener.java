package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.BecomeOfficialActivity;

/**
 * Opens BecomeOfficialActivity only when MyApplication.userId is non-zero. This gate checks
 * userId and shows the not-logged-in toast otherwise.
 */
class BecomeOfficialClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    BecomeOfficialClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.userId != 0) {
            Intent intent = new Intent(this.owner.context, BecomeOfficialActivity.class);
            this.owner.startActivity(intent);
            return;
        }
        Toast.makeText(this.owner.context, "您还未登录！", Toast.LENGTH_SHORT).show();
    }
}
