/*
 * Puts the list item picked in a choice dialog into the second security-question field and turns
 * that text black.
 */
package com.belrivel.wldhb.ui;

import android.content.DialogInterface;

class MibaoProblemTwoChoiceListener implements DialogInterface.OnClickListener
{
    final MibaoQuestionActivity activity;
    private final String[] items;
    
    MibaoProblemTwoChoiceListener(MibaoQuestionActivity activity, String[] items)
    {
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which must be a valid index into items; a larger index throws.
        activity.question2Edit.setText(items[which]);
        activity.question2Edit.setTextColor(
                android.graphics.Color.BLACK);
    }
}
