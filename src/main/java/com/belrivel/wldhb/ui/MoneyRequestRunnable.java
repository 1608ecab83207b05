/*
 * Builds the paged request URL from MyApplication.userId and the activity's page, then hands it
 * with hasMore to MyMoneyActivity.loadMoney.
 */
package com.belrivel.wldhb.ui;

import com.belrivel.wldhb.app.MyApplication;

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
    String url = "http://app.example/interface/cttixian.php?id=" + MyApplication.userId + "&page=" + activity.page;
    activity.loadMoney(activity.hasMore, url);
  }
}
