/*
 * Runs the timer and schedule screens against simulated cloud and device hosts, then checks the
 * records those hosts hold and what each screen shows. Setup helpers in TimersHosts put the
 * application into a logged-in, device-only or started state. Network work finishes off the test
 * thread, so each step waits on a condition through waitUntil before it asserts. Manager lists
 * reload only when paused and resumed, which each test does after a child screen finishes. Times
 * and dates are set through the popup pickers by reflection, and the hosts are stopped after every
 * test.
 */
package com.velrotro.mideachina.activity.more;

import static com.velrotro.mideachina.activity.more.TimersHosts.app;
import static com.velrotro.mideachina.activity.more.TimersHosts.pick;
import static com.velrotro.mideachina.activity.more.TimersHosts.popup;
import static com.velrotro.mideachina.activity.more.TimersHosts.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.ShushuiActivity;
import com.velrotro.mideachina.bean.MFengGuJieDian;
import com.velrotro.mideachina.dao.FengGuDao;
import com.velrotro.mideachina.dao.timer.TimerDao;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.util.DateUtil;

import hosts.SimulatedHosts;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 21-27: cloud timers, timed on/off, command sets, peak/valley, power limit, sleep curves. */
@RunWith(RobolectricTestRunner.class)
public class TimerScreensTest {

	@After
	public void tearDown() {
		// Stops the simulated hosts so records and device values from one test do not carry into
		// the next.
		SimulatedHosts.stop();
	}

	private static List<Map<String, String>> records(String family) {
		// The cloud's current records of one family, such as "appoint", "commandSet", "elec" or
		// "sleep".
		return SimulatedHosts.cloud.records(family);
	}

