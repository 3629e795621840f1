/*
 * Boots the app as the launcher would and reports where it ends up, without asserting anything. It
 * prepares the simulated hosts and the cloud address in the same order as the tests. It then
 * starts the launcher activity from the package manager's launch intent and runs the main looper
 * past the splash delay. If the splash started another screen, it builds that screen instead.
 * Finally it prints a tree walk of the visible texts and writes a PNG of the drawn window, which
 * relies on the native graphics mode and the fixed screen size set on the class.
 */
package com.velrotro.mideachina;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrotro.mideachina.manager.SmartBoxSDKManager;

import hosts.SimulatedHosts;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the main app the way the phone does (not a test; run it with
 * {@code mvn -o -q test -Dtest=StartApp}): Robolectric creates the Application and the launcher
 * activity named in the manifest, with the simulated smart box and cloud on 127.0.0.1 and the
 * phone's Wi-Fi set up; after the splash it prints the texts of the visible views of the screen it
 * is left on and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		MApplicationTest.joinStartThread();
		SimulatedHosts.start();
		Application app = RuntimeEnvironment.getApplication();
		SimulatedHosts.setUpWifi(app);
		AContent.SERVER_ADDRESS = SimulatedHosts.cloudUrl();
		SmartBoxSDKManager.getInstance().sdkReInit();

		// The launch intent names the launcher activity from the manifest, so no class is
		// hard-coded.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// the splash stays 1.5 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// A null means the splash started nothing, so the splash itself is what gets printed.
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			// Only the first started screen is followed; anything it starts in turn is not built.
			screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		print(root);
		// setup has laid out the decor view, so its width and height give the bitmap size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		SimulatedHosts.stop();
	}

	private static void print(View v) {
		// Hidden views and everything under them are skipped.
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			String text = tv.getText().toString();
			// An empty input field is shown by its hint in brackets instead.
			if (text.isEmpty() && tv instanceof EditText && tv.getHint() != null)
				text = "[" + tv.getHint() + "]";
			if (!text.isEmpty())
				System.out.println("  " + v.getClass().getSimpleName() + ": " + text);
		} else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			ViewPager pager = (ViewPager) v;
			// A pager is reported only by its one-based page number and page count; its pages are
			// not walked.
			System.out.println("  ViewPager: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
		}
	}
}
