/*
 * Takes a scene from the main screen into its edit screen and back, then applies it and checks the
 * values the simulated unit ends up holding. It relies on ControlScreenTest to log in with a
 * device and to idle the looper, and on the three shared scenes made by start-up. Screens are
 * built by hand from the intents the app starts. The scene screen's controller is kept so that
 * screen can be paused and later brought back.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.scene.SceneEditActivity;
import com.velrotro.mideachina.activity.scene.SceneMainActivity;
import com.velrotro.mideachina.bean.MScene;
import com.velrotro.mideachina.dao.SceneDao;

import hosts.SimulatedHosts;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: scenes, applied to the simulated unit and edited. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	@After
	public void tearDown() {
		SimulatedHosts.stop();
	}

	static View tile(GridView grid, String name) {
		// Only children the grid currently holds are searched; a missing name fails with an
		// AssertionError naming it.
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView tv = grid.getChildAt(i).findViewById(R.id.scene_item_name_tv);
			if (name.equals(tv.getText().toString()))
				return grid.getChildAt(i);
		}
		throw new AssertionError("no tile " + name);
	}

	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes the next intent the given screen started, checks its target class and builds that
		// screen from the intent with its extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void touch(View v) {
		// A down and an up at the same point and time, for views that respond to touches rather
		// than clicks.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void editASceneSaveItAndApplyItToTheUnit() throws Exception {
		ControlScreenTest.loggedInWithDevice();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the scene button sits on the other half of the button bar
		main.findViewById(R.id.fanhui2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		touch(main.findViewById(R.id.scence));
		Intent toScenes = shadowOf(main).getNextStartedActivity();
		org.robolectric.android.controller.ActivityController<SceneMainActivity> scenesScreen = Robolectric
				.buildActivity(SceneMainActivity.class, toScenes).setup();
		final SceneMainActivity scenes = scenesScreen.get();
		GridView grid = scenes.findViewById(R.id.scene_manager_gridview);
		// The grid holds the three scenes start-up made.
		assertEquals(3, grid.getChildCount());

		// edit "Summer": heat, low fan, 22 degrees
		scenes.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		// The top-right button puts the screen in edit mode, so the tile tap below opens the edit
		// screen rather than applying the scene.
		shadowOf(Looper.getMainLooper()).idle();
		tile(grid, "Summer").performClick();
		// The scene screen is paused and stopped as it would be with the edit screen on top of it.
		scenesScreen.pause().stop();
		SceneEditActivity edit = next(scenes, SceneEditActivity.class);
		edit.findViewById(R.id.scene_model_hot).performClick();
		edit.findViewById(R.id.scene_fengsu_s).performClick();
		edit.findViewById(R.id.scene_temp_layout).performClick();
		NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker_dialog);
		picker.setValue(22);
		// NumberPicker.setValue does not notify its listener, so the listener is called by hand
		// with the old value 26 and the new 22.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 26, 22);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("22", ((TextView) edit.findViewById(R.id.scene_edit_wendu_tv)).getText().toString());
		edit.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		assertEquals(true, edit.isFinishing());
		MScene saved = null;
		// The edited scene is the shared one of scene type 1; if several matched, the last would
		// win.
		for (MScene s : new SceneDao().findByDevcieSN(""))
			if (s.getSceneType() == 1)
				saved = s;
		// Mode 4 and speed 40 are what the heat and low-fan buttons stored.
		assertEquals(4, saved.getMode());
		assertEquals(40, saved.getSpeed());
		assertEquals(22, saved.getTemperature());

		// back on the scene screen, apply it
		scenesScreen.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		final SceneMainActivity again = scenes;
		tile(grid, "Summer").performClick();
		ControlScreenTest.idleUntil(() -> again.isFinishing());
		// The applied scene reaches the unit: the value under "10004" is the saved 22 degrees
		// within 0.01, and the scene screen finishes and starts the main screen.
		assertEquals("1", SimulatedHosts.ac.get("10001"));
		assertEquals("4", SimulatedHosts.ac.get("10002"));
		assertEquals(22.0, Double.parseDouble(SimulatedHosts.ac.get("10004")), 0.01);
		assertEquals("2", SimulatedHosts.ac.get("10010"));
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
