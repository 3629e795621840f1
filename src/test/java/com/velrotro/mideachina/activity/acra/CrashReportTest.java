/*
 * Checks crash reporting as MApplication sets up ACRA. A handled exception shows the crash toast
 * and writes a report file, which the test sees through ShadowLog. Unchecking the preference stops
 * both. MReportSender, run on a worker thread, posts its own toast and a login start to the main
 * looper. The application and waitUntil come from TimersHosts.
 */
package com.velrotro.mideachina.activity.acra;

import static com.velrotro.mideachina.activity.more.TimersHosts.app;
import static com.velrotro.mideachina.activity.more.TimersHosts.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.CheckBoxPreference;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MApplication;
import com.velrotro.mideachina.activity.more.TimersHosts;
import com.velrotro.mideachina.activity.user.LoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 33: ACRA as MApplication sets it up (toast mode), switched off from CheckPreferenceActivity. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	private static boolean reportWritten() {
		// Looks for ACRA's log line about writing a report file; ShadowLog keeps entries until
		// cleared, so the test clears it between phases.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ACRA.LOG_TAG)) {
			if (item.msg.startsWith("Writing crash report file")) {
				return true;
			}
		}
		return false;
	}

	/** ACRA keeps the first Application of the JVM (an earlier test's): let MApplication set it up for this one. */
	private static void acraOfThisApplication() throws Exception {
		// ACRA keeps its Application in a static field, read here by reflection. Setting up again
		// happens only when that field holds a different Application, by clearing it and calling
		// MApplication's private initACRA on this app.
		Field application = ACRA.class.getDeclaredField("mApplication");
		application.setAccessible(true);
		if (application.get(null) != app) {
			application.set(null, null);
			Method init = MApplication.class.getDeclaredMethod("initACRA");
			init.setAccessible(true);
			init.invoke(app);
		}
	}

	@Test
	public void crashIsReportedWithTheToastUntilSwitchedOff() throws Exception {
		TimersHosts.started();
		acraOfThisApplication();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
		ACRA.getErrorReporter().handleException(new IllegalStateException("boom"));
		String text = app.getString(R.string.crash_txt_show);
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(reportWritten());

		CheckPreferenceActivity settings = Robolectric.buildActivity(CheckPreferenceActivity.class).setup().get();
		CheckBoxPreference enabled = (CheckBoxPreference) settings.findPreference("acra.enable");
		assertTrue(enabled.isChecked());
		// Position 0 of the preference list is the enable checkbox; clicking it toggles it off.
		settings.getListView().performItemClick(null, 0, 0); // "Send crash reports"
		assertEquals(false, enabled.isChecked());
		ShadowToast.reset();
		ShadowLog.clear();
		ACRA.getErrorReporter().handleException(new IllegalStateException("boom"));
		// A fixed wait, because here nothing is expected to appear.
		Thread.sleep(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(false, reportWritten());

		// the sender's own toast and login screen, from the worker thread that senders run on
		Throwable[] failed = new Throwable[1];
		// Any Throwable is stored and checked on the test thread, since an exception thrown on
		// another thread would not fail the test.
		Thread worker = new Thread(() -> {
			try {
				new MReportSender(app).send(null);
			} catch (Throwable e) {
				failed[0] = e;
			}
		});
		worker.start();
		worker.join();
		assertNull(failed[0]);
		// Runs the toast and activity start that the sender posted from its thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("程序错误", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
