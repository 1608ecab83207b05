/*
 * For a logged-in user, opens the map screen at the card's stored coordinates; otherwise it shows
 * a not-logged-in toast.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;

/**
 * 地图位置详情点击事件
 * 
 */
class MapLocationClickListener implements View.OnClickListener {
	final NetworkCardDetailsActivity activity;
	
	MapLocationClickListener(NetworkCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.userId != 0) {
			Intent intent = new Intent(activity.context, GetMapAddrActivity.class);
			intent.putExtra("flg", "1");
			// Longitude is passed as x and latitude as y, next to the flag value "1".
			intent.putExtra("x", activity.networkCard.lc_longitude);
			intent.putExtra("y", activity.networkCard.lc_latitude);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
	}
}
