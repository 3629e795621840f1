/*
 * Robolectric tests of the health screens, using TimersHosts for the simulated hosts and the
 * application. user() inserts a user with sid 1001 and makes it the current user, so CityDao
 * lookups by that sid see the cities the screens store. The tests cover: the environment page
 * filled from the cloud's weather for the city named by a system property; adding, refusing and
 * deleting cities in the grid; and the comfort test sending a temperature to the simulated air
 * conditioner. Chart screens are drawn in native graphics mode and judged by counting pixels near
 * a colour. tearDown clears the property and stops the hosts.
 */
package com.velrotro.mideachina.activity.health;

import static com.velrotro.mideachina.activity.more.TimersHosts.app;
import static com.velrotro.mideachina.activity.more.TimersHosts.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.more.TimersHosts;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.chart.ChartTestActivity;
import com.velrotro.mideachina.chart.TimeChangeChart;
import com.velrotro.mideachina.dao.CityDao;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;

import hosts.SimulatedHosts;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 32: outdoor environment, city list, comfort (PMV) test, quality curves and chart test. */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {

	@After
	public void tearDown() {
		// Cleared so that later tests in the JVM do not see the location.
		System.clearProperty("baidu.location");
		SimulatedHosts.stop();
	}

	/** The logged-in user as the app's current user. */
	private static MUser user() {
		MUser user = new MUser();
		user.setName("tim");
		user.setPassword("pw123456");
		user.setSid(1001);
		// Inserted before it becomes current, so it has a stored row when screens look it up.
		user.insert();
		app.setCurrUser(user);
		return user;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The texts of a list row: kind, then what shows of grade or content. */
	private static String row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row. The row gives grade_tv when it
		// is visible, otherwise content_tv; for example "Temperature (°C)=21~29".
		View row = list.getAdapter().getView(position, null, list);
		View grade = row.findViewById(R.id.grade_tv);
		return text(row, R.id.kindName_tv) + "=" + text(row, grade.getVisibility() == View.VISIBLE ? R.id.grade_tv : R.id.content_tv);
	}

	@Test
	public void environmentShowsTheCloudWeatherForTheLocatedCity() throws Exception {
		TimersHosts.loggedIn();
		MUser user = user();
		// Set before the screen is built; the stored-city check below expects exactly this
		// province, city and district.
		System.setProperty("baidu.location", "广东省,佛山市,顺德区");
		ActivityController<EnvironmentState> controller = Robolectric.buildActivity(EnvironmentState.class).setup();
		EnvironmentState screen = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // locating starts after a second
		ListView list = (ListView) screen.findViewById(R.id.parameter_listview);
		// The list fills only once the cloud's weather reply has arrived.
		waitUntil(() -> list.getAdapter().getCount() > 0);

		List<MCity> cities = new CityDao().findByUserId(user.getSid());
		// Locating stores one city for the user and makes it the user's current city.
		assertEquals(1, cities.size());
		assertEquals("广东 佛山 顺德", cities.get(0).getProvince() + " " + cities.get(0).getCity() + " " + cities.get(0).getDistrict());
		assertEquals(cities.get(0).getId(), app.getCurrUser().getCid());
		// The first page inside the status page container.
		View page = ((android.view.ViewGroup) screen.findViewById(R.id.health_status_page)).getChildAt(0);
		assertEquals("顺德 outdoors", text(page, R.id.city_name));
		assertEquals("26", text(page, R.id.text_shuzhi));
		assertEquals("Sunny", text(page, R.id.shishi_weather_tv));
		assertEquals("35", text(page, R.id.PM_number));
		assertEquals("Excellent", text(page, R.id.PM_text2));
		// Only the time part is fixed; the date before the two spaces is not checked.
		assertTrue(text(page, R.id.text_getDateTime).endsWith("  08:00"));
		assertEquals("Temperature (°C)=21~29", row(list, 0));
		assertEquals("Wind=N3级", row(list, 2));
		assertEquals("Humidity (%)=55", row(list, 3));
		assertEquals("PM2.5=35", row(list, 4));

		// a second refresh keeps one page control
		android.view.ViewGroup cityLayout = (android.view.ViewGroup) screen.findViewById(R.id.health_city_layout);
		int children = cityLayout.getChildCount();
		// A pause and resume trigger another refresh, which must not add a second page control to
		// the layout.
		controller.pause().resume();
		assertEquals(children, cityLayout.getChildCount());
		waitUntil(() -> !screen.isShowingLoadingDialog()); // its weather request ends before the hosts stop
	}

	@Test
	public void cityIsAddedAndDeletedInTheList() throws Exception {
		TimersHosts.started();
		MUser user = user();
		HealthSettingActivity screen = Robolectric.buildActivity(HealthSettingActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.health_city_listview);
		assertEquals(1, grid.getAdapter().getCount()); // the add tile
		grid.performItemClick(null, 0, 0);
		// Clicking the add tile starts the city picker for a result. The test hands back the
		// result directly instead of running the picker.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(AddCitySelectActivity.class.getName(), pick.getComponent().getClassName());
		Intent city = new Intent().putExtra("provinceName", "广东").putExtra("cityName", "佛山").putExtra("districtName", "顺德");
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, city);
		// Gives the screen time to store the city and rebuild the grid. The grid then holds the
		// city tile at 0, followed by the add tile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("顺德", text(grid.getAdapter().getView(0, null, grid), R.id.city_tv));
		MCity stored = new CityDao().findByUserId(user.getSid()).get(0);
		assertEquals(stored.getId(), app.getCurrUser().getCid());

		// the same district again is refused
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, city);
		// A repeated district is refused with a toast and leaves the single stored row.
		assertEquals("This city is already in the list: 顺德", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new CityDao().findByUserId(user.getSid()).size());

		// edit mode: no add tile; the tile's delete button removes the city
		screen.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, tile.findViewById(R.id.cancle).getVisibility());
		tile.findViewById(R.id.cancle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, new CityDao().findByUserId(user.getSid()).size());
		// Deleting the current city resets the user's cid to 0. The grid is back to just the add
		// tile, and the edit button is hidden.
		assertEquals(0, app.getCurrUser().getCid());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.simple_layout_top_btn_right_img_btn).getVisibility());
	}

	@Test
	public void comfortTestSetsTheTemperatureThePmvCallsFor() throws Exception {
		TimersHosts.loggedIn();
		MUser user = user();
		MCity city = new MCity();
		city.setProvince("广东");
		city.setCity("佛山");
		city.setDistrict("顺德");
		city.setUid(user.getSid());
		city.insert();
		user.setCid(city.getId());
		// the fan is set low (20 %: 0.1 m/s) through the app
		// (its reply is awaited here, so that it does not reach the comfort screen)
		ActivityController<TimersHosts.Probe> probe = Robolectric.buildActivity(TimersHosts.Probe.class).setup();
		app.getCurrMAir().setWindValue(20);
		SmartBoxSDKManager.getInstance().airControl(app.getCurrDevice(), app.getCurrMAir());
		TimersHosts.await(probe.get(), 5);
		probe.pause().stop().destroy();
		// The simulated air conditioner holds the fan value sent just before.
		assertEquals("20", SimulatedHosts.ac.get("nonPolarWind"));
		ComfortTestActivity screen = Robolectric.buildActivity(ComfortTestActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.shushi_grid_view);
		assertEquals("Short sleeves and shorts", text(grid.getAdapter().getView(0, null, grid), R.id.show_shushi_item_name));
		grid.performItemClick(null, 0, 0);
		((RadioButton) screen.findViewById(R.id.exersice_bt)).setChecked(true);
		assertEquals("Walking about", text(grid.getAdapter().getView(5, null, grid), R.id.show_shushi_item_name));
		grid.performItemClick(null, 5, 0);

		// set 26, indoor coil 27 and 31, humidity 55 from the weather, fan 0.1 m/s:
		// 1.7 met and 0.3 clo are warm there (with the fan on auto, 0.51 m/s, they are comfortable)
		screen.findViewById(R.id.measure).performClick();
		// The result dialog appears only after the measurement data arrives, so the test waits
		// until it shows and has its text view.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.shushidu_window_show_tv) != null);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("Warm", text(result.findViewById(R.id.shushi_window_layout), R.id.shushidu_window_show_tv));
		result.findViewById(R.id.shushidu_take_action_btn).performClick();
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		// Taking the action sends 25 to the simulated air conditioner and starts MainActivity.
		assertEquals(25, Double.parseDouble(SimulatedHosts.ac.get("10004")), 0);
		assertEquals("com.velrotro.mideachina.MainActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** Draws the screen, writes target/<name>.png and counts the pixels near the given colour. */
	private static int screenshot(Activity screen, String name, int color) throws Exception {
		// The decor view is drawn into a bitmap of its own size; the target directory must exist,
		// or FileOutputStream throws.
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int count = 0;
		// A pixel counts when the sum of its red, green and blue differences from the colour is
		// under 120, with alpha ignored. For example, (30, 40, 220) against (0, 0, 255) gives 30 +
		// 40 + 35 = 105, which counts.
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int p = bitmap.getPixel(x, y);
				count += Math.abs((p >> 16 & 255) - (color >> 16 & 255)) + Math.abs((p >> 8 & 255) - (color >> 8 & 255))
						+ Math.abs((p & 255) - (color & 255)) < 120 ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void qualityCurveAndChartScreensDrawTheirSeries() throws Exception {
		TimersHosts.started();
		FamilyQualityCurveActivity curves = Robolectric.buildActivity(FamilyQualityCurveActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screenshot(curves, "health-quality-curve", curves.getResources().getColor(R.color.deep_blue)) > 5000); // the grid alone has ~1000

		ChartTestActivity chart = Robolectric.buildActivity(ChartTestActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screenshot(chart, "health-chart-test", android.graphics.Color.BLUE) > 1000);
		// spreading two fingers moves the chart from months to weeks
		View graph = ((ViewGroup) chart.findViewById(R.id.rl_test)).getChildAt(0);
		// Fingers 50 px apart go down and end 250 px apart, a spread. The chart type is then read
		// from the activity's field by reflection.
		graph.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 100, 150));
		graph.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 50, 300));
		TimeChangeChart months = ReflectionHelpers.getField(chart, "timeChangeChart");
		assertEquals(TimeChangeChart.WEEK, months.getType());
	}

	/** A second finger going down or up, the fingers at x0 and x1 on one line. */
	private static MotionEvent twoFingers(int action, float x0, float x1) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			// Pointer ids 0 and 1 on the same y, so only the x distance changes between the two
			// events.
			ids[i].id = i;
			at[i].x = i == 0 ? x0 : x1;
			at[i].y = 100;
		}
		// The shifted 1 marks pointer index 1 as the one going down or up. The trailing arguments
		// give no meta or button state, a precision of 1 on each axis, and zero for device, edge
		// flags, source and flags.
		return MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
