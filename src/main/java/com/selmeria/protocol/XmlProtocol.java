/*
 * Builds outgoing XML request documents for the device and user service and parses the XML replies
 * into SmartBox, DeviceInfo and login result objects. Request builders write a header, a request
 * element carrying funName and one self-closing params element. User values go through reaplace
 * first. The account-changing builders hash the password two ways and AES-encrypt the XML bytes
 * with the caller's data key. Response parsers load bytes with XmlToModel.getXmlDoc and read
 * errCode on the root; on zero they walk only the first result element. Device lists go through
 * parseLoginDeviceList, which hands each device's first child element to
 * parseServiceApplianceList.
 */
package com.selmeria.protocol;

import android.util.Log;

import com.selmeria.think.DeviceInfo;
import com.selmeria.think.LogInfo;
import com.selmeria.think.ServiceAPI;
import com.selmeria.think.SmartBox;
import com.selmeria.utility.AESEncrypt;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;
import com.ixralin.api.XmlToModel;
import com.ixralin.api.command.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * xml格式协议
 *
 */
public class XmlProtocol extends V2Protocol {
	public XmlProtocol() {
		mFormat = "xml"; // xml格式协议
	}
	//////////////////////////请求命令//////
	public static String reaplace(String str){
		// Escapes the five XML special characters so a value can sit inside a double-quoted
		// attribute; null becomes an empty string. The ampersand is replaced first, otherwise the
		// & of the entities added afterwards would be escaped a second time: a<b&c becomes
		// a&lt;b&amp;c.
		if(str==null) return "";
		return str.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
	}
	
	/**
	 * Returns null only when funName and params are both null; otherwise the funName attribute is
	 * left out when funName is null. Every map entry becomes one attribute of a single params
	 * element, in the map's iteration order, with keys written as they are and values escaped. A
	 * null or empty map gives a request with no params element. Example: funName "ping" with {a=1}
	 * yields <request funName="ping" ><params a="1" /></request> after the XML header.
	 */
	@Override
	public String formatMap(String funName, Map<String, String> params)throws UnsupportedEncodingException {
		
		String ret = null;
		if(funName == null && params == null){
				ret = null;
		} else {
				StringBuilder sbXml = new StringBuilder();
				sbXml.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
				String funArgument = new StringBuilder().append(funName == null ? "" : ("funName=\"" + funName + "\"")).toString();
				String sXml_inner = new StringBuilder().append("<request ").append(funArgument).append(" >").toString();
				sbXml.append(sXml_inner);
				if (params != null) {
					Set<String> set = params.keySet();
					int len = set.size();
					if (len > 0) {
						sbXml.append("<params");
						Iterator<String> item = set.iterator();
						String key = null;
						String val = null;
						while (item.hasNext()) {
							key = item.next();
							val = reaplace(params.get(key));
							sbXml.append(" " + key + "=\"" + val + "\"");
						}
						if (len > 0) {
							sbXml.append(" />");
						}
					} 
				}
				sbXml.append("</request>");
				Log.d("ServiceProtocol", "post->xml=" + sbXml);
				ret = sbXml.toString();
				
		}
		
		return ret;
	}
	/**
	 * The password is sent in two forms: password holds the MD5 of sPass and password1 the
	 * encPassWord value, which also takes the user name. A null boxSN is written as an empty
	 * devId; mobile and email are added only when non-null, and question and answer only when both
	 * are non-empty. otherParams is turned into extra attributes before the params element closes.
	 * The result is the AES ciphertext of the whole document under dataKey, not readable XML.
	 */
	@Override 
	public byte[] formatRegisterData(int appId, String sUser, String boxSN, String sPass, String authCode, String mobile, String eMail, String question, String answer,  String otherParams,  String dataKey) {
        String sV1Pass = encPassWord(sUser, sPass);
        String sV2Pass = MD5Util.getMD5String(sPass);
        if (boxSN == null) {
			boxSN = "";
		}
        String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request funName=\"registerUser\">";
        sXml += "<params username=\"" + reaplace(sUser) + "\" devId=\"" + reaplace(boxSN) + "\" name=\"" + reaplace(sUser) + "\" password=\"" + sV2Pass + "\"";
        sXml += " appId=\"" + String.valueOf(appId) + "\"";
        sXml += " password1=\"" + sV1Pass + "\"";
        if (mobile != null) {
            sXml += " mobile=\"" + reaplace(mobile) + "\"";
        }
        if (eMail != null) {
            sXml += " email=\"" + reaplace(eMail) + "\"";
        }
        if (question != null && question.length() > 0 && answer != null && answer.length() > 0) {
            sXml += " question=\"" + reaplace(question) + "\"";
            sXml += " answer=\"" + reaplace(answer) + "\" ";
        }
        sXml += urlParamToXmlAttr(otherParams); // 其它参数
        sXml += " /></request>";
		byte[] xmlBytes = sXml.getBytes();
		return AESEncrypt.encryptData(dataKey, xmlBytes, 0, xmlBytes.length);
	}
	
