/*
 * Runnable that calls notifyDataSetChanged on MyMoneyActivity's adapter so its list view redraws.
 */
package com.belrivel.wldhb.ui;

class MoneyNotifyRunnable
  implements Runnable
{
  final MyMoneyActivity activity;

  MoneyNotifyRunnable(MyMoneyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    activity.adapter.notifyDataSetChanged();
  }
}
