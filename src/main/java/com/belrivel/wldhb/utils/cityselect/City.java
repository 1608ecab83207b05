/*
 * An immutable province, city and district triple that is passed between activities as a
 * Parcelable. writeToParcel writes the three strings in that order and CityCreator reads them back
 * in the same order, so the two must change together. The no-argument constructor gives three
 * empty strings.
 */
package com.belrivel.wldhb.utils.cityselect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区模型：省、市、区
 */
public class City implements Parcelable {

	/**
	 * Android finds the static field named CREATOR by name when it reads a City from a Parcel.
	 */
	public static final Parcelable.Creator<City> CREATOR = new CityCreator();

	private final String province;
	private final String city;
	private final String district;

	public City() {
		this("", "", "");
	}

	public City(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}

	/** 省 */
	public String getProvince() {
		return province;
	}

	/** 市 */
	public String getCity() {
		return city;
	}

	/** 区 */
	public String getDistrict() {
		return district;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
	}
}
