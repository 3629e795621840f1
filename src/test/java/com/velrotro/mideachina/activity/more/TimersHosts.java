/*
 * Readies the app for a screen test. started caches the application and waits for its loader
 * threads. loggedIn starts the simulated hosts and takes SmartBoxSDKManager through register,
 * login, bind, a second login and the state read. Each request is followed by await, which clears
 * the Probe's last reply, idles the main looper until a new one arrives and checks its action
 * code. device skips the network, and pick and popup reach private NumberPicker and screen members
 * by reflection.
 */
package com.velrotro.mideachina.activity.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.MApplication;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;

import hosts.SimulatedHosts;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test set-up for the timer screens: the simulated hosts, a user logged in to the simulated cloud
 * with the simulated box bound, its air conditioner chosen as the current device (control model 2,
 * cloud) and its state read.
 */
public class TimersHosts {

	/** Records the manager's replies while the other screens are not in front. */
	public static class Probe extends SimpleActivity {
		MMessage message;

		@Override
		public void dataReceive(MMessage m) {
			super.dataReceive(m);
			message = m;
		}
	}

	public static MApplication app;

	/** Waits for the loaders MApplication.onCreate starts on its own thread. */
	public static void started() throws Exception {
		app = (MApplication) RuntimeEnvironment.getApplication();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Only threads whose own class is declared inside MApplication, such as an anonymous
			// Thread subclass, match. Each gets at most 20 s and is left running after that.
			if (t.getClass().getEnclosingClass() == MApplication.class) {
				t.join(20000);
			}
		}
	}

	/** A stored air conditioner as the current device, for screens that do not reach the hosts. */
	static void device() throws Exception {
		started();
		MDevice device = new MDevice();
		device.setDeviceSubCode("AC00000000000001");
		device.setSubId("1");
		device.insert();
		app.setCurrDevice(device);
		MSharePreferences.getInstance().setTimeUnit(1);
	}

	public static void loggedIn() throws Exception {
		started();
		SimulatedHosts.start();
		SimulatedHosts.setUpWifi(app);
		AContent.SERVER_ADDRESS = SimulatedHosts.cloudUrl();
		SimulatedHosts.ac.set("10001", "1");
		SimulatedHosts.ac.set("10002", "2");
		SmartBoxSDKManager manager = SmartBoxSDKManager.getInstance();
		manager.sdkReInit();
		// The Probe is set up before the first request so that it is in place to record the first
		// reply, and the same instance serves every await below.
		ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
		MUser user = new MUser();
		user.setName("tim");
		user.setPassword("pw123456");
		user.setEmail("tim@example.com");
		manager.userRegister(user);
		// Each await names the action code its reply must carry: 2 for register, 0 for login, 10
		// for bind and 20 for the state read.
		await(controller.get(), 2);
		manager.userLogin(user);
		await(controller.get(), 0);
		manager.bindUser(SimulatedHosts.box.sn, "Living room", "key", user);
		await(controller.get(), 10);
		// Logging in again after the bind makes the reply's user carry the new box, and that box's
		// first device becomes the current one.
		manager.userLogin(user);
		MBox box = ((MUser) await(controller.get(), 0).getArg1()).getBoxsList().get(0);
		app.setCurrSmartBox(box);
		app.setCurrDevice(box.getDeviceList().get(0));
		app.setControlModel(2);
		MSharePreferences.getInstance().setTimeUnit(1);
		manager.getMAir(box.getDeviceList().get(0));
		app.setCurrMAir((MAir) await(controller.get(), 20).getArg1());
		controller.pause().stop().destroy();
	}

	/**
	 * A null action accepts any reply. Otherwise, a reply of action 3 where 2 was expected fails
	 * with "reply 3 instead of 2". The message is cleared only here, so a reply recorded before
	 * this call is dropped.
	 */
	public static MMessage await(final Probe probe, Integer action) throws Exception {
		probe.message = null;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return probe.message != null;
			}
		});
		if (action != null && probe.message.getAction() != action) {
			throw new AssertionError("reply " + probe.message.getAction() + " instead of " + action);
		}
		return probe.message;
	}

	/** Lets the main looper run until the condition holds (10 s at most). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Up to 200 rounds with a 50 ms sleep each give the 10 s. Each round first runs what the
		// main looper has queued, so a condition already met returns without sleeping.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Turns the picker to a value the way a scroll does (the change listener hears it). */
	static void pick(NumberPicker picker, int value) throws Exception {
		// The hidden setValueInternal called with true notifies the OnValueChangeListener, which a
		// plain setValue does not.
		Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
		m.setAccessible(true);
		m.invoke(picker, value, true);
	}

	/** The window of the screen's MNumberPicker (the screens keep it in "mNumberPicker"). */
	static View popup(Activity screen) throws Exception {
		// getDeclaredField looks only at the screen's own class, so a field inherited from a
		// superclass gives NoSuchFieldException.
		Field field = screen.getClass().getDeclaredField("mNumberPicker");
		field.setAccessible(true);
		Object picker = field.get(screen);
		Field window = picker.getClass().getDeclaredField("popupWindow");
		window.setAccessible(true);
		PopupWindow popupWindow = (PopupWindow) window.get(picker);
		if (!popupWindow.isShowing()) {
			throw new AssertionError("the picker is not showing");
		}
		return popupWindow.getContentView();
	}
}
