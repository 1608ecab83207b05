/*
 * Loads the results screen's current page by adding its page number to the search URL the screen
 * was started with.
 */
package com.belrivel.wldhb.ui;

class LoadPageTask implements Runnable {
	final SearchResultCardsActivity activity;
	
	LoadPageTask(SearchResultCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String urlString = activity.getIntent().getStringExtra("ip");
		urlString = urlString + "&page=" + activity.page;
		activity.loadCards(activity.canLoadMore, urlString);
	}

}
