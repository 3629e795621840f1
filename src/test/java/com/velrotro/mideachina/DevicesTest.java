/*
 * Runs the device-management screens end to end against a simulated cloud and box. Accounts are
 * registered through the API and logged in through the SDK manager. Screens are opened from the
 * intents the app starts, and afterwards the tests check what the simulated hosts and the local
 * DAOs hold. Setup waits for the start thread, starts the hosts, points the server address at the
 * simulated cloud, reinitialises the SDK and clears cached bean adapters. Helpers play the phone's
 * part: a rendered QR picture for the camera, Wi-Fi scan results and connection info, and a
 * looper-driven wait.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixralin.api.command.CmdService;
import com.ixralin.api.command.UserInfo;
import com.selmeria.think.APIManager;
import com.velrotro.mideachina.activity.LoginDeviceListActivity;
import com.velrotro.mideachina.activity.device.AutoPairActivity;
import com.velrotro.mideachina.activity.device.DeviceConfigerActivity;
import com.velrotro.mideachina.activity.device.InputSNPairActivity;
import com.velrotro.mideachina.activity.device.LocalSmartBoxListAcitivity;
import com.velrotro.mideachina.activity.device.PairedDeviceActivity;
import com.velrotro.mideachina.activity.device.QRCodePairActivity;
import com.velrotro.mideachina.activity.device.SmartBoxInfoActivity;
import com.velrotro.mideachina.activity.device.UpdateSmartBoxNameActivity;
import com.velrotro.mideachina.activity.wifi.SmartBoxWifiActivity;
import com.velrotro.mideachina.activity.wifi.WifiSettingActivity;
import com.velrotro.mideachina.bean.adapter.BeanAdapterFactory;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.MBoxDao;
import com.velrotro.mideachina.dao.MDevcieDao;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.AES128_Util;

import com.zxing.camera.CameraManager;

import hosts.SimulatedHosts;

import java.awt.image.BufferedImage;
import java.io.File;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Jobs 9-16: box set-up, binding, the device lists, adding, renaming and deleting devices. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
	/** The Wi-Fi module's serial, printed on its QR label; its access point is MideaHome + the last 6. */
	static final String SN = "1234567890ABCDEF654321";
	/**
	 * The running application, cast to the app's own class so tests can set its current user, box,
	 * device and control model.
	 */
	MApplication app;

	@Before
	public void setUp() throws Exception {
		// The application's start thread must finish before the hosts and the SDK are set up.
		MApplicationTest.joinStartThread();
		SimulatedHosts.start();
		app = (MApplication) RuntimeEnvironment.getApplication();
		SimulatedHosts.setUpWifi(app);
		AContent.SERVER_ADDRESS = SimulatedHosts.cloudUrl();
		SmartBoxSDKManager.getInstance().sdkReInit();
		// a new app process: nothing cached from the boxes of an earlier test
		BeanAdapterFactory.clear();
	}

	@After
	public void tearDown() {
		// Stopping the hosts leaves them free for the next test's setUp.
		SimulatedHosts.stop();
	}

	/** The simulated box becomes the Wi-Fi module of one air conditioner, with the label's serial. */
	static void wifiModule() {
		// The serial and device type are written on the shared simulated box. Tests that skip this
		// keep the box's own values.
		SimulatedHosts.box.sn = SN;
		SimulatedHosts.box.devType = 2;
	}

	static <T extends Activity> T open(Intent intent) throws Exception {
		// Builds the activity class named in the intent's component and passes the intent in, so
		// extras the app added reach the screen. The unchecked cast returns the type the caller
		// assigns to.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (T) Robolectric.buildActivity(cls, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> cls) throws Exception {
		// Convenience form: an explicit intent with no extras.
		return open(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Runs the main looper (and its clock) until the condition holds, at most 20 s. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 400 times. Each pass sleeps 50 ms of real time and moves the main looper's
		// clock 50 ms, so both background threads and delayed messages progress; 400 × 50 ms is
		// the 20 s cap. A condition that already holds returns at once; one that never holds fails
		// the assertion.
		boolean holds = false;
		for (int i = 0; i < 400 && !(holds = condition.call()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(holds);
	}

	/**
	 * The last intent taken by started. It is a field because the lambda inside started assigns
	 * it.
	 */
	Intent next;

	/** Waits until the app starts a screen and checks that it is the given one. */
	Intent started(Class<?> cls) throws Exception {
		// Each call consumes the next intent in the application's started queue, so calls must
		// follow the order in which the screens are launched.
		waitFor(() -> (next = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks the right button of the open confirmation dialog. */
	static void confirm() {
		// This acts on the most recent dialog, so call it right after the click that opens the
		// confirmation.
		ShadowDialog.getLatestDialog().findViewById(R.id.rightbutton).performClick();
	}

	static String toast() {
		// Text of the most recent toast, used to check refusal messages.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The rows of a list on screen. */
	static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		// Each row is built afresh from the adapter with no recycled view, so it can be searched
		// or clicked without a layout pass.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	static ListView list(Activity a, int id) {
		// The screens hold pull-to-refresh lists; the adapter and item clicks go through the inner
		// ListView.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The camera sees a picture of a QR code holding the text. */
	static void cameraSees(String text) throws Exception {
		// Encodes the text as a 200 by 200 QR matrix and paints set cells black and the rest white
		// into an RGB image.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
		File png = File.createTempFile("label", ".png");
		png.deleteOnExit();
		ImageIO.write(image, "png", png);
		// The image goes to a temporary PNG that is deleted at exit, and its path is passed on
		// through the camera manager's picture property.
		System.setProperty(CameraManager.PICTURE_PROPERTY, png.getPath());
		// the phone plays the scanner's beep (a 200 ms sound)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** The caller's scan screen opens, its camera sees the label, its result goes back to the caller. */
	void scanLabel(Activity caller) throws Exception {
		// Waits for the caller to start the scan screen. The camera picture is then prepared
		// before that screen is built.
		Intent scan = started(QRCodePairActivity.class);
		cameraSees(SN);
		QRCodePairActivity qr = open(scan);
		// the camera preview's surface comes up, as the phone reports it
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) qr.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// Every registered surface callback is told that the surface exists, and the test then
		// waits for the scan screen to finish by itself.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		waitFor(() -> qr.isFinishing());
		// The scan screen's result code and intent are handed to the caller as the result of its
		// scan request.
		shadowOf(caller).receiveResult(scan, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
	}

	static boolean shows(View v, String text) {
		// Depth-first search for a text view whose whole text equals the string; a partial match
		// does not count.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/** The phone sees these networks when it scans. */
	void networks(String... ssidAndCapabilities) {
		List<ScanResult> list = new ArrayList<ScanResult>();
		// Arguments come in pairs, SSID then capabilities. For example, ("HomeNet",
		// "[WPA2-PSK-CCMP][ESS]") adds one secured network.
		for (int i = 0; i < ssidAndCapabilities.length; i += 2) {
			ScanResult r = new ScanResult();
			r.SSID = ssidAndCapabilities[i];
			r.capabilities = ssidAndCapabilities[i + 1];
			list.add(r);
		}
		// Replaces whatever the phone's Wi-Fi scan reported before.
		shadowOf(wifi()).setScanResults(list);
	}

	WifiManager wifi() {
		return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	}

	/** The phone has joined the network: its Wi-Fi info names it and the system says so. */
	void join(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		// The network id is the low 16 bits of the SSID's hash, so the same SSID always gets the
		// same id.
		shadowOf(info).setNetworkId(ssid.hashCode() & 0xFFFF);
		shadowOf(wifi()).setConnectionInfo(info);
		// The connectivity broadcast tells the app's receivers that the connection changed, so
		// screens waiting on the network can react.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** The network the app last asked the phone to join. */
	String asked() {
		List<android.net.wifi.WifiConfiguration> c = wifi().getConfiguredNetworks();
		// The newest configured network is the last entry. Its SSID is returned without the
		// surrounding double quotes, or null when none was added.
		return c.isEmpty() ? null : c.get(c.size() - 1).SSID.replace("\"", "");
	}

	/** A cloud account, with the box bound to it when a name is given. */
	MUser account(String name, String boxName) throws Exception {
		// Registration and binding go straight through the API, outside the app's screens, so the
		// app later finds an existing account.
		APIManager api = new APIManager(app, SimulatedHosts.cloudUrl(), 1002, SimulatedHosts.APP_KEY);
		CmdService svc = new CmdService(app, api);
		UserInfo info = new UserInfo();
		info.setUser(name);
		info.setPass("pw123456");
		info.setEmail(name + "@example.com");
		// The password is fixed and the e-mail is built from the name. Given a box name, the
		// account also logs in and binds the simulated box under that name with the box password.
		assertEquals(0, svc.userRegister(3, null, info));
		if (boxName != null) {
			assertEquals(0, api.userLogin(app, name, "pw123456").getErrCode());
			assertEquals(0, svc.userBindBoxV2(SimulatedHosts.box.sn, boxName, "12345678", null));
		}
		// The returned user carries only the name and plain password that login needs.
		MUser user = new MUser();
		user.setName(name);
		user.setPassword("pw123456");
		return user;
	}

	/** The app logs the user in to the cloud (control model 2), as its login screen does. */
	MUser login(MUser user) throws Exception {
		// A one-slot array lets the anonymous listener hand the reply back out.
		final MMessage[] reply = { null };
		SmartBoxSDKManager manager = SmartBoxSDKManager.getInstance();
		manager.setDataReceive(new com.velrotro.mideachina.listener.DataRecevie() {
			public void dataReceive(MMessage m) {
				reply[0] = m;
			}

			public void error(com.velrotro.mideachina.bean.MError e) {
			}
		});
		manager.userLogin(user);
		waitFor(() -> reply[0] != null);
		// The reply's first argument is the user returned by the cloud login.
		MUser u = (MUser) reply[0].getArg1();
		// The user is stored in the local user table with the password encrypted. The plain
		// password is then put back on the object that becomes the current user.
		u.setPassword(AES128_Util.doEncrypt(user.getPassword()));
		new UserDao().insertUser(u);
		u.setPassword(user.getPassword());
		app.setCurrUser(u);
		// The box-manager test switches to 1 for the LAN list.
		app.setControlModel(2);
		return u;
	}

	@Test
	public void boxSetUpFromItsQrPictureBindsItAndTheListShowsIt() throws Exception {
		wifiModule();
		login(account("carol", null));
		// The phone sees the home network and the module's open access point, and starts out
		// joined to the home network.
		networks("HomeNet", "[WPA2-PSK-CCMP][ESS]", "MideaHome654321", "[ESS]");
		join("HomeNet");

		// step 1: scan the QR label, find the module's access point and join it
		WifiSettingActivity setting = open(new Intent(app, WifiSettingActivity.class).putExtra("EXTER_FROM_REGISTER", true));
		// After the scan the screen asks the phone to join the module's access point. The test
		// waits for that request, then reports the join itself.
		click(setting, R.id.wifi_configer_show_next_btn);
		scanLabel(setting);
		waitFor(() -> "MideaHome654321".equals(asked()));
		join("MideaHome654321");

		// step 2: the box is found on the LAN and logged in to, the home Wi-Fi is sent to it
		SmartBoxWifiActivity boxWifi = open(started(SmartBoxWifiActivity.class));
		// Waits until the box Wi-Fi screen shows the home network as the chosen one.
		waitFor(() -> "HomeNet".equals(((TextView) boxWifi.findViewById(R.id.show_choose_wifi_tv)).getText().toString()));
		type(boxWifi, R.id.wifi_list_pwd_edt, "home-secret");
		click(boxWifi, R.id.wifi_list_ok_btn);
		// After OK the app asks to rejoin the home network. By then the simulated box holds the
		// SSID, security and password that were sent.
		waitFor(() -> "HomeNet".equals(asked()));
		assertEquals("HomeNet", SimulatedHosts.box.wifiSsid);
		assertEquals("WPA2", SimulatedHosts.box.wifiSecurity);
		assertEquals("home-secret", SimulatedHosts.box.wifiPassword);
		join("HomeNet");

		// back on the home Wi-Fi: cloud login, then the box is bound under a name
		UpdateSmartBoxNameActivity bind = open(started(UpdateSmartBoxNameActivity.class));
		// The bind screen is prefilled with the serial from the label.
		assertEquals(SN, ((EditText) bind.findViewById(R.id.device_sn)).getText().toString());
		type(bind, R.id.box_name_input_edt, "Living room");
		click(bind, R.id.update_smartbox_name_btn);
		LoginDeviceListActivity list = open(started(LoginDeviceListActivity.class));
		ListView rows = list(list, R.id.login_device_listview);
		// The device list loads asynchronously, so the test waits for its one row before reading
		// it.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertTrue(shows(rows(rows).get(0), "Living room"));
	}

	@Test
	public void anAirConditionerOpensFromTheDeviceList() throws Exception {
		wifiModule();
		login(account("dave", "Bedroom"));
		LoginDeviceListActivity list = open(LoginDeviceListActivity.class);
		ListView rows = list(list, R.id.login_device_listview);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		// Tapping the row starts the main screen with the box serial and appliance serial as
		// extras. The current air model holds the temperature stored on the simulated appliance.
		rows(rows).get(0).performClick();
		Intent main = started(MainActivity.class);
		assertEquals(SN, main.getStringExtra("Curr_Manager_Device_Box_SN"));
		assertEquals("AC00000000000001", main.getStringExtra("Curr_Manager_Device"));
		assertEquals(Double.parseDouble(SimulatedHosts.ac.get("10004")), app.getCurrMAir().getTemperature(), 0);
	}

	@Test
	public void aBoxIsUnboundFromTheDeviceList() throws Exception {
		wifiModule();
		MUser user = login(account("erin", "Study"));
		LoginDeviceListActivity list = open(LoginDeviceListActivity.class);
		ListView rows = list(list, R.id.login_device_listview);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		click(list, R.id.login_device_list_add_devcie_btn);
		rows(rows).get(0).findViewById(R.id.delete_btn).performClick();
		confirm();
		// After the delete is confirmed, the empty-list layout shows and the cloud holds no boxes
		// for the user's session id.
		waitFor(() -> list.findViewById(R.id.no_device_layout).getVisibility() == View.VISIBLE);
		assertTrue(SimulatedHosts.cloud.bound.get(String.valueOf(user.getSid())).isEmpty());
	}

	@Test
	public void devicesAreAddedByTypedSerialAndByAutomaticPairing() throws Exception {
		login(account("fred", "Hall"));
		// The current box comes from the local box table and is set on the app before the screens
		// that act on it open.
		app.setCurrSmartBox(new MBoxDao().findBySN(SimulatedHosts.box.sn));
		// both "bind" screens open the add-device menu
		open(com.velrotro.mideachina.activity.wifi.BindSmartBoxActivity.class).findViewById(R.id.binding_bt).performClick();
		started(DeviceConfigerActivity.class);
		open(com.velrotro.mideachina.activity.device.BindSmartBoxActivity.class).findViewById(R.id.binding_bt).performClick();
		DeviceConfigerActivity menu = open(started(DeviceConfigerActivity.class));
		ListView items = (ListView) menu.findViewById(R.id.add_device_list);
		// in bind mode (the settings open it so) a scanned label goes on to the bind screen
		DeviceConfigerActivity bindMenu = open(new Intent(app, DeviceConfigerActivity.class)
				.putExtra("Extra_Bind_SMARTBOX", true).putExtra("Extra_Bind_BOX_TYPE", 2));
		shadowOf((ListView) bindMenu.findViewById(R.id.add_device_list)).performItemClick(0);
		scanLabel(bindMenu);
		UpdateSmartBoxNameActivity bind = open(started(UpdateSmartBoxNameActivity.class));
		assertEquals(SN, ((EditText) bind.findViewById(R.id.device_sn)).getText().toString());

		// Item 1 opens serial entry. The name is URL-encoded on the box, so it is decoded here,
		// and the device is also saved in the local device table.
		shadowOf(items).performItemClick(1);
		InputSNPairActivity typed = open(started(InputSNPairActivity.class));
		type(typed, R.id.device_name_input_edt, "Kitchen");
		type(typed, R.id.sn_input_edt, "AC0000000000000000KIT2");
		click(typed, R.id.sn_input_btn);
		started(LoginDeviceListActivity.class);
		assertEquals("Kitchen", java.net.URLDecoder.decode(SimulatedHosts.box.appliances.get(1).get("name"), "utf-8"));
		assertEquals("AC0000000000000000KIT2", SimulatedHosts.box.appliances.get(1).get("sn"));
		assertNotNull(new MDevcieDao().findByDevcieSNAndBoxSn("AC0000000000000000KIT2", SimulatedHosts.box.sn));

		// Item 2 opens automatic pairing; the third appliance on the box takes the typed name.
		shadowOf(items).performItemClick(2);
		AutoPairActivity auto = open(started(AutoPairActivity.class));
		type(auto, R.id.device_name_input_edt, "Garage");
		click(auto, R.id.auto_pair_btn);
		started(LoginDeviceListActivity.class);
		assertEquals(3, SimulatedHosts.box.appliances.size());
		assertEquals("Garage", java.net.URLDecoder.decode(SimulatedHosts.box.appliances.get(2).get("name"), "utf-8"));
		// a second automatic pairing adds one more appliance, with a serial of its own
		shadowOf(items).performItemClick(2);
		auto = open(started(AutoPairActivity.class));
		type(auto, R.id.device_name_input_edt, "Attic");
		click(auto, R.id.auto_pair_btn);
		MMessage other = new MMessage(); // another message while the add is pending keeps the screen open
		other.setAction(MMessage.UPDATE_AVILIABLE);
		// The unrelated message goes straight to the screen's listener while the add is pending.
		auto.dataReceive(other);
		assertFalse(auto.isFinishing());
		started(LoginDeviceListActivity.class);
		assertEquals(4, SimulatedHosts.box.appliances.size());
		// The two automatically paired appliances must have different serials.
		assertNotEquals(SimulatedHosts.box.appliances.get(2).get("sn"), SimulatedHosts.box.appliances.get(3).get("sn"));
	}

	@Test
	public void aDeviceIsRenamedAndDeletedAndTheBoxRenamedAndUnbound() throws Exception {
		MUser user = login(account("gina", "Office"));
		app.setCurrSmartBox(new MBoxDao().findBySN(SimulatedHosts.box.sn));
		// The current box and device come from the local tables before the device screen opens,
		// since that screen acts on them.
		app.setCurrDevice(new MDevcieDao().findByDevcieSNAndBoxSn("AC00000000000001", SimulatedHosts.box.sn));
		PairedDeviceActivity device = open(PairedDeviceActivity.class);
		type(device, R.id.add_deivce_input_device_name, "Office AC");
		// The top-right button saves the new name. The test waits for the screen to finish, then
		// checks the name on the box.
		device.findViewById(R.id.simple_layout_top_btn_right).performClick();
		waitFor(() -> device.isFinishing());
		assertEquals("Office AC", java.net.URLDecoder.decode(SimulatedHosts.box.appliances.get(0).get("name"), "utf-8"));

		PairedDeviceActivity again = open(PairedDeviceActivity.class);
		// The remote button, once confirmed, deletes the device and leaves the box with no
		// appliances.
		click(again, R.id.add_device_remote_btn);
		confirm();
		waitFor(() -> again.isFinishing());
		assertTrue(SimulatedHosts.box.appliances.isEmpty());

		SmartBoxInfoActivity info = open(SmartBoxInfoActivity.class);
		// The info screen shows the box serial somewhere in its view tree.
		assertTrue(shows(info.getWindow().getDecorView(), SimulatedHosts.box.sn));
		type(info, R.id.update_smartbox_name_edt, "Upstairs");
		info.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		waitFor(() -> info.isFinishing());
		assertEquals("Upstairs", SimulatedHosts.box.name);
		SmartBoxInfoActivity unbind = open(SmartBoxInfoActivity.class);
		// On a freshly opened info screen, the delete button plus confirmation unbinds the box
		// from the user in the cloud.
		click(unbind, R.id.smartbox_info_delete_btn);
		confirm();
		waitFor(() -> unbind.isFinishing());
		assertTrue(SimulatedHosts.cloud.bound.get(String.valueOf(user.getSid())).isEmpty());
	}

	@Test
	public void theBoxManagerListsTheCloudsBoxesAndTheLocalModeTheBoxTheScanFinds() throws Exception {
		wifiModule();
		login(account("ivy", "Den"));
		// The manager extra makes the screen list the account's boxes from the cloud. Each row
		// shows the box name and the last six characters of the serial.
		LocalSmartBoxListAcitivity manager = open(new Intent(app, LocalSmartBoxListAcitivity.class)
				.putExtra("EXTRA_SMART_BOX_MANAGER", true));
		ListView cloudRows = list(manager, R.id.device_manager_device_list);
		waitFor(() -> cloudRows.getAdapter().getCount() == 1);
		assertTrue(shows(rows(cloudRows).get(0), "Den : 654321"));
		// Tapping the cloud row opens the paired-device screen for the box's appliance.
		shadowOf(cloudRows).performItemClick(0);
		assertEquals("AC00000000000001", started(PairedDeviceActivity.class).getStringExtra("Curr_Manager_Device"));

		// local (LAN) mode: the box the scan finds; a tap reads its air conditioner and opens it
		manager.finish();
		app.setControlModel(1);
		LocalSmartBoxListAcitivity boxes = open(LocalSmartBoxListAcitivity.class);
		ListView rows = list(boxes, R.id.device_manager_device_list);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		View row = rows(rows).get(0);
		// The LAN row shows the box's own name with the same serial suffix.
		assertTrue(shows(row, "Smart box : 654321"));
		shadowOf(rows).performItemClick(0);
		// After the tap, the main screen gets the box serial and the app holds a current air
		// model.
		Intent main = started(MainActivity.class);
		assertEquals(SN, main.getStringExtra("Curr_Manager_Device_Box_SN"));
		assertNotNull(app.getCurrMAir());
	}

	@Test
	public void aMalformedSerialIsRefusedWithItsMessageAndAWellFormedOneBound() throws Exception {
		wifiModule();
		MUser user = login(account("hank", null));
		UpdateSmartBoxNameActivity bind = open(UpdateSmartBoxNameActivity.class);
		type(bind, R.id.box_name_input_edt, "Attic");
		type(bind, R.id.device_sn, "12345-ABC");
		click(bind, R.id.update_smartbox_name_btn);
		// A malformed serial brings up the error toast, and no bound boxes are recorded for the
		// user.
		assertEquals(app.getString(R.string.check_zhongduan_bianma_error), toast());
		assertFalse(SimulatedHosts.cloud.bound.containsKey(String.valueOf(user.getSid())));
		// With the label's serial the bind succeeds, and the cloud maps that serial to the chosen
		// name.
		type(bind, R.id.device_sn, SN);
		click(bind, R.id.update_smartbox_name_btn);
		started(LoginDeviceListActivity.class);
		assertEquals("Attic", SimulatedHosts.cloud.bound.get(String.valueOf(user.getSid())).get(SN));
	}
}