	@Override
	public String formatQueryUserDevice() {
		return "";
	}
	
	/**
	 * Takes no arguments, so the params element is always present and empty.
	 */
	@Override
	public String formatQueryWifiDeviceList()  {
		String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request funName=\"lstSmartDeivce\">";
        sXml += "<params /></request>";
		return sXml;
	}
		
	/**
	 * Because boxSN is escaped, a null value yields devId="" rather than the text null.
	 */
	@Override
	public String formatQueryApplianceList(String boxSN) {
		String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request funName=\"lstAppliance\">";
        sXml += "<params devId=\"" + reaplace(boxSN) + "\"/></request>";
		return sXml;
	}

	@Override
	public byte[] formatModifyUserNameData(String sOldName, String sNewName, String sPass,String sDataKey) {
		// Two signatures are built over the concatenated old and new names: signCode uses the MD5
		// of the password and signCode1 the encPassWord value for the old name, each as the second
		// argument to getMD5String. newPassword1 is recomputed from the new name, since
		// encPassWord takes the user name as input. The document is AES-encrypted with sDataKey.
		String oldPass = encPassWord(sOldName, sPass);
        String sV2Pass = MD5Util.getMD5String(sPass);
        String sV1Pass = oldPass;
        String sSignCodeV2 = MD5Util.getMD5String(sOldName + sNewName, sV2Pass);
        String sSignCodeV1 = MD5Util.getMD5String(sOldName + sNewName, sV1Pass);		
        String v1NewPass = encPassWord(sNewName, sPass);
        String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request funName=\"modiUserName\">";
        sXml += "<params newName=\"" + reaplace(sNewName) + "\" oldName=\"" + reaplace(sOldName) + "\"";
        sXml += " signCode=\"" + sSignCodeV2 + "\" signCode1=\"" + sSignCodeV1 + "\" ";
        sXml += " newPassword1=\"" + v1NewPass + "\"";
        sXml += "/></request>";
		byte[] xmlBytes = sXml.getBytes();
		return AESEncrypt.encryptData(sDataKey, xmlBytes, 0, xmlBytes.length);
	}

	@Override
	public byte[] formatModifyPassData(String sUser, String sPass, String sOldPass, String sDataKey) {
		// sPass is the new password and sOldPass the current one; each is sent as a plain MD5
		// (newPass, oldPass) and as encPassWord over the user name (newPass1, oldPass1). The
		// request is AES-encrypted with sDataKey, like the other account changes.
		String sV1Pass = encPassWord(sUser, sPass);
        String sV1OldPass = encPassWord(sUser, sOldPass);
        String sNewPass = MD5Util.getMD5String(sPass);
        String sNewOldPass = MD5Util.getMD5String(sOldPass);
		
        String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request funName=\"modiPassword\">";
        sXml += "<params username=\"" + reaplace(sUser) + "\" newPass=\"" + sNewPass + "\" oldPass=\"" + sNewOldPass + "\" newPass1=\"" + sV1Pass + "\" oldPass1=\"" + sV1OldPass + "\"/></request>";
		byte[] xmlBytes = sXml.getBytes();
		return AESEncrypt.encryptData(sDataKey, xmlBytes, 0, xmlBytes.length);
	}

	@Override
	public  String formatBindUserData(String boxSN, String sUser, String  sDeviceKey, String otherParams) {
		// The signature is computed from the raw boxSN and sDeviceKey, while devSN is written
		// escaped. Unlike the account requests, this one is returned as plain XML without
		// encryption.
		String sSignCode = MD5Util.getMD5String(boxSN, sDeviceKey);
        String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request funName=\"bindDev\">";
        sXml += "<params username=\"" + reaplace(sUser) + "\" devSN=\"" + reaplace(boxSN) + "\" signCode=\"" + sSignCode + "\" ";
        sXml += urlParamToXmlAttr(otherParams); // 其它参数
        sXml += " /></request>";
		return sXml;
	}

	
	
