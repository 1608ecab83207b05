/*
 * Sends one GET request through a Volley queue as soon as it is constructed, optionally behind a
 * loading dialog. ResponseListener and ErrorListener share the dialog and callback fields: each
 * dismisses the dialog and reports to the callback. Volley delivers results later on the main
 * thread, so a setCallback made right after construction on that thread takes effect in time.
 */
package com.belrivel.wldhb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.view.LoadingDialog;

public class HttpRequester {
	Callback callback;
	LoadingDialog dialog;
	
	SharedPreferences preferences;
	

	public HttpRequester(Context context, String url, boolean showLoading,
			RequestQueue queue) {
		performRequest(url, showLoading, queue, context);
		preferences = context.getSharedPreferences("loginDialogMark", Context.MODE_PRIVATE);
	}

	private void performRequest(String url, boolean showLoading,
			RequestQueue queue, Context context) {
		Log.d("URL", url);
		if (showLoading) {
			// A failure here is only printed. Both listeners check dialog for null before
			// dismissing it.
			try {
				dialog = new LoadingDialog(context, R.style.dialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		queue.add(new StringRequest(Request.Method.GET, url, new ResponseListener(this, showLoading), new ErrorListener(this, showLoading,context)));
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public interface Callback {
		void onFailure();

		void onSuccess(String json);
	}

}
