package com.belrivel.wldhb.ui;

import com.belrivel.wldhb.app.MyApplication;

/**
 * Starts the money load for the current user.
 */
class MoneyRequestRunnable
  implements Runnable
{
  final MyMoneyActivity activity;

  MoneyRequestRunnable(MyMoneyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The URL carries only the user id; page is not sent.
    String url = "http://app.example/interface/cttixian.php?id=" + MyApplication.userId;
    activity.loadMoney(activity.hasMore, url);
  }
}
