/*
 * Click listener that opens CaptureActivity from MyTwoDimensionCodeActivity with the string extra
 * "urlcs" set to "1".
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.wldhb.zxing.activity.CaptureActivity;

class ScanClickListener
  implements View.OnClickListener
{
  final MyTwoDimensionCodeActivity activity;

  ScanClickListener(MyTwoDimensionCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The activity serves as the Context, so the new screen starts in the same task.
    Intent intent = new Intent(activity, CaptureActivity.class);
    intent.putExtra("urlcs", "1");
    activity.startActivity(intent);
  }
}
