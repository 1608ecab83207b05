/*
 * Receives navigation SDK init and key-check events for NavigationMapActivity. A failed init shows
 * a network toast; a successful one shows a loading dialog and calls launchNavigation.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.view.LoadingDialog;

class NaviInitCallback
  implements BaiduNaviManager.NaviInitListener
{
  final NavigationMapActivity activity;

  NaviInitCallback(NavigationMapActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void initFailed()
  {
    Toast.makeText(activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void initStart()
  {
  }

  @Override
  public void initSuccess()
  {
    Toast.makeText(activity, "正在为您导航,请稍后...", Toast.LENGTH_SHORT).show();
    activity.loadingDialog = new LoadingDialog(activity.context, R.style.dialog);
    // The dialog can be closed with back but not by tapping outside it.
    activity.loadingDialog.setCanceledOnTouchOutside(false);
    activity.loadingDialog.setCancelable(true);
    activity.loadingDialog.show();
    activity.launchNavigation();
  }

  @Override
  public void onAuthResult(int status, String message)
  {
    // Status 0 counts as a passed key check; any other status appends the SDK's message to text.
    if (status == 0)
      activity.text = "key校验成功!";
    else
      activity.text = "key校验失败, " + message;
    activity.runOnUiThread(new EmptyRunnable(this));
  }
}
