/*
 * Applies the info type picked in the dialog opened by MyCardInfoIndustryClickListener. It writes
 * the chosen item to the activity's info-type label and turns the text black.
 */
package com.belrivel.wldhb.ui;

import android.content.DialogInterface;
import android.graphics.Color;

class MyCardInfoIndustryChoiceListener implements DialogInterface.OnClickListener
{
    final MyCardInfoIndustryClickListener parent;

    MyCardInfoIndustryChoiceListener(MyCardInfoIndustryClickListener parent, String[] items)
    {
        this.parent = parent;
        this.items = items;
    }

    /**
     * This is the same array the dialog was built from, so which indexes it directly.
     */
    private final String[] items;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        parent.activity.infoTypeText.setText(items[which]);
        parent.activity.infoTypeText.setTextColor(
                Color.BLACK);
    }
}
