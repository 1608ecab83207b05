/*
 * Confirm-button listener for a MyCardToTopActivity dialog. It builds a top URL for the user and
 * the chosen amount, sends it through requestData, then cancels the dialog.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;

class TopConfirmListener
  implements View.OnClickListener
{
  final MyCardToTopActivity activity;
  private final int type;
  private final String amount;
  private final Dialog dialog;

  TopConfirmListener(MyCardToTopActivity activity, int type, String amount, Dialog dialog)
  {
    this.activity = activity;
    this.type = type;
    this.amount = amount;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    // Type 1 picks cardShareTopUrl; any other type picks cardGoldTopUrl.
    if (type == 1)
    {
      // Integer.parseInt throws on a non-numeric amount, and then the dialog is left open.
      String url = UrlBuilder.cardShareTopUrl(MyApplication.userId, Integer.parseInt(amount));
      activity.requestData(url);
    }
    else
    {
      String url = UrlBuilder.cardGoldTopUrl(MyApplication.userId, Integer.parseInt(amount));
      activity.requestData(url);
    }
    dialog.cancel();
  }
}
