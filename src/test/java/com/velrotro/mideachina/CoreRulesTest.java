/*
 * Checks the app's pure rules under Robolectric: how temperatures and times are shown, UTC
 * conversion, the IR timer count, how an MAir wrapper writes through to its ModelAir, and how
 * check items judge values against their ranges. Tests that read preferences or the check-item
 * table first wait for the application's start thread. The time-zone case sets the default zone
 * and restores it in finally, so later tests keep the JVM's own zone.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixralin.api.appliance.ModelAir;
import com.velrotro.mideachina.bean.InfraredControl;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MAirCheckItem;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.util.DateUtil;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void dateAndTemperatureTextAsTheScreensUseIt() throws Exception {
		// The preference and check-table lookups below need the start thread to have finished.
		MApplicationTest.joinStartThread();
		// set point: SceneEditActivity passes whole degrees, MainActivity doubles
		assertEquals("62", DateUtil.showTempreture(String.valueOf(17), 1));
		assertEquals("17", DateUtil.showTempreture(String.valueOf(17), 0));
		assertEquals("22.0", DateUtil.showTempreture(String.valueOf(72.0), 0));
		assertEquals("24.0", DateUtil.showTempreture(String.valueOf(24.0), 0));
		// measured temperatures outside 17..30
		assertEquals("95", DateUtil.showTempretureOutOfRange(35.0, 1));
		assertEquals("35.0", DateUtil.showTempretureOutOfRange(35.0, 0));
		// 12/24 hour display follows the software setting
		MSharePreferences.getInstance().setTimeUnit(1);
		// Time unit 1 keeps 24-hour text. With 0, 15:05 becomes 03:05 PM, and the two-argument
		// form, given 0 directly, shows midnight as 12:00 AM.
		assertEquals("15:05", DateUtil.showTime("15:05"));
		MSharePreferences.getInstance().setTimeUnit(0);
		assertEquals("03:05 PM", DateUtil.showTime("15:05"));
		assertEquals("12:00 AM", DateUtil.showTime("00:00", 0));
		// the cloud keeps UTC: AirSDKDeLan cuts "HH:mm" from the end
		TimeZone zone = TimeZone.getDefault();
		try {
			// Shanghai is eight hours ahead of UTC with no daylight saving, so 06:30 local becomes
			// 22:30 on the previous day. Converting back gives the input again, and an empty input
			// gives an empty string.
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
			String utc = DateUtil.local2UTC("2024-03-01 06:30", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
			assertEquals("2024-02-29 22:30", utc);
			assertEquals("2024-03-01 06:30", DateUtil.utc2Local(utc, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm"));
			assertEquals("", DateUtil.local2UTC("", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm"));
		} finally {
			TimeZone.setDefault(zone);
		}
		// IR timer: irDate written by getmCurrentTime, 2 steps of 15 minutes left; none without a date
		InfraredControl remote = new InfraredControl();
		// A count of 2 reads as 0 remaining while no IR date is set. Once the date is the current
		// time, all 2 steps remain.
		remote.setTimeCount(2);
		assertEquals(0, remote.getCurrTimer());
		remote.setIrDate(DateUtil.getmCurrentTime());
		assertEquals(2, remote.getCurrTimer());
	}

	@Test
	public void mAirWritesTheModelUnlessInDemoMode() {
		ModelAir model = new ModelAir();
		// Outside demo mode, each MAir setter writes through to the wrapped model.
		MAir air = new MAir(model);
		air.setStatus(MAir.Air_Status_On);
		air.setMode(MAir.Air_Mode_Cool);
		air.setTemperature(25.5);
		air.setTemperature2nd(27.6);
		air.setWindValue(60);
		air.setAirDirection(MAir.Air_FengXiang_AROUND);
		assertEquals(1, model.getSwitchPower());
		assertEquals(MAir.Air_Mode_Cool, model.getMode());
		assertEquals(25.5, model.getTemp(), 0);
		// 27.6 reads back as 27.0, so the fraction is dropped, not rounded.
		assertEquals(27.0, air.getTemperature2nd(), 0);
		assertEquals(60, model.getNonPolarWind());
		air.setSpeed(7); // the legacy step 7 is fan value 101, which reads back as step 7
		assertEquals(101, model.getNonPolarWind());
		// AROUND sets both swing values to 1. UPDOWN then clears the left-right one, and
		// getAirDirection reports each change.
		assertEquals(1, model.getLeftUpDownWind());
		assertEquals(1, model.getRightLeftRightWind());
		assertEquals(MAir.Air_FengXiang_AROUND, air.getAirDirection());
		air.setAirDirection(MAir.Air_FengXiang_UPDOWN);
		assertEquals(0, model.getRightLeftRightWind());
		assertEquals(MAir.Air_FengXiang_UPDOWN, air.getAirDirection());

		// In demo mode the setters leave the values alone: the temperature stays 25.5 and the
		// status stays on.
		air.setDemoMode(true);
		air.setTemperature(20);
		air.setStatus(0);
		assertEquals(25.5, air.getTemperature(), 0);
		assertEquals(1, air.getStatus());
	}

	@Test
	public void checkItemsAreJudgedAgainstTheirRanges() throws Exception {
		MApplicationTest.joinStartThread();
		// two ranges: compressor stopped (0) or running 20..110 Hz
		MAirCheckItem freq = AContent.testNameMap.get("YAJISHIJIPINLV");
		freq.setValue("0");
		assertTrue(freq.check());
		freq.setValue("60");
		assertTrue(freq.check());
		freq.setValue("15");
		assertFalse(freq.check());
		assertEquals(4, freq.getStatus());
		freq.setValue("120");
		assertFalse(freq.check());
		assertEquals(2, freq.getStatus());
		// one range
		MAirCheckItem room = AContent.testNameMap.get("T1TEMP");
		room.setValue("10");
		assertFalse(room.check());
		assertEquals(4, room.getStatus());
		room.setValue("26");
		assertTrue(room.check());
		// a fault flag must be exactly 0
		MAirCheckItem fault = AContent.testNameMap.get("ROOMIFAULTSTATE1_0");
		fault.setValue("0");
		assertTrue(fault.check());
		fault.setValue("1");
		assertFalse(fault.check());
		// no value: not judged
		fault.setValue("");
		assertFalse(fault.check());
	}
}
