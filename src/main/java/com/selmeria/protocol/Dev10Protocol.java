/*
 * Builds version 1.0 XML command messages for a box and parses its XML replies. Outgoing commands
 * are a message element with a body carrying cmd, type and action. formatBoxContorl produces most
 * of them. fromatCommand can wrap the result in a request envelope whose params hold the inner XML
 * after CharTools.toHexString. Incoming bytes are parsed with XmlToModel.getXmlDoc. The parsers
 * read the first body element's result and type attributes and its code children to get an error
 * code, then fill caller-supplied lists, maps or response objects.
 */
package com.selmeria.protocol;

import android.util.Log;

import com.selmeria.enc.Hex;
import com.selmeria.think.BoxWireless;
import com.selmeria.think.DeviceInfo;
import com.selmeria.think.LogInfo;
import com.selmeria.think.ServiceAPI;
import com.selmeria.think.SmartBox;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;
import com.ixralin.api.EnumProtocol;
import com.ixralin.api.XmlToModel;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Dev10Protocol extends DevProtocol {

	/** xml 协议 协议头 **/
	protected static String mXmlV1RequestHead = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request code=\"0\" encry=\"0\" reply=\"1\"><body><params>";

	/** xml 协议 协议尾 **/
	protected static String mXmlV1RequestTail = "</params></body></request>";

	/** 构造方法 **/
	public Dev10Protocol() {
		// fromatComData writes mVer as the message ver attribute. formatBoxContorl hard-codes 1.0
		// instead.
		mVer = "1.0";
	}

	/**
	 * The message header takes its version, type and serial from sbox, and the body cmd and action
	 * from the V1 fields of cmd. The map is written in HashMap iteration order, so the order of
	 * attributes or elements is not fixed. Keys and values are inserted without escaping.
	 */
	@Override
	public String formatMapParams(EnumProtocol.EnumBoxCommand cmd, SmartBox sbox, HashMap<String, String> map) {
		String cmdName = String.valueOf(cmd.getV2Cmd());
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<message ver=\"" + sbox.getVerS() + "\" type=\""+sbox.getDevType()+"\" sub_type=\"1\" dev=\"" + sbox.getSerial() + "\" sub_dev=\"1\">");

		sb.append("<body");
		String element = cmd.getV1CmdName();
		String action = cmd.getAction();
		cmdName = cmd.getV1Cmd();
		sb.append(" cmd=\"" + cmdName + "\" type=\"NORMAL\" action=\"" + action + "\" ");
		sb.append(">");
		//判断子元素名称是否为null
		if (element==null||"".equals(element)) {//null
			//block add params
			if (map!=null) {
				Set<String> keySet = map.keySet();
				for (String key : keySet) {
					sb.append("<"+key+">"+map.get(key)+"</"+key+">");
				}
			}
		}else{//has element
			// With an element name, all entries become attributes of one empty element. For
			// example, element x and {on=1} give <x on="1" />.
			sb.append("<"+element+" ");
			if (map!=null) {
				Set<String> keySet = map.keySet();
				for (String key : keySet) {
					sb.append(key+"=\""+map.get(key)+"\" ");
				}
			}
			sb.append("/>");
		}
		sb.append("</body>");
		sb.append("</message>");
		return sb.toString();
	}

	/**
	 * 格式化XML协议正式数据
	 * 
	 * @param xmlData
	 *            xml数据
	 * @param enc
	 *            加密方式
	 * @return xml正式数据
	 */
	public String formatOutXml(String xmlData, int enc) {
		// Produces the same envelope as fromatCommand. The enc argument does not affect the
		// output.
		String sXml = mXmlV1RequestHead;
		sXml += CharTools.toHexString(xmlData);
		sXml += mXmlV1RequestTail;
		return sXml;
	}

	/**
	 * format out xml data
	 * 
	 * @param xmlData
	 * @param enc
	 * @return
	 */
	@Override
	public String fromatCommand(String xmlData, int enc) {
		// Most formatters pass formatBoxContorl output through here when the outer envelope is
		// needed.
		String sXml = mXmlV1RequestHead;
		sXml += CharTools.toHexString(xmlData);
		sXml += mXmlV1RequestTail;
		return sXml;
	}

	@Override
	public String formatBoxContorl(String devId, String cmdName,
			String bodyData, String subId) {
		// bodyData is inserted verbatim, so callers must escape any text they put into it. The
		// action is always SET, and the header type and ver are fixed.
		String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

		sXml += "<message ver=\"1.0\" type=\"1\" sub_type=\"1\" ";
		sXml += " dev=\"" + devId + "\" sub_dev=\"";
		// A null subId addresses sub device 0.
		if (subId == null)
			sXml += "0\" >";
		else
			sXml += subId + "\" >";
		sXml += "<body cmd=\"" + cmdName + "\" type=\"NORMAL\" action=\"SET\">";
		sXml += bodyData;
		sXml += "</body></message>";
		return sXml;
	}

	/**
	 * 解析获取时钟的包数据
	 * 
	 * @param data
	 *            收到的数据
	 * @param offset
	 *            偏移
	 * @param length
	 *            数据长度
	 * @param sVer
	 *            协议版本
	 * @return 时钟,a.小于0,表示错误码 b.0表示成功
	 * */
	@Override
	public int parseGetBoxTimerResponse(byte[] data, int offset, int length,
			String sVer, StringBuilder boxTimer) {
		// Returns -7 for null data or when the dev_time year attribute cannot be read. Otherwise
		// it appends year-month-day hour:min:second to boxTimer and returns 0. Only year is
		// checked, so any other field that comes back null is concatenated as the text null.
		if (data == null)
			return -7;
		String s = new String(data, offset, length);
		String year = ServiceProtocol.getXmlNodeAtrrField(s,
				"dev_time", "year");
		if (year == null)
			return -7;
		String month = ServiceProtocol.getXmlNodeAtrrField(s,
				"dev_time", "month");
		String day = ServiceProtocol.getXmlNodeAtrrField(s, "dev_time",
				"day");
		String hour = ServiceProtocol.getXmlNodeAtrrField(s, "dev_time",
				"hour");
		String min = ServiceProtocol.getXmlNodeAtrrField(s, "dev_time",
				"minute");
		String second = ServiceProtocol.getXmlNodeAtrrField(s,
				"dev_time", "second");
		String sXmlTimer = year + "-" + month + "-" + day + " " + hour + ":"
				+ min + ":" + second;

		boxTimer.append(sXmlTimer);
		return 0;
	}

	/**
	 * sTime is read by fixed positions: year at 0-3, month at 5-6, day at 8-9, hour at 11-12,
	 * minute at 14-15 and second at 17-18. The characters between them are skipped whatever they
	 * are. A string shorter than 19 characters throws StringIndexOutOfBoundsException.
	 */
	@Override
	public String formatSetBoxTimeData(String devId, String sTime) {
		// <dev_time year=\"%s\" month=\"%s\" day=\"%s\" hour=\"%s\"
		// minute=\"%s\" second=\"%s\" />
		String childData = "<dev_time year=\"" + sTime.substring(0, 4) + "\"";
		childData += " month=\"" + sTime.substring(5, 7) + "\"";
		childData += " day=\"" + sTime.substring(8, 10) + "\"";
		childData += " hour=\"" + sTime.substring(11, 13) + "\"";
		childData += " minute=\"" + sTime.substring(14, 16) + "\"";
		childData += " second=\"" + sTime.substring(17, 19) + "\"";
		childData += "/>";
		String sXml = formatBoxContorl(devId, "CMD_DEVTIME_SET", childData, "0");

		return fromatCommand(sXml, 0);
	}

	/**
	 * The numbers are written without zero padding, so month 5 becomes month="5", unlike the
	 * string overload, which copies two-digit fields.
	 */
	@Override
	public String formatSetBoxTimeData(String devId, int year, int month,
			int day, int hour, int min, int second) {
		// <dev_time year=\"%s\" month=\"%s\" day=\"%s\" hour=\"%s\"
		// minute=\"%s\" second=\"%s\" />
		String childData = "<dev_time year=\"" + String.valueOf(year) + "\"";
		childData += " month=\"";
		childData += String.valueOf(month);
		childData += "\"";
		childData += " day=\"";
		childData += String.valueOf(day);
		childData += "\"";
		childData += " hour=\"";
		childData += String.valueOf(hour);
		childData += "\"";
		childData += " minute=\"";
		childData += String.valueOf(min);
		childData += "\"";
		childData += " second=\"";
		childData += String.valueOf(second);
		childData += "\"/>";
		String sXml = formatBoxContorl(devId, "CMD_DEVTIME_SET", childData, "0");

		return fromatCommand(sXml, 0);
	}

	@Override
	public String formatModifyBoxName(String devId, String sNewName) {

		return null;
	}

	/**
	 * The new password is XML-escaped and sent in plain form. The result is returned without the
	 * outer envelope.
	 */
	@Override
	public String formatModifyDeviceLoginPassword(String devId, String sNewPass) {

		String childData = "<set_param password=\"" + escapeXml(sNewPass) + "\"/>";
		String sXml = formatBoxContorl(devId, "CMD_SET_PASSWORD", childData,
				"0");
		return sXml;
	}
	
	/**
	 * Has an empty body, and the request is wrapped in the outer envelope.
	 */
	@Override
	public String formatGetBoxTimeData(String devId){
		String sXml = formatBoxContorl(devId, "CMD_DEVTIME_QUERY", "", "0");
		return fromatCommand(sXml, 0);
	}

	/**
	 * Sends fixed quality and cell_num values. The result is returned without the outer envelope.
	 */
	@Override
	public String formatGetSamrtBoxWifiListData(String devId) {
		String childData;
		childData = "<wifi_param quality=\"12\" cell_num=\"25\" />";
		String sXml = formatBoxContorl(devId, "CMD_WIFI_SCAN", childData, "0");
		return sXml;
	}

	@Override
	public String formatSetSamrtBoxWifiData(String devId, String ssid,
			String pass, String securityFlag, String quality) {
		// isSpecialChar is evaluated on the raw password, before any encoding.
		boolean isSpecial = isSpecialChar(pass);
		String hexpwd = pass;
		// hexpwd is the hex of pass's bytes in the platform default charset. If encoding throws,
		// hexpwd keeps the raw pass unchanged.
		try {
			hexpwd = Hex.encodeHexString(hexpwd.getBytes());
		} catch (Exception e) {
		}

		String childData;
		childData = "<wifi_param name=\"" + escapeXml(ssid) + "\"";
		childData += (" quality=\"" + escapeXml(quality) + "\" ");
		childData += (" security=\"" + escapeXml(securityFlag) + "\"");
		// When isSpecialChar reports true, the passwd attribute is left out and the box receives
		// only hexpwd.
		childData += isSpecial ? "" : (" passwd=\"" + escapeXml(pass) + "\"");
		// The SSID is sent twice: as the name attribute and as the element text.
		childData += (" hexpwd=\"" + hexpwd + "\" >" + escapeXml(ssid) + "</wifi_param>");

		String sXml = formatBoxContorl(devId, "CMD_WIFI_SET", childData, "0");
		return sXml;
	}

	/**
	 * The password attribute carries the MD5Util.getEncPassWord value of userName and newPass, not
	 * newPass itself.
	 */
	@Override
	public String formatResetPassword(String devId, String userName, String newPass) {

		String childData = "<set_param serial=\"" + escapeXml(devId)
				+ "\" username=\""+escapeXml(userName)+"\" password=\""
				+ MD5Util.getEncPassWord(userName, newPass) + "\"/>";
		String sXml = formatBoxContorl(devId, "CMD_RESET_NETPASS", childData, "0");
		return sXml;
	}

	/**
	 * 转化数据
	 * 
	 * @param boxSN
	 *            SmartBox的序列号
	 * @param subId
	 *            子设备的id号
	 * @param proVer
	 *            协议版本号，为2时使用CMD_UART_HEX_EXRF
	 * @param chnlNo
	 *            通道号，大于0时替代子设备id
	 * @param data
	 *            原始需要转发的数据
	 * @param offset
	 *            数据开始位置
	 * @param length
	 *            数据长度
	 * @param bAddOutXml
	 *            是否添加外层xml
	 * @return 通信的数据包
	 * */
	@Override
	public byte[] fromatComData(String boxSN, String subId, int proVer,
			int chnlNo, byte[] data, int offset, int length,
			boolean bAddOutXml) {
		// A positive chnlNo replaces subId as sub_dev. For example, chnlNo 3 gives sub_dev="3"
		// whatever subId is.
		String sNo = subId;
		if (chnlNo > 0) {
			sNo = String.valueOf(chnlNo);
		}
		String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		sXml += "<message ver=\"" + mVer
				+ "\" type=\"1\" sub_type=\"1\" dev=\"";
		sXml += boxSN + "\" sub_dev=\"";
		sXml += sNo + "\" >";
		String cmd = "CMD_UART_HEX";
		// Protocol version 2 selects the EXRF variant of the UART command. Every other value uses
		// CMD_UART_HEX.
		if (proVer == 2)
			cmd = "CMD_UART_HEX_EXRF";
		sXml += "<body cmd=\"" + cmd
				+ "\" type=\"NORMAL\" action=\"SET\"><uart_cmd>";
		// Only the bytes from offset to offset+length are converted with CharTools.toHex, so the
		// range must lie inside data.
		sXml += CharTools.toHex(data, offset, length);
		sXml += "</uart_cmd></body></message>";
		// The string is turned into bytes with the platform default charset in both branches.
		if (bAddOutXml) {
			return fromatCommand(sXml, 0).getBytes();
		}
		return sXml.getBytes();
	}

	/**
	 * 格式化Xml控制数据
	 * 
	 * @param devType
	 *            设备model类型
	 * @param model
	 *            设备子类型
	 * @param devId
	 *            设备id
	 * @param subId
	 *            子设备id
	 * @param chnlNo
	 *            通道号
	 * @param xmlData
	 *            Xml格式设备命令
	 * @param result
	 *            返回数据长度
	 * @param bAddOutXml
	 *            是否添加外层xml
	 * @return 正式发送数据包
	 * */
	@Override
	public byte[] formatXmlControlData2(int devType, int model, String devId,
			String subId, int chnlNo, String xmlData, int[] result,
			boolean bAddOutXml) {
		// xmlData becomes the body of a CMD_SET message. As in fromatComData, a positive chnlNo
		// overrides subId.
		String sNo = subId;
		if (chnlNo > 0) {
			sNo = String.valueOf(chnlNo);
		}
		String sData = formatBoxContorl(devId, "CMD_SET", xmlData, sNo);
		byte[] xml = null;
		if (bAddOutXml) {
			xml = fromatCommand(sData, 0).getBytes();
		} else {
			xml = sData.getBytes();
		}
		// result must have at least one element. It receives the byte length of the returned
		// packet.
		result[0] = xml.length;
		return xml;
	}

	/**
	 * Asks for the appliance list with sub_dev 0 and wraps the request in the outer envelope.
	 */
	@Override
	/**
	 * 格式化获取所有智能设备列表数据
	 * */
	public String formatGetApplianceList(String devId) {
		String sData = formatBoxContorl(devId, "CMD_APPLIANCE_LIST", "", "0");
		return fromatCommand(sData, 0);
	}
	
	/**
	 * A null subId makes formatBoxContorl write sub_dev 0.
	 */
	@Override
	/**
	 * 格式化查询智能设备在线状态数据
	 * */
	public String formatQueryAppliancePhyStatus(String devId,boolean bAddOutXml) {
		String sXml = formatBoxContorl(devId, "CMD_QUERY_ONLINE", "", null);
		if(bAddOutXml){
			sXml=fromatCommand(sXml,0);
		}
		return sXml;
	}

	/**
	 * A null or empty sName sends an empty body, and a non-empty one is escaped into both the
	 * attribute and the text. The request is always wrapped.
	 */
	@Override
	public String formatGetSamrtBoxNetwork(String devId, String sName) {
		String childData = "";
		if (sName != null && sName.length() > 0) {
			childData = "<network_param name=\"" + escapeXml(sName) + "\">" + escapeXml(sName)
					+ "</network_param>";
		}

		String sXml = formatBoxContorl(devId, "CMD_NETWORK_GET", childData,
				null);
		return fromatCommand(sXml, 0);
	}

	/**
	 * Appends one DeviceInfo per usable item or appliance element to lstChilds without clearing
	 * the list first. Returns 0 when parsing completes, even if nothing was added. Returns -1 for
	 * bad bounds, an unparsable document or an exception. retDevId is not written.
	 */
	@Override
	/**
	 * 解析Box返回的子设备列表
	 */
	public int parseBoxResponseSubList(String devId, String sDevVer,
			byte[] data, int offset, int length, List<DeviceInfo> lstChilds,
			StringBuilder retDevId) {
		// Rejects null data, a negative offset, zero length and a range that runs past the array.
		if (data == null || offset < 0 || length == 0
				|| (length + offset) > data.length) {
			return -1;
		}
		try {
			Document doc = XmlToModel.getXmlDoc(data, offset, length);
			if (doc == null)
				return -1;
			Element elRoot = doc.getDocumentElement();
			if (elRoot == null)
				return -1;
			if (ServiceAPI.isDebug) {
				Log.d("parseBoxResponseSubList", "xml login ack="
						+ new String(data, "utf-8"));
			}

			// 解析设备子节点
			String sVer = elRoot.getAttribute("pro_ver");
			// The root pro_ver is converted once with CharTools.parseVersion2Int and given to
			// every child.
			int apcProVer = CharTools.parseVersion2Int(sVer);
			// getElementsByTagName returns an empty list rather than null, so the fallback to
			// "appliance" runs when no item elements are found.
			NodeList nlRoot = elRoot.getElementsByTagName("item");
			if (nlRoot == null || nlRoot.getLength() == 0) {
				nlRoot = elRoot.getElementsByTagName("appliance");
				if (nlRoot == null)
					return -1;
			}
			String sTemp;
			int pv = 1;
			// pv applies to all children. It stays 1 when the root has no pv attribute.
			if (elRoot.hasAttribute("pv")) {
				pv = CharTools.string2Int(elRoot.getAttribute("pv"), 1);
			}
			for (int i = 0; i < nlRoot.getLength(); i++) {
				Element elel = (Element) nlRoot.item(i);
				sTemp = elel.getAttribute("type");
				// 0xff is the fallback passed to CharTools.string2Int when type is missing or
				// unparsable.
				int type = CharTools.string2Int(sTemp, 0xff);
				String sName = elel.getAttribute("name");
				if (sName == null) {
					sName = "";
				}

				{
					try {
						// Names arrive URL-encoded, matching URLEncoder.encode in
						// getV1ApplianceMgrData. If decoding fails, the raw name is kept and the
						// failure is logged.
						sName = URLDecoder.decode(sName);
					} catch (Exception e) {
						LogInfo.debug("DevProtocol",
								"smartbox's appliance name decode error!");
					}
				}
				// DOM getAttribute returns an empty string for an absent attribute, so each
				// fallback chain prefers the first attribute that exists.
				String sCode = null;
				if (elel.hasAttribute("code")) {
					sCode = elel.getAttribute("code");
				} else {
					sCode = elel.getAttribute("sn");
				}

				String sSubId = null;
				if (elel.hasAttribute("apc_id")) {
					sSubId = elel.getAttribute("apc_id");
				} else {
					sSubId = elel.getAttribute("subId");
				}

				// An item with neither a sub id nor a code is skipped. When CharTools.isEmptyId
				// rejects the sub id, the code is used in its place.
				if ((sSubId == null || sSubId.length() == 0)
						&& (sCode == null || sCode.length() == 0)) {
					continue;
				}
				if (CharTools.isEmptyId(sSubId)) {
					sSubId = sCode;
				}

				String sTemp1;
				// Channel is read from chnid, then chn_no, then chn. The model is read from
				// apc_model, then model. Each defaults to 0 through CharTools.string2Int.
				if (elel.hasAttribute("chnid")) {
					sTemp1 = elel.getAttribute("chnid");
				} else if (elel.hasAttribute("chn_no")) {
					sTemp1 = elel.getAttribute("chn_no");
				} else
					sTemp1 = elel.getAttribute("chn");
				int chnl = CharTools.string2Int(sTemp1, 0);

				if (elel.hasAttribute("apc_model")) {
					sTemp1 = elel.getAttribute("apc_model");
				} else {
					sTemp1 = elel.getAttribute("model");
				}
				int subType = CharTools.string2Int(sTemp1, 0);

				DeviceInfo child = new DeviceInfo();
				String apc_rsp = elel.hasAttribute("apc_rsp") ? elel
						.getAttribute("apc_rsp") : "";
				child.setAttribute(sSubId, sName, sCode, type, chnl, devId,
						sDevVer, apcProVer, subType, "",
						elel.getAttribute("brand"), apc_rsp);
				if (elel.hasAttribute("apc_ver")) {
					child.setApcVer(elel.getAttribute("apc_ver"));
				}
				child.setpVersion(pv);
				lstChilds.add(child);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 解析box端返回值
	 * 
	 * @param data
	 * @param offset
	 * @param length
	 * @return 错误码，0表示成功
	 */
	@Override
	public int parseBoxResponse(byte[] data, int offset, int length) {
		// Delegates to getBoxResult, so both reply formats are accepted.
		return getBoxResult(data, offset, length);
	}

	/**
	 * 解析box端返回的结构包
	 * 
	 * @param xml
	 *            box端的返回的数据包
	 * @param offset
	 *            数据开始位置
	 * @param length
	 *            数据长度
	 * @return 错误码，0表示成功
	 */
	public static int getBoxResult(byte[] xml, int offset, int length) {
		// Returns the reply's error code, with 0 meaning success. Returns -7 when the document
		// cannot be parsed, has no body or throws. Only the first body element is examined.
		int result;
		try {
			Document doc = XmlToModel.getXmlDoc(xml, offset, length);
			if (doc == null)
				return -7;
			Element elRoot = doc.getDocumentElement();
			if (elRoot == null)
				return -7;
			String sName = null;
			// 判断是老协议
			String sRootName = elRoot.getNodeName();
			// In the old format the root is response. A non-zero errCode wins. When errCode is 0
			// or cannot be parsed, the result attribute is used, with -14 as its fallback. For
			// example, errCode="0" result="3" yields 3.
			if (sRootName.compareToIgnoreCase("response") == 0) {
				result = CharTools.string2Int(
						elRoot.getAttribute("errCode"), 0);
				if (result == 0) {
					result = CharTools.string2Int(
							elRoot.getAttribute("result"), -14);
				}
				return result;
			}else{
				NodeList nlRoot = elRoot.getChildNodes();
				for (int i = 0; i < nlRoot.getLength(); i++) {
					Node node = nlRoot.item(i);
					if (node.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					sName = node.getNodeName();
					if (sName.compareTo("body") == 0) {
						Element ele = (Element) node;
						// -14 is the code when the body has no result attribute and no code child.
						// A non-zero result is mapped through DevProtocol.getErrCode.
						result = -14;
						if (ele.hasAttribute("result")) {
							String sResut = ele.getAttribute("result");
							result = CharTools.string2Int(sResut, -7);
							if (result != 0) {
								return DevProtocol.getErrCode(result);
							}
						}
						String type;
						if (ele.hasAttribute("type")) {
							type = ele.getAttribute("type");
						} else {
							type = "ERROR";
						}

						// type NORMAL means success. A missing type counts as ERROR, which makes
						// the code children decide the result.
						if (type != null && type.compareTo("NORMAL") == 0) {
							return 0;
						}

						NodeList statuNode = node.getChildNodes();
						// When there are several code children, the last one wins. If the result
						// attribute was 0 and no code child exists, getErrCode receives 0.
						for (int j = 0; j < statuNode.getLength(); j++) {
							node = statuNode.item(j);
							if (node.getNodeType() != Node.ELEMENT_NODE)
								continue;
							sName = node.getNodeName();
							if (sName.compareTo("code") == 0) {
								result = CharTools.string2Int(
										node.getTextContent(), -1);
							}
						}
						return DevProtocol.getErrCode(result);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -7;
	}

	/**
	 * 解析扫描到的wifi设备
	 * 
	 * @param data
	 * @param offset
	 * @param lenth
	 * @param lstWifi
	 * @return
	 */
	@Override
	public int parseScanWifiResponse(byte[] data, int offset, int lenth,
			List<BoxWireless> lstWifi) {
		// Handles only the first body element. A non-zero result attribute is returned as is,
		// without getErrCode mapping. A body without a result attribute that is not NORMAL returns
		// its last code child, or -14 if there is none. Returns -1 when there is no body or an
		// exception occurs.
		int result;
		try {
			Document doc = XmlToModel.getXmlDoc(data, offset, lenth);
			if (doc == null)
				return -7;
			Element elRoot = doc.getDocumentElement();
			if (elRoot == null)
				return -7;
			String sName;
			NodeList nlRoot = elRoot.getChildNodes();
			for (int i = 0; i < nlRoot.getLength(); i++) {
				Node node = nlRoot.item(i);
				sName = node.getNodeName();
				if (node.getNodeType() != Node.ELEMENT_NODE)
					continue;
				if (sName.compareTo("body") != 0)
					continue;
				Element ele = (Element) node;
				// A present result attribute of 0 skips the type check entirely.
				if (ele.hasAttribute("result")) {
					String sResut = ele.getAttribute("result");
					result = CharTools.string2Int(sResut, -7);
					if (result != 0) {
						return result;
					}
				} else {
					// 判断type
					String type;
					if (ele.hasAttribute("type")) {
						type = ele.getAttribute("type");
					} else {
						type = "ERROR";
					}
					if (type == null || type.compareTo("NORMAL") != 0) {
						result = -14;
						NodeList statuNode = node.getChildNodes();
						for (int j = 0; j < statuNode.getLength(); j++) {
							node = statuNode.item(j);
							if (node.getNodeType() != Node.ELEMENT_NODE)
								continue;
							sName = node.getNodeName();
							if (sName.compareTo("code") == 0) {
								result = CharTools.string2Int(
										node.getTextContent(), -1);
							}
						}
						return result;
					}
				}
				// 判断cmd
				if (ele.hasAttribute("cmd")) {
					sName = ele.getAttribute("cmd");
				} else {
					sName = "";
				}

				if (sName == null) {
					sName = "";
				}

				// Networks are added only for a CMD_WIFI_SCAN body. Any other cmd still returns 0
				// and leaves lstWifi unchanged.
				if (sName.compareTo("CMD_WIFI_SCAN") == 0) {
					parseBoxWirelessList(node, lstWifi);
				}
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 解析box可扫描到的网络列表
	 * 
	 * @param devNode
	 *            body节点
	 * @param lst
	 */
	private static void parseBoxWirelessList(Node devNode, List<BoxWireless> lst) {
		// Appends one BoxWireless per wifi_param child. Any exception ends the loop silently, and
		// the entries already added are kept.
		NodeList childs = devNode.getChildNodes();
		if (childs == null || childs.getLength() == 0)
			return;
		try {
			for (int i = 0; i < childs.getLength(); i++) {
				Node node = childs.item(i);
				if (node.getNodeType() != Node.ELEMENT_NODE)
					continue;
				String sName = node.getNodeName();
				if (sName.compareTo("wifi_param") != 0)
					continue;

				Element elel = (Element) node;
				BoxWireless childDev = new BoxWireless();
				sName = elel.getAttribute("name");
				// hexName keeps the name exactly as received. mName gets the Hex-decoded text, or
				// the raw name if decoding fails.
				childDev.hexName = sName;
				// hex decode
				try {
					sName = new String(Hex.decodeHex(sName.toCharArray()));
				} catch (Exception e) {
				}
				childDev.mName = sName;
				childDev.mSecurity = elel.hasAttribute("security") ? elel
						.getAttribute("security") : "";
				childDev.mAddr = elel.hasAttribute("addr") ? elel
						.getAttribute("addr") : "";
				childDev.mChnl = elel.hasAttribute("name") ? CharTools
						.string2Int(elel.getAttribute("name"), 0) : 0;
				childDev.mMode = elel.hasAttribute("mode") ? CharTools
						.string2Int(elel.getAttribute("mode"), 0) : 0;
				childDev.mQuality = elel.hasAttribute("quality") ? CharTools
						.string2Int(elel.getAttribute("quality"), 0) : 0;
				childDev.mConnected = elel.hasAttribute("quality") ? CharTools
						.string2Int(elel.getAttribute("isconnected"), 0) == 1 ? true
						: false
						: false;
				lst.add(childDev);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * sub_dev is 0 unless nChnlNo is positive. subId is not used for sub_dev and instead goes into
	 * the id attribute of CMD_ADD_APC.
	 */
	@Override
	public byte[] getV1ApplianceMgrData(String operName, int optType,
			String devId, String subId, String sn, String name, int nChnlNo,
			int Type, int model, boolean bAddOutXml) {
		String sNo = "0";
		if (nChnlNo > 0) {
			sNo = String.valueOf(nChnlNo);
		}
		String childData;
		// CMD_ADD_APC sends one apc_opt element with attributes. Every other operation sends
		// dev_code, dev_name and dev_type child elements.
		if (operName.compareTo("CMD_ADD_APC") == 0) {
			childData = "<apc_opt optype=\"" + String.valueOf(optType)
					+ "\" id=\"" + subId + "\" sn=\"" + sn + "\" ";
			childData += ("apc_type=\"" + String.valueOf(Type)
					+ "\" apc_model=\"" + String.valueOf(model) + "\" ");
			childData += ("name=\"");
			if (name != null && name.length() > 0) {
				// The name is URL-encoded with the platform default charset, and
				// parseBoxResponseSubList decodes it on the way back.
				childData += (URLEncoder.encode(name));
			}
			childData += ("\" />");
		} else {
			childData = "<dev_code>" + sn + "</dev_code><dev_name>";
			if (name != null) {
				childData += URLEncoder.encode(name);
			}
			childData += "</dev_name><dev_type>";
			childData += String.valueOf(Type) + "</dev_type>";
		}
		String sXml = formatBoxContorl(devId, operName, childData, sNo);
		return bAddOutXml ? fromatCommand(sXml, 0).getBytes() : sXml.getBytes();
	}

	/**
	 * Fills resposne in place and also returns the result code. On success, the decoded UART bytes
	 * replace the response data. The document is parsed before the try block, and -7 is returned
	 * when parsing yields no document, when there is no body or when an exception occurs.
	 */
	public static int parseUartHexResponse(ServiceResponse resposne) {
		Document doc = XmlToModel.getXmlDoc(resposne.mData,
				resposne.mDataOffset, resposne.mDataLen);
		if (doc == null)
			return -7;
		try {
			Element elRoot = doc.getDocumentElement();
			if (elRoot == null)
				return -7;
			String sName;
			// sub_dev is copied into mChnl only when it parses to 0 or more. A missing or
			// unparsable value falls back to -1 and leaves mChnl unchanged.
			String sub = elRoot.getAttribute("sub_dev");
			int nChnl = CharTools.string2Int(sub, -1);
			if (nChnl >= 0)
				resposne.mChnl = nChnl;

			NodeList nlRoot = elRoot.getChildNodes();
			for (int i = 0; i < nlRoot.getLength(); i++) {
				Node node = nlRoot.item(i);
				sName = node.getNodeName();
				if (node.getNodeType() != Node.ELEMENT_NODE)
					continue;
				if (sName.compareTo("body") != 0)
					continue;
				Element ele = (Element) node;
				int result = -14;
				// A non-zero result attribute is returned raw, and mResult is not set on this
				// path.
				if (ele.hasAttribute("result")) {
					String sResut = ele.getAttribute("result");
					int err = CharTools.string2Int(sResut, -7);
					if (err != 0) {
						return err;
					}
				} else {
					// 判断type
					String type;
					if (ele.hasAttribute("type")) {
						type = ele.getAttribute("type");
					} else {
						type = "ERROR";
					}
					// On a failing body, the last code child becomes the result, with -14 when
					// none exists, and code_info text is stored in mErrInfo.
					if (type == null || type.compareTo("NORMAL") != 0) {
						NodeList statuNode = node.getChildNodes();
						for (int j = 0; j < statuNode.getLength(); j++) {
							node = statuNode.item(j);
							if (node.getNodeType() != Node.ELEMENT_NODE)
								continue;
							sName = node.getNodeName();
							if (sName.compareTo("code") == 0) {
								result = CharTools.string2Int(
										node.getTextContent(), -1);
							} else if (sName.compareTo("code_info") == 0) {
								resposne.mErrInfo = node.getTextContent();
							}
						}
						return result;
					}
				}
				// 判断cmd
				if (ele.hasAttribute("cmd")) {
					sName = ele.getAttribute("cmd");
				} else {
					sName = "";
				}

				if (sName == null) {
					sName = "";
				}
				// A prefix match accepts both CMD_UART_HEX and CMD_UART_HEX_EXRF replies.
				if (sName != null && sName.indexOf("CMD_UART_HEX") == 0) {
					NodeList statuNode = node.getChildNodes();
					for (int j = 0; j < statuNode.getLength(); j++) {
						node = statuNode.item(j);
						if (node.getNodeType() != Node.ELEMENT_NODE)
							continue;
						sName = node.getNodeName();
						if (sName.compareTo("uart_resp") == 0) {
							String sHex = node.getTextContent();
							// Spaces are removed before the conversion by CharTools.toByte, so
							// spaced output such as 0A 1B is accepted.
							if (sHex.indexOf(" ") >= 0) {
								sHex = sHex.replaceAll(" ", "");
							}
							byte[] data = CharTools.toByte(sHex);
							resposne.setData(data, 0, data.length);
							result = 0;
							break;
						}
					}
					// mResult stays -14 when no uart_resp child is present. A body with any other
					// cmd returns -14 without setting mResult.
					resposne.mResult = result;
					return result;
				}
				return -14;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -7;
	}
	
	/**
	 * Returns -6 for null data or a negative offset or length. In the old response format, the
	 * root result attribute is returned with -14 as its fallback. Otherwise the method fills
	 * lstChilds and returns 0. Returns -7 when the document cannot be parsed or an exception
	 * occurs.
	 */
	@Override
	public int parseBoxResponseSubStatusList(String boxSN, byte[] data,
			int offset, int length, Map<String, Integer> lstChilds) {

		if (data == null || offset < 0 || length < 0) {
			return -6;
		}
		try {
			Document doc = XmlToModel.getXmlDoc(data, offset, length);
			if (doc == null)
				return -7;
			Element elRoot = doc.getDocumentElement();
			if (elRoot == null)
				return -7;

			// 判断是老协议
			String sRootName = elRoot.getNodeName();
			if (sRootName.compareToIgnoreCase("response") == 0) {
				int result = CharTools.string2Int(
						elRoot.getAttribute("result"), -14);
				return result;
			}

			// dev elements are collected at any depth under the root, not only as direct children.
			NodeList childList = elRoot.getElementsByTagName("dev");
			if (childList == null)
				return 0;
			for (int i = 0; i < childList.getLength(); i++) {
				Element elel = (Element) childList.item(i);
				String sTmp = elel.getAttribute("status");
				if (sTmp == null || sTmp.length() == 0) {
					continue;
				}
				int status = CharTools.string2Int(sTmp, 0);
				// A missing status, a status of -1, a missing id and an id that does not parse to
				// a positive number all skip the entry.
				if (status == -1) { // 状态为-1的设备跳过
					continue;
				}

				sTmp = elel.getAttribute("id");
				if (sTmp == null || sTmp.length() == 0)
					continue;

				int id = CharTools.string2Int(sTmp, 0);
				if (id <= 0)
					continue;
				// The key is the id text as written, so 07 and 7 become separate entries, while a
				// repeated id is overwritten by the later status. For example, id="3" status="1"
				// stores 3 mapped to 1.
				lstChilds.put(sTmp, status);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -7;

	}

	/**
	 * Replaces the five XML special characters with entities, so a"b&c becomes a&quot;b&amp;c. A
	 * null input returns null, which string concatenation then writes as the text null.
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Case-insensitive hour and minute children go to indexes 0 and 1 of fun. A later duplicate
	 * overwrites an earlier one, and exceptions are swallowed so fun keeps whatever was already
	 * set.
	 */
	public void getTimerValue(NodeList nodeList, TemplateItem fun) {
		if (nodeList == null || nodeList.getLength() == 0)
			return;
		try {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node.getNodeType() != Node.ELEMENT_NODE)
					continue;
				String sName = node.getNodeName();
				if (sName.compareToIgnoreCase("hour") == 0) {
					fun.setIndexValue(0, node.getTextContent());
				} else if (sName.compareToIgnoreCase("minute") == 0) {
					fun.setIndexValue(1, node.getTextContent());
				}
			}
		} catch (Exception e) {
		}
	}
}
