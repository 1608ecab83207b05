/*
 * Writes the industry type picked in the dialog opened by MyCardInfoTypeClickListener into the
 * activity's industry field, reached through the handler that created that listener, and turns the
 * text black.
 */
package com.belrivel.wldhb.ui;

import android.content.DialogInterface;
import android.graphics.Color;

class MyCardInfoTypeChoiceListener implements DialogInterface.OnClickListener
{
    final MyCardInfoTypeClickListener parent;

    MyCardInfoTypeChoiceListener(MyCardInfoTypeClickListener parent, String[] items)
    {
        this.parent = parent;
        this.items = items;
    }

    /**
     * This is the same array the dialog shows, so which indexes it directly.
     */
    private final String[] items;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        parent.handler.activity.industryEdit.setText(items[which]);
        parent.handler.activity.industryEdit.setTextColor(
                Color.BLACK);
    }
}
