/*
 * Reads the amount box on MyAccountActivity. When the trimmed text is non-empty and isValidAmount
 * accepts it, the activity's recharge dialog opens; otherwise a long toast asks for a valid
 * amount.
 */
package com.belrivel.wldhb.ui;

import android.view.View;
import android.widget.Toast;

// 金币充值按钮监听
class MyAccountJinbiRechargeListener implements View.OnClickListener
{
    
    final MyAccountActivity activity;
    
    MyAccountJinbiRechargeListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // This uses the same checks as the share recharge. Type 2 marks the coin recharge, and the
        // trimmed text is passed on as the amount.
        if (activity.jinbiMoneyEdit.getText() != null
                && !activity.jinbiMoneyEdit.getText().toString().trim()
                .equals("")
                && MyAccountActivity.isValidAmount(activity.jinbiMoneyEdit.getText().toString().trim()))
        {
            activity.showRechargeDialog(2, activity.jinbiMoneyEdit
                    .getText().toString().trim());
        }
        else
        {
            // This covers blank input, since "  " trims to an empty string, as well as any text
            // that isValidAmount rejects.
            Toast.makeText(activity, "请输入有效的金额", Toast.LENGTH_LONG).show();
        }
    }
}
