/*
 * Unlocks the security-question form for editing. It enables both question fields and both answer
 * fields, and shows the two choose buttons and the save button.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class MibaoUnlockListener implements View.OnClickListener
{
    final MibaoQuestionActivity activity;
    
    MibaoUnlockListener(MibaoQuestionActivity activity)
    {
        this.activity = activity;
    }
    
    //解锁
    @Override
    public void onClick(View v)
    {
        activity.question1Edit.setEnabled(true);
        activity.question2Edit.setEnabled(true);
        activity.answer1Edit.setEnabled(true);
        activity.answer2Edit.setEnabled(true);
        activity.chooseButton1.setVisibility(View.VISIBLE);
        activity.chooseButton2.setVisibility(View.VISIBLE);
        activity.saveButton.setVisibility(View.VISIBLE);
    }
}
