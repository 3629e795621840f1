// Stand-in for the AMap (Gaode) location SDK (a cloud service, not served by any registry). The
// location is a setting: the system property amap.location, "latitude,longitude". A request
// reports it on the main thread at once and then every minTime ms until removeUpdates; with no
// setting nothing is reported, as without a fix.
package com.amap.mapapi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	public static final String LOCATION_PROPERTY = "amap.location";

	private static LocationManagerProxy instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<LocationListener, Runnable> updates = new HashMap<LocationListener, Runnable>();

	private LocationManagerProxy() {
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	/**
	 * minDistance is ignored in this stub, so reports follow the clock alone; the AMap proxy, like
	 * Android's LocationManager, also waits until the device has moved that many metres before it
	 * reports again.
	 */
	public void requestLocationUpdates(final String provider, final long minTime, float minDistance,
			final LocationListener listener) {
		removeUpdates(listener);
		Runnable report = new Runnable() {
			@Override
			public void run() {
				String setting = System.getProperty(LOCATION_PROPERTY);
				if (setting != null) {
					String[] parts = setting.split(",");
					Location location = new Location(provider);
					location.setLatitude(Double.parseDouble(parts[0].trim()));
					location.setLongitude(Double.parseDouble(parts[1].trim()));
					location.setTime(System.currentTimeMillis());
					listener.onLocationChanged(location);
				}
				if (updates.get(listener) == this) {
					handler.postDelayed(this, Math.max(minTime, 1000));
				}
			}
		};
		updates.put(listener, report);
		handler.post(report);
	}

	public void removeUpdates(LocationListener listener) {
		Runnable report = updates.remove(listener);
		if (report != null) {
			handler.removeCallbacks(report);
		}
	}

	public void destory() {
		for (Runnable report : updates.values()) {
			handler.removeCallbacks(report);
		}
		updates.clear();
	}
}
