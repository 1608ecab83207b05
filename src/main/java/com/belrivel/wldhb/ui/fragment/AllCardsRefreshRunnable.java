/*
 * Posted by every load path in AllCardsFragment, this is the step that calls notifyDataSetChanged.
 * When cards is empty it rebuilds the list from queryAllNetworkCards, stops the indicators and
 * posts itself again 10 ms later. The repeat run finds the list filled and only notifies.
 */
package com.belrivel.wldhb.ui.fragment;

import com.belrivel.wldhb.entity.NetworkCard;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs on the handler after every load to push cards into the adapter. If the list is still empty,
 * it first refills it from the local database and posts itself again.
 */
class AllCardsRefreshRunnable implements Runnable {
	final AllCardsFragment fragment;
	AllCardsRefreshRunnable(AllCardsFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
					// cards is assigned only in the fragment's constructor, so the size test is
					// the check that matters.
					if(fragment.cards== null || fragment.cards.size()<=0){
						if(fragment.refreshing){
							fragment.cards.clear();
						}
						// With totalPages at 1, a pull-up after this fallback ends at the
						// last-page toast.
						fragment.totalPages = 1;//本地先不分页
						ArrayList list2 = fragment.repository.queryAllNetworkCards();
						// There is no null check here either, so queryAllNetworkCards must return
						// a list.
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
						fragment.refreshLayout.onPullDownRefreshComplete();
						fragment.refreshLayout.onPullUpRefreshComplete();
						fragment.updateRefreshTime();
						// The adapter is notified below in this run, and again when the reposted
						// task runs.
						fragment.handler.postDelayed(fragment.updateTask, 10);
						fragment.refreshing=true;
						
					}
			        // Prints the whole list to standard output on every run, using each card's
			        // toString.
			        System.out.println(fragment.cards.toString());
			        // This is the only place shown that notifies the adapter, so every load path
			        // has to finish by posting updateTask.
			        fragment.adapter.notifyDataSetChanged();
		
	}
}
