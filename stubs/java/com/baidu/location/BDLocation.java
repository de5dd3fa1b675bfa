/*
 * Stand-in for the outside location SDK's position (the SDK can't be had here): a latitude and a
 * longitude, handed on by com.thekiwigame.map.Location.
 */
package com.baidu.location;

public class BDLocation {

	private double mLatitude;
	private double mLongitude;

	public BDLocation(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