	private static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Polled until the screen has finished, which happens only after its save or
				// delete has been answered.
				return activity.isFinishing();
			}
		};
	}

	/** The list shows count rows and its read has ended (loading dialog gone; the switches are ignored until then). */
	private static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Switch clicks while the loading dialog is still up are ignored by the screen, so
				// a matching row count alone is not enough.
				Dialog loading = ShadowDialog.getLatestDialog();
				return list.getAdapter().getCount() == count && (loading == null || !loading.isShowing());
			}
		};
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row view from the adapter each call, so it shows the data as it is now
		// rather than an old view.
		return list.getAdapter().getView(position, null, list);
	}

	/** Starts the activity that the screen asked for. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes one pending start; a screen that started nothing makes this throw on the null
		// intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void pickTime(Activity screen, int hour, int minute) throws Exception {
		// The 24-hour pickers; the popup is looked up again for each picker, then OK applies both.
		pick((NumberPicker) popup(screen).findViewById(R.id.mnumPicker_hour), hour);
		pick((NumberPicker) popup(screen).findViewById(R.id.mnumPicker_minte), minute);
		popup(screen).findViewById(R.id.numberpicker_ok).performClick();
	}

	private static void pickDate(Activity screen, Calendar day) throws Exception {
		pick((NumberPicker) popup(screen).findViewById(R.id.mnumPicker_year), day.get(Calendar.YEAR));
		// The month picker takes 1 to 12 while Calendar months start at 0, hence the +1.
		pick((NumberPicker) popup(screen).findViewById(R.id.mnumPicker_month), day.get(Calendar.MONTH) + 1);
		pick((NumberPicker) popup(screen).findViewById(R.id.mnumPicker_day), day.get(Calendar.DAY_OF_MONTH));
		popup(screen).findViewById(R.id.numberpicker_ok).performClick();
	}

	@Test
	public void cloudTimerIsAddedEditedSwitchedAndDeleted() throws Exception {
		TimersHosts.loggedIn();
		ActivityController<YuYueManagerActivity> controller = Robolectric.buildActivity(YuYueManagerActivity.class).setup();
		YuYueManagerActivity manager = controller.get();
		ListView list = (ListView) manager.findViewById(R.id.yuyue_manager_list);
		// Waits for the first empty read to end before adding, so the add button is not pressed
		// while the list is still loading.
		waitUntil(rows(list, 0));

		manager.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		YuYueEditActivity add = next(manager, YuYueEditActivity.class);
		add.findViewById(R.id.yuyue_time_tv).performClick();
		pickTime(add, 7, 30);
		assertEquals("07:30", ((TextView) add.findViewById(R.id.yuyue_time_tv)).getText().toString());
		LinearLayout week = (LinearLayout) add.findViewById(R.id.yuyue_week_layout);
		// Unchecks week boxes 2 to 6, leaving only the first two, which the row shows as
		// "Mon,Tue".
		for (int i = 2; i < 7; i++) {
			((CheckBox) week.getChildAt(i)).setChecked(false);
		}
		((ToggleButton) add.findViewById(R.id.yuyue_repeate_switch)).setChecked(true);
		add.findViewById(R.id.simple_layout_top_btn_right).performClick();
		waitUntil(finishing(add));
		assertEquals(1, records("appoint").size());
		// Turning on the repeat switch is stored in the cloud record as "1" under chongfu.
		assertEquals("1", records("appoint").get(0).get("chongfu"));

		// Pause and resume makes the manager read its list again, picking up the new timer.
		controller.pause().resume();
		waitUntil(rows(list, 1));
		View item = row(list, 0);
		// The list shows the time in 12-hour form with AM or PM, while the edit screen showed
		// "07:30".
		assertEquals("07:30 AM", ((TextView) item.findViewById(R.id.yuyue_item_show_time_tv)).getText().toString());
		assertEquals("Mon,Tue", ((TextView) item.findViewById(R.id.yuyue_item_week_tv)).getText().toString());

		item.performClick();
		YuYueEditActivity edit = next(manager, YuYueEditActivity.class);
		edit.findViewById(R.id.yuyue_time_tv).performClick();
		pickTime(edit, 8, 15);
		edit.findViewById(R.id.simple_layout_top_btn_right).performClick();
		waitUntil(finishing(edit));
		controller.pause().resume();
		waitUntil(rows(list, 1));
		assertEquals("08:15 AM", ((TextView) row(list, 0).findViewById(R.id.yuyue_item_show_time_tv)).getText().toString());

		ToggleButton openSwitch = (ToggleButton) row(list, 0).findViewById(R.id.yuyue_item_air_status_switch);
		assertTrue(openSwitch.isChecked());
		// One click turns the timer off; the cloud record's status becomes "0" once the request
		// completes.
		openSwitch.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(records("appoint").get(0).get("status"));
			}
		});

		row(list, 0).performClick();
		YuYueEditActivity delete = next(manager, YuYueEditActivity.class);
		delete.findViewById(R.id.delete_yuyue_btn).performClick();
		waitUntil(finishing(delete));
		// Checked right after the edit screen finishes, since it finishes only after the delete
		// has been answered.
		assertEquals(0, records("appoint").size());
		controller.pause().resume();
		waitUntil(rows(list, 0));
	}

	@Test
	public void timedOffIsStoredAndShown() throws Exception {
		TimersHosts.loggedIn();
		ActivityController<YuyuekongzhiActivity> controller = Robolectric.buildActivity(YuyuekongzhiActivity.class).setup();
		YuyuekongzhiActivity screen = controller.get();
		TextView off = (TextView) screen.findViewById(R.id.yuyue_guanji_time);
		// A fresh device has no timed-off time, so the label reads "Not set".
		assertEquals("Not set", off.getText().toString());

		screen.findViewById(R.id.yuyue_guanji_layout).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		// MODE 0 opens the edit screen for the timed-off time.
		assertEquals(0, intent.getIntExtra("MODE", -1));
		TianjiayuyuekongzhiActivity edit = Robolectric.buildActivity(TianjiayuyuekongzhiActivity.class, intent).setup().get();
		edit.findViewById(R.id.top_text_show_layout).performClick();
		pickTime(edit, 23, 45);
		edit.findViewById(R.id.simple_layout_top_btn_right).performClick();
		waitUntil(finishing(edit));
		// A save finishes with result code 1; a back press leaves 0, as the twelve-hour test
		// shows.
		assertEquals(1, shadowOf(edit).getResultCode());
		// The time is stored locally for the current device's sub code and also sent to the
		// simulated device.
		assertEquals("23:45", new TimerDao().findByDeviceSubId(app.getCurrDevice().getDeviceSubCode()).getTimerOff());
		assertEquals("2", SimulatedHosts.ac.get("10012"));

		// Hands the edit screen's result to the timer screen, which then updates its label.
		shadowOf(screen).receiveResult(intent, 1, shadowOf(edit).getResultIntent());
		assertEquals("23:45", off.getText().toString());
	}

	@Test
	public void twelveHourPickerGivesThePickedHour() throws Exception {
		TimersHosts.device();
		// Time unit 0 makes the edit popup use the 12-hour pickers instead of the 24-hour ones.
		MSharePreferences.getInstance().setTimeUnit(0);
		Intent intent = new Intent().putExtra("Time", "9:00").putExtra("MODE", 0);
		intent.setClassName(app, TianjiayuyuekongzhiActivity.class.getName());
		TianjiayuyuekongzhiActivity edit = Robolectric.buildActivity(TianjiayuyuekongzhiActivity.class, intent).setup().get();
		edit.findViewById(R.id.top_text_show_layout).performClick();
		NumberPicker hour = (NumberPicker) popup(edit).findViewById(R.id.mnumPicker_hour_12);
		// opened at 9 o'clock: the picker shows "09"
		assertEquals("09", hour.getDisplayedValues()[hour.getValue()]);
		pick((NumberPicker) popup(edit).findViewById(R.id.mnumPicker_ampm_12), 1);
		// Index 1 on the AM/PM picker selects PM. From the assertions, hour index 2 shows "03" and
		// index 11 shows "12", so the index is the hour minus one.
		pick(hour, 2);
		pick((NumberPicker) popup(edit).findViewById(R.id.mnumPicker_minte_12), 5);
		popup(edit).findViewById(R.id.numberpicker_ok).performClick();
		assertEquals("03:05 PM", ((TextView) edit.findViewById(R.id.mtime)).getText().toString());
		// 12 PM is noon
		edit.findViewById(R.id.top_text_show_layout).performClick();
		// Only the hour changes; the PM and 05 minutes picked earlier stay in the popup.
		pick(hour, 11);
		popup(edit).findViewById(R.id.numberpicker_ok).performClick();
		assertEquals("12:05 PM", ((TextView) edit.findViewById(R.id.mtime)).getText().toString());
		edit.onBackPressed();
		assertTrue(edit.isFinishing());
		// Leaving by back press returns result code 0, so the caller takes nothing from it.
		assertEquals(0, shadowOf(edit).getResultCode());
	}

	@Test
	public void commandSetIsAddedSwitchedAndDeleted() throws Exception {
		TimersHosts.loggedIn();
		ActivityController<ZhiLingManagerActivity> controller = Robolectric.buildActivity(ZhiLingManagerActivity.class).setup();
		ZhiLingManagerActivity manager = controller.get();
		ListView list = (ListView) manager.findViewById(R.id.zhiling_manager_list);
		waitUntil(rows(list, 0));

		manager.findViewById(R.id.simple_layout_top_btn_right).performClick();
		ZhiLingEditActivity add = next(manager, ZhiLingEditActivity.class);
		((EditText) add.findViewById(R.id.zhiling_name_tv)).setText("Night");
		Calendar day = Calendar.getInstance();
		add.findViewById(R.id.zhiling_start_date_tv).performClick();
		// Start date is today; the loop below moves the day forward once per field, so the action
		// start is tomorrow and the action end the day after.
		pickDate(add, day);
		add.findViewById(R.id.zhiling_start_time_tv).performClick();
		pickTime(add, 23, 0);
		add.findViewById(R.id.zhiling_end_time_tv).performClick();
		pickTime(add, 23, 59);
		for (int id : new int[] { R.id.zhiling_start_action_date_tv, R.id.zhiling_end_action_date_tv }) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			add.findViewById(id).performClick();
			pickDate(add, day);
		}
		add.findViewById(R.id.simple_layout_top_btn_right).performClick();
		waitUntil(finishing(add));
		Map<String, String> record = records("commandSet").get(0);
		// The cloud holds the start time in UTC: today's 23:00 local time converted to HH:mm.
		assertEquals(DateUtil.local2UTC(DateUtil.getCurrentTime("yyyy-MM-dd") + " 23:00", "yyyy-MM-dd HH:mm", "HH:mm"),
				record.get("startTime"));

		controller.pause().resume();
		waitUntil(rows(list, 1));
		assertEquals("Night", ((TextView) row(list, 0).findViewById(R.id.zhiling_item_name_tv)).getText().toString());
		((ToggleButton) row(list, 0).findViewById(R.id.zhiling_item_opem_switch)).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The key spelled "stauts" is the field the switch changes; it becomes "1" when
				// the set is turned on.
				return "1".equals(records("commandSet").get(0).get("stauts"));
			}
		});

		controller.pause().resume();
		waitUntil(rows(list, 1));
		row(list, 0).performClick();
		ZhiLingEditActivity show = next(manager, ZhiLingEditActivity.class);
		// Reopened from the list, the edit screen shows the stored start time in local time again.
		assertEquals("23:00", ((TextView) show.findViewById(R.id.zhiling_start_time_tv)).getText().toString());
		show.findViewById(R.id.delete_zhiling_btn).performClick();
		waitUntil(finishing(show));
		assertEquals(0, records("commandSet").size());
	}

	@Test
	public void peakValleySettingIsOpenedInTheCloudThenUpdated() throws Exception {
		TimersHosts.loggedIn();
		// no setting yet: the screen starts from a new one and its save opens it in the cloud
		FengGuEditActivity screen = Robolectric.buildActivity(FengGuEditActivity.class).setup().get();
		((RadioButton) screen.findViewById(R.id.fenggu_type_day)).setChecked(true);
		screen.findViewById(R.id.feng_gu_start_time_tv).performClick();
		pickTime(screen, 22, 0);
		screen.findViewById(R.id.feng_gu_end_time_tv).performClick();
		pickTime(screen, 23, 0);
		screen.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		waitUntil(finishing(screen));
		// With no local setting yet, the save creates one cloud record of family "elec".
		assertEquals(1, records("elec").size());
		Map<String, String> saving = records("elec").get(0);
		// The day option is sent as type "1"; the month option saved later is sent as "2".
		assertEquals("1", saving.get("type"));
		assertEquals(app.getCurrDevice().getSubId(), saving.get("subId"));
		assertEquals(DateUtil.local2UTC(DateUtil.getCurrFengGuDate() + " 22:00", "yyyy-MM-dd HH:mm", "HH:mm"), saving.get("startTime"));
		MFengGuJieDian fengGu = new FengGuDao().findByDevcieSNAndBoxSn(app.getCurrDevice().getDeviceSubCode(), app.getCurrDevice().getSubId());
		// The cloud's eid is stored locally as the setting's sid, and the second save uses it to
		// update that record instead of adding one.
		assertEquals(saving.get("eid"), fengGu.getSid());

		// opened again it shows what was saved; a save now updates the cloud's setting
		screen = Robolectric.buildActivity(FengGuEditActivity.class).setup().get();
		assertEquals("22:00", ((TextView) screen.findViewById(R.id.feng_gu_start_time_tv)).getText().toString());
		assertTrue(((RadioButton) screen.findViewById(R.id.fenggu_type_day)).isChecked());
		((RadioButton) screen.findViewById(R.id.fenggu_type_month)).setChecked(true);
		screen.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		waitUntil(finishing(screen));
		// Still one record: the second save changed the existing setting rather than opening a new
		// one.
		assertEquals(1, records("elec").size());
		// Reads the map fetched before the update, so this passes only if the update changed that
		// same record object.
		assertEquals("2", saving.get("type"));
		// The local copy is updated too, now holding setting type 2.
		assertEquals(2, new FengGuDao().findById(fengGu.getId()).getSettingType());
	}

	@Test
	public void powerLimitShowsTheValuesChosen() throws Exception {
		TimersHosts.started();
		XiandiankongzhiActivity screen = Robolectric.buildActivity(XiandiankongzhiActivity.class).setup().get();
		screen.findViewById(R.id.kaishi).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick((NumberPicker) dialog.findViewById(R.id.numberPicker), 0);
		pick((NumberPicker) dialog.findViewById(R.id.numberPicker2), 0);
		dialog.findViewById(R.id.ok).performClick();
		// Hour and minute are shown without zero padding, so 0 and 0 read "0:0".
		assertEquals("0:0", ((TextView) screen.findViewById(R.id.kaishi_time)).getText().toString());

		screen.findViewById(R.id.yuzhi).performClick();
		dialog = ShadowDialog.getLatestDialog();
		NumberPicker watt = (NumberPicker) dialog.findViewById(R.id.numberPicker);
		// the picker opens at the value shown
		assertEquals("1000W", watt.getDisplayedValues()[watt.getValue()]);
		pick(watt, 4);
		dialog.findViewById(R.id.ok).performClick();
		// Index 4 gives "1200W" on the screen once OK is pressed.
		assertEquals("1200W", ((TextView) screen.findViewById(R.id.yuzhi_w)).getText().toString());
	}

	@Test
	public void sleepCurveIsListedAppliedAndDeleted() throws Exception {
		TimersHosts.loggedIn();
		ShushuiActivity screen = Robolectric.buildActivity(ShushuiActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.shushui_list);
		// The screen lists one curve to start with, named "Recommended".
		waitUntil(rows(list, 1));
		assertEquals("Recommended", ((TextView) row(list, 0).findViewById(R.id.shushui_item_name_tv)).getText().toString());

		final ToggleButton apply = (ToggleButton) row(list, 0).findViewById(R.id.shushui_item_switch);
		apply.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the cloud record and the switch, since each is updated only after
				// the request completes.
				return records("sleep").size() == 1 && ((ToggleButton) row(list, 0).findViewById(R.id.shushui_item_switch)).isChecked();
			}
		});
		assertEquals("1", records("sleep").get(0).get("phyStatus"));
		// The cloud keeps the curve as comma-separated whole degrees, while the device value holds
		// the same ten points as a bracketed list of decimals.
		assertEquals("26,27,28,28,28,28,28,28,28,28", records("sleep").get(0).get("sleepInfo"));
		assertEquals("[26.0,27.0,28.0,28.0,28.0,28.0,28.0,28.0,28.0,28.0]", SimulatedHosts.ac.get("10018"));

		// a running curve is closed before it can go
		row(list, 0).findViewById(R.id.shushui_item_delete_btn).performClick();
		// Delete on a curve that is running does nothing; the row stays until the curve is
		// switched off.
		assertEquals(1, list.getAdapter().getCount());
		((ToggleButton) row(list, 0).findViewById(R.id.shushui_item_switch)).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(records("sleep").get(0).get("phyStatus"));
			}
		});
		// Waits separately for the switch to show off, since the cloud record can change before
		// the row is redrawn.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !((ToggleButton) row(list, 0).findViewById(R.id.shushui_item_switch)).isChecked();
			}
		});
		row(list, 0).findViewById(R.id.shushui_item_delete_btn).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return records("sleep").isEmpty();
			}
		});
		// The row goes only after the cloud record has been removed.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void smallMoreScreensOpen() throws Exception {
		TimersHosts.started();
		FailureUploadActivity failure = Robolectric.buildActivity(FailureUploadActivity.class).setup().get();
		// the form is laid out once, and the attachment button works
		RelativeLayout center = (RelativeLayout) failure.findViewById(R.id.simple_layout_center_layout);
		// The form's center layout holds exactly one child, so the form was added only once.
		assertEquals(1, center.getChildCount());
		failure.findViewById(R.id.extra_bt).performClick();
		assertEquals(View.VISIBLE, failure.findViewById(R.id.add_select_rlt).getVisibility());
		assertEquals(View.VISIBLE, failure.findViewById(R.id.select_photo_llt).getVisibility());

		DianfeiSettingActivity dianfei = Robolectric.buildActivity(DianfeiSettingActivity.class).setup().get();
		assertEquals("Electricity price", ((TextView) dianfei.findViewById(R.id.simple_layout_top_title)).getText().toString());
		dianfei.findViewById(R.id.simple_layout_top_btn_left).performClick();
		assertTrue(dianfei.isFinishing());
		// Each of these screens is only built and set up; the test checks that none of them
		// finishes during startup.
		for (Class<? extends Activity> type : new Class[] { TongjiqinglingActivity.class,
				com.velrotro.mideachina.activity.TempCopyActivity.class,
				com.velrotro.mideachina.activity.air.ElectricQuantityActivity.class,
				com.velrotro.mideachina.activity.air.LinkControlActivity.class,
				com.velrotro.mideachina.activity.air.PowerSettingActivity.class,
				com.velrotro.mideachina.activity.air.SleepLineActivity.class }) {
			assertFalse(Robolectric.buildActivity(type).setup().get().isFinishing());
		}
	}
}
