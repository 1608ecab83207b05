/*
 * Click listener that cancels the dialog given to its constructor; cancel rather than dismiss, so
 * any cancel listener on that dialog also runs.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener
  implements View.OnClickListener
{
  final MyCardToTopActivity activity;
  private final Dialog dialog;

  CancelDialogListener(MyCardToTopActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    dialog.cancel();
  }
}
