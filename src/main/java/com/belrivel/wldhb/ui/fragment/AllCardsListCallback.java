/*
 * Turns one server response into NetworkCard objects for AllCardsFragment. It writes totalPages,
 * may step pageIndex back, and fills the shared cards list. Every outcome ends by posting
 * updateTask, which refills an empty list from the database and notifies the adapter. clearFirst
 * is fixed when the request is made, so whether the response replaces or appends follows the
 * gesture that started the pull, not the state when the response arrives.
 */
package com.belrivel.wldhb.ui.fragment;

import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one card-list page: it reads total and result, saves each card locally, then stops the
 * refresh indicators and posts updateTask.
 */
class AllCardsListCallback implements HttpRequester.Callback {
	final AllCardsFragment fragment;
	/**
	 * True for a pull-down, which loads page 1, and false for a pull-up. The value is the
	 * fragment's refreshing at request time.
	 */
	private final boolean clearFirst;
	AllCardsListCallback(AllCardsFragment fragment,boolean clearFirst){
		this.fragment=fragment;
		this.clearFirst=clearFirst;
	}
	@Override
	public void onSuccess(String response) {
		try {
			// A body that is not a JSON object throws here, before totalPages or cards change.
			JSONObject jsonObject = new JSONObject(response);
			// optInt gives 0 when "total" is missing, so the next pull-up shows the last-page
			// toast.
			fragment.totalPages = jsonObject.optInt("total");
			JSONArray cardArray = jsonObject.getJSONArray("result");
			// Clearing happens only after "result" has been read, so a response without it keeps
			// the old list.
			if (clearFirst) {
				fragment.cards.clear();
			}
			// An empty result array leaves cards empty after a pull-down, and updateTask then
			// refills the list from the database.
			for (int i = 0; i < cardArray.length(); i++) {
				// getJSONObject throws on a non-object element. Cards added before that element
				// stay in the list and stay saved.
				JSONObject object = cardArray.getJSONObject(i);
				NetworkCard card = new NetworkCard();
				// optString turns a missing key into "", so server cards never have null string
				// fields. Database rows are read with toString and throw instead.
				card.lc_id = object.optString("lc_id");
				card.lc_title = object.optString("lc_title");
				card.lc_name = object.optString("lc_name");
				card.lc_tel = object.optString("lc_tel");
				card.lc_email = object.optString("lc_email");
				card.lc_datetime= object.optString("lc_datetime");
				card.lc_hytype = object.optString("lc_hytype");
				card.lc_yhid =object.optString("lc_yhid");
				card.lc_company= object.optString("lc_company");
				card.lc_companytel= object.optString("lc_companytel");
				card.lc_chuanzhen= object.optString("lc_chuanzhen");
				card.lc_qq = object.optString("lc_qq");
				card.lc_wz =object.optString("lc_wz");
				card.lc_fanwei= object.optString("lc_fanwei");
				card.lc_xiaoxifb= object.optString("lc_xiaoxifb");
				card.lc_yewufb = object.optString("lc_yewufb");
				card.lc_jingyingtp=object.optString("lc_jingyingtp");
				card.lc_address = object.optString("lc_address") ;
				// The lc_true and lc_false keys are stored in truenum and falsenum.
				card.truenum = object.optString("lc_true");
				card.falsenum = object.optString("lc_false");
				// Counts use optInt, which gives 0 when a value is missing or not numeric.
				card.share_points = object.optInt("lc_gongxiangfen");
				card.zd_share_points = object.optInt("lc_zdgongxiangfen");
				card.gold_coins = object.optInt("lc_jinbi");
				card.zd_gold_coins = object.optInt("lc_zdjinbi");
				card.lc_guanfang=object.optInt("lc_guanfang");
				card.lc_renzheng=object.optString("lc_renzheng");
				// Each card is saved before it is shown, so offline loads can show pages fetched
				// earlier.
				fragment.repository.saveNetworkCard(card);
				fragment.cards.add(card);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// a page that could not be read is asked for again on the next pull-up
			if (!clearFirst) {
				// Example: a pull-up raised pageIndex to 3 and page 3 failed to parse. pageIndex
				// goes back to 2, so the next pull-up computes 3 again.
				fragment.pageIndex -= 1;
			}
		}
		// Runs even after a JSONException, so the pull indicators always stop.
		fragment.refreshLayout.onPullDownRefreshComplete();
		fragment.refreshLayout.onPullUpRefreshComplete();
		fragment.updateRefreshTime();
		// The 10 ms delay makes updateTask run as its own handler message after this callback
		// returns.
		fragment.handler.postDelayed(fragment.updateTask, 10);
	}
	@Override
	public void onFailure() {
		// Reached when the request itself fails. totalPages and pageIndex stay as they were.
		fragment.refreshLayout.onPullDownRefreshComplete();
		fragment.refreshLayout.onPullUpRefreshComplete();
		fragment.updateRefreshTime();
		// On failure a pull-down empties the list; updateTask then refills it from the database.
		if (clearFirst) {
			fragment.cards.clear();
		}
		fragment.handler.postDelayed(fragment.updateTask, 10);
	}

}
