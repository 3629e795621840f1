/*
 * Launches the two demo apps under Robolectric with native graphics and a fixed 360 by 720 dp
 * screen, prints every visible text and saves a PNG of the window; nothing is asserted.
 * utilityDemos can first open one launcher entry, chosen by the demo system property, by clicking
 * its list row and starting the activity from the recorded intent.
 */
package com.velrotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrevik.activity.DemoListActivity;
import com.velrotro.wifidemo.MainActivity;
import com.velrotro.wifidemo.WifiDemoTest;
import com.velrotro.xbox.ShadowSdkSandboxActivityAuthority;
import com.velrotro.xbox.UtilityDemosMyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/**
 * Starts of the two demo programs under Robolectric: each opens its first screen, prints the texts
 * it shows and writes a screenshot under target/.
 *   mvn -o test -Dtest=DemoStart#utilityDemos [-Ddemo=WheelDemoActivity]   (-Ddemo: tap that launcher row)
 *   mvn -o test -Dtest=DemoStart#wifiDemo
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class DemoStart {

	@Test
	@Config(application = UtilityDemosMyApp.class, shadows = ShadowSdkSandboxActivityAuthority.class)
	public void utilityDemos() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(DemoListActivity.class).setup().get();
		String demo = System.getProperty("demo");
		if (demo != null) {
			ListView list = ((ListActivity) activity).getListView();
			for (int i = 0; i < list.getCount(); i++) {
				// The row's item must equal the property value exactly; a match clicks it, and the
				// started intent is picked up below.
				if (demo.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			// The class named in the intent's component is loaded and built with that same intent,
			// so it sees the same extras as a real start would.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		show(activity, "target/utility-demos" + (demo != null ? "-" + demo : "") + ".png");
	}

	@Test
	@Config(application = Application.class)
	public void wifiDemo() throws Exception {
		WifiDemoTest.phoneOnWifi(RuntimeEnvironment.getApplication());
		show(Robolectric.buildActivity(MainActivity.class).setup().get(), "target/wifi-demo.png");
	}

	private static void show(Activity activity, String png) throws Exception {
		// Runs pending main-looper work so the printed texts and the picture show the settled
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("=== " + activity.getClass().getName());
		print(root);
		// The bitmap takes the decor view's laid-out size, which follows the fixed screen size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== screenshot: " + png);
	}

	private static void print(View v) {
		// Hidden views and everything under them are skipped.
		if (!v.isShown()) return;
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			// An empty EditText prints its hint in parentheses. Other TextViews print their text,
			// and empty ones are dropped by the next check.
			String text = tv.getText().length() > 0 || !(v instanceof EditText) ? tv.getText().toString() : "(" + tv.getHint() + ")";
			if (text.length() > 0) System.out.println("[" + v.getClass().getSimpleName() + "] " + text);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
