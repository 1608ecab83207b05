/*
 * Builds a City from the checked row of each column and finishes the picker with that City as its
 * result.
 */
package com.belrivel.wldhb.utils.cityselect;

import android.content.Intent;
import android.view.View;

/**
 * 确定：把所选的省、市、区交回检索页面
 */
class CitySelectConfirmListener implements View.OnClickListener {
	final CitySelect1Activity activity;

	CitySelectConfirmListener(CitySelect1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		City city = new City(activity.checked(activity.provinceList), activity.checked(activity.cityList),
				activity.checked(activity.districtList));
		Intent data = new Intent();
		// City is Parcelable, so it travels in the result Intent under the key "city".
		data.putExtra("city", city);
		// SearchActivity takes result code 8 as a picked region.
		activity.setResult(8, data);
		activity.finish();
	}
}
