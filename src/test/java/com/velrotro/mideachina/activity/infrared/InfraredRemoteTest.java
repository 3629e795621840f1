/*
 * Drives the infrared-remote screens end to end under Robolectric and checks what reaches the
 * shadowed emitter. Every transmit lands in the static list ShadowConsumerIrManager.transmitted.
 * Tests clear that list before the presses they measure, then compare its entries with patterns
 * that frame() rebuilds from six bytes. Screen changes follow the intent each activity started:
 * next() asserts the class and builds it. The list screen is paused and stopped while a child
 * screen runs, then restarted and resumed so it reloads its rows. Private picker popups are
 * reached by reflection through popup() and pick().
 */
package com.velrotro.mideachina.activity.infrared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MApplication;
import com.velrotro.mideachina.activity.HongWaiController;
import com.velrotro.mideachina.activity.more.TianjiayuyuekongzhiActivity;
import com.velrotro.mideachina.activity.more.YuyuekongzhiActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.dao.RemoteDao;
import com.velrotro.mideachina.bean.InfraredControl;

import hosts.ShadowConsumerIrManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone as infrared remote (control model 3): frames reach the phone's emitter (the shadowed
 * ConsumerIrManager) in microseconds at the 38 kHz carrier.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraredRemoteTest {
	/**
	 * The application from the Robolectric environment; its control model selects the infrared
	 * flow (3) in every test.
	 */
	private MApplication app;

	@Before
	public void start() throws Exception {
		// Taken before the join loop so each test reads and writes the same application instance
		// the activities use.
		app = (MApplication) RuntimeEnvironment.getApplication();
		// Waits up to 20 seconds on each live thread whose class is nested in MApplication, so
		// work those threads started finishes before a test touches the application or its stored
		// remotes.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getEnclosingClass() == MApplication.class) {
				t.join(20000);
			}
		}
	}

	/** Carrier cycles at 38 kHz as microseconds: head 167, bit 21, one-space 63, block gap 198. */
	private static int us(int cycles) {
		// Converts carrier cycles to microseconds, rounded to the nearest whole one: 21 cycles is
		// 21 * 1000000 / 38000 = 552.63, so 553; 167 gives 4395; 63 gives 1658; 198 gives 5211.
		return (int) Math.round(cycles * 1000000.0 / 38000);
	}

	/** The pattern of a 6-byte frame: sent twice, a block gap between, padded to even length. */
	private static int[] frame(int... bytes) {
		// Boxed list because the length depends on the byte count; it is copied into an int array
		// at the end to match the emitter's pattern type.
		List<Integer> p = new ArrayList<Integer>();
		for (int block = 0; block < 2; block++) {
			// The gap goes only before the second block, so the pattern never begins with it.
			if (block == 1) {
				p.add(us(198));
			}
			// Two equal lead-in durations open each block, before any data bits.
			p.add(us(167));
			p.add(us(167));
			for (int b : bytes) {
				// Bits go most significant first; each is a 553 microsecond mark followed by a
				// space of 1658 for a one and 553 for a zero, so 0x01 ends with seven short spaces
				// and then one long one.
				for (int bit = 7; bit >= 0; bit--) {
					p.add(us(21));
					p.add(us((b >> bit & 1) == 1 ? 63 : 21));
				}
			}
			// A closing mark ends each block. With six bytes a block holds 2 + 96 + 1 = 99
			// entries.
			p.add(us(21));
		}
		// One more entry makes the total even: 99 + 1 + 99 + 1 = 200 for six bytes.
		p.add(us(21));
		int[] r = new int[p.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = p.get(i);
		}
		return r;
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity pops the oldest pending intent, so each call consumes one start;
		// if nothing was started the intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The new activity is built from the intent the screen sent, so its extras reach it
		// exactly as sent.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void addRemoteWithTestCodeThenFindItInTheList() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_infrared_btn).performClick();
		// The infrared login button must switch the application to control model 3 before any list
		// is shown.
		assertEquals(3, app.getControlModel());
		Intent toList = shadowOf(login).getNextStartedActivity();
		// Kept as a controller, not just an activity, so the test can later stop, restart and
		// resume the same list.
		ActivityController<InfraredControlListActivity> list = Robolectric.buildActivity(InfraredControlListActivity.class, toList).setup();
		ListView listView = (ListView) list.get().findViewById(R.id.infrared_device_list);
		assertEquals(0, listView.getAdapter().getCount());

		list.get().findViewById(R.id.simple_layout_top_btn_right).performClick();
		InputOperationActivity input = next(list.get(), InputOperationActivity.class);
		// Pausing and stopping the list here lets the later restart and resume run its reload the
		// way returning to it would.
		list.pause().stop();
		input.findViewById(R.id.detection_bt).performClick();
		RemoteControlTypeActivity type = next(input, RemoteControlTypeActivity.class);

		// The shared capture list may hold frames from screen setup; clearing it makes the size
		// check below count only the test-code press.
		ShadowConsumerIrManager.transmitted.clear();
		type.findViewById(R.id.detection_bt).performClick();
		assertEquals(1, ShadowConsumerIrManager.transmitted.size());
		ShadowConsumerIrManager.Frame sent = ShadowConsumerIrManager.transmitted.get(0);
		assertEquals(38000, sent.frequency);
		// the test code: key type 1 header B9 46 F5 0A, strong-mode key 1 and its complement
		assertArrayEquals(frame(0xB9, 0x46, 0xF5, 0x0A, 0x01, 0xFE), sent.pattern);

		// The confirmation dialog is the latest one shown. Its right button accepts the test,
		// which then reveals the name entry.
		Dialog check = ShadowDialog.getLatestDialog();
		assertEquals(type.getString(R.string.hint1), ((TextView) check.findViewById(R.id.main_text)).getText().toString());
		check.findViewById(R.id.rightbutton).performClick();
		assertEquals(View.VISIBLE, type.findViewById(R.id.infrared_input_name_layout).getVisibility());
		((EditText) type.findViewById(R.id.infrared_name_edt)).setText("Bedroom");
		type.findViewById(R.id.infrared_name_ok_btn).performClick();
		assertTrue(type.isFinishing());
		// Saving the name finishes the type screen and starts the list again; that started intent
		// is only checked, and the stopped list instance is reused.
		next(type, InfraredControlListActivity.class);

		list.restart().resume();
		// Runs work posted to the main looper during resume so the adapter holds the saved remote
		// before it is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, listView.getAdapter().getCount());
		InfraredControl saved = (InfraredControl) listView.getAdapter().getItem(0);
		assertEquals("Bedroom", saved.getName());
		// The remote was saved with infrared type 2 after the test-code flow.
		assertEquals(2, saved.getIrType());
	}

	private static int[] lastFrame() {
		// Reads the newest capture; it throws if nothing was sent since the last clear.
		ShadowConsumerIrManager.Frame f = ShadowConsumerIrManager.transmitted.get(ShadowConsumerIrManager.transmitted.size() - 1);
		assertEquals(38000, f.frequency);
		return f.pattern;
	}

	@Test
	public void remotePressesTransmitTheFrameOfEachState() throws Exception {
		app.setControlModel(3);
		// A remote stored up front with type 1, so the list opens straight onto the controller
		// without the add flow.
		InfraredControl hall = new InfraredControl("Hall", "RN01A");
		hall.setIrType(1);
		hall.insert();
		ActivityController<InfraredControlListActivity> list = Robolectric.buildActivity(InfraredControlListActivity.class).setup();
		ListView listView = (ListView) list.get().findViewById(R.id.infrared_device_list);
		listView.performItemClick(null, 0, 0);
		// Advances the main looper one second so that delayed work from the item click runs and
		// the controller's start intent is queued.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Intent open = shadowOf(list.get()).getNextStartedActivity();
		ActivityController<HongWaiController> remoteController = Robolectric.buildActivity(HongWaiController.class, open).setup();
		HongWaiController remote = remoteController.get();
		View dial = remote.findViewById(R.id.custom_viewgroup);
		// Cleared after the controller is set up, so presses start counting at zero; the size
		// check further down relies on that.
		ShadowConsumerIrManager.transmitted.clear();

		// power off: the fixed off frame
		remote.findViewById(R.id.imageView2).performClick();
		assertArrayEquals(frame(0xB2, 0x4D, 0x7B, 0x84, 0xE0, 0x1F), lastFrame());
		// power on (the dial's power button): auto mode, fan fixed, 26 degrees
		dial.findViewById(7).performClick();
		assertArrayEquals(frame(0xB2, 0x4D, 0x1F, 0xE0, 0xD8, 0x27), lastFrame());
		// mode cool: fan auto, 26 degrees
		dial.findViewById(22).performClick();
		assertArrayEquals(frame(0xB2, 0x4D, 0xBF, 0x40, 0xD0, 0x2F), lastFrame());
		// temperature 27 degrees, as the dial reports a drag of its marker
		remote.OnTemperatureChanged(27, 27);
		assertArrayEquals(frame(0xB2, 0x4D, 0xBF, 0x40, 0x90, 0x6F), lastFrame());

		// timer: timed off two hours from now (8 quarter hours) on the timer screens
		remote.findViewById(R.id.imageview_center).performClick();
		// The timer screen is started for a result, so the remote can be handed its reply later.
		ShadowActivity.IntentForResult toTimers = shadowOf(remote).getNextStartedActivityForResult();
		YuyuekongzhiActivity timers = Robolectric.buildActivity(YuyuekongzhiActivity.class, toTimers.intent).setup().get();
		timers.findViewById(R.id.yuyue_guanji_layout).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(timers).getNextStartedActivityForResult();
		TianjiayuyuekongzhiActivity set = Robolectric.buildActivity(TianjiayuyuekongzhiActivity.class, forResult.intent).setup().get();
		set.findViewById(R.id.top_text_show_layout).performClick();
		Calendar now = Calendar.getInstance();
		// Two hours ahead wraps past midnight: at 23:10 the hour picked is (23 + 2) % 24 = 1.
		pick(set, R.id.mnumPicker_hour, (now.get(Calendar.HOUR_OF_DAY) + 2) % 24);
		pick(set, R.id.mnumPicker_minte, now.get(Calendar.MINUTE));
		popup(set).findViewById(R.id.numberpicker_ok).performClick();
		set.findViewById(R.id.simple_layout_top_btn_right).performClick();
		// Confirming the timer screen transmits the timer frame itself, without a further press on
		// the remote.
		assertArrayEquals(frame(0xB2, 0x4D, 0xA7, 0x58, 0x90, 0xFF), lastFrame());
		// Five frames since the clear: power off, power on, cool, 27 degrees and the timer.
		assertEquals(5, ShadowConsumerIrManager.transmitted.size());
		// Delivers the edit screen's own result code and intent back to the timer list, which then
		// shows the chosen off time.
		shadowOf(timers).receiveResult(forResult.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		// Formatted the same way as the picks above, zero-padded, so the midnight wrap gives a
		// value such as 01:10.
		String off = String.format("%02d:%02d", (now.get(Calendar.HOUR_OF_DAY) + 2) % 24, now.get(Calendar.MINUTE));
		assertEquals(off, ((TextView) timers.findViewById(R.id.yuyue_guanji_time)).getText().toString());
		timers.finish();
		// The result is delivered between pause and resume, so the remote handles it as a screen
		// coming back to the front.
		remoteController.pause();
		shadowOf(remote).receiveResult(toTimers.intent, Activity.RESULT_CANCELED, null);
		remoteController.resume();

		remote.onBackPressed();
		// Leaving the controller stores the timer state on the saved remote; reading it back
		// through RemoteDao gives flag 2.
		assertEquals(2, new RemoteDao().findById(hall.getId()).getTimer_Flag());
	}

	/** Turns a picker of the screen's time window the way a scroll does. */
	private static void pick(Activity screen, int id, int value) throws Exception {
		// setValueInternal with notify true also calls the picker's change listener, which a plain
		// setValue would not; the screen reacts as it would to a scroll.
		Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
		m.setAccessible(true);
		// The popup is looked up again on each call, so the picker found is the one in the window
		// currently built.
		m.invoke(popup(screen).findViewById(id), value, true);
	}

	private static View popup(Activity screen) throws Exception {
		// Relies on the screen having a private field named mNumberPicker whose object holds a
		// field named popupWindow; getDeclaredField throws if either is missing or renamed.
		Field picker = screen.getClass().getDeclaredField("mNumberPicker");
		picker.setAccessible(true);
		Object p = picker.get(screen);
		Field window = p.getClass().getDeclaredField("popupWindow");
		window.setAccessible(true);
		// Returns the popup's content view, where the hour and minute pickers and the OK button
		// are looked up by id.
		return ((PopupWindow) window.get(p)).getContentView();
	}

	@Test
	public void editThenDeleteARemote() {
		app.setControlModel(3);
		new InfraredControl("Hall", "RN01A").insert();
		ActivityController<InfraredControlListActivity> list = Robolectric.buildActivity(InfraredControlListActivity.class).setup();
		ListView listView = (ListView) list.get().findViewById(R.id.infrared_device_list);

		// The edit button puts the list in edit mode, so the item click below opens IREditActivity
		// instead of the controller.
		list.get().findViewById(R.id.hongwai_edit_btn).performClick();
		listView.performItemClick(null, 0, 0);
		// The click's follow-up runs on the main looper; idling it queues the edit screen's start
		// before next() reads it.
		shadowOf(Looper.getMainLooper()).idle();
		IREditActivity edit = next(list.get(), IREditActivity.class);
		list.pause().stop();
		EditText name = (EditText) edit.findViewById(R.id.ir_name_edt);
		assertEquals("Hall", name.getText().toString());
		name.setText("Kitchen");
		edit.findViewById(R.id.simple_layout_top_btn_right).performClick();
		assertTrue(edit.isFinishing());
		list.restart().resume();
		// The row's text is read from a freshly built adapter view, which shows the data reloaded
		// on resume.
		assertEquals("Kitchen", ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.device_tv)).getText().toString());

		list.get().findViewById(R.id.hongwai_edit_btn).performClick();
		listView.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		edit = next(list.get(), IREditActivity.class);
		list.pause().stop();
		edit.findViewById(R.id.ir_delete_btn).performClick();
		assertTrue(edit.isFinishing());
		list.restart().resume();
		assertEquals(0, listView.getAdapter().getCount());
		// With no remotes left the bottom bar is hidden, not just emptied.
		assertEquals(View.GONE, list.get().findViewById(R.id.hongwai_bottom_layout).getVisibility());
	}

	@Test
	public void typedModelIsCheckedAndChoosesTheRemoteLevel() {
		app.setControlModel(3);
		AddRemoteControlActivity category = Robolectric.buildActivity(AddRemoteControlActivity.class).setup().get();
		category.findViewById(R.id.air_bt).performClick();
		Intent toInput = shadowOf(category).getNextStartedActivity();
		// The air-conditioner category passes 0 under ADD_Remote_Control to the input screen.
		assertEquals(0, toInput.getIntExtra("ADD_Remote_Control", -1));
		InputOperationActivity input = Robolectric.buildActivity(InputOperationActivity.class, toInput).setup().get();
		EditText model = (EditText) input.findViewById(R.id.type_et);
		// Three arrays are read by index: typed[i] is entered, toast[i] is the expected rejection,
		// or null when accepted, and level[i] is the level expected when accepted.
		String[] typed = { "", "RN01#", "AB12", "rn21g", "RN01A", "RN77" };
		String[] toast = { input.getString(R.string.remote_input_null), input.getString(R.string.check_remote_type_error),
				input.getString(R.string.check_remote_type), null, null, null };
		int[] level = { 0, 0, 0, 2, 1, 1 };
		for (int i = 0; i < typed.length; i++) {
			model.setText(typed[i]);
			input.findViewById(R.id.sure_bt).performClick();
			// Popped after each press, so a rejected entry leaves null and the next entry's start
			// is not mixed up with an earlier one.
			Intent started = shadowOf(input).getNextStartedActivity();
			if (toast[i] != null) {
				assertEquals(toast[i], ShadowToast.getTextOfLatestToast());
				assertEquals(null, started);
			} else {
				// An accepted model is passed on upper-cased, so "rn21g" arrives as "RN21G" with
				// level 2.
				assertEquals(typed[i].toUpperCase(), started.getStringExtra("INFRARED_DEVCIE_TYPE"));
				assertEquals(level[i], started.getIntExtra("INFRARED_DEVCIE_TYPE_INT", 0));
			}
		}
	}
}
