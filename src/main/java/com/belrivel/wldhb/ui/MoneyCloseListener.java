/*
 * Click listener that finishes MyMoneyActivity, whatever view it is attached to.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class MoneyCloseListener
  implements View.OnClickListener
{
  final MyMoneyActivity activity;

  MoneyCloseListener(MyMoneyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
