// Stand-in for the Baidu location SDK (a cloud service, not served by any registry). The location
// is a setting: the system property baidu.location, "province,city,district". While started, each
// start() or requestLocation() reports it to the listeners on the main thread; with no setting
// nothing is reported, as without a fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String LOCATION_PROPERTY = "baidu.location";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		String setting = System.getProperty(LOCATION_PROPERTY);
		if (!started || setting == null) {
			return 1;
		}
		String[] parts = (setting + ",,").split(",", -1);
		final BDLocation location = new BDLocation(parts[0].trim(), parts[1].trim(), parts[2].trim());
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						l.onReceiveLocation(location);
					}
				}
			}
		});
		return 0;
	}
}
