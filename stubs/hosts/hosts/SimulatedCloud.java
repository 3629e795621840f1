/*
 * Keeps every user, session, bound box and record only in this object's maps, so all of it is gone
 * when the object is dropped, unlike a hosted service, which keeps accounts and bindings between
 * runs.
 */
package hosts;

import com.selmeria.utility.AESEncrypt;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Stands in for the vendor's cloud service: an HTTP service (JDK httpserver) on 127.0.0.1 that
 * answers the paths and funNames of RemoteKernel, CmdService, BaseCommand, CmdRepairSevice and the
 * app's AirSDKDeLan, keeping in memory users, sessions, bound boxes and the records the pubHandle
 * calls add (timers, command sets, peak/valley savings, sleep curves, after-sales orders, ...).
 * Login hands out the accessToken the client derives its keys from (AES, with the key made from
 * the stored password); bodies sent with enc=1 are decrypted with the session's data key or the
 * app key + SMS code key. Appliance commands (/dev/control_child), box XML (/dev/control_local) and
 * sub-device management (/dev/submgr) go to the same simulated box and air conditioner.
 * Every reply is HTTP 200, its result in the X-Smart-Result header and the root's errCode.
 */
public class SimulatedCloud implements HttpHandler {
	/**
	 * updateMobile compares against this one fixed code, and nothing is ever sent to a phone,
	 * whereas an SMS verification service sends a code to the mobile number and checks against
	 * that.
	 */
	public static final String SMS_CODE = "1234";
	/** Result codes of this stand-in; 5003 (device offline) is the one the app itself knows. */
	public static final int ERR_FAIL = 1, ERR_USER_EXISTS = 2, ERR_NO_USER = 3, ERR_BAD_PASSWORD = 4,
			ERR_NO_SESSION = 5, ERR_NO_RECORD = 6, ERR_BAD_CODE = 7, ERR_OFFLINE = 5003;
	/** funName, record family, operation (add, upd, del, list), id key, then "key=param" copies or "key:value" sets. */
	static final String[] OPS = { "addControlAppoint appoint add controlAppointId setTime=time status:1",
			"updateControlAppoint appoint upd controlAppointId setTime=time",
			"startControlAppoint appoint upd controlAppointId status:1",
			"closeControlAppoint appoint upd controlAppointId status:0",
			"delControlAppoint appoint del controlAppointId", "getControlAppointsInfo appoint list controlAppointId",
			"startElecSaving elec add eid status:1", "updateElecSaving elec upd subId",
			"closeElecSaving elec upd eid status:0", "getElecSavingState elec list eid",
			"addCommandSet commandSet add commandSetId stauts:0", "updateCommandSet commandSet upd commandSetId",
			"startCommandSet commandSet upd commandSetId stauts:1",
			"closeCommandSet commandSet upd commandSetId stauts:0",
			"stopCommandSet commandSet upd commandSetId stauts:0", "delCommandSet commandSet del commandSetId",
			"getCommandSetList commandSet list commandSetId", "getCommandSetInfo commandSet list commandSetId",
			"addCommand command add commandId", "updateCommand command upd commandId", "delCommand command del commandId",
			"startSleepCurve sleep add sid timeslot=timeSlot phyStatus=startFlag",
			"modifySleepCurve sleep upd sid timeslot=timeSlot", "openSleepCurve sleep upd sid phyStatus:1",
			"closeSleepCurve sleep upd sid phyStatus:0", "deleteSleepCurve sleep del sid", "getSleepCurve sleep list sid",
			"setAirQualitySmartConfig airConfig add subSN", "getAirQualitySmartConfig airConfig list subSN",
			"startAirQualitySmart airQuality add cid status:1", "closeAirQualitySmart airQuality upd cid status:0",
			"createInstallReport order add orderNum kind:1", "createRepairReport order add orderNum kind:2",
			"createMaintenance order add orderNum kind:3", "serviceProg order list orderNum",
			"queryOrderStatus order list id", "queryOrderStatusInfo order list id", "queryMyOrder order list id",
			"queryMyUnacceptedOrder order list id status:0", "queryMyUnfinishedOrder order list id status:1",
			"queryMyFinishedOrder order list id status:3", "acceptOrder order upd id status:1",
			"confirmOrder order upd id status:2", "hangupOrder order upd id status:4", "finishOrder order upd id status:3",
			"submitOpinion opinion add id", "nps opinion add id" };
	/** What the service holds for the query-only funNames (items with a keyword are searched by it). */
	public static final String[] CANNED = { "queryWeather",
			"<weather t=\"26\" ts=\"08:00\" pm25=\"35\" weather=\"Sunny\" h=\"55\" d_t=\"29\" n_t=\"21\" is_day=\"1\" w_p=\"3\" w_d=\"N\"/>",
			"queryElec", "<item key=\"today\" value=\"1.2\"/><item key=\"month\" value=\"36.5\"/>",
			"serviceSites", "<site code=\"S001\" name=\"City service centre\" address=\"1 Main Street\" province=\"Province\""
					+ " city=\"City\" district=\"District\" stree=\"Main Street\" phone=\"0100000000\"/>",
			"getCategoryInfoList", "<category type=\"172\" serviceCode=\"C\" requestCode=\"R01\" name=\"Wall unit\"/>",
			"questions", "<item type=\"172\" title=\"No cooling\" keyword=\"cool\" content=\"Check the mode and the filter.\"/>",
			"pracSkills", "<item type=\"172\" title=\"Saving power\" keyword=\"eco\" content=\"Set 26 degrees in summer.\"/>",
			"faultCode", "<item type=\"172\" title=\"E1\" keyword=\"E1\" code=\"E1\" content=\"Indoor sensor fault.\"/>",
			"getProductAndPersonInfo", "<item name=\"\" mobile=\"\" address=\"\" model=\"AC-35\"/>",
			"getAdviseSleepCurve", "<curve sid=\"0\" name=\"Advised\" sleepInfo=\"26,26,27,27,28,28,28,27,26,26\"/>",
			"getAPCComfortParam", "<param apcType=\"172\" minTemp=\"17\" maxTemp=\"30\" cId=\"1\"/>",
			"getAirQualityRecord", "<record time=\"08:00\" pm25=\"35\" voc=\"1\"/>",
			"getAirQualitySmartInfo", "<info switch=\"0\" pm25=\"35\"/>",
			"getAirQualityInitialInfo", "<info pm25=\"35\" voc=\"1\"/>",
			"queryWeekServiceAbility", "<day date=\"2024-01-01\" ability=\"5\"/>",
			"getSubFunList", "<fun id=\"1\" name=\"timer\"/><fun id=\"2\" name=\"sleep\"/>",
			"qryApcInfo", "<apc model=\"AC-35\" power=\"900\" coolCap=\"3500\"/>",
			"queryMyDailyOrder", "<item count=\"0\"/>", "getAppVer", "<app verCode=\"1\" downURL=\"\"/>" };

