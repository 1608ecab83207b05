// Stand-in for the Baidu navigation SDK's BNRoutePlanNode: one point of a planned route.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	private final double longitude;
	private final double latitude;
	private final String name;
	private final CoordinateType coordinateType;

	public enum CoordinateType {
		GCJ02
	}

	public BNRoutePlanNode(double longitude, double latitude, String name, String description,
			CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		// The description argument is dropped here, while the SDK's node keeps it.
		this.name = name;
		this.coordinateType = coordinateType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}

	public CoordinateType getCoordinateType() {
		return coordinateType;
	}
}
