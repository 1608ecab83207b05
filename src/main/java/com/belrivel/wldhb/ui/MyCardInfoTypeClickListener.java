/*
 * Shows a centered list dialog with no title, built from the card type titles collected in the
 * activity's cardList. The array copy goes to the choice listener, so the clicked index maps back
 * to the same title.
 */
package com.belrivel.wldhb.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

//行业类型选择弹窗
class MyCardInfoTypeClickListener implements View.OnClickListener
{
    final MyCardInfoHandler handler;

    MyCardInfoTypeClickListener(MyCardInfoHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(View v)
    {
        // The copy is taken at click time, so titles added after the listener was attached still
        // appear. An empty cardList gives a dialog with no items.
        String[] items = handler.activity.cardList.toArray(new String[0]);
        AlertDialog dialog = new AlertDialog.Builder(handler.activity)
                .setItems(items, new MyCardInfoTypeChoiceListener(this, items))
                .create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }
}
