/*
 * Shows a centred, titleless dialog of the industry titles loaded so far; the chosen one goes into
 * the search screen's industry field.
 */
package com.belrivel.wldhb.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

class ShowOptionsDialogClickListener implements View.OnClickListener {
	final SearchResultHandler handler;
	
	ShowOptionsDialogClickListener(SearchResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// The list is copied at click time, so titles added later appear on the next click.
		final String[] items = handler.activity.results.toArray(new String[0]);
		
		AlertDialog industryDialog = new AlertDialog.Builder(handler.activity)
			.setItems(items, new OptionItemClickListener(this, items))
			.create();
		industryDialog.getWindow().setGravity(Gravity.CENTER);
		industryDialog.setCanceledOnTouchOutside(true);
		industryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		industryDialog.show();
	}
}
