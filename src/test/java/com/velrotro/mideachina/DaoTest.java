/*
 * Exercises the data-access lookups against the database the application fills during its
 * start-up, so every test first waits for that work to finish. A check item is linked to its
 * record only by its rid, which holds the record's id. The tests insert rows through the beans'
 * own insert and delete methods and read them back through the DAO classes.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrotro.mideachina.bean.MAirCheckItem;
import com.velrotro.mideachina.bean.MAirCheckRecord;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MScene;
import com.velrotro.mideachina.dao.AirCheckItemDao;
import com.velrotro.mideachina.dao.AirRecordDao;
import com.velrotro.mideachina.dao.CityDao;
import com.velrotro.mideachina.dao.SceneDao;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DAO lookups the screens rest on, on the database MApplication opens at start. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	@Before
	public void start() throws Exception {
		// Getting the application makes Robolectric create it, which starts its loaders; joining
		// their thread afterwards keeps a test from reading a half-filled database.
		RuntimeEnvironment.getApplication();
		MApplicationTest.joinStartThread();
	}

	private static MAirCheckRecord record(String sn, int ok) {
		MAirCheckRecord r = new MAirCheckRecord();
		r.setDevcieSn(sn);
		r.setOkCount(ok);
		// The record must be inserted before items are created for it, since items take the id it
		// has after insert.
		r.insert();
		return r;
	}

	private static void item(long rid, String key) {
		MAirCheckItem i = new MAirCheckItem();
		i.setRid(rid);
		i.setCheckKey(key);
		i.insert();
	}

	@Test
	public void checkRecordsOfADeviceNewestFirstAndDeletedWithTheirItems() {
		AirRecordDao records = new AirRecordDao();
		AirCheckItemDao items = new AirCheckItemDao();
		// Before any insert, the lookup for a serial returns null rather than an empty record.
		assertNull(records.getLastRecord("SN-A"));
		MAirCheckRecord older = record("SN-A", 1);
		record("SN-B", 2);
		MAirCheckRecord newer = record("SN-A", 3);
		item(older.getId(), "T4TEMP");
		item(newer.getId(), "T4TEMP");
		item(newer.getId(), "YAJISHIJIPINLV");

		// Ids grow in insert order, and getLastRecord picks the newest record for the serial: for
		// "SN-A" that is the one with okCount 3, and the "SN-B" record in between plays no part.
		assertTrue(newer.getId() > older.getId());
		assertEquals(3, records.getLastRecord("SN-A").getOkCount());
		assertEquals(2, records.findByDeviceSn("SN-A").size());
		assertEquals(2, items.findByRecord(newer.getId()).size());

		// the history screen deletes a record's items, then the record
		for (MAirCheckItem i : items.findByRecord(newer.getId())) {
			i.delete();
		}
		newer.delete();
		assertEquals(older.getId(), records.getLastRecord("SN-A").getId());
		// Only the newer record's items are gone, removed by the loop above, while the older
		// record keeps its single item.
		assertTrue(items.findByRecord(newer.getId()).isEmpty());
		assertEquals(1, items.findByRecord(older.getId()).size());
	}

	@Test
	public void scenesAndCitiesByUserAndByDevice() {
		SceneDao scenes = new SceneDao();
		MScene own = new MScene();
		own.initData("SN-A", 42L, "Evening", 7);
		own.insert();
		MScene other = new MScene();
		other.initData("SN-B", 43L, "Morning", 7);
		other.insert();

		assertEquals(1, scenes.findByUserId(42L).size());
		// a device lists its own scenes and the shared ones the start made (device "")
		List<MScene> forA = scenes.findByDevcieSN("SN-A");
		// The count is 4: the one scene of SN-A plus the three the start made, with SN-B's scene
		// left out.
		assertEquals(4, forA.size());
		scenes.findById(own.getId()).delete();
		assertEquals(3, scenes.findByDevcieSN("SN-A").size());
		assertTrue(scenes.findByUserId(42L).isEmpty());

		MCity city = new MCity();
		city.setUid(42L);
		city.setCity("Foshan");
		city.insert();
		MCity elsewhere = new MCity();
		elsewhere.setUid(43L);
		elsewhere.insert();
		// Only the row with uid 42 comes back; the row for 43 was inserted without a city name.
		List<MCity> cities = new CityDao().findByUserId(42L);
		assertEquals(1, cities.size());
		assertEquals("Foshan", cities.get(0).getCity());
	}
}
