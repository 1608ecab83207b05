/*
 * Tells the results adapter that its cards changed, so the list redraws from the activity's card
 * list.
 */
package com.belrivel.wldhb.ui;

class NotifyAdapterTask implements Runnable {
	final SearchResultCardsActivity activity;
	
	NotifyAdapterTask(SearchResultCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
