/*
 * Rebuilds the district column from the checked province and city whenever a row in the city list
 * is clicked.
 */
package com.belrivel.wldhb.utils.cityselect;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中市后列出其区
 */
class CityClickListener implements AdapterView.OnItemClickListener {
	final CitySelect1Activity activity;

	CityClickListener(CitySelect1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDistricts();
	}
}
