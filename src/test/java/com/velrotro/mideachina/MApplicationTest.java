/*
 * Checks what the application's start-up leaves behind: a local user, the three shared scenes, the
 * error-message table and the check items in AContent.testNameMap. The other test classes call
 * joinStartThread before they touch the database.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrotro.mideachina.bean.MAirCheckItem;
import com.velrotro.mideachina.bean.MScene;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.SceneDao;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.manager.MSharePreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MApplicationTest {

	/** Waits for the loaders MApplication.onCreate starts on its own thread. */
	static void joinStartThread() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Start-up threads are the ones whose class is nested in MApplication. Each is joined
			// for at most 20 s, so a thread that never ends delays the test but does not hang it.
			if (t.getClass().getEnclosingClass() == MApplication.class) {
				t.join(20000);
			}
		}
	}

	@Test
	public void startCreatesLocalUserScenesAndLoadsErrorCodesAndCheckItems() throws Exception {
		MApplication app = (MApplication) RuntimeEnvironment.getApplication();
		joinStartThread();

		MUser local = new UserDao().findByName("Midea_Air_Local_User");
		assertEquals(999999999L, local.getSid());
		List<MScene> scenes = new SceneDao().findByDevcieSN("");
		assertEquals(3, scenes.size());
		assertEquals(999999999L, scenes.get(0).getUserId());
		// the local user read back as the current user keeps its password
		MSharePreferences.getInstance().setCurrUserId(local.getId());
		assertEquals("Midea_Air_Local_User", app.getCurrUser().getPassword());

		assertEquals("The phone is offline, please check the network", app.getErrorString(1001));
		// A code with no message gives the empty string, not null.
		assertEquals("", app.getErrorString(424242));

		MAirCheckItem item = AContent.testNameMap.get("YAJISHIJIPINLV");
		assertEquals("Compressor frequency", item.getName());
		assertTrue(item.isHave2Rang());
		assertEquals(20, item.getMin2());
		assertEquals(110, item.getMax2());
		assertTrue(AContent.testNameMap.containsKey("T4TEMP"));
	}
}
