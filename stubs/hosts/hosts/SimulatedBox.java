/*
 * Listens on the loopback address: TCP on a free port, and UDP on the scan port, retried every 200
 * ms for up to 51 tries. The two loops and each connection run on daemon threads, and stop ends
 * the loops by closing the sockets. Each frame's 40-byte header gives the length (offset 4), the
 * command (6) and the sequence (8). Login checks its sign, keeps a random 16-byte session under
 * the next login id and returns both with the appliance list. Later frames must use that id as
 * sequence and sign with that session, or they get result 1. Replies set bit 0x8000 on the
 * command.
 */
package hosts;

import com.selmeria.utility.ByteConvert;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the Wi-Fi smart box on the home network, on 127.0.0.1 only. It answers the LAN
 * scan (UDP, port 20086: a {@code <message ver="2.0">} whose first body holds the {@code <device>})
 * and speaks the V2 TCP frame of V2FamilyChannel (40-byte header, MD5 signs made with the project's
 * MD5Util, numbers with its ByteConvert): login 0x0004 (sign over header and SN + password), box XML
 * 0x121 (params 1-4, Wi-Fi list 7 and set 8, network 9, time 12/13, online 14, position 15/16,
 * appliance list 21), reset password 0x113, appliance data 0x20 (passed to the air conditioner)
 * and sub-device management 0x13.
 */
public class SimulatedBox {
	public static final int SCAN_PORT = 20086;
	public String sn = "A1B2C3D4E5F60001";
	public String name = "Smart box";
	/** 1: a smart box with appliances behind it; 2: the Wi-Fi module of one air conditioner. */
	public int devType = 1;
	public String password = "12345678";
	/** Home Wi-Fi the box was last told to join: SSID (decoded from hex), security, password. */
	public String wifiSsid, wifiSecurity, wifiPassword;
	/** User and MD5 password of the last reset password command. */
	public String resetUser, resetPasswordMd5;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Appliances behind the box, each as its list attributes (name, subId, sn, model, typeId, ...). */
	public final List<Map<String, String>> appliances = new ArrayList<Map<String, String>>();
	final SimulatedAirConditioner ac;
	final Map<Integer, byte[]> sessions = new HashMap<Integer, byte[]>();
	final Random random = new Random();
	/** The number in the serial of the last appliance paired in auto mode. */
	int autoPaired = 100;
	DatagramSocket udp;
	ServerSocket tcp;

	public SimulatedBox(SimulatedAirConditioner ac) {
		this.ac = ac;
		addAppliance("AC00000000000001", "1", "Air conditioner");
	}

	public synchronized void addAppliance(String subSn, String subId, String subName) {
		Map<String, String> a = new LinkedHashMap<String, String>();
		String[] v = { "name", URLEncoder.encode(subName), "subId", subId, "sn", subSn, "model", "AC-35",
				"typeId", "172", "subType", "0", "chn", subId, "status", "1", "brand", "0", "apc_ver", "2" };
		for (int i = 0; i < v.length; i += 2)
			a.put(v[i], v[i + 1]);
		appliances.add(a);
	}

	public int getTcpPort() {
		return tcp.getLocalPort();
	}

	public void start(int scanPort) throws Exception {
		InetAddress lo = InetAddress.getByName(SimulatedHosts.IP);
		tcp = new ServerSocket();
		tcp.setReuseAddress(true);
		tcp.bind(new InetSocketAddress(lo, 0));
		for (int i = 0; udp == null; i++) { // another run may hold the scan port for a while
			try {
				udp = new DatagramSocket(new InetSocketAddress(lo, scanPort));
			} catch (java.net.BindException e) {
				if (i == 50)
					throw e;
				Thread.sleep(200);
			}
		}
		daemon(new Runnable() {
			public void run() {
				scanLoop();
			}
		});
		daemon(new Runnable() {
			public void run() {
				acceptLoop();
			}
		});
	}

