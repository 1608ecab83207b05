/*
 * Handles the server's answer to a card deletion: a result of 1 shows a success toast, removes the
 * item at the stored position from the adapter's items and redraws the list; any other result only
 * shows a failure toast.
 */
package com.belrivel.wldhb.adapter;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class PartnerDeleteCallback implements HttpRequester.Callback {
	final PartnerCardAdapter adapter;
	private final int position;

	PartnerDeleteCallback(PartnerCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(String response) {
		int result;
		try {
			result = new JSONObject(response).optInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that is not JSON gets 5, which is not 1 and so takes the failure branch; a
			// missing key gives optInt's 0, also a failure.
			result = 5;
		}
		if (result == 1) {
			Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(adapter.context, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}
}
