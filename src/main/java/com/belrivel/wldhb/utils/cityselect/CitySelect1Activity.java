/*
 * Shows three cascading lists built from one string array whose entries hold a province, city and
 * district separated by single spaces. Each column is filtered by the checked rows to its left,
 * and its first row is checked, so every filled column always has a selection. onCreate must show
 * the provinces before calling showCities, because showCities reads the checked province.
 */
package com.belrivel.wldhb.utils.cityselect;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 地区选择：省、市、区三列，确定后以结果码 8 和 "city" 返回所选 City
 */
public class CitySelect1Activity extends KeyboardAwareActivity {

	/** 每项为“省 市 区” */
	private String[] regions;
	ListView provinceList;
	ListView cityList;
	ListView districtList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select);
		// Every entry must have three space-separated parts, and no name may contain a space,
		// since names splits on single spaces.
		regions = getResources().getStringArray(R.array.regions);
		provinceList = (ListView) findViewById(R.id.list_province);
		cityList = (ListView) findViewById(R.id.list_city);
		districtList = (ListView) findViewById(R.id.list_district);
		showItems(provinceList, names(0, ""));
		showCities();
		provinceList.setOnItemClickListener(new ProvinceClickListener(this));
		cityList.setOnItemClickListener(new CityClickListener(this));
		findViewById(R.id.btn_city_confirm).setOnClickListener(new CitySelectConfirmListener(this));
	}

	// The distinct names at one level (0 province, 1 city, 2 district) of the regions under prefix.
	private List<String> names(int level, String prefix) {
		LinkedHashSet<String> names = new LinkedHashSet<>();
		for (String region : regions) {
			// The prefix ends in a space, so province "A" does not match entries of province "AB".
			if (region.startsWith(prefix)) {
				names.add(region.split(" ")[level]);
			}
		}
		// LinkedHashSet keeps first-seen order and drops repeats: for "A X 1", "A X 2" and "A Y
		// 3", names(1, "A ") gives X then Y.
		return new ArrayList<>(names);
	}

	private void showItems(ListView list, List<String> items) {
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
		// Checking row 0 gives checked() a row before the user touches the list.
		list.setItemChecked(0, true);
	}

	String checked(ListView list) {
		return (String) list.getItemAtPosition(list.getCheckedItemPosition());
	}

	void showCities() {
		showItems(cityList, names(1, checked(provinceList) + " "));
		// The districts follow the first city, which showItems has just checked.
		showDistricts();
	}

	void showDistricts() {
		showItems(districtList, names(2, checked(provinceList) + " " + checked(cityList) + " "));
	}
}
