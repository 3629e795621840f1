/*
 * Looks up the system location service on each call to read the last known fix or to start and
 * stop updates. A listener passed to registerLocationListener keeps getting updates until
 * unregisterLocationListener is called with that same listener.
 */
package com.velrotro.xbox.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationUtil {
	public static Location getLocation(Context context, String provider)
			throws IllegalArgumentException {
		Location location = null;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean providerEnabled = locationManager.isProviderEnabled(provider);
		if (providerEnabled) {
			// Returns null when the provider is enabled but has no cached fix yet, the same as
			// when it is disabled.
			location = locationManager.getLastKnownLocation(provider);
		}

		return location;
	}

	public static void registerLocationListener(Context context,
			String provider, long minTimeMillis, float minDistanceMeters,
			LocationListener locationListener) {
		LocationManager locationManager;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(provider,
				minTimeMillis, minDistanceMeters, locationListener);
	}

	public static void unregisterLocationListener(Context context,
			LocationListener locationListener) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Removes the listener from every provider it was registered with.
		locationManager.removeUpdates(locationListener);
	}

}
