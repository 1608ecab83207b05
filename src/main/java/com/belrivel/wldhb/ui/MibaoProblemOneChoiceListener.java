/*
 * Puts the list item picked in a choice dialog into the first security-question field and turns
 * that text black.
 */
package com.belrivel.wldhb.ui;

import android.content.DialogInterface;

class MibaoProblemOneChoiceListener implements DialogInterface.OnClickListener
{
    final MibaoQuestionActivity activity;
    private final String[] items;
    
    MibaoProblemOneChoiceListener(MibaoQuestionActivity activity, String[] items)
    {
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which must be a valid index into items; a larger index throws.
        activity.question1Edit.setText(items[which]);
        activity.question1Edit.setTextColor(
                android.graphics.Color.BLACK);
    }
}
