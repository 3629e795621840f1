/*
 * Drives the smart-features menu and the self-check screens in Robolectric against the simulated
 * hosts, which tearDown stops after each test. Both tests start from
 * ControlScreenTest.loggedInWithDevice, so the menu, the check and the history all read the same
 * application's current device. The second test plants one out-of-range reading on the simulated
 * unit and runs the check to its end. It then follows the result from the screen's counters,
 * through the stored record and its items, to the history screen that the check screen opens.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.ZhinengActivity;
import com.velrotro.mideachina.activity.more.KongtiaotijianActivity;
import com.velrotro.mideachina.activity.more.TijianjilvActivity;
import com.velrotro.mideachina.bean.MAirCheckItem;
import com.velrotro.mideachina.bean.MAirCheckRecord;
import com.velrotro.mideachina.dao.AirCheckItemDao;
import com.velrotro.mideachina.dao.AirRecordDao;

import hosts.SimulatedHosts;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 19 and 20: the smart-features menu, the self-check and its history. */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {

	@After
	public void tearDown() {
		// Stops the simulated hosts after every test, pass or fail, so nothing carries over into
		// the next one.
		SimulatedHosts.stop();
	}

	/**
	 * Reads the text of the view with the given id under v; a view that is not a TextView fails
	 * the cast, and a missing id fails with a NullPointerException.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void smartFeaturesMenuFollowsTheControlModelAndOpensTheSelfCheck() throws Exception {
		MApplication app = ControlScreenTest.loggedInWithDevice();
		// setup() takes the activity through create, start and resume, so the menu has already
		// laid out its entries for the current control model.
		ZhinengActivity menu = Robolectric.buildActivity(ZhinengActivity.class).setup().get();
		// a cloud user (model 2) gets the cloud timers and command sets, not the timed on/off
		assertEquals(View.VISIBLE, menu.findViewById(R.id.yuyue_layout).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.zhilingji_layout).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.yuyue).getVisibility());
		// The click only records the intent in the shadow; getNextStartedActivity pops it, so the
		// check below sees exactly this start.
		menu.findViewById(R.id.kongtiao).performClick();
		assertEquals(KongtiaotijianActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// experience mode: the timed on/off entry shows and the self-check does not open
		app.setControlModel(4);
		// A fresh menu is built so that it is created under model 4; the first one keeps the
		// layout it was created with.
		menu = Robolectric.buildActivity(ZhinengActivity.class).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.yuyue).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.zhilingji_layout).getVisibility());
		menu.findViewById(R.id.kongtiao).performClick();
		// A null here means the click started nothing at all, not even some other screen.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void selfCheckJudgesTheUnitsReadingsSavesTheRecordAndTheHistoryListsIt() throws Exception {
		ControlScreenTest.loggedInWithDevice();
		// the compressor runs too fast: 130 Hz against 0 or 20-110 in the check-item table
		SimulatedHosts.ac.set("10037", "130");
		final KongtiaotijianActivity check = Robolectric.buildActivity(KongtiaotijianActivity.class).setup().get();
		check.findViewById(R.id.begin_check).performClick();
		// The button is expected to hide while the check runs and show again when it ends, so
		// waiting for it to be visible waits for all the queries and the judging.
		ControlScreenTest.idleUntil(() -> check.findViewById(R.id.begin_check).getVisibility() == View.VISIBLE);
		ListView errors = check.findViewById(R.id.air_check_show_error_info_list);
		// each of the 21 readings is checked once, over the four queries
		assertEquals("21 items", text(check.getWindow().getDecorView(), R.id.air_check_show_size_tv));
		// The 21 readings split as 20 in range plus 1 out of range, the compressor reading.
		assertEquals("20 items", text(check.getWindow().getDecorView(), R.id.air_check_ok_show_tv));
		assertEquals("1 items", text(check.getWindow().getDecorView(), R.id.air_check_error_show_tv));
		assertEquals(1, errors.getAdapter().getCount());
		View row = errors.getAdapter().getView(0, null, errors);
		assertEquals("Compressor frequency", text(row, R.id.check_item_name_tv));
		assertEquals("130", text(row, R.id.check_item_status_tv));
		// The allowed ranges are shown as the hint, not the text, of the status view; the single
		// allowed value 0 is written as the range 0-0.
		assertEquals("(0-0,20-110)", ((TextView) row.findViewById(R.id.check_item_status_right_ranne_tv)).getHint());

		String sn = ((MApplication) check.getApplication()).getCurrDevice().getDeviceSubCode();
		// getLastRecord returns the newest record for that sub code, which is the one this check
		// just saved, because no other check ran in this test.
		MAirCheckRecord record = new AirRecordDao().getLastRecord(sn);
		assertEquals(1, record.getErrorCount());
		assertEquals(20, record.getOkCount());
		// Every stored item of the record must be the compressor one; the loop also passes if
		// nothing was stored, so it only proves that no in-range reading was saved.
		for (MAirCheckItem item : new AirCheckItemDao().findByRecord(record.getId()))
			assertEquals("YAJISHIJIPINLV", item.getTag());

		// The top-right button opens the history; its intent is handed to the new activity so that
		// it starts as the app would start it.
		check.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		TijianjilvActivity history = Robolectric.buildActivity(TijianjilvActivity.class,
				shadowOf(check).getNextStartedActivity()).setup().get();
		ExpandableListAdapter records = ((ExpandableListView) history.findViewById(R.id.air_check_record_list))
				.getExpandableListAdapter();
		assertEquals(1, records.getGroupCount());
		// With a null convertView and parent, the adapter inflates a fresh row, so the check does
		// not depend on a list laid out on screen.
		View group = records.getGroupView(0, true, null, null);
		// The total is ok plus error, here 20 + 1 = 21, compared as a string.
		assertEquals(record.getOkCount() + record.getErrorCount() + "", text(group, R.id.record_info_total_tv));
		assertEquals(record.getErrorCount() + "", text(group, R.id.record_info_total_error_tv));
		View child = records.getChildView(0, 0, false, null, null);
		assertEquals("Compressor frequency", text(child, R.id.check_item_name_tv));
		assertEquals("(0-0,20-110)", ((TextView) child.findViewById(R.id.check_item_status_right_ranne_tv)).getHint());
	}
}