    ////////////////////////////////////////应答命令/////
	
	@Override
	public int parseLoginResponse(byte[] data, int offset, int length,
			CmdUserLogin userLogin, StringBuilder session,
			StringBuilder accessToken, StringBuilder userId) {
		// Return codes: -7 when there is no document or root, the errCode value when it is
		// non-zero, 0 after the first result element, -1 when no result element exists or an
		// exception occurs. The session, accessToken and userId builders are appended to, not
		// cleared, so callers pass empty ones.
		Document doc = XmlToModel.getXmlDoc(data, offset, length);
		
		// The box list and a fresh UserInfo are installed before any check, so the caller sees
		// empty objects even on a failure return.
		List<SmartBox> boxLst = new ArrayList<SmartBox>();
        userLogin.setListBox(boxLst);
        userLogin.setUserInfo(new UserInfo());
        try {
        	Element root = doc == null ? null : doc.getDocumentElement();
            if (root == null) {
				return -7;
			}
            String result = root.getAttribute("errCode");
            int nCode = CharTools.string2Int(result, 8);
            if (nCode == 0) {
            // The raw reply is decoded and logged only in debug mode, so the UTF-8 decoding cannot
            // fail outside it.
            if (ServiceAPI.isDebug){
                String ackXml = new String(data, offset, length, "utf-8");
                Log.d("parseLoginResponse", "userlogin xml ack=" + ackXml);
            }
            NodeList lstNode = root.getChildNodes();
            if (lstNode == null) {
				return 0;
			} 
            int nSize = lstNode.getLength();
            for (int i = 0; i < nSize; i++) {
                Node node = lstNode.item(i);
                String sName = node.getNodeName();
                // Text nodes and elements with other names are skipped; only an element named
                // result is read.
                if (node.getNodeType() != Node.ELEMENT_NODE || sName.compareTo("result") != 0) {
					continue;
				}
                Element resultEle=(Element)node;
                // DOM getAttribute returns an empty string for a missing attribute, so an absent
                // sessionId or accessToken appends nothing.
                session.append(resultEle.getAttribute("sessionId"));
                accessToken.append(resultEle.getAttribute("accessToken"));
                NodeList lstChilds = node.getChildNodes();
                int nChilds = lstChilds.getLength();               
                for (int j = 0; j < nChilds; j++) {
                    Node childNode = lstChilds.item(j);
                    String sChildName = childNode.getNodeName();
                    if (childNode.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					} 
                    if (sChildName.compareTo("userInfo") == 0) {
                        Element ele = (Element) childNode;
                        userId.append(ele.getAttribute("id"));
                        userLogin.getUserInfo().setState(ele.hasAttribute("state") ? ele.getAttribute("state") : "");
                        userLogin.getUserInfo().setUser(ele.hasAttribute("name") ? ele.getAttribute("name") : "");
                        userLogin.getUserInfo().setMobile(ele.hasAttribute("mobile") ? ele.getAttribute("mobile") : "");
                        userLogin.getUserInfo().setEmail(ele.hasAttribute("email") ? ele.getAttribute("email") : "");
                        try {
							// Every attribute of userInfo, including those already copied above,
							// is also stored in a map, walked from the last index down. Failures
							// here are caught so the rest of the login reply is still parsed.
							NamedNodeMap node_map=ele.getAttributes();
							HashMap<String,String> params=new HashMap<String, String>();
							int length_map=node_map.getLength();
							while(--length_map>=0){
								params.put(node_map.item(length_map).getNodeName(), node_map.item(length_map).getNodeValue());
							}
							userLogin.getUserInfo().setParams(params);
						} catch (Exception e) {
						}
                    } else if (sChildName.compareTo("smartDeviceList") == 0) {
                    	parseLoginDeviceList(childNode, boxLst);
                    }
                }
                // Returns after the first result element; any later result elements are ignored.
                return 0;
            }
            // 没有result节点
            return -1;
            }
            else {
				return nCode;
			}
        }
        catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
	}
	/**
	 * Adds one SmartBox to lst per smartDevice child element and copies every attribute through
	 * setAttrValue. Each box is added before its appliances are parsed, so an exception stops the
	 * walk but leaves the boxes already added in lst.
	 */
	public static void parseLoginDeviceList(Node devNode, List<SmartBox> lst) {
        NodeList deviceList = devNode.getChildNodes();
        if (deviceList == null || deviceList.getLength() == 0) {
			return;
		}

        try {
            for (int i = 0; i < deviceList.getLength(); ++i) {
                Node node = deviceList.item(i);
                if (node.getNodeType() != Node.ELEMENT_NODE || node.getNodeName().compareTo("smartDevice") != 0) {
					continue;
				} 
                SmartBox box = new SmartBox();
                NamedNodeMap attributes = node.getAttributes();
                for (int j = 0; j < attributes.getLength(); ++j) {
                    Node attribute = attributes.item(j);
                    box.setAttrValue(attribute.getNodeName(), attribute.getNodeValue());
                }
                // The id is trimmed before devId is read below, so every appliance of the box
                // carries the trimmed id.
                box.setDevId(box.getDevId().trim());
                lst.add(box);
                
                String devId = box.getDevId();
                NodeList childs = node.getChildNodes();
                if (childs != null) {
                    // Only the first element child of a device is taken as its appliance list; it
                    // fills box.getApplianceList() and may update the box's own attributes.
                    for (int k = 0; k < childs.getLength(); ++k) {
                        if (childs.item(k).getNodeType() == Node.ELEMENT_NODE) {
                            parseServiceApplianceList(box, devId, box.getVerS(),
                            		box.getApcProVer(),childs.item(k), box.getApplianceList());
                            break;
                        }
                    }
                }
                
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
	}
	
	/**
	 * Codes: -7 for null data, a missing root or a failure during the walk; -14 when no document
	 * is produced; otherwise the errCode value. On zero, the first smartDeviceList under the first
	 * result element is appended to boxLst.
	 */
	@Override
	public int parseUserDeviceResponse(byte[] data, int offset, int length, List<SmartBox> boxLst) {
        if (data == null) {
			return -7;
		}
        Document doc = XmlToModel.getXmlDoc(data, offset, length);
        if(doc == null) {
			return -14;
		}
        // Decodes with the platform default charset, only for logging.
        String s = new String(data, offset, length);
        Log.d("SmartLib", s);
        Element root = doc.getDocumentElement();
        if (root == null) {
			return -7;
		} 
        String result = root.getAttribute("errCode");
        int nCode = CharTools.string2Int(result, 8);
        if (nCode == 0) {
	        NodeList lstNode = root.getChildNodes();
	        if (lstNode == null) {
				return 0;
			} 
	        int nSize = lstNode.getLength();
	        for (int i = 0; i < nSize; i++) {
	            try {
	                Node node = lstNode.item(i);
	                String sName = node.getNodeName();
	                if (node.getNodeType() != Node.ELEMENT_NODE || sName.compareTo("result") != 0) {
						continue;
					}
	                NodeList lstChilds = node.getChildNodes();
	                int nChilds = lstChilds.getLength();
	                for (int j = 0; j < nChilds; j++) {
	                    Node childNode = lstChilds.item(j);
	                    String sChildName = childNode.getNodeName();
	                    if (childNode.getNodeType() == Node.ELEMENT_NODE && sChildName.compareTo("smartDeviceList") == 0) {
	                        parseLoginDeviceList(childNode, boxLst);
	                        break;
	                    }
	                }
	            }
	            catch (Exception e) {
	            	e.printStackTrace();
	                Log.d("SmartLib", e.toString());
	                return -7;
	            }
	            // Stops after the first result element, whether or not it held a device list.
	            break;
	        }
	        return 0;
        }
        return nCode;
	}
	
	/**
	 * Follows the same walk and return codes as parseUserDeviceResponse, but without the null-data
	 * check or the logging.
	 */
	@Override
	public int parseWifiDeviceResponse(byte[] data, int offset, int length, List<SmartBox> boxLst) {
        Document doc = XmlToModel.getXmlDoc(data, offset, length);
        if(doc == null) {
			return -14;
		}
        Element root = doc.getDocumentElement();
        if (root == null) {
			return -7;
		} 
        String result = root.getAttribute("errCode");
        int nCode = CharTools.string2Int(result, 8);
        if (nCode == 0) {
	        NodeList lstNode = root.getChildNodes();
	        if (lstNode == null) {
				return 0;
			} 
	        int nSize = lstNode.getLength();
	        for (int i = 0; i < nSize; i++) {
	            try {
	                Node node = lstNode.item(i);
	                String sName = node.getNodeName();
	                if (node.getNodeType() != Node.ELEMENT_NODE || sName.compareTo("result") != 0) {
						continue;
					}
	                NodeList lstChilds = node.getChildNodes();
	                int nChilds = lstChilds.getLength();
	                for (int j = 0; j < nChilds; j++) {
	                    Node childNode = lstChilds.item(j);
	                    String sChildName = childNode.getNodeName();
	                    if (childNode.getNodeType() == Node.ELEMENT_NODE && sChildName.compareTo("smartDeviceList") == 0) {
	                        parseLoginDeviceList(childNode, boxLst);
	                        break;
	                    }
	                }
	            }
	            catch (Exception e) {
	            	e.printStackTrace();
	                return -7;
	            }
	            break;
	        }
	        return 0;
        }
        return nCode;
	}
	
	/**
	 * Parses the first applianceList under the first result element into devList. No SmartBox is
	 * passed and apcProVer is 0, so this path never updates a box; devId and devVer are stamped on
	 * each DeviceInfo.
	 */
	@Override
	public  int parseApplianceListResponse(byte[] data, int offset, int length, String devId, String devVer, List<DeviceInfo> devList) {
        Document doc = XmlToModel.getXmlDoc(data, offset, length);
        if(doc == null) {
			return -14;
		}
        Element root = doc.getDocumentElement();
        if (root == null) {
			return -7;
		} 
        String result = root.getAttribute("errCode");
        int nCode = CharTools.string2Int(result, 8);
        if (nCode == 0) {
	        NodeList lstNode = root.getChildNodes();
	        if (lstNode == null) {
				return 0;
			} 
	        int nSize = lstNode.getLength();
	        for (int i = 0; i < nSize; i++) {
	            try {
	                Node node = lstNode.item(i);
	                String sName = node.getNodeName();
	                if (node.getNodeType() != Node.ELEMENT_NODE || sName.compareTo("result") != 0) {
						continue;
					}
	                NodeList lstChilds = node.getChildNodes();
	                int nChilds = lstChilds.getLength();
	                for (int j = 0; j < nChilds; j++) {
	                    Node childNode = lstChilds.item(j);
	                    String sChildName = childNode.getNodeName();
	                    if (childNode.getNodeType() == Node.ELEMENT_NODE && sChildName.compareTo("applianceList") == 0) {
	                        parseServiceApplianceList(null, devId, devVer, 0, childNode, devList);
	                        break;
	                    }
	                }
	            }
	            catch (Exception e) {
	            	e.printStackTrace();
	                return -7;
	            }
	            break;
	        }
	        return 0;
        }
        return nCode;
	}
	
	/**
	 * Appends one DeviceInfo to lst per appliance child element. Any exception ends the loop
	 * silently, keeping the entries already added. box is null on the appliance-list path and set
	 * on the login path.
	 */
	private static void parseServiceApplianceList(SmartBox box, String devId, String serverProVer, int apcProVer, Node devNode, List<DeviceInfo> lst) {
        NodeList childs = devNode.getChildNodes();
        if (childs == null || childs.getLength() == 0) {
            return;
        }
        try{
            for (int i = 0; i < childs.getLength(); ++i) {
                Node node = childs.item(i);
                if (node.getNodeType() != Node.ELEMENT_NODE || node.getNodeName().compareTo("appliance") != 0) {
					continue;
				}
                
                Element elel = (Element)node;
                // Missing or unparsable chn and subType are converted with 0 passed as the
                // fallback argument.
                String sTemp = elel.getAttribute("chn");
                int nChnl = CharTools.string2Int(sTemp, 0);
                sTemp = elel.getAttribute("subType");
                int subType = CharTools.string2Int(sTemp, 0);
                String sSN = elel.getAttribute("sn");
                String sSubId = elel.getAttribute("subId");
                // The serial number stands in for the sub-id when CharTools.isEmptyId reports the
                // sub-id as empty.
                if (CharTools.isEmptyId(sSubId)) {
                	sSubId = sSN;
                }
                String sName = elel.getAttribute("name");
                if (sName.length() > 0) {
                    // Names arrive URL-encoded; if decoding fails the encoded text is kept and a
                    // debug line is logged.
                    try { sName = URLDecoder.decode(sName);
                    }catch (Exception e) {
                        LogInfo.debug("ServiceProtocol", "smartbox's appliance name decode error!");
                    }
                }
                
                String model;
                if (elel.hasAttribute("model")) {
					model = elel.getAttribute("model");
				} else {
					model = "";
				}
                
                String sType;
                // typeId is preferred; type is read only when typeId is absent, and an empty
                // result reaches string2Int with 255 passed.
                if (elel.hasAttribute("typeId")) {
					sType = elel.getAttribute("typeId");
				} else {
					sType = elel.getAttribute("type");
				}
                
                int nType = CharTools.string2Int(sType, 255);
                String apc_rsp;
                if (elel.hasAttribute("apc_rsp")) {
					apc_rsp = elel.getAttribute("apc_rsp");
				} else {
					apc_rsp = "";
				}
                
                // sv and sw on an appliance overwrite the values copied from the device element.
                if (box != null && elel.hasAttribute("sv")) {
					box.setAttrValue("sv", elel.getAttribute("sv"));
				}
                if (box != null && elel.hasAttribute("sw")) {
					box.setAttrValue("sw", elel.getAttribute("sw"));
				}

                // For a box that reports isWifiDev, an appliance with apc_rsp pushes its type,
                // brand and apc_rsp onto the box; a fixed brand string is stored when the
                // appliance has none.
                if (box != null && box.isWifiDev()
                    && elel.hasAttribute("apc_rsp")) {
                    box.setAttrValue("apc_type",
                        sType);
                    if (elel.hasAttribute("brand")) {
						box.setAttrValue("brand", elel.getAttribute("brand"));
					} else {
						box.setAttrValue("brand",
	                        "4096");
					}
                    box.setAttrValue("apc_rsp",
                        elel.getAttribute("apc_rsp"));
                }
                
                DeviceInfo childDev = new DeviceInfo();
                // The brand passed here is the raw attribute, an empty string when absent, not the
                // default stored on the box.
                childDev.setAttribute(sSubId, sName, sSN, nType, nChnl, devId, serverProVer, apcProVer, subType, model, elel.getAttribute("brand"), apc_rsp);
                if(elel.hasAttribute("apc_ver")){
                	childDev.setApcVer(elel.getAttribute("apc_ver"));
                }
                lst.add(childDev);
            }
        }catch (Exception e){
        }
    }
	
	@Override
	public  int parseSimpleResponse(byte[] data, int offset, int length) {
		// Reads the code by text search instead of a DOM parse. prefixLen is the length of the
		// marker: errCode=" has 9 characters and result=" has 8, and the latter is tried only when
		// the first is missing. Example: in <r errCode="12"/> the marker starts at 3, so nPos is
		// 12, the next quote is at 14 and substring(12, 14) gives 12. Missing markers or closing
		// quote return -14, and null data returns -7.
		if (data == null) {
			return -7;
		} 
		String sXml = new String(data, offset, length);
		int prefixLen = 9;
        int nPos = sXml.indexOf("errCode=\"");
        if (nPos <= 0) {
        	nPos = sXml.indexOf("result=\"");
        	if (nPos <= 0) {
        		return -14;
        	}
        	prefixLen = 8;
        }
        nPos += prefixLen; // 跳过errCode="，或者result="
        int nPos2 = sXml.indexOf("\"", nPos);
        if (nPos2 > 0) {
            String s = sXml.substring(nPos, nPos2);
            return CharTools.string2Int(s, -14);
        }
        return -14;
	}
	@Override 
	  public ServiceResponse parseRemoteResponse(byte[] xml, int offset, int length) {
		// The code comes from the text scan, and the full raw bytes are attached whatever the
		// code, so callers can still parse the body.
		int nErrCode = parseSimpleResponse(xml, offset, length);
		ServiceResponse resp = new ServiceResponse(nErrCode);
		resp.setData(xml, offset, length);
		return resp;
	  }
	
	
	// 空实现
	  @Override
	  public String formatQueryBoxNetStatusData(String devId) {
		  return null;
	  }

  public String formatTestnet(){
	  // A fixed networkCheck request with no params element; String.valueOf returns the literal
	  // unchanged.
	  return String.valueOf("<?xml version=\"1.0\" encoding=\"utf-8\" ?><request funName=\"networkCheck\"></request>");

  }

}
