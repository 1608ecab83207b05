/*
 * EditPage's share button: a click calls the page's share method, which sends the content and
 * closes the page.
 */
package com.belrivel.wldhb.e;

import android.view.View;
import android.view.View.OnClickListener;

class EditShareClickListener implements OnClickListener {

	final EditPage page;

	EditShareClickListener(EditPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.share();
	}
}
