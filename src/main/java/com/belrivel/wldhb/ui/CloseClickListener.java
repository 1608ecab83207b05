/*
 * Click listener that closes MyFriendsActivity by calling finish, whatever view was clicked.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final MyFriendsActivity activity;

  CloseClickListener(MyFriendsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