	final String appKey;
	final SimulatedBox box;
	final SimulatedAirConditioner ac;
	HttpServer server;
	int seq = 0;
	/** Users by name: id, name, password (MD5), password1, mobile, email, state. */
	public final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	/** Boxes bound per user id: serial to name. */
	public final Map<String, Map<String, String>> bound = new HashMap<String, Map<String, String>>();
	/** Sessions: id to { user name, session key }. */
	public final Map<String, String[]> sessions = new HashMap<String, String[]>();
	/** Records the pubHandle calls add, by family (appoint, elec, commandSet, sleep, order, ...) and the e-mails sent ("mail"). */
	public final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();

	public SimulatedCloud(SimulatedBox box, SimulatedAirConditioner ac, String appKey) {
		this.box = box;
		this.ac = ac;
		this.appKey = appKey;
	}

	/** Starts on the given port, or on a free one when that is taken. */
	public void start(int port) throws Exception {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (java.net.BindException e) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		}
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized List<Map<String, String>> records(String family) {
		if (!records.containsKey(family))
			records.put(family, new ArrayList<Map<String, String>>());
		return records.get(family);
	}

	public void handle(HttpExchange ex) {
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				bo.write(b, 0, n);
			Map<String, String> q = new HashMap<String, String>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String kv : (raw == null ? "" : raw).split("&"))
				if (kv.indexOf('=') > 0)
					q.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "utf-8"));
			String path = ex.getRequestURI().getRawPath();
			String reply;
			synchronized (this) {
				reply = path.endsWith("/user/login") ? login(q) : call(path, q, bo.toByteArray());
			}
			byte[] out = reply.getBytes("utf-8");
			String head = reply.substring(0, Math.min(reply.length(), 80));
			int at = head.indexOf("<response errCode=\"");
			ex.getResponseHeaders().add("Content-Type", "application/xml;charset=UTF-8");
			ex.getResponseHeaders().add("X-Smart-Result", at < 0 ? "0" : head.substring(at + 19, head.indexOf('"', at + 19)));
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	static String ok(String items) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><response errCode=\"0\"><result>" + items + "</result></response>";
	}

	static String err(int code) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><response errCode=\"" + code + "\"/>";
	}

	static String item(Map<String, String> m) {
		StringBuilder sb = new StringBuilder("<item");
		for (Map.Entry<String, String> e : m.entrySet())
			sb.append(" " + e.getKey() + "=\"" + e.getValue().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"");
		return sb.append("/>").toString();
	}

	/**
	 * Only the user name is looked up here; the password sent with the request is never compared,
	 * unlike a real sign-in service, which refuses a wrong password before handing out a session.
	 */
	String login(Map<String, String> q) throws Exception {
		Map<String, String> u = users.get(q.get("username"));
		if (u == null)
			return err(ERR_NO_USER);
		String guid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		String key = MD5Util.getMD5String(u.get("name") + appKey + u.get("password")).substring(0, 16);
		byte[] token = AESEncrypt.encryptData(key, guid.getBytes(), 0, 32);
		String sid = "S" + (++seq);
		sessions.put(sid, new String[] { u.get("name"), guid });
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><response errCode=\"0\"><result sessionId=\"" + sid
				+ "\" accessToken=\"" + CharTools.toHex(token, 0, token.length) + "\"><userInfo id=\"" + u.get("id")
				+ "\" name=\"" + u.get("name") + "\" state=\"" + u.get("state") + "\" mobile=\"" + u.get("mobile")
				+ "\" email=\"" + u.get("email") + "\"/>" + deviceList(u) + "</result></response>";
	}

	String deviceList(Map<String, String> u) {
		StringBuilder sb = new StringBuilder("<smartDeviceList>");
		Map<String, String> boxes = bound.get(u.get("id"));
		if (boxes != null)
			for (Map.Entry<String, String> e : boxes.entrySet())
				sb.append("<smartDevice devId=\"" + e.getKey() + "\" sn=\"" + e.getKey() + "\" name=\""
						+ URLEncoder.encode(e.getValue()) + "\" ver=\"2.0\" pv=\"2\" devType=\"" + (e.getKey().equals(box.sn) ? box.devType : 1) + "\" status=\"1\">"
						+ (e.getKey().equals(box.sn) ? box.appliancesXml() : "<applianceList/>") + "</smartDevice>");
		return sb.append("</smartDeviceList>").toString();
	}

	/** The body as an XML document when it is the plain request (ciphertext may start with '<' too), else null. */
	static Element parse(byte[] body) {
		try {
			return body.length > 0 && body[0] == '<' ? DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body)).getDocumentElement() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** Every call but login: the session's user, the body (decrypted when needed), then the path or funName. */
	String call(String path, Map<String, String> q, byte[] body) throws Exception {
		String[] s = sessions.get(q.get("sessionId"));
		Map<String, String> u = s == null ? null : users.get(s[0]);
		Element root = parse(body);
		if (root == null && body.length > 0) {
			List<String> keys = new ArrayList<String>();
			if (s != null) {
				StringBuilder dk = new StringBuilder();
				for (int i = 0; i < 32; i += 2)
					dk.append(s[1].charAt(i));
				keys.add(dk.toString());
			}
			keys.add(MD5Util.getMD5String(appKey).substring(0, 16));
			keys.add(MD5Util.getMD5String(appKey + SMS_CODE).substring(0, 16));
			for (String k : keys) {
				byte[] plain = AESEncrypt.decryptData(k, body, 0, body.length);
				if (plain != null && (root = parse(plain)) != null) {
					body = plain;
					break;
				}
			}
		}
		Map<String, String> p = new LinkedHashMap<String, String>();
		String fun = q.get("funName");
		if (root != null && !path.startsWith("/dev/control")) {
			if (fun == null)
				fun = root.getAttribute("funName");
			NodeList nl = root.getElementsByTagName("*");
			for (int i = 0; i < nl.getLength(); i++) {
				NamedNodeMap a = nl.item(i).getAttributes();
				for (int j = 0; j < a.getLength(); j++)
					p.put(a.item(j).getNodeName().trim(), a.item(j).getNodeValue());
			}
		}
		String devId = q.containsKey("devId") ? q.get("devId") : p.get("devId");
		boolean mine = u != null && bound.containsKey(u.get("id")) && bound.get(u.get("id")).containsKey(devId);
		if (path.startsWith("/dev/")) {
			if (u == null)
				return err(ERR_NO_SESSION);
			if (path.equals("/dev/get_state"))
				return ok("<item status=\"" + (mine && devId.equals(box.sn) ? 1 : 0) + "\"/>");
			if (path.equals("/dev/info") && "lstSmartDeivce".equals(fun))
				return ok(deviceList(u));
			if (!mine || !devId.equals(box.sn))
				return err(ERR_OFFLINE);
			if (path.equals("/dev/control_child"))
				return new String(ac.handle(body, 0, body.length), "utf-8");
			if (path.equals("/dev/control_local"))
				return box.boxXml(0x121, new String(body, "utf-8"));
			if (path.equals("/dev/submgr")) {
				int r = box.manageAppliance(CharTools.string2Int(q.get("oper"), 0), q.get("subId"), q.get("name"));
				return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><response errCode=\"" + r + "\" result=\"" + r + "\"/>";
			}
			return ok(box.appliancesXml());
		}
		if (fun == null)
			fun = "";
		// These four answer success without doing anything: no SMS code goes out, no push
		// registration is kept, and no network check is made, which a live service would do.
		if (fun.equals("getVerifyCode") || fun.equals("registerPush") || fun.equals("unregisterPush") || fun.equals("networkCheck"))
			return ok("");
		if (fun.equals("registerUser")) {
			if (users.containsKey(p.get("username")))
				return err(ERR_USER_EXISTS);
			u = new LinkedHashMap<String, String>();
			String[] f = { "name", "username", "password", "password", "password1", "password1", "mobile", "mobile", "email", "email" };
			for (int i = 0; i < f.length; i += 2)
				u.put(f[i], p.containsKey(f[i + 1]) && !"null".equals(p.get(f[i + 1])) ? p.get(f[i + 1]) : "");
			u.put("id", String.valueOf(1000 + users.size() + 1));
			u.put("state", "1");
			users.put(u.get("name"), u);
			return ok("");
		}
		if (fun.equals("resetPasswordByMobile") || fun.equals("resetPaswordByEmail") || fun.equals("reActiveByEmail")) {
			Map<String, String> r = users.get(p.get("username"));
			if (r == null)
				return err(ERR_NO_USER);
			if (p.containsKey("email")) // the e-mail the service sends
				records("mail").add(p);
			if (p.containsKey("newPassword")) {
				r.put("password", p.get("newPassword"));
				r.put("password1", p.get("newPassword1"));
			}
			return ok("");
		}
		if (fun.equals("logout")) {
			sessions.remove(q.get("sessionId"));
			return ok("");
		}
		if (u == null && " queryUserDevice modiPassword modiUserName updateMobile getDetail bindDev unBindDev ".contains(" " + fun + " "))
			return err(ERR_NO_SESSION);
		if (fun.equals("queryUserDevice"))
			return ok(deviceList(u));
		if (fun.equals("modiPassword")) {
			if (!u.get("password").equalsIgnoreCase(p.get("oldPass")))
				return err(ERR_BAD_PASSWORD);
			u.put("password", p.get("newPass"));
			if (p.containsKey("newPass1"))
				u.put("password1", p.get("newPass1"));
			return ok("");
		}
		if (fun.equals("modiUserName")) {
			if (users.containsKey(p.get("newName")))
				return err(ERR_USER_EXISTS);
			users.remove(u.get("name"));
			u.put("name", p.get("newName"));
			u.put("password1", p.get("newPassword1"));
			users.put(u.get("name"), u);
			s[0] = u.get("name");
			return ok("");
		}
		if (fun.equals("updateMobile")) {
			if (!SMS_CODE.equals(p.get("authCode")))
				return err(ERR_BAD_CODE);
			u.put("mobile", p.get("newMobile"));
			return ok("");
		}
		if (fun.equals("getDetail")) {
			Map<String, String> d = new LinkedHashMap<String, String>(u);
			d.remove("password");
			d.remove("password1");
			return ok(item(d));
		}
		if (fun.equals("bindDev")) {
			if (!bound.containsKey(u.get("id")))
				bound.put(u.get("id"), new LinkedHashMap<String, String>());
			String sn = p.get("devSN");
			String name = p.containsKey("devName") ? URLDecoder.decode(p.get("devName"), "utf-8") : sn.equals(box.sn) ? box.name : sn;
			bound.get(u.get("id")).put(sn, name);
			return ok("");
		}
		if (fun.equals("unBindDev")) {
			if (!mine)
				return err(ERR_NO_RECORD);
			bound.get(u.get("id")).remove(devId);
			return ok("");
		}
		// The query-only funNames always return the same fixed XML from CANNED, filtered only by
		// keyword, where a live service would give current data such as today's weather or real
		// order counts.
		for (int i = 0; i < CANNED.length; i += 2)
			if (CANNED[i].equals(fun))
				return ok(matching(CANNED[i + 1], p.get("keyword")));
		for (String op : OPS)
			if (op.startsWith(fun + " "))
				return record(op.split(" "), p);
		return err(ERR_FAIL);
	}

	/** The items of a canned reply whose keyword holds the one asked for (all when none is asked). */
	static String matching(String items, String keyword) {
		if (keyword == null || keyword.isEmpty())
			return items;
		StringBuilder sb = new StringBuilder();
		for (String it : items.split("(?<=/>)"))
			if (!it.contains(" keyword=\"") || it.substring(it.indexOf(" keyword=\"") + 10).split("\"")[0].contains(keyword))
				sb.append(it);
		return sb.toString();
	}

	/** One record operation: add (or update when the id names an existing record), upd, del, list. */
	String record(String[] op, Map<String, String> p) {
		List<Map<String, String>> list = records(op[1]);
		String idKey = op[3], id = p.get(idKey);
		Map<String, String> found = null;
		for (Map<String, String> r : list)
			if (id != null && id.equals(r.get(idKey)))
				found = r;
		if (op[2].equals("list")) {
			StringBuilder sb = new StringBuilder();
			for (Map<String, String> r : list) {
				boolean match = true;
				for (Map.Entry<String, String> e : p.entrySet())
					if (r.containsKey(e.getKey()) && !r.get(e.getKey()).equals(e.getValue()) && !e.getValue().isEmpty())
						match = false;
				for (int i = 4; i < op.length; i++)
					if (op[i].contains(":") && !op[i].substring(op[i].indexOf(':') + 1).equals(r.get(op[i].substring(0, op[i].indexOf(':')))))
						match = false;
				if (match)
					sb.append(item(r));
			}
			return ok(sb.toString());
		}
		if (op[2].equals("del")) {
			if (found == null)
				return err(ERR_NO_RECORD);
			list.remove(found);
			return ok("");
		}
		if (found == null && op[2].equals("upd"))
			return id == null ? ok("") : err(ERR_NO_RECORD);
		if (found == null) {
			found = new LinkedHashMap<String, String>();
			found.put(idKey, String.valueOf(++seq));
			if (op[1].equals("order")) {
				String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				found.put(idKey, today.substring(0, 10).replace("-", "") + String.format("%06d", seq));
				String[] f = { "id", found.get(idKey), "orderNo", found.get(idKey), "sn", p.get("SN1"), "status", "0",
						"date0", today, "state0", "Submitted", "date1", "", "state1", "", "date2", "", "state2", "",
						"date3", "", "state3", "", "date4", "", "state4", "" };
				for (int i = 0; i < f.length; i += 2)
					found.put(f[i], f[i + 1] == null ? "" : f[i + 1]);
			}
			list.add(found);
		}
		for (Map.Entry<String, String> e : p.entrySet())
			if (!e.getKey().equals(idKey) && e.getValue() != null)
				found.put(e.getKey(), e.getValue());
		for (int i = 4; i < op.length; i++) {
			int c = op[i].indexOf(':'), eq = op[i].indexOf('=');
			if (c > 0)
				found.put(op[i].substring(0, c), op[i].substring(c + 1));
			else if (eq > 0 && p.containsKey(op[i].substring(eq + 1)))
				found.put(op[i].substring(0, eq), p.get(op[i].substring(eq + 1)));
		}
		return ok(item(found));
	}
}
