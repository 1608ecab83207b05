/*
 * Acts on the version-check reply. A result of N reports that the app is current, and Y opens the
 * update dialog with the reply's downurl. Parse or request failures show a retry toast.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检测请求返回
 * 
 */
class VersionCheckCallback implements HttpRequester.Callback {

	final SettingActivity activity;

	VersionCheckCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject response = new JSONObject(result);
			String app_result = response.optString("result");
			// A value other than N or Y, or a missing field, leads to no action at all.
			if (app_result.equals("N")) {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			} else if (app_result.equals("Y")) {
				// 发现新的版本
				String downloadUrl = response.optString("downurl");
				// The version passed on is the activity's own versionCode, not a value taken from
				// the reply.
				String version = activity.versionCode + "";
				activity.showUpdateDialog(downloadUrl, version);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "版本更新失败，请重试！", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, "版本更新失败，请重试！", Toast.LENGTH_SHORT).show();
	}

}
