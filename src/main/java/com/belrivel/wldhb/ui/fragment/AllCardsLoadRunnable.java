/*
 * Does the load step of a pull for AllCardsFragment; AllCardsRefreshListener posts it after
 * setting pageIndex and refreshing. When offline it replaces cards with every saved row, stops
 * both indicators and posts updateTask. When online it only hands the page URL to loadCards, and
 * AllCardsListCallback does the completion work.
 */
package com.belrivel.wldhb.ui.fragment;

import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Posted on every pull. When the network type is 0 it rebuilds the list from the local database;
 * otherwise it requests page pageIndex from the server.
 */
class AllCardsLoadRunnable implements Runnable {
	final AllCardsFragment fragment;
	AllCardsLoadRunnable(AllCardsFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		// A network type of 0 takes the offline branch. Any other value requests from the server.
		if(NetworkUtils.getNetworkType(fragment.context)==0){
			// 本地名片是整个列表，任何刷新都替换已显示的
			fragment.cards.clear();
			// With totalPages at 1, the next pull-up raises pageIndex to at least 2 and ends at
			// the last-page toast.
			fragment.totalPages = 1;//本地先不分页
			ArrayList list2 = fragment.repository.queryAllNetworkCards();
			// Unlike loadData, this path has no null or empty check, so queryAllNetworkCards must
			// return a list.
			for (int i=0; i<list2.size(); i++){
				NetworkCard card = new NetworkCard();
				card.lc_id = ((Map) list2.get(i)).get("lc_id").toString();
				card.lc_title = ((Map) list2.get(i)).get("lc_title").toString();
				card.lc_name = ((Map) list2.get(i)).get("lc_name").toString();
				card.lc_tel = ((Map) list2.get(i)).get("lc_tel").toString();
				card.lc_email = ((Map) list2.get(i)).get("lc_email").toString();
				card.lc_datetime= ((Map) list2.get(i)).get("lc_datetime").toString();
				card.lc_hytype = ((Map) list2.get(i)).get("lc_hytype").toString();
				card.lc_yhid =((Map) list2.get(i)).get("lc_yhid").toString();
				card.lc_company= ((Map) list2.get(i)).get("lc_company").toString();
				card.lc_companytel= ((Map) list2.get(i)).get("lc_companytel").toString();
				card.lc_chuanzhen= ((Map) list2.get(i)).get("lc_chuanzhen").toString();
				card.lc_qq = ((Map) list2.get(i)).get("lc_qq").toString();
				card.lc_wz =((Map) list2.get(i)).get("lc_wz").toString();
				card.lc_guanfang = Integer.parseInt(((Map) list2.get(i)).get("lc_guanfang").toString());
				card.lc_renzheng=((Map) list2.get(i)).get("lc_renzheng").toString();
				fragment.cards.add(card);
			}
			// Both indicators are stopped because either a pull-down or a pull-up may have posted
			// this task.
			fragment.refreshLayout.onPullDownRefreshComplete();
			fragment.refreshLayout.onPullUpRefreshComplete();
			fragment.updateRefreshTime();
			fragment.handler.postDelayed(fragment.updateTask, 10);
			// Goes back to replace mode even when a pull-up started this load.
			fragment.refreshing=true;

		}else{
        // The URL uses pageIndex as the listener just left it: 1 after a pull-down, or one higher
        // after a pull-up.
        String requestUrl = UrlBuilder.cardListUrl(fragment.pageIndex);
        // refreshing is passed as clearFirst, so a pull-down replaces the list and a pull-up
        // appends the next page.
        fragment.loadCards(fragment.refreshing, requestUrl);
		}
	}
}
