/*
 * Opens the map address picker from the card info screen. The activity's current cardInfo goes
 * into the intent's extras as a Serializable under the key "networkcard".
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MyCardInfoMapListener implements View.OnClickListener
{
    final MyCardInfoActivity activity;

    MyCardInfoMapListener(MyCardInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //跳转到地图选址
        Intent intent = new Intent(activity,
                GetMapAddrActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("networkcard",
                activity.cardInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
