/*
 * Writes the industry picked in the dialog into the search screen's industry field and turns its
 * text black.
 */
package com.belrivel.wldhb.ui;

import android.content.DialogInterface;
import android.graphics.Color;

class OptionItemClickListener implements DialogInterface.OnClickListener {
	final ShowOptionsDialogClickListener parent;
	private final String[] items;

	OptionItemClickListener(ShowOptionsDialogClickListener parent, String[] items) {
		this.parent = parent;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row and indexes the same array the dialog was built from.
		parent.handler.activity.industryText.setText(items[which]);
		parent.handler.activity.industryText.setTextColor(Color.BLACK);
	}
}
