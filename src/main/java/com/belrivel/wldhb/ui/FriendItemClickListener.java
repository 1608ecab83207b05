/*
 * Opens NetworkCardDetailsActivity for the tapped friend, passing its lc_id as the int extra "id"
 * and its lc_renzheng string.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrivel.wldhb.entity.NetworkCard;

class FriendItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyFriendsActivity activity;

  FriendItemClickListener(MyFriendsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(activity.context, NetworkCardDetailsActivity.class);
    // position indexes friends directly; an lc_id of "42" becomes 42, while a non-numeric one
    // makes parseInt throw NumberFormatException.
    intent.putExtra("id", Integer.parseInt(((NetworkCard)activity.friends.get(position)).lc_id));
    intent.putExtra("lc_renzheng", ((NetworkCard)activity.friends.get(position)).lc_renzheng);
    activity.startActivity(intent);
  }
}
