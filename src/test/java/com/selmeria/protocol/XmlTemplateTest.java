/*
 * Round-trips an air-conditioner state through the item XML codec. A model filled with power,
 * mode, temperature and a sleep curve is serialised by TransferData, parsed back by
 * parseXmlTemplateResponse and compared item by item with the appliance's own values. The parsed
 * map is then loaded into the appliance and read by a fresh model. Finally, a reply that is not
 * item XML must be refused with -14.
 */
package com.selmeria.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.ixralin.api.appliance.CmdApplianceAir;
import com.ixralin.api.appliance.ModelAir;
import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmlTemplateTest {

	@Test
	public void airCommandTravelsAsItemXmlAndParsesBackIntoTheSameItems() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DeviceInfo info = new DeviceInfo();
		info.setAttribute("1", "AC", "SN0001", 172, 1, "000000000001", "2.0", 2, 0, "", "0", "");
		CmdApplianceAir air = new CmdApplianceAir(app, new APIManager(app, "http://127.0.0.1:1", 1002, "KEY", 2), info);
		ModelAir option = new ModelAir();
		option.setAppliance(air);
		option.setSwitchPower(1);
		option.setMode(2);
		option.setTemp(24.0);
		option.setSleepValue(new double[] { 26, 25.5, 25 });
		option.setUpdateMap(air);

		// TransferData writes its status into result[0] and the payload length into result[1]; the
		// asserts below expect 0 and the array's full length.
		int[] result = { 0, 0 };
		byte[] payload = XmlTemplate.TransferData(0, 2, "1", air, 2, 1, result);
		assertEquals(0, result[0]);
		assertEquals(payload.length, result[1]);

		Map<String, TemplateItem> items = new HashMap<String, TemplateItem>();
		assertEquals(0, XmlTemplate.parseXmlTemplateResponse(172, 0, payload, 0, result[1], items));
		assertTrue(items.size() > 10);
		for (String key : items.keySet())
			assertEquals(key, air.getUpdateStringFunValue(key), items.get(key).getValue());
		// The three sleep values set above lead the list, and getIndexValue(1) picks the second of
		// them, 25.5.
		assertEquals("[26.0,25.5,25.0,17,17,17,17,17,17,17]", items.get("10018").getValue());
		assertEquals("25.5", items.get("10018").getIndexValue(1));

		// the appliance takes the parsed items as its state and the model reads them back
		air.updateAllItemValue(items);
		ModelAir back = new ModelAir();
		back.setAppliance(air);
		back.init(air);
		assertEquals(1, back.getSwitchPower());
		assertEquals(2, back.getMode());
		assertEquals(24.0, back.getTemp(), 0.001);

		// a reply that is not item XML is refused
		assertEquals(-14, XmlTemplate.comToXmlByLib("1", 0, 172, new byte[] { 0x5A, 0x5A, 1 }).getErrCode());
	}
}
