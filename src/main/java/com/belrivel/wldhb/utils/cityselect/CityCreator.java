/*
 * Parcelable creator for City: it rebuilds a City from three strings and sizes the arrays that
 * Parcel array reads need.
 */
package com.belrivel.wldhb.utils.cityselect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a City back in the order writeToParcel wrote it.
 */
class CityCreator implements Parcelable.Creator<City> {

	@Override
	public City createFromParcel(Parcel source) {
		return new City(source.readString(), source.readString(), source.readString());
	}

	@Override
	public City[] newArray(int size) {
		return new City[size];
	}
}
