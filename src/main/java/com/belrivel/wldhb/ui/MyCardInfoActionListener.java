/*
 * Handles the save button on the card info screen; a click hands the work to the activity's
 * saveCard.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class MyCardInfoActionListener implements View.OnClickListener
{
    final MyCardInfoActivity activity;

    MyCardInfoActionListener(MyCardInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.saveCard();
    }
}
