/*
 * Pull-to-refresh listener for MyFriendsActivity. A pull-down resets to page 1 with hasMore true;
 * a pull-up advances page with hasMore false. Both post refreshTask to the activity's handler.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshBase;

class FriendsRefreshListener
  implements PullToRefreshBase.OnRefreshListener
{
  final MyFriendsActivity activity;

  FriendsRefreshListener(MyFriendsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    activity.page = activity.page + 1;
    // Example: with refreshCount 3 and page 3, a pull-up makes page 4, fails this test, and only
    // shows the last-page toast and resets the pull views.
    if (activity.page <= activity.refreshCount)
    {
      activity.hasMore = false;
      activity.handler.post(activity.refreshTask);
      return;
    }
    Toast.makeText(activity.context, "已加载至最后页！", Toast.LENGTH_SHORT).show();
    activity.refreshScrollView.onPullDownRefreshComplete();
    activity.refreshScrollView.onPullUpRefreshComplete();
    activity.updateRefreshTime();
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    activity.page = 1;
    activity.hasMore = true;
    activity.handler.post(activity.refreshTask);
  }
}
