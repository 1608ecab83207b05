/*
 * Fills the search screen's industry list from the server's result titles, then messages the
 * screen's handler so the industry row becomes clickable.
 */
package com.belrivel.wldhb.ui;

import com.belrivel.wldhb.entity.CardType;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultsCallback implements HttpRequester.Callback {
	final SearchActivity activity;
	
	SearchResultsCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject jb = new JSONObject(json);
			JSONArray jsonArray = jb.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tempJson = jsonArray.getJSONObject(i);
				// Each row replaces selectedIndustry, so afterwards it holds the last row's id and
				// title.
				activity.selectedIndustry = new CardType();
				activity.selectedIndustry.setId(tempJson.optString("lc_id"));
				activity.selectedIndustry.setTitle(tempJson.optString("lc_title"));
				activity.results.add(tempJson.optString("lc_title")); // 存放到集合中
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent even when parsing fails, so the row still opens, possibly with an empty list.
		activity.handler.sendEmptyMessage(0x123);
	}

	@Override
	public void onFailure() { }
}
