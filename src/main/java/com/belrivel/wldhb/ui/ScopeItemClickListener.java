/*
 * Puts the information type picked in the dialog into the search screen's type field and turns it
 * black; the search click later maps that text to a scope code.
 */
package com.belrivel.wldhb.ui;

import android.content.DialogInterface;
import android.graphics.Color;

class ScopeItemClickListener implements DialogInterface.OnClickListener {
	final ScopeDialogClickListener parent;
	private final String[] items;

	ScopeItemClickListener(ScopeDialogClickListener parent, String[] items) {
		this.parent = parent;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.infoTypeText.setText(items[which]);
		parent.activity.infoTypeText.setTextColor(Color.BLACK);
	}
}
