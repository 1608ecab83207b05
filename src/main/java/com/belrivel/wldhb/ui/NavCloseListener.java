/*
 * Click listener that finishes NavigationMapActivity, whichever view triggered it.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class NavCloseListener
  implements View.OnClickListener
{
  final NavigationMapActivity activity;

  NavCloseListener(NavigationMapActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
