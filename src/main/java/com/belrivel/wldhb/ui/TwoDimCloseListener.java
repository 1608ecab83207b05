/*
 * Click listener that finishes MyTwoDimensionCodeActivity, whatever view it is attached to.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class TwoDimCloseListener
  implements View.OnClickListener
{
  final MyTwoDimensionCodeActivity activity;

  TwoDimCloseListener(MyTwoDimensionCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
