/*
 * Drives MainActivity against Robolectric's Wi-Fi shadows. phoneOnWifi connects the phone to
 * HomeWifi with two networks in scan range. The test then presses buttons found by their label and
 * reads what the shadow WifiManager last enabled and configured. It fakes each join by editing the
 * WifiInfo and broadcasting a connectivity change. The steps run in order and share the activity,
 * the WifiInfo and the network ids.
 */
package com.velrotro.wifidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;

import hosts.SimulatedHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiDemoTest {

	/** The phone: on Wi-Fi "HomeWifi" (loopback DHCP, SimulatedHosts), two more networks in range. */
	public static WifiInfo phoneOnWifi(Context app) {
		SimulatedHosts.setUpWifi(app);
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration home = new WifiConfiguration();
		// The configuration takes the SSID in quotes, as Android stores it, while the connection
		// info below is given it bare.
		home.SSID = "\"HomeWifi\"";
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeWifi");
		// The id that addNetwork hands back becomes the connection's network id, which
		// disReconnPre must re-enable later.
		shadowOf(info).setNetworkId(wm.addNetwork(home));
		shadowOf(wm).setConnectionInfo(info);
		// Neighbour comes first, so list row 0 and item click 0 below refer to it.
		shadowOf(wm).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Neighbour", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
				ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:66", "[ESS]", -70, 2437)));
		return info;
	}

	/**
	 * Depth-first search for the first Button whose text equals the label exactly. A subtree
	 * holding a match is searched a second time to return it, and null comes back when nothing
	 * matches.
	 */
	static Button button(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
			if (v instanceof ViewGroup && button((ViewGroup) v, text) != null) return button((ViewGroup) v, text);
		}
		return null;
	}

	/**
	 * Idling the main looper after the broadcast lets the app's receiver run before the next
	 * assertion.
	 */
	private void joins(Application app, WifiInfo info, String ssid, int netId) {
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setNetworkId(netId);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scanConnectDisconnectReconnect() {
		Application app = RuntimeEnvironment.getApplication();
		WifiInfo info = phoneOnWifi(app);
		int homeId = info.getNetworkId();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
		assertTrue(((TextView) activity.findViewById(R.id.gridview)).getText().toString().contains("HomeWifi"));

		button(root, "scan").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.decode);
		// One row per scan result, with HomeWifi itself not among them.
		assertEquals(2, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.decode_failed);
		assertTrue(row.getText().toString().startsWith("SSID: Neighbour"));

		// Clicking row 0 with no view selects Neighbour for the connect that follows.
		list.performItemClick(null, 0, 0);
		((EditText) activity.findViewById(R.id.np__decrement)).setText("secret123");
		button(root, "connect").performClick();
		// The first element of getLastEnabledNetwork is the network id. The SSID and the
		// pre-shared key must both arrive in quotes.
		int netId = wifi.getLastEnabledNetwork().first;
		WifiConfiguration config = wifi.getWifiConfiguration(netId);
		assertEquals("\"Neighbour\"", config.SSID);
		assertEquals("\"secret123\"", config.preSharedKey);
		joins(app, info, "Neighbour", netId);
		assertTrue(((TextView) activity.findViewById(R.id.gridview)).getText().toString().contains("Neighbour"));

		button(root, "disconnect").performClick();
		// disconnect must disable the Neighbour network, and disReconnPre must enable the home
		// network recorded at the start.
		assertFalse(wifi.isNetworkEnabled(netId));
		button(root, "disReconnPre").performClick();
		assertEquals(homeId, (int) wifi.getLastEnabledNetwork().first);

		// connectTarget scans for the typed SSID, joins it and reports success to the screen
		((EditText) activity.findViewById(R.id.auto_focus)).setText("Cafe");
		button(root, "connectTarget").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int cafeId = wifi.getLastEnabledNetwork().first;
		assertEquals("\"Cafe\"", wifi.getWifiConfiguration(cafeId).SSID);
		joins(app, info, "Cafe", cafeId);
		// Success is seen only through the "connect success" log line under the ScanTargetWifi
		// tag, after the join is faked.
		assertTrue(ShadowLog.getLogsForTag("ScanTargetWifi").stream().anyMatch(l -> l.msg.equals("connect success")));
	}
}
