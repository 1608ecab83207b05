/*
 * Handles a successful request for HttpRequester. It logs the body, closes the loading dialog if
 * one was shown, and passes the text to the callback after re-decoding it as UTF-8.
 */
package com.belrivel.wldhb.utils;

import android.util.Log;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

class ResponseListener implements Response.Listener {
	final HttpRequester owner;
	private final boolean showLoading;

	ResponseListener(HttpRequester owner, boolean showLoading) {
		this.owner = owner;
		this.showLoading = showLoading;
	}

	@Override
	public void onResponse(Object obj)
	{
		handleResponse((String) obj);
	}
	
	public void handleResponse(String obj)
	{
		Log.d("Json", obj);
		try {
			if (showLoading && owner.dialog != null) {
				owner.dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (owner.callback != null) {
			try {
				// Latin-1 maps each char back to one byte. For example, a three-byte UTF-8
				// character read as three chars becomes three bytes again, and UTF-8 decoding then
				// rebuilds it as one char.
				owner.callback.onSuccess(new String(obj.getBytes("iso-8859-1"),
						"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
