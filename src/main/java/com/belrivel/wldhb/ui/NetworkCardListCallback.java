/*
 * Parses one page of card search results into the results screen's card list, then ends both
 * pull-to-refresh animations, updates the refresh time and schedules the screen's loadMoreTask.
 * The flag given at construction decides whether the page replaces the list or is appended to it.
 * A failed request only resets the refresh state and leaves the list as it was.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NetworkCardListCallback implements HttpRequester.Callback {
	final SearchResultCardsActivity activity;
	private final boolean clearExisting;
	
	NetworkCardListCallback(SearchResultCardsActivity activity, boolean clearExisting) {
		this.activity = activity;
		this.clearExisting = clearExisting;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The server's total becomes the page count that pull-up paging compares the next page
			// number against.
			activity.pageCount = jsonObject.optInt("total");
			JSONArray jsonArray = jsonObject.getJSONArray("result");

			// Clearing happens only after the result array has been read, so a reply without one
			// leaves the current cards in place.
			if (clearExisting) activity.cards.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tempJson = jsonArray.getJSONObject(i);
				NetworkCard card = new NetworkCard();
				// optString returns a default instead of throwing, so a card with missing fields
				// is still added.
				card.lc_id = tempJson.optString("lc_id");
				card.lc_title = tempJson.optString("lc_title");
				card.lc_name = tempJson.optString("lc_name");
				card.lc_tel = tempJson.optString("lc_tel");
				card.lc_email = tempJson.optString("lc_email");
				card.lc_datetime = tempJson.optString("lc_datetime");
				card.lc_hytype = tempJson.optString("lc_hytype");
				card.lc_yhid = tempJson.optString("lc_yhid");
				card.lc_company = tempJson.optString("lc_company");
				card.lc_companytel = tempJson.optString("lc_companytel");
				card.lc_chuanzhen = tempJson.optString("lc_chuanzhen");
				card.lc_qq = tempJson.optString("lc_qq");
				card.lc_wz = tempJson.optString("lc_wz");
				card.lc_fanwei = tempJson.optString("lc_fanwei");
				card.lc_xiaoxifb = tempJson.optString("lc_xiaoxifb");
				card.lc_yewufb = tempJson.optString("lc_yewufb");
				card.lc_jingyingtp = tempJson.optString("lc_jingyingtp");
				card.lc_renzheng = tempJson.optString("lc_renzheng");
				activity.cards.add(card);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (activity.cards == null || activity.cards.size() <= 0)
			Toast.makeText(activity.context, "暂无数据", Toast.LENGTH_SHORT).show();
		
		activity.refreshLayout.onPullDownRefreshComplete();
		activity.refreshLayout.onPullUpRefreshComplete();
		activity.updateRefreshTime();
		// Runs the activity's loadMoreTask through its handler 10 ms later, once the list has been
		// filled.
		activity.handler.postDelayed(activity.loadMoreTask, 10);
	}

	@Override
	public void onFailure() {
		activity.refreshLayout.onPullDownRefreshComplete();
		activity.refreshLayout.onPullUpRefreshComplete();
		activity.updateRefreshTime();
	}
}
