package com.belrivel.wldhb.ui;

/**
 * Refreshes the friends list view from friends.
 */
class FriendsNotifyRunnable
  implements Runnable
{
  final MyFriendsActivity activity;

  FriendsNotifyRunnable(MyFriendsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    activity.adapter.notifyDataSetChanged();
  }
}
