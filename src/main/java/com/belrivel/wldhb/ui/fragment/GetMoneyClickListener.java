package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.GetMoneyActivity;

/**
 * Opens GetMoneyActivity only when MyApplication.userId is non-zero. A zero state shows the
 * not-logged-in toast and starts nothing.
 */
class GetMoneyClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    GetMoneyClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.userId != 0) {
            Intent intent = new Intent(this.owner.context, GetMoneyActivity.class);
            this.owner.startActivity(intent);
            return;
        }
        Toast.makeText(this.owner.context, "您还未登录！", Toast.LENGTH_SHORT).show();
    }
}
