/*
 * Checks that SmartBoxSDKManager delivers its replies to whichever SimpleActivity is resumed, and
 * nothing to one that is paused. Screen records the last message and error while still running
 * SimpleActivity's own handling, which shows the error toast. A single test registers, logs in,
 * fails a login, then logs in while paused, in that order and with one user.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;

import hosts.SimulatedHosts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {

	/** A plain screen on the app's base: records what reaches it. */
	public static class Screen extends SimpleActivity {
		MMessage message;
		MError error;

		@Override
		public void dataReceive(MMessage m) {
			// The base class runs first, so its own handling of the message still happens.
			super.dataReceive(m);
			message = m;
		}

		@Override
		public void error(MError e) {
			// The base class runs first, which is where the toast checked below comes from.
			super.error(e);
			error = e;
		}
	}

	@After
	public void tearDown() {
		SimulatedHosts.stop();
	}

	private static void waitFor(Screen screen) throws InterruptedException {
		// Up to 200 steps of 50 ms (10 s), stopping as soon as a message or an error arrives; a
		// timeout does not fail here, the assertions after it do.
		for (int i = 0; i < 200 && screen.message == null && screen.error == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loginReplyReachesTheResumedScreenAndARefusalItsError() throws Exception {
		MApplicationTest.joinStartThread();
		SimulatedHosts.start();
		SimulatedHosts.setUpWifi(RuntimeEnvironment.getApplication());
		AContent.SERVER_ADDRESS = SimulatedHosts.cloudUrl();
		SmartBoxSDKManager manager = SmartBoxSDKManager.getInstance();
		manager.sdkReInit();
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		Screen screen = controller.get();

		MUser user = new MUser();
		user.setName("bob");
		user.setPassword("pw123456");
		user.setEmail("bob@example.com");
		manager.userRegister(user);
		waitFor(screen);
		// Registration is answered with action 2 and a login with action 0.
		assertEquals(2, screen.message.getAction());

		// Cleared before each call, because waitFor stops on any field that is not null.
		screen.message = null;
		manager.userLogin(user);
		waitFor(screen);
		assertEquals(0, screen.message.getAction());
		assertEquals("bob", ((MUser) screen.message.getArg1()).getName());

		screen.message = null;
		user.setPassword("wrong");
		manager.userLogin(user);
		waitFor(screen);
		assertEquals(null, screen.message);
		assertEquals(0, screen.error.getAction());
		// the client cannot read the cloud's token with a wrong password (RemoteKernel: 14)
		assertEquals(14, screen.error.getErrorCode());
		assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());

		// a paused screen is no longer the receiver
		controller.pause();
		screen.error = null;
		manager.userLogin(user);
		// A fixed second of real time plus one idle stands in for waitFor, which would have
		// nothing to stop on here; the error must still be null.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, screen.error);
	}
}
