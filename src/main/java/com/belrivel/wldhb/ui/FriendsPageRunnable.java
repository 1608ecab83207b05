/*
 * Builds the friends-page URL from the invite code and the activity's current page, logs the code,
 * and passes the URL with hasMore to loadFriends.
 */
package com.belrivel.wldhb.ui;

import com.baidu.android.common.logging.Log;
import com.belrivel.wldhb.app.MyApplication;

class FriendsPageRunnable
  implements Runnable
{
  final MyFriendsActivity activity;

  FriendsPageRunnable(MyFriendsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String url = "http://app.example/interface/cthuoban.php?code=" + MyApplication.inviteCode + "&page=" + activity.page;
    Log.d("MyFriendsActivity", MyApplication.inviteCode);
    activity.loadFriends(activity.hasMore, url);
  }
}
