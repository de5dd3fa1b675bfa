/*
 * Stand-in for the outside location library (it can't be had here): hands Android's last known
 * position, GPS else network, to the listener as a BDLocation.
 */
package com.thekiwigame.map;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

public class Location {

	private Context mContext;

	private Location(Context context) {
		mContext = context;
	}

	public static Location getInstance(Context context) {
		return new Location(context);
	}

	public void locate(MyLocationListener listener) {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		android.location.Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null) {
			last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (last != null) {
			listener.onReceiveLocation(new BDLocation(last.getLatitude(), last.getLongitude()));
		}
	}

	public static class MyLocationListener {

		/** Called with the position; overridden by the caller. */
		public void onReceiveLocation(BDLocation location) {
		}
	}
}
