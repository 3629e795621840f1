/*
 * Runs the LAN API against simulated hosts that are started before each test and stopped after it.
 * A scan finds the box. A login with the box password returns the appliances behind it. The Wi-Fi
 * and air-conditioner tests then use that box and device list. The simulated box and appliance
 * keep state, and the tests read it back to check that each command arrived. Each test calls scan
 * or login first, because later API and command calls take the objects those return.
 */
package com.selmeria.think;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ixralin.api.CallBackHandle;
import com.ixralin.api.appliance.CmdApplianceAir;
import com.ixralin.api.appliance.ModelAir;
import com.ixralin.api.command.CmdBox;
import com.selmeria.protocol.Response;

import hosts.SimulatedHosts;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The LAN jobs: scan, box login, the box's Wi-Fi, the air conditioner behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanBoxTest {
	/**
	 * A fresh context and API manager are made for each test; the manager points at the simulated
	 * cloud.
	 */
	Context ctx;
	APIManager api;

	@Before
	public void setUp() throws Exception {
		// The hosts start first, because the manager below takes its cloud URL from them.
		SimulatedHosts.start();
		ctx = RuntimeEnvironment.getApplication();
		SimulatedHosts.setUpWifi(ctx);
		// The manager gets the simulated cloud's address and app key; the other tests build their
		// managers with the same arguments.
		api = new APIManager(ctx, SimulatedHosts.cloudUrl(), 1002, SimulatedHosts.APP_KEY);
	}

	@After
	public void tearDown() {
		// Stopping here means no host is still running when the next setUp starts them again.
		SimulatedHosts.stop();
	}

	/**
	 * Only callbacks with state 0 count as found boxes. If none arrives, found.get(0) throws and
	 * the test fails.
	 */
	SmartBox scan() throws Exception {
		final List<SmartBox> found = new ArrayList<SmartBox>();
		api.boxScan(ctx, new CallBackHandle<SmartBox>() {
			public void callBack(int state, SmartBox box) {
				if (state == 0)
					found.add(box);
			}
		}, 0);
		// The callback is delivered through the main looper, so each pass idles it. The loop polls
		// up to 100 times at 50 ms, about 5 s, and stops as soon as one box is found.
		for (int i = 0; i < 100 && found.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		api.boxScanStop(ctx);
		return found.get(0);
	}

	/**
	 * Shared prelude: it scans, logs in with the box password, asserts error code 0 and returns
	 * the appliance list the box reports.
	 */
	List<DeviceInfo> login() throws Exception {
		SmartBox box = scan();
		Response<List<DeviceInfo>> r = api.boxLogin(ctx, box, "12345678");
		assertEquals(0, r.getErrCode());
		return r.getT();
	}

	@Test
	public void scanFindsTheBoxAndLoginListsItsAppliances() throws Exception {
		SmartBox box = scan();
		// The box address is a TCP URL built from the simulated host's IP and the box's TCP port.
		assertEquals("tcp://" + SimulatedHosts.IP + ":" + SimulatedHosts.box.getTcpPort(), box.getAddress());
		assertEquals(SimulatedHosts.box.sn, box.getDevId());
		assertEquals("Smart box", box.getName());
		Response<List<DeviceInfo>> r = api.boxLogin(ctx, box, "12345678");
		assertEquals(0, r.getErrCode());
		assertEquals(1, r.getT().size());
		assertEquals("AC00000000000001", r.getT().get(0).getSubSN());
		assertEquals(172, r.getT().get(0).getType());
		// A wrong password must give a nonzero error code, even after a good login has already
		// succeeded.
		assertTrue(api.boxLogin(ctx, box, "wrong").getErrCode() != 0);
	}

	@Test
	public void boxWifiListComesBackAndTheHomeWifiReachesTheBox() throws Exception {
		login();
		String sn = SimulatedHosts.box.sn;
		// The Wi-Fi list is requested by box serial with a second password. The simulated box
		// offers three networks, and the first is the home one.
		Response<List<BoxWireless>> list = api.getSmartBoxWifiList(sn, "123456");
		assertEquals(0, list.getErrCode());
		assertEquals(3, list.getT().size());
		BoxWireless home = list.getT().get(0);
		assertEquals("HomeNet", home.mName);
		assertEquals("WPA2", home.mSecurity);
		// The send returns 0. Afterwards the simulated box holds the SSID, the password and the
		// appliance serial under its params.
		assertEquals(0, new CmdBox(ctx, api).setWifiSSID("AC00000000000001", home, sn, "secret99", 0, 0));
		assertEquals("HomeNet", SimulatedHosts.box.wifiSsid);
		assertEquals("secret99", SimulatedHosts.box.wifiPassword);
		assertEquals("AC00000000000001", SimulatedHosts.box.params.get("APC_SN"));
	}

	@Test
	public void airConditionerQueryGivesItsStateAndControlChangesIt() throws Exception {
		// The command object is built on the first appliance from login, so it runs on a session
		// that has already scanned and logged in.
		CmdApplianceAir air = new CmdApplianceAir(ctx, api, login().get(0));
		Response<ModelAir> q = air.sendQuery();
		assertEquals(0, q.getErrCode());
		ModelAir m = q.getT();
		// This is the simulated appliance's starting state: power off, set point 26, indoor
		// reading 27.
		assertEquals(0, m.getSwitchPower());
		assertEquals(26.0, m.getTemp(), 0.01);
		assertEquals(27.0, m.getTempIn(), 0.01);
		m.setSwitchPower(1);
		m.setMode(2);
		m.setTemp(22);
		m.setTimerOn(true);
		// Control sends the changed model. The asserts then read the simulated appliance's stored
		// values and the model returned in the reply.
		Response<ModelAir> c = air.sendControl(m);
		assertEquals(0, c.getErrCode());
		assertEquals("1", SimulatedHosts.ac.get("10012"));
		assertEquals("1", SimulatedHosts.ac.get("10001"));
		assertEquals("2", SimulatedHosts.ac.get("10002"));
		assertEquals(22.0, Double.parseDouble(SimulatedHosts.ac.get("10004")), 0.01);
		assertEquals(1, c.getT().getSwitchPower());
		assertEquals(22.0, c.getT().getTemp(), 0.01);
		// the timer has run out: the reloaded model no longer switches it on again
		SimulatedHosts.ac.set("10012", "0");
		// The query refreshes air, and m.init(air) reloads m from it, so the timer flag set to
		// true earlier is replaced. The assert shows that control then leaves the value at 0.
		air.sendQuery();
		m.init(air);
		air.sendControl(m);
		assertEquals("0", SimulatedHosts.ac.get("10012"));
	}
}
