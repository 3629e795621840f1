// Stand-in for the Baidu location SDK's geofence client (a cloud service, not served by any
// registry): the app only makes one.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
