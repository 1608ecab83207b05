/*
 * Passes a click on a platform row to PlatformListPage.share with the clicked view and position;
 * the position indexes the page's platforms list.
 */
package com.belrivel.wldhb.e;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class PlatformItemClickListener implements OnItemClickListener {

	final PlatformListPage page;

	PlatformItemClickListener(PlatformListPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		page.share(view, position);
	}
}
