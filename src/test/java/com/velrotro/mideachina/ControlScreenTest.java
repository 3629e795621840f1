/*
 * Robolectric tests of the control screen, MainActivity, against the simulated cloud, box and air
 * conditioner. loggedInWithDevice drives the SDK manager directly through Replies to register, log
 * in, bind the simulated box and read its unit, leaving the application as the login and
 * device-list screens would. Tests then click SeekBarGroup children, drag its dial and wait with
 * reached until the simulated unit holds each value and the loading dialog is gone. Experience
 * mode is checked to change the screen while the unit keeps its state.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.listener.DataRecevie;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.view.SeekBarGroup;

import hosts.SimulatedHosts;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the control screen against the simulated cloud, box and air conditioner. */
@RunWith(RobolectricTestRunner.class)
public class ControlScreenTest {
	/** Draws one frame of the screen, as the phone's display would (the dial places its marker there). */
	static void frame(android.app.Activity a) {
		// Drawing needs a laid-out decor view; the bitmap matches its size and only serves as a
		// surface.
		View v = a.getWindow().getDecorView();
		v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)));
	}

	/** What the SDK manager hands to the screen that listens (here: the test). */
	static class Replies implements DataRecevie {
		/**
		 * Last reply and last error; next resets both so an earlier answer cannot end a new wait.
		 */
		MMessage message;
		MError error;

		public void dataReceive(MMessage m) {
			message = m;
		}

		public void error(MError e) {
			error = e;
		}

		/**
		 * Registers itself as the SDK manager's listener before each call, runs it and waits for
		 * either callback; any error fails the test, and arg1 is returned, whose type depends on
		 * the call: a user for login, a list of boxes for the scan, an air conditioner for
		 * getMAir.
		 */
		Object next(Runnable call) throws Exception {
			message = null;
			error = null;
			SmartBoxSDKManager.getInstance().setDataReceive(this);
			call.run();
			idleUntil(() -> message != null || error != null);
			assertEquals(null, error);
			return message.getArg1();
		}
	}

	/** Lets the phone run (its clock too) until the condition holds; fails after twenty seconds. */
	static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// 400 passes of 50 ms real sleep plus 50 ms of looper clock make the twenty seconds; the
		// condition is checked before each sleep.
		for (int i = 0; i < 400; i++) {
			if (done.call())
				return;
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
		throw new AssertionError("timed out");
	}

	/**
	 * As the log-in and device-list screens leave it: a cloud user (control model 2) with the
	 * simulated box bound, its air conditioner read and made current.
	 */
	static MApplication loggedInWithDevice() throws Exception {
		MApplicationTest.joinStartThread();
		SimulatedHosts.start();
		SimulatedHosts.setUpWifi(RuntimeEnvironment.getApplication());
		AContent.SERVER_ADDRESS = SimulatedHosts.cloudUrl();
		final SmartBoxSDKManager sdk = SmartBoxSDKManager.getInstance();
		sdk.sdkReInit();
		final MApplication app = (MApplication) RuntimeEnvironment.getApplication();
		final MUser user = new MUser();
		user.setName("carol");
		user.setPassword("pw123456");
		user.setEmail("carol@example.com");
		Replies r = new Replies();
		r.next(() -> sdk.userRegister(user));
		// The login reply carries the logged-in user, which is stored locally and made current
		// with control model 2 before binding, since bind and scan take that user.
		final MUser logged = (MUser) r.next(() -> sdk.userLogin(user));
		new UserDao().insertUser(logged);
		app.setCurrUser(logged);
		app.setControlModel(2);
		r.next(() -> sdk.bindUser(SimulatedHosts.box.sn, "Living room", "key", logged));
		// Scan follows bind, so the simulated box is in the list; its first device is the unit
		// read next.
		@SuppressWarnings("unchecked")
		List<MBox> boxes = (List<MBox>) r.next(() -> sdk.scanCloudDeviceList(logged));
		app.setCurrSmartBox(boxes.get(0));
		final MDevice device = boxes.get(0).getDeviceList().get(0);
		app.setCurrMAir((MAir) r.next(() -> sdk.getMAir(device)));
		app.setCurrDevice(device);
		// The air check manager is pointed at the same device sub code.
		AirFunCheckManager.getInstance().setTargetSN(device.getDeviceSubCode());
		return app;
	}

	@After
	public void tearDown() {
		SimulatedHosts.stop();
	}

	/** Drags the dial's marker from one angle (degrees clockwise from the top) to another. */
	static void drag(View dial, double from, double to) {
		// The marker's circle is centred horizontally at y 145 with radius 95 pixels; angles run
		// clockwise from the top, so 0 gives (cx, 50) and 90 gives (cx + 95, 145).
		float cx = dial.getWidth() / 2f, cy = 145, r = 95;
		long t = android.os.SystemClock.uptimeMillis();
		// One degree per event: the first angle sends DOWN, the last UP, those between MOVE; 54.5
		// to 12.5 gives one DOWN, 41 MOVE and one UP. Equal angles send only DOWN.
		double step = to > from ? 1 : -1;
		for (double a = from; ; a += step) {
			boolean last = step > 0 ? a >= to : a <= to;
			int action = a == from ? android.view.MotionEvent.ACTION_DOWN
					: last ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
			double rad = Math.toRadians(a);
			// All events share down time t and event time t + 10.
			dial.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, action,
					(float) (cx + r * Math.sin(rad)), (float) (cy - r * Math.cos(rad)), 0));
			if (last)
				break;
		}
	}

	static TextView text(View v, int id) {
		return (TextView) v.findViewById(id);
	}

	@Test
	public void controlScreenShowsTheStateAndItsChangesReachTheAirConditioner() throws Exception {
		MApplication app = loggedInWithDevice();
		// The extra names the device by its sub code; 4 s of looper time lets the screen load the
		// unit's state.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("Curr_Manager_Device", app.getCurrDevice().getDeviceSubCode())).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
		final SeekBarGroup sbg = main.findViewById(R.id.custom_viewgroup);
		ViewGroup xiaoyuan = main.findViewById(R.id.framelayout_xiaoyuan);
		// the simulated unit is off, 26 degrees set, 27 inside and 31 outside
		assertEquals(View.VISIBLE, sbg.findViewById(8).getVisibility());
		assertEquals("27.0", text(xiaoyuan.getChildAt(0), R.id.text_shuzhi).getText().toString());
		assertEquals("31.0", text(xiaoyuan.getChildAt(1), R.id.text_shuzhi).getText().toString());

		// power on
		sbg.findViewById(7).performClick();
		reached(main, "10001", "1");
		assertEquals(View.GONE, sbg.findViewById(8).getVisibility());

		// mode: heat; the screen takes the heat colours
		((ViewGroup) sbg.findViewById(3)).getChildAt(0).performClick();
		sbg.findViewById(23).performClick();
		reached(main, "10002", "4");
		assertEquals(main.getResources().getColor(R.color.cyan),
				((TextView) main.findViewById(R.id.main_title)).getCurrentTextColor());

		// temperature: the marker (where the last frame drew it) dragged from 26 down to 24
		frame(main);
		drag(sbg.getChildAt(0), 54.5, 12.5);
		reached(main, "10004", "24.0");
		assertEquals("24", centre(sbg));

		// fan: high (80 %, step 4 on the unit)
		ViewGroup fanButton = sbg.findViewById(2);
		fanButton.getChildAt(0).performClick();
		sbg.findViewById(20).performClick();
		// reached waits for the unit to hold the value under that item code and for the screen's
		// reply.
		reached(main, "10010", "4");
		assertEquals(R.drawable.home_wind_speed_icon_percent_100,
				shadowOf(((TextView) fanButton.getChildAt(0)).getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void displaySwitchTogglesTheUnitsDisplay() throws Exception {
		loggedInWithDevice();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// the display switch of the dial screen (BaseMainActivity; no view of this layout calls it)
		main.clickPingXian();
		idleUntil(() -> !main.isShowingLoadingDialog());
		// sound is read between the two calls, so the first call is shown to set 1 and the second
		// to set 0.
		String first = SimulatedHosts.ac.get("sound");
		main.clickPingXian();
		idleUntil(() -> !main.isShowingLoadingDialog());
		assertEquals("1", first);
		assertEquals("0", SimulatedHosts.ac.get("sound"));
	}

	@Test
	public void experienceModeChangesTheScreenWithoutSending() throws Exception {
		// Neither Wi-Fi nor the server address is set up here, as nothing is expected to be sent.
		MApplicationTest.joinStartThread();
		SimulatedHosts.start();
		MApplication app = (MApplication) RuntimeEnvironment.getApplication();
		// as the log-in screen's experience mode leaves it
		app.setControlModel(4);
		app.setCurrUser(new UserDao().findByName("Midea_Air_Local_User"));
		MAir air = new MAir();
		air.setDemoMode(true);
		air.setStatus(1);
		air.setAirDirection(1);
		air.setTemperature(26.0);
		air.setWindValue(50);
		app.setCurrMAir(air);
		AirFunCheckManager.getInstance().setAllUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		SeekBarGroup sbg = main.findViewById(R.id.custom_viewgroup);
		assertEquals("Demo air conditioner", ((TextView) main.findViewById(R.id.main_title)).getText().toString());

		((ViewGroup) sbg.findViewById(3)).getChildAt(0).performClick();
		sbg.findViewById(23).performClick();
		main.findViewById(R.id.imageView2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(main.getResources().getColor(R.color.cyan),
				((TextView) main.findViewById(R.id.main_title)).getCurrentTextColor());
		assertEquals(View.VISIBLE, sbg.findViewById(8).getVisibility());
		// No loading dialog and an unchanged item 10002 show the mode change stayed on the screen.
		assertEquals(false, main.isShowingLoadingDialog());
		// the simulated unit never heard of it
		assertEquals("1", SimulatedHosts.ac.get("10002"));
	}

	/** Waits until the unit holds the value and the screen has its reply. */
	static void reached(final MainActivity main, final String item, final String value) throws Exception {
		// Both conditions are needed: the unit may hold the value before the screen's loading
		// dialog closes.
		idleUntil(() -> value.equals(SimulatedHosts.ac.get(item)) && !main.isShowingLoadingDialog());
		assertEquals(value, SimulatedHosts.ac.get(item));
	}

	static String centre(SeekBarGroup sbg) {
		// The centre text is the first TextView inside the first child of SeekBarGroup child 5.
		ViewGroup font = (ViewGroup) ((ViewGroup) sbg.findViewById(5)).getChildAt(0);
		return ((TextView) font.getChildAt(0)).getText().toString();
	}
}
