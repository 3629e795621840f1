/*
 * Exercises the utility demo screens under Robolectric with the demo application class: a tab
 * group, CSV export to storage and by e-mail, wheel pickers shown in popups, and dialogs. Each
 * test builds its activity and drives it with clicks, key events or synthetic touches. It then
 * checks the shown text, the written file or the intents that were started. The texts helper
 * flattens a view tree into the text it shows, so a whole screen can be compared as a single
 * string.
 */
package com.syrevik.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrevik.R;
import com.velrotro.xbox.ShadowSdkSandboxActivityAuthority;
import com.velrotro.xbox.UtilityDemosMyApp;
import com.velrotro.xbox.content.Content;
import com.velrotro.xbox.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = UtilityDemosMyApp.class)
public class UtilityDemosTest {

	/**
	 * Depth-first walk. A text view gives its text plus a newline and is not searched further. A
	 * group joins its children's results in order, and any other view gives nothing. Example: a
	 * container holding one text view reading A gives "A\n".
	 */
	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	@Test
	@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
	public void groupSwitchesTabsAndQuitsFromATab() {
		Group group = Robolectric.buildActivity(Group.class).setup().get();
		LinearLayout container = (LinearLayout) group.findViewById(R.id.containerBody);
		LinearLayout toolbar = (LinearLayout) group.findViewById(R.id.toolbar);
		// The toolbar has three buttons. Each click replaces the container's content with that
		// tab's page, and texts shows which page is loaded.
		assertEquals(3, toolbar.getChildCount());
		assertEquals("GroupTestActivity01\n", texts(container));
		toolbar.getChildAt(2).performClick();
		assertEquals("GroupTestActivity03\n", texts(container));
		toolbar.getChildAt(1).performClick();
		assertEquals("GroupTestActivity02\n", texts(container));
		toolbar.getChildAt(0).performClick();
		assertEquals("GroupTestActivity01\n", texts(container));
		// every tab page is a quit point: back closes the whole group
		group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The key-up completes the back press started by the key-down, so the group sees a whole
		// press before it finishes.
		group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(group.isFinishing());
	}

