/*
 * Handler for MyCardToTopActivity that, on message 291, writes the four amounts into their text
 * views as decimal strings and ignores other messages.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;

class TopInfoHandler extends Handler
{
  final MyCardToTopActivity activity;

  TopInfoHandler(MyCardToTopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 291)
    {
      // String.valueOf already gives the text, so the StringBuilder just copies it; a gxfAmount of
      // 120 shows as "120".
      activity.gxfRemainingText.setText(new StringBuilder(String.valueOf(activity.gxfAmount)).toString());
      activity.coinRemainingText.setText(new StringBuilder(String.valueOf(activity.jbAmount)).toString());
      // gxfTopText shows gxfTopAmount and coinTopText shows jbTopAmount, which TopInfoCallback fills
      // from "lc_topfen" and "lc_topjinbi".
      activity.gxfTopText.setText(new StringBuilder(String.valueOf(activity.gxfTopAmount)).toString());
      activity.coinTopText.setText(new StringBuilder(String.valueOf(activity.jbTopAmount)).toString());
    }
  }
}
