/*
 * Checks that SmartBoxScanner.getBroadcastAddress takes its address from the Wi-Fi DHCP info, with
 * the active network faked as a connected Wi-Fi link.
 */
package com.selmeria.think;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartBoxScannerTest {

	@Test
	public void broadcastAddressComesFromTheWifiDhcpInfo() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007F;
		// With an all-ones netmask the broadcast address equals the host address, so the expected
		// result is that address itself rather than a subnet broadcast.
		dhcp.netmask = 0xFFFFFFFF;
		shadowOf((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);

		assertEquals("127.0.0.1", SmartBoxScanner.getBroadcastAddress(ctx).getHostAddress());
	}
}
