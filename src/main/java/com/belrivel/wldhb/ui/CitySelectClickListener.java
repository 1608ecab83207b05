/*
 * Opens the city picker from the search screen, handing it the screen's current city.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.wldhb.utils.cityselect.CitySelect1Activity;

class CitySelectClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	CitySelectClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CitySelect1Activity.class);
		intent.putExtra("city", activity.city);
		// Request code 1 lets the search screen's onActivityResult tell the picker's reply apart
		// from other results.
		activity.startActivityForResult(intent, 1);
	}
}
