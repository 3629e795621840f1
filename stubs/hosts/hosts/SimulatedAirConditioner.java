/*
 * State lives in two insertion-ordered maps seeded by the constructor, and set writes a
 * run-parameter id to runParams and anything else to state. handle answers an unparsable body with
 * id "error" and no items, and treats an id that is not all digits as query 2. Commands 1, 20 and
 * 101 first write every item except the sensor readings and empty ids. The reply lists the louvres
 * for 100 and 101, the RUN_SHARES entry for 4 to 7 or 30 up (none for 4 or above 30), and
 * otherwise the whole state.
 */
package hosts;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the air conditioner behind the smart box. It keeps its state as the item ids the
 * app's models read (10001 power, 10002 mode, 10004 set temperature, 10005/10006 indoor and
 * outdoor temperature, 10010 fan, 10012-10014 timers, 10016 eco, 10017/10018 sleep, the named
 * keys such as nonPolarWind, the fan the app sets, the louvre and run-parameter items) and answers
 * the command's item XML ({@code <command id="N"><items><item id=".." value=".."/>...</items></command>},
 * what MideaAppliance.getCommandString builds) with the same item XML: "2" query, "1" control,
 * "5", "6", "7" and "30" each its share of the run parameters, "100"/"101" louvres, "20" display.
 */
public class SimulatedAirConditioner {
	/** Sensor readings: a control never overwrites them. */
	static final String READ_ONLY = " 10005 10006 ";
	static final String[] LOUVRES = { "sound", "upDnDaoFengTiaoStat", "ltRtDaoFengTiaoStat", "TopDaoFengTiaoStat",
			"upDnDaoFengTiaoCoolUpperLimit", "upDnDaoFengTiaoCoolLowerLimit", "upDnDaoFengTiaoHeatUpperLimit",
			"upDnDaoFengTiaoHeatLowerLimit", "upDnDaoFengTiaoCurAngle", "ltRtDaoFengTiaoUpperLimit",
			"ltRtDaoFengTiaoLowerLimit", "ltRtDaoFengTiaoCurAngle", "TopDaoFengTiaoUpperLimit",
			"TopDaoFengTiaoLowerLimit", "TopDaoFengTiaoCurAngle" };
	/** The run parameters each query command answers with (KongtiaotijianActivity asks 5, 6, 7 and 30 in turn). */
	static final String[] RUN_SHARES = { "5", " 10042 10043 10044 10045 10046 10047 ",
			"6", " 10031 10032 10033 10034 10035 10036 ", "7", " 10037 10038 10039 10040 10041 ",
			"30", " 10028 10029 10030 " };
	private final Map<String, String> state = new LinkedHashMap<String, String>();
	private final Map<String, String> runParams = new LinkedHashMap<String, String>();

	public SimulatedAirConditioner() {
		String[] init = { "10001", "0", "10002", "1", "10003", "0", "10004", "26", "10005", "27", "10006", "31",
				"10010", "6", "nonPolarWind", "102", "10012", "0", "10013", "", "10014", "", "10015", "0", "10016", "0", "10017", "0",
				"10018", "[17,17,17,17,17,17,17,17,17,17]", "10020", "0", "10021", "0", "10022", "0", "10023", "0",
				"10056", "0", "10057", "0", "strong", "0", "energySave", "0", "humidity", "55", "timingIsValid", "0",
				"upDnDaoFengTiaoCoolUpperLimit", "90", "upDnDaoFengTiaoHeatUpperLimit", "90",
				"ltRtDaoFengTiaoUpperLimit", "90", "TopDaoFengTiaoUpperLimit", "90", "upDnDaoFengTiaoCurAngle", "45",
				"ltRtDaoFengTiaoCurAngle", "45" };
		for (int i = 0; i < init.length; i += 2)
			state.put(init[i], init[i + 1]);
		for (String s : LOUVRES)
			if (!state.containsKey(s))
				state.put(s, "0");
		String[] run = { "10028", "[0,5,30,0]", "10029", "[120,3,15,0]", "10030", "[0,5,30,0]", "10031", zeros(48),
				"10032", "700", "10033", "1", "10034", "45", "10035", "220", "10036", "50", "10037", "58", "10038", "60",
				"10039", "6", "10040", "7", "10041", "220", "10042", "1", "10043", "[27,12,35,31]", "10044", "[3,900]",
				"10045", zeros(16), "10046", zeros(16), "10047", zeros(16) };
		for (int i = 0; i < run.length; i += 2)
			runParams.put(run[i], run[i + 1]);
	}

	static String zeros(int n) {
		StringBuilder sb = new StringBuilder("[0");
		for (int i = 1; i < n; i++)
			sb.append(",0");
		return sb.append("]").toString();
	}

	public synchronized String get(String id) {
		return state.get(id);
	}

	/** Sets a state item, or a run parameter (10028-10047) that the self-check reads. */
	public synchronized void set(String id, String value) {
		(runParams.containsKey(id) ? runParams : state).put(id, value);
	}

	/** Answers one appliance command (its item XML); the reply is item XML as well. */
	public synchronized byte[] handle(byte[] data, int offset, int len) {
		String cmd = "2";
		Map<String, String> items = new LinkedHashMap<String, String>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(data, offset, len)).getDocumentElement();
			cmd = root.getAttribute("id");
			NodeList nl = root.getElementsByTagName("item");
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				items.put(e.getAttribute("id"), e.getAttribute("value"));
			}
		} catch (Exception e) {
			return reply("error", new LinkedHashMap<String, String>());
		}
		int n = Integer.parseInt(cmd.matches("\\d+") ? cmd : "2");
		Map<String, String> out = state;
		if (n == 1 || n == 20 || n == 101) { // control, display, louvre setting
			for (Map.Entry<String, String> e : items.entrySet())
				if (!READ_ONLY.contains(" " + e.getKey() + " ") && e.getKey().length() > 0)
					state.put(e.getKey(), e.getValue());
		}
		if (n == 100 || n == 101) {
			out = new LinkedHashMap<String, String>();
			for (String s : LOUVRES)
				out.put(s, state.get(s));
		} else if ((n >= 4 && n <= 7) || n >= 30) {
			out = new LinkedHashMap<String, String>();
			for (int i = 0; i < RUN_SHARES.length; i += 2)
				for (Map.Entry<String, String> e : runParams.entrySet())
					if (RUN_SHARES[i].equals(cmd) && RUN_SHARES[i + 1].contains(" " + e.getKey() + " "))
						out.put(e.getKey(), e.getValue());
		}
		return reply(cmd, out);
	}

	static byte[] reply(String cmd, Map<String, String> items) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><command id=\"" + cmd + "\"><items>");
		for (Map.Entry<String, String> e : items.entrySet())
			sb.append("<item id=\"").append(e.getKey()).append("\" value=\"").append(e.getValue()).append("\" />");
		return sb.append("</items></command>").toString().getBytes();
	}
}
