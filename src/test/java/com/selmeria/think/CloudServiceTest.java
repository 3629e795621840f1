/*
 * Runs the cloud side of the API against SimulatedHosts, which is started before each test and
 * stopped after it. setUp registers one account, so each test begins registered but not logged in
 * and calls userLogin itself. The tests cover logging in, binding and unbinding the box, the
 * generic pubHandle requests, a remote-control round trip checked against the simulated air
 * conditioner, and a refused login.
 */
package com.selmeria.think;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ixralin.api.EnumProtocol.EnumBaseService;
import com.ixralin.api.EnumProtocol.EnumMPrivateService;
import com.ixralin.api.appliance.CmdApplianceAir;
import com.ixralin.api.appliance.ModelAir;
import com.ixralin.api.command.CmdService;
import com.ixralin.api.command.UserInfo;
import com.ixralin.api.command.UserLogin;
import com.selmeria.protocol.Response;

import hosts.SimulatedHosts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cloud jobs: account, binding, pubHandle families, remote control, a refused login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudServiceTest {
	Context ctx;
	APIManager api;
	CmdService svc;

	@Before
	public void setUp() throws Exception {
		SimulatedHosts.start();
		ctx = RuntimeEnvironment.getApplication();
		api = new APIManager(ctx, SimulatedHosts.cloudUrl(), 1002, SimulatedHosts.APP_KEY);
		svc = new CmdService(ctx, api);
		UserInfo user = new UserInfo();
		user.setUser("alice");
		user.setPass("pw123456");
		user.setEmail("alice@example.com");
		// Registration must succeed here, since every test below logs in with this name and
		// password.
		assertEquals(0, svc.userRegister(3, null, user));
	}

	@After
	public void tearDown() {
		SimulatedHosts.stop();
	}

	@Test
	public void registeredUserLogsInBindsTheBoxSeesItAndUnbindsIt() throws Exception {
		Response<UserLogin> r = api.userLogin(ctx, "alice", "pw123456");
		assertEquals(0, r.getErrCode());
		assertEquals("alice", r.getT().getUserInfo().getUser());
		// A new account owns no boxes yet, so login returns an empty box list.
		assertEquals(0, r.getT().getListBox().size());
		String sn = SimulatedHosts.box.sn;
		assertEquals(0, svc.userBindBoxV2(sn, "Living room", "key", null));
		Response<List<SmartBox>> boxes = svc.querySmart();
		assertEquals(0, boxes.getErrCode());
		assertEquals(1, boxes.getT().size());
		assertEquals("Living room", boxes.getT().get(0).getName());
		// The bound box comes back with the name given at binding and with the simulated air
		// conditioner listed as its first appliance.
		assertEquals("AC00000000000001", boxes.getT().get(0).getApplianceList().get(0).getSubSN());
		assertEquals(0, svc.userUnBindBox(sn));
		assertEquals(0, svc.querySmart().getT().size());
	}

	@Test
	public void pubHandleFamiliesReturnWhatTheCloudHolds() throws Exception {
		assertEquals(0, api.userLogin(ctx, "alice", "pw123456").getErrCode());
		Map<String, String> req = new HashMap<String, String>();
		req.put("type", "172");
		Response<List<Map<String, String>>> sites = svc.pubHandleToListMap(EnumMPrivateService.MSites, req);
		assertEquals(0, sites.getErrCode());
		assertEquals("City service centre", sites.getT().get(0).get("name"));

		Response<Map<String, String>> weather = svc.queryWeatherToMap("Province", "City", "District");
		assertEquals(0, weather.getErrCode());
		// The weather query returns one flat map, and key t holds the value the simulated cloud
		// serves.
		assertEquals("26", weather.getT().get("t"));

		Map<String, String> timer = new HashMap<String, String>();
		timer.put("sn", "AC00000000000001");
		timer.put("devSN", SimulatedHosts.box.sn);
		timer.put("time", "07:30");
		timer.put("kaiguan", "1");
		// Adds a timer for the air conditioner behind the box. The reply carries the new
		// controlAppointId, which must match both the listed timer and the record the simulated
		// cloud stored.
		Response<Map<String, String>> added = svc.pubHandleToMap(EnumBaseService.ControlAppointAdd, timer);
		assertEquals(0, added.getErrCode());
		String id = added.getT().get("controlAppointId");
		Response<List<Map<String, String>>> timers = svc.getControlAppointsInfo("AC00000000000001", SimulatedHosts.box.sn);
		assertEquals(0, timers.getErrCode());
		assertEquals(1, timers.getT().size());
		assertEquals(id, timers.getT().get(0).get("controlAppointId"));
		assertEquals("07:30", timers.getT().get(0).get("setTime"));
		assertEquals(id, SimulatedHosts.cloud.records("appoint").get(0).get("controlAppointId"));
	}

	@Test
	public void controlThroughTheCloudChangesTheSameAirConditioner() throws Exception {
		assertEquals(0, api.userLogin(ctx, "alice", "pw123456").getErrCode());
		assertEquals(0, svc.userBindBoxV2(SimulatedHosts.box.sn, "Living room", "key", null));
		SmartBox box = svc.querySmart().getT().get(0);
		api.setSelectSmartBox(box);
		CmdApplianceAir air = new CmdApplianceAir(ctx, api, box.getApplianceList().get(0));
		Response<ModelAir> q = air.sendQuery();
		assertEquals(0, q.getErrCode());
		ModelAir m = q.getT();
		// Starts from the queried model, so only power and temperature change; the simulated
		// device's entries 10001 and 10004 must then hold exactly those values.
		m.setSwitchPower(1);
		m.setTemp(20);
		assertEquals(0, air.sendControl(m).getErrCode());
		assertEquals("1", SimulatedHosts.ac.get("10001"));
		assertEquals(20.0, Double.parseDouble(SimulatedHosts.ac.get("10004")), 0.01);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Response<UserLogin> r = api.userLogin(ctx, "alice", "not-the-password");
		// A wrong password yields error code 14 and leaves the manager logged out.
		assertEquals(14, r.getErrCode());
		assertTrue(!api.isLogin());
	}
}
