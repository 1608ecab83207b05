/*
 * Checks the recharge amount typed on the account screen. If the trimmed text is non-empty and
 * passes the activity's isValidAmount check, it opens the recharge dialog with type 1 and that
 * text. Otherwise it asks for a valid amount.
 */
package com.belrivel.wldhb.ui;

import android.view.View;
import android.widget.Toast;

// 分享充值按钮监听
class MyAccountRechargeListener implements View.OnClickListener
{
    
    final MyAccountActivity activity;
    
    MyAccountRechargeListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (activity.gxfMoneyEdit.getText() != null
                && !activity.gxfMoneyEdit.getText().toString().trim()
                .equals("")
                && MyAccountActivity.isValidAmount(activity.gxfMoneyEdit.getText().toString().trim()))
        {
            activity.showRechargeDialog(1, activity.gxfMoneyEdit.getText()
                    .toString().trim());
        }
        else
        {
            Toast.makeText(activity, "请输入有效的金额", Toast.LENGTH_LONG).show();
        }
    }
}