	@Test
	public void csvExportToStorageAndByEmail() throws Exception {
		// Storage must read as mounted and AsyncTasks must run inline. Then the export finishes
		// within the click, and the file exists once the looper is idled.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The export reads this table, so the table is created and filled before the activity
		// opens. The handle is closed first.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(Content.DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL(Content.ALLTEMP_CREATE);
		String[][] rows = { { "2024-01-05", "08:00", "21.5", "1" }, { "2024-01-05", "09:00", "22.0", "2" } };
		for (String[] r : rows) {
			ContentValues values = new ContentValues();
			values.put("date", r[0]);
			values.put("time", r[1]);
			values.put("temperature", r[2]);
			values.put("module", r[3]);
			db.insert(Content.ALLTEMP_TABLE, null, values);
		}
		db.close();

		CSVDemoActivity demo = Robolectric.buildActivity(CSVDemoActivity.class).setup().get();
		demo.findViewById(R.id.export_local).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Export writes data.csv at the external storage root: a header, then one line per table
		// row, with every field in double quotes.
		File csv = new File(Environment.getExternalStorageDirectory(), "data.csv");
		List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals("\"Date\",\"Time\",\"Temperature\",\"Module\"", lines.get(0));
		assertEquals("\"2024-01-05\",\"08:00\",\"21.5\",\"1\"", lines.get(1));
		assertEquals("\"2024-01-05\",\"09:00\",\"22.0\",\"2\"", lines.get(2));
		// The file is deleted here. The exists check after the e-mail screen opens shows that the
		// e-mail path writes it again.
		csv.delete();

		demo.findViewById(R.id.export_email).performClick();
		// The e-mail button starts the e-mail screen. Its intent is replayed into a real build of
		// that activity so the extras arrive.
		Intent next = shadowOf(demo).getNextStartedActivity();
		CSVEmailDemoActivity email = Robolectric.buildActivity(CSVEmailDemoActivity.class, next).setup().get();
		assertEquals("data.csv", ((TextView) email.findViewById(R.id.csv_file)).getText().toString());
		assertTrue(csv.exists());
		((EditText) email.findViewById(R.id.edt_address)).setText("a@example.com,b@example.com");
		((EditText) email.findViewById(R.id.edt_sub)).setText("Temperatures");
		email.findViewById(R.id.send_email).performClick();
		Intent send = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The address field is split on commas into the recipient array, in typed order.
		assertArrayEquals(new String[] { "a@example.com", "b@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Temperatures", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The attachment is a file URI pointing at the exported CSV.
		assertEquals("file://" + csv.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// once it is sent, a further send goes out as a plain message
		shadowOf(email).receiveResult(send, Activity.RESULT_OK, null);
		email.findViewById(R.id.send_email).performClick();
		send = shadowOf(email).getNextStartedActivity();
		assertEquals("Temperatures", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Drags the wheel by the given number of rows (positive: up, to later items). */
	private static void turn(WheelView wheel, int rows) {
		// Measuring first gives the wheel a height. A fifth of it is taken as one row's drag
		// distance.
		wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int row = wheel.getMeasuredHeight() / 5;
		// The touch starts low, and each move shifts y by one row: up for positive counts, down
		// for negative. Example: rows 2 with a 40 px row moves y from 1000 to 960 to 920, then
		// lifts.
		float y = 1000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 0; i < Math.abs(rows); i++) {
			y -= Integer.signum(rows) * row;
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void wheelPickersReturnTheValueTurnedTo() {
		WheelDemoActivity demo = Robolectric.buildActivity(WheelDemoActivity.class).setup().get();
		// Each picker button opens a popup kept in the activity's private popup field, so the
		// field is read by reflection after every click.
		demo.findViewById(R.id.arrayWheel).performClick();
		PopupWindow popup = ReflectionHelpers.getField(demo, "popup");
		// The wheel turns two rows; confirm then closes the popup and writes the item reached into
		// the array picker's text view.
		turn((WheelView) popup.getContentView().findViewById(R.id.wheelview), 2);
		popup.getContentView().findViewById(R.id.confirm).performClick();
		assertFalse(popup.isShowing());
		assertEquals("500", ((TextView) demo.findViewById(R.id.arrayWheelTv)).getText().toString());

		demo.findViewById(R.id.unitWheel).performClick();
		popup = ReflectionHelpers.getField(demo, "popup");
		turn((WheelView) popup.getContentView().findViewById(R.id.wheelview), 1);
		// The unit picker's text already shows the turned value before confirm is clicked.
		assertEquals("20s", ((TextView) demo.findViewById(R.id.unitWheelTv)).getText().toString());
		popup.getContentView().findViewById(R.id.confirm).performClick();

		// the time wheel reaches hour 0 (turned past its top it stays there)
		demo.findViewById(R.id.timeWheel).performClick();
		popup = ReflectionHelpers.getField(demo, "popup");
		// Thirty rows down overshoots the wheel's start. The check only needs the time text to
		// begin with hour 0.
		turn((WheelView) popup.getContentView().findViewById(R.id.ampm), -30);
		popup.getContentView().findViewById(R.id.confirm).performClick();
		assertTrue(((TextView) demo.findViewById(R.id.timeWheelTv)).getText().toString().startsWith("0:"));
	}

	@Test
	public void dialogOpensAndItsButtonsAnswer() {
		DialogDemoActivity demo = Robolectric.buildActivity(DialogDemoActivity.class).setup().get();
		// The two-button dialog is the latest dialog, shows the demo sentence, and its right
		// button dismisses it.
		demo.findViewById(R.id.twoBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("This is a demo dialog."));
		dialog.findViewById(R.id.two_dialog_right).performClick();
		assertFalse(dialog.isShowing());

		demo.findViewById(R.id.inputBtn).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt)).setText("hello");
		// Confirming the input dialog closes it and copies the typed text into the activity's
		// inputTv.
		dialog.findViewById(R.id.input_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("hello", ((TextView) demo.findViewById(R.id.inputTv)).getText().toString());
	}
}
