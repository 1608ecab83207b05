/*
 * Handler that, once each time the ready flag is set, loads the user's QR code image into qrImage
 * and dismisses the loading dialog.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;

class TwoDimCodeHandler extends Handler
{
  final MyTwoDimensionCodeActivity activity;

  TwoDimCodeHandler(MyTwoDimensionCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if ((!activity.ready) || (message.what != 123) || (activity.loadingDialog == null))
      return;
    String url = UrlBuilder.qrCodeUrl(UrlBuilder.cardShowEncodedUrl(MyApplication.userId));
    activity.finalBitmap.display(activity.qrImage, url);
    activity.loadingDialog.dismiss();
    // Clearing ready makes any later message 123 return early until the activity sets ready again.
    activity.ready = false;
  }
}
