package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Test helper, shared by the tests and the starts: runs the simulated air conditioner, smart box
 * (UDP 127.0.0.1:20086 and a TCP port of its own) and cloud service (127.0.0.1, port
 * {@link #CLOUD_PORT}) in this process, points the app's cloud setting (the system property
 * SERVER_ADDRESS that AContent reads) at the cloud, and sets up the phone's Wi-Fi under
 * Robolectric so that the LAN scan's "broadcast" is 127.0.0.1.
 */
public final class SimulatedHosts {
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final int CLOUD_PORT = Integer.getInteger("hosts.cloud.port", 20090);
	public static SimulatedAirConditioner ac;
	public static SimulatedBox box;
	public static SimulatedCloud cloud;

	/**
	 * Starts all three (once) and sets SERVER_ADDRESS to the cloud's URL; call it before the
	 * Application reads AContent.SERVER_ADDRESS.
	 */
	/** The box's loopback address (default 127.0.0.1; another 127.x address lets parallel runs each have a box). */
	public static final String IP = System.getProperty("hosts.ip", "127.0.0.1");

	public static synchronized void start() throws Exception {
		if (cloud != null)
			return;
		ac = new SimulatedAirConditioner();
		box = new SimulatedBox(ac);
		cloud = new SimulatedCloud(box, ac, APP_KEY);
		try {
			box.start(SimulatedBox.SCAN_PORT);
			cloud.start(CLOUD_PORT);
		} catch (Exception e) {
			box.stop();
			cloud = null;
			throw e;
		}
		System.setProperty("SERVER_ADDRESS", cloud.getUrl());
	}

	public static synchronized void stop() {
		if (cloud == null)
			return;
		cloud.stop();
		box.stop();
		cloud = null;
		box = null;
		ac = null;
	}

	/** The cloud's URL (port {@link #CLOUD_PORT} unless that was taken). */
	public static String cloudUrl() {
		return cloud.getUrl();
	}

	/**
	 * Makes the active network a connected Wi-Fi with DhcpInfo ipAddress 127.0.0.1 (0x0100007F) and
	 * netmask 0xFFFFFFFF; do it before anything scans.
	 */
	public static void setUpWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		DhcpInfo dhcp = new DhcpInfo();
		String[] ip = IP.split("\\."); // first octet in the low byte
		for (int i = 3; i >= 0; i--)
			dhcp.ipAddress = dhcp.ipAddress << 8 | Integer.parseInt(ip[i]);
		dhcp.netmask = 0xFFFFFFFF;
		dhcp.gateway = dhcp.ipAddress;
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
	}
}
