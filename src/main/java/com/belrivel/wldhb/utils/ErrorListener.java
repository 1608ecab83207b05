/*
 * Handles a failed Volley request for HttpRequester. It closes the loading dialog if one was
 * shown, reports the failure to the callback and shows a network-check toast.
 */
package com.belrivel.wldhb.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener {
	final HttpRequester owner;
	private final boolean showLoading;
	private final Context context;

	ErrorListener(HttpRequester owner, boolean showLoading, Context context) {
		this.owner = owner;
		this.showLoading = showLoading;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		// A failing dismiss is only printed, so the callback and the toast still run.
		try {
			if (showLoading && owner.dialog != null) {
				owner.dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (owner.callback != null) {
			owner.callback.onFailure();
		}
		Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
	}
}