	public void stop() {
		try {
			tcp.close();
			udp.close();
		} catch (Exception e) {
		}
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	void scanLoop() {
		byte[] buf = new byte[4096];
		while (!udp.isClosed()) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				udp.receive(p);
				if (!new String(buf, 0, p.getLength(), "utf-8").contains("CMD_DEVICE_SCAN"))
					continue;
				String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><message ver=\"2.0\" type=\"1\" sub_type=\"" + devType + "\""
						+ " sv=\"2.0\" sw=\"1.0\" smart_cfg=\"0\"><body cmd=\"CMD_DEVICE_SCAN\" type=\"NORMAL\">"
						+ "<device port=\"" + getTcpPort() + "\" isConSvr=\"1\" brand=\"0\" sn=\"" + sn + "\" devId=\""
						+ sn + "\" name=\"" + URLEncoder.encode(name) + "\" pv=\"2\" status=\"1\" model=\"0\"/></body></message>";
				byte[] out = xml.getBytes("utf-8");
				udp.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
			} catch (Exception e) {
			}
		}
	}

	void acceptLoop() {
		while (!tcp.isClosed()) {
			try {
				final Socket s = tcp.accept();
				daemon(new Runnable() {
					public void run() {
						serve(s);
					}
				});
			} catch (Exception e) {
			}
		}
	}

	/** One connection: frames until the app closes it. */
	void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] head = new byte[40];
			while (true) {
				in.readFully(head);
				int packLen = ByteConvert.bytesToShort(head, 4) & 0xFFFF;
				short cmd = ByteConvert.bytesToShort(head, 6);
				int seq = ByteConvert.bytesToInt(head, 8);
				byte[] rest = new byte[packLen - 40];
				in.readFully(rest);
				int bodyLen = rest.length - 16;
				if (cmd == 0x0004) {
					out.write(login(head, rest));
					continue;
				}
				byte[] session;
				synchronized (this) {
					session = sessions.get(seq);
				}
				byte[] sign = MD5Util.getMd5Char(head, 0, 40, rest, 0, bodyLen, session, 0, 16);
				byte[] data;
				int result = 0;
				if (session == null || !Arrays.equals(sign, Arrays.copyOfRange(rest, bodyLen, rest.length))) {
					result = 1;
					data = "<response errCode=\"1\"/>".getBytes();
				} else if (cmd == 0x20) {
					data = ac.handle(rest, 0, bodyLen);
				} else {
					data = boxXml(cmd, new String(rest, 0, bodyLen, "utf-8")).getBytes("utf-8");
				}
				out.write(frame((short) (cmd | 0x8000), seq, result, data, session));
			}
		} catch (Exception e) {
		} finally {
			try {
				s.close();
			} catch (Exception e) {
			}
		}
	}

	byte[] login(byte[] head, byte[] rest) throws Exception {
		byte[] key = (sn + password).getBytes();
		byte[] sign = MD5Util.getMd5Char(head, 0, 40, key, 0, key.length, null, 0, 0);
		if (!Arrays.equals(sign, Arrays.copyOf(rest, 16)))
			return frame((short) 0x8004, 0, 1, null, null);
		byte[] session = new byte[16];
		random.nextBytes(session);
		int loginId;
		synchronized (this) {
			loginId = sessions.size() + 1;
			sessions.put(loginId, session);
		}
		byte[] xml = applianceListXml().getBytes("utf-8");
		byte[] data = new byte[20 + xml.length];
		ByteConvert.intToBytes(loginId, data, 0);
		System.arraycopy(session, 0, data, 4, 16);
		System.arraycopy(xml, 0, data, 20, xml.length);
		return frame((short) 0x8004, 0, 0, data, session);
	}

	/** Reply frame: header, result, data, sign; a failure carries only header and result. */
	static byte[] frame(short cmd, int seq, int result, byte[] data, byte[] session) {
		int len = 44 + (data == null ? 0 : data.length + 16);
		byte[] f = new byte[len];
		f[0] = 0x5A;
		f[1] = 0x5A;
		f[2] = 0x15;
		f[3] = 1;
		ByteConvert.shortToBytes((short) len, f, 4);
		ByteConvert.shortToBytes(cmd, f, 6);
		ByteConvert.intToBytes(seq, f, 8);
		ByteConvert.intToBytes(result, f, 40);
		if (data != null) {
			System.arraycopy(data, 0, f, 44, data.length);
			byte[] sign = MD5Util.getMd5Char(f, 0, 40, data, 0, data.length, session, 0, 16);
			System.arraycopy(sign, 0, f, len - 16, 16);
		}
		return f;
	}

	public synchronized String applianceListXml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><response errCode=\"0\" cmd=\"21\">");
		sb.append("<smartDevice devId=\"" + sn + "\" sn=\"" + sn + "\" pv=\"2\" ver=\"2.0\" name=\"" + URLEncoder.encode(name)
				+ "\" devType=\"" + devType + "\">");
		sb.append(appliancesXml()).append("</smartDevice></response>");
		return sb.toString();
	}

	/** The appliances as {@code <applianceList><appliance .../>...</applianceList>}. */
	public synchronized String appliancesXml() {
		StringBuilder sb = new StringBuilder("<applianceList>");
		for (Map<String, String> a : appliances) {
			sb.append("<appliance");
			for (Map.Entry<String, String> e : a.entrySet())
				sb.append(" " + e.getKey() + "=\"" + e.getValue() + "\"");
			sb.append("/>");
		}
		return sb.append("</applianceList>").toString();
	}

	/** Sub-device management (oper 1 add, 2 delete, 3 rename, 4 add by auto code); 0 or 6 (no such appliance). */
	public synchronized int manageAppliance(int oper, String subId, String subName) {
		Map<String, String> found = null;
		for (Map<String, String> a : appliances)
			if (a.get("subId").equals(subId) || a.get("sn").equals(subId))
				found = a;
		if (oper == 4) { // auto mode: the box pairs the appliance it finds, each time a new one with a serial of its own
			subId = String.format("AC%014d", ++autoPaired);
			found = null;
		}
		if (oper == 1 || oper == 4) {
			if (found == null)
				addAppliance(subId, String.valueOf(appliances.size() + 1), subName == null ? "" : subName);
			return 0;
		}
		if (found == null)
			return 6;
		if (oper == 2)
			appliances.remove(found);
		else if (subName != null)
			found.put("name", URLEncoder.encode(subName));
		return 0;
	}

	/** Box XML commands (0x121), reset password (0x113) and sub-device management (0x13). */
	public synchronized String boxXml(int cmd, String xml) {
		if (cmd == 0x13) // the V2 channel sends no body: acknowledged
			return "<response errCode=\"0\" result=\"0\"/>";
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("utf-8"))).getDocumentElement();
			NodeList nl = root.getElementsByTagName("item");
			Element item = nl.getLength() > 0 ? (Element) nl.item(0) : null;
			int n = CharTools.string2Int(root.getAttribute("cmd"), 0);
			if (cmd == 0x113 || n == 38) {
				resetUser = item.getAttribute("username");
				resetPasswordMd5 = item.getAttribute("password");
				return "<response errCode=\"0\"/>";
			}
			StringBuilder sb = new StringBuilder();
			switch (n) {
			case 1: case 2:
				params.put("EQUIPMENT_NAME", URLEncoder.encode(name));
				for (Map.Entry<String, String> e : params.entrySet())
					if (n == 1 || e.getKey().equals(item.getAttribute("name")))
						sb.append("<item name=\"" + e.getKey() + "\" value=\"" + e.getValue() + "\"/>");
				break;
			case 3: case 4:
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					String key = e.getAttribute("name"), value = e.getAttribute("value");
					params.put(key, value);
					if (key.equals("EQUIPMENT_NAME"))
						name = java.net.URLDecoder.decode(value, "utf-8");
					else if (key.equals("EQUIPMENT_PASSWD"))
						password = value;
				}
				break;
			case 7:
				String[][] aps = { { "HomeNet", "WPA2", "80", "6" }, { "Neighbour", "WPA", "40", "11" }, { "Cafe", "NONE", "20", "1" } };
				for (String[] ap : aps)
					sb.append("<item name=\"" + CharTools.toHex(ap[0].getBytes(), 0, ap[0].length()) + "\" sec=\"" + ap[1]
							+ "\" addr=\"00:11:22:33:44:" + ap[3] + "\" chn=\"" + ap[3] + "\" mode=\"0\" quality=\""
							+ ap[2] + "\" isconnected=\"0\"/>");
				break;
			case 8:
				wifiSsid = new String(CharTools.hexToBytes(item.getAttribute("name")), "utf-8");
				wifiSecurity = item.getAttribute("sec");
				wifiPassword = new String(CharTools.hexToBytes(item.getAttribute("hexpwd")), "utf-8");
				break;
			case 13:
				sb.append("<item year=\"2024\" month=\"1\" day=\"1\" hour=\"0\" minute=\"0\" second=\"0\"/>");
				break;
			case 16:
				sb.append("<body><addr cityCode=\"" + (params.containsKey("cityCode") ? params.get("cityCode") : "") + "\"/></body>");
				break;
			case 15:
				params.put("cityCode", item.getAttribute("cityCode"));
				break;
			case 21: case 30:
				return applianceListXml();
			case 9: case 12: case 14:
				break;
			default:
				return "<response errCode=\"1\"/>";
			}
			return "<response errCode=\"0\" cmd=\"" + n + "\">" + sb + "</response>";
		} catch (Exception e) {
			return "<response errCode=\"-14\"/>";
		}
	}
}
