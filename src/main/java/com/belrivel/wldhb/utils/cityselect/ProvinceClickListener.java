/*
 * Refreshes the cities, and through showCities the districts, for the province row just clicked.
 */
package com.belrivel.wldhb.utils.cityselect;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中省后列出其市
 */
class ProvinceClickListener implements AdapterView.OnItemClickListener {
	final CitySelect1Activity activity;

	ProvinceClickListener(CitySelect1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showCities();
	}
}
