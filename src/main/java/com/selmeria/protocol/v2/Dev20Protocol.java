/*
 * Implements version 2.0 of the device protocol by building XML request strings and parsing XML
 * replies. Most requests go through formatBoxContorl, which wraps an optional body in a request
 * element carrying ver="2" and the command number; a few methods write that same header inline.
 * Replies are parsed through XmlToModel into a DOM. The root's errCode attribute is checked first,
 * and a nonzero code is returned or stored before any child is read. The parsers append to lists
 * and builders the caller owns, so callers should pass them in empty.
 */
package com.selmeria.protocol.v2;

import android.util.Log;

import com.selmeria.enc.Hex;
import com.selmeria.protocol.DevProtocol;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.ServiceProtocol;
import com.selmeria.think.BoxWireless;
import com.selmeria.think.DeviceInfo;
import com.selmeria.think.LogInfo;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;
import com.ixralin.api.XmlToModel;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Dev20Protocol extends DevProtocol {
	   final static String tag = "Dev20Protocol";
	   public Dev20Protocol(){
		   mVer = "2.0";
	   }
	@Override
	public String fromatCommand(String sCode, int nType) {
		// The command code is returned unchanged, whatever nType is.
		return sCode;
	}
	/**
	 * Returns the attributes of the first item element only, as a name-to-value map; later items
	 * are not read. errCode -1 means the bytes did not parse or the root had no errCode. A nonzero
	 * errCode is copied through without a map. Zero with no item gives code 0 and setT is never
	 * called.
	 */
	public Response<HashMap<String, String>> xmlToMap(int nType, byte[]xmlByte, int nStart, int nLen){
    	Response<HashMap<String, String>> r = new Response<HashMap<String, String>>();
		   
		   Document doc = XmlToModel.getXmlDoc(xmlByte, nStart, nLen);
	   	   if (doc == null) {
	   		 r.setErrCode(-1);;
	   	   }
	   	   else{
	   		   Element root = doc.getDocumentElement();
			   String ret  = root.getAttribute("errCode");
			   if(ret==null || ret.length()==0){
				   r.setErrCode(-1);
			   }
			   else{
				   // A non-numeric errCode makes parseInt throw NumberFormatException, which is
				   // not caught here and reaches the caller.
				   int errCode = Integer.parseInt(ret) ;
				   if(errCode != 0){
					   r.setErrCode(errCode);
				   }
				   else{
					   
					   NodeList items = root.getElementsByTagName("item");
					   if (items == null || items.getLength() == 0) {
						   r.setErrCode(errCode);;
					   }
					   else{
						   HashMap<String, String> map = new HashMap<String, String>();
						   Element element = (Element) items.item(0);
						    // 获取第一个item节点所有属性
					    NamedNodeMap nodes = element.getAttributes();
					    int nMapSize =nodes.getLength();
				    		   // Attributes are walked from the last index to the first; XML
				    		   // forbids duplicate attribute names on one element, so the order
				    		   // cannot change the map.
				    		   while (--nMapSize >= 0) {
				    		       Node node = nodes.item(nMapSize);
				    		      map.put(node.getNodeName(), node.getNodeValue());
				    		   }
				    		   r.setT(map);
				    		   r.setErrCode(errCode);;
				    		   return r;
				    	   }					   
					   
					   
				   }
			   }
		}
		return r;
    }
	@Override
	public String formatResetPassword(String devId, String userName,
			String newPass) {
		// Two digests are sent: password holds the MD5 of the new password alone, and password1
		// holds getEncPassWord over the user name and password.
		String pw2 = MD5Util.getMD5String(newPass);
		String pw1 = MD5Util.getEncPassWord(userName, newPass);
		
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request ver=\"2\" cmd=\"38\" ><item username=\"" 
				+ userName + "\" password=\"" + pw2 + "\" password1=\"" + pw1 + "\" /></request>";
	}
	@Override
	public int parseBoxResponse(byte[] pData, int offset, int length) {
		// Null data yields -7, the same code returned when the errCode attribute cannot be turned
		// into an int.
		if (pData == null)
			return -7;
		// The bytes are decoded with the platform default charset.
		String sBodyXML = new String(pData, offset, length);
		String sError = ServiceProtocol.getXmlNodeAtrrField(sBodyXML,
				"response", "errCode");
		int retCode = CharTools.string2Int(sError, -7);
		return retCode;
	}
	
	@Override
	public String formatGetApplianceList(String boxSN){
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request ver=\"2\" cmd=\"21\" />";
	}
	@Override
	public String formatModifyDeviceLoginPassword(String boxSN,
			String sNewPassword) {
		// Sent as command 4 with a single item, with the new password placed in the value
		// attribute as given.
		String sXml = formatBoxContorl(boxSN, "4", "<item name=\"EQUIPMENT_PASSWD\"  value=\""+sNewPassword+"\"/>",
				"0");
		return sXml;
	}
	
	@Override
	public String formatBoxContorl(String boxSN, String sCmdName,String sBody, String channelNo){
		// Arguments are concatenated as is, so callers must pass text without double quotes,
		// ampersands or angle brackets, or the XML structure changes. Example: cmd "1" with no
		// body ends in cmd="1"/>, while cmd "3" with a body ends in cmd="3">body</request>.
		String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request ver=\"2\" cmd=\"" + sCmdName + "\"";
		if(sBody==null || sBody.length()==0){
			sXml +="/>";
		}
		else{
			sXml +=">";
			sXml +=sBody;
			sXml +="</request>";
		}
		return sXml;
	}
	public String formatV1BoxContorl(String boxSN, String sCmdName,String sBody, String channelNo) {
		// Builds the older message envelope: the box serial goes in dev and the channel in
		// sub_dev, which defaults to 0 when channelNo is null. The body is wrapped in a body
		// element with type NORMAL and action SET.
		String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><message ver=\"1.0\" type=\"1\" sub_type=\"1\" ";
		sXml += " dev=\"" + boxSN + "\" sub_dev=\"";
		if (channelNo==null)
			sXml += "0\" >";
		else {
			sXml += channelNo+"\" >";
		}
		sXml += "<body cmd=\"" + sCmdName + "\" type=\"NORMAL\" action=\"SET\">";
		sXml += sBody;
		sXml += "</body></message>";
		return sXml;
	}

	@Override
	public String formatGetParamList(String boxSN) {
		return formatBoxContorl(boxSN, "1", null, null);
	}

	@Override
	public String formatModifyParam(String boxSN,
			String paramName, String value) {
		String sBody = "<item name=\""+paramName+"\" value=\""+value+"\"/>";
		return formatBoxContorl(boxSN, "3", sBody, null);
	}

	@Override
	public String formatGetParam(String boxSN,
			String paramName) {
		String sBody = "<item name=\""+paramName+"\"/>";
		return formatBoxContorl(boxSN, "2", sBody, null);
	}

	@Override
	public String formatSetBoxTimeData(String boxSn, String time) {
		// Expects a fixed layout of at least 19 characters in the form yyyy-MM-dd HH:mm:ss, with
		// fields read at 0-3, 5-6, 8-9, 11-12, 14-15 and 17-18. The separator positions are
		// skipped without a check, and a shorter string throws StringIndexOutOfBoundsException.
		// Fields stay text, so a month written 05 is sent as 05.
		String sBody = "<item year=\""+time.substring(0,4)+"\" month=\""+time.substring(5,7)+"\" day=\""+time.substring(8,10)
				+"\" hour=\""+time.substring(11,13)+"\" minute=\""+time.substring(14,16)+"\" second=\""+time.substring(17,19)+"\"/>";
		return formatBoxContorl(boxSn, "12", sBody, null);
	}
	@Override
	public String formatSetBoxTimeData(String boxSn, int year, int month,
			int day, int hour, int min, int second) {
		// Unlike the string overload, String.valueOf drops leading zeros: month 5 is sent as 5,
		// not 05.
		String sBody = "<item year=\""+String.valueOf(year)+"\" month=\""+String.valueOf(month)+"\" day=\"" + String.valueOf(day)
				+"\" hour=\""+String.valueOf(hour)+"\" minute=\""+String.valueOf(min)+"\" second=\""+String.valueOf(second)+"\"/>";
		return formatBoxContorl(boxSn, "12", sBody, null);
	}
	
	@Override
	public String formatGetBoxTimeData(String boxSn) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request ver=\"2\" cmd=\"13\"/>";
	}

	@Override
	public String formatGetSamrtBoxWifiListData(String boxSn) {
		return formatBoxContorl(boxSn, "7", "<item quality=\"1\" num =\"15\"/>",null);
	}
	@Override
	public String formatSetSamrtBoxWifiData(String boxSn, String wifiSsid, String wifiPwd, String eneyptType, String sQua){
		// A null password is treated as empty, so hexpwd is empty too.
		if(wifiPwd==null)
			wifiPwd="";
		// When isSpecialChar reports true, the plain pwd attribute is left out and the box gets
		// the password only through hexpwd; otherwise both are sent.
		boolean bSpecialChar = isSpecialChar(wifiPwd);
		String hexpwd = wifiPwd;
		try {
			// Encoding uses the platform default charset; if it throws, hexpwd keeps the unencoded
			// password.
			hexpwd = Hex.encodeHexString(hexpwd.getBytes());
		} catch (Exception e) {
		}
		String sBody = "<item name=\""+wifiSsid+"\""+" sec=\""+eneyptType+"\" "+(bSpecialChar?"":(" pwd=\""+wifiPwd+"\""))+" hexpwd=\""+hexpwd+"\" pin=\"0\" quality=\""+sQua+"\" />";
		return formatBoxContorl(boxSn, "8", sBody, null);
	}

	@Override
	public String formatGetSamrtBoxNetwork(String boxSn, String sVer) {
		return formatBoxContorl(boxSn, "9", null, null);
	}
	
	@Override
	public String formatQueryAppliancePhyStatus(String boxSN, boolean bAdd) {
		return formatBoxContorl(boxSN, "14", null, null);
	}
	@Override
	public byte[] getV1ApplianceMgrData(String operName, int optType,String boxSN,String sDevId, String sApcAddr, 
    		String sApcName, int channelNo, int apcType, int brand, boolean bAddOutXml){
    	
        // The channel number chooses sNo: a positive value uses its decimal text (3 gives "3"), a
        // negative value gives "0", and zero keeps the device id.
        String sNo = sDevId;
        if(channelNo > 0){
        	sNo = String.valueOf(channelNo);
        }
        else if(channelNo < 0){
        	sNo = "0";
        }
        String childData ="<dev_code>"+sDevId+"</dev_code><dev_name>";
        if(sApcName!=null && sApcName.length()>0)
        	childData += URLEncoder.encode(sApcName);
        childData += "</dev_name><dev_type>";
        childData +=String.valueOf(apcType)+"</dev_type>";
		// operName becomes the cmd attribute of the request.
		String  sXml = formatBoxContorl(boxSN, operName, childData, sNo);
		return sXml.getBytes();
    }
	/**
	 * Reads the first smartDevice element of a cmd 21 or 30 response and appends one DeviceInfo to
	 * lstChilds for each element child of its applianceList. The device id is written into
	 * retDevId. Returns a nonzero errCode when present; -14 for unparseable data, a different cmd
	 * or any exception; and 0 otherwise, including when smartDevice or applianceList is absent.
	 * Entries added before an exception stay in lstChilds.
	 */
	@Override
	public int parseBoxResponseSubList(String boxSN,String sDevVer, byte[] pData, int offset, int length, List<DeviceInfo> lstChilds, StringBuilder retDevId) {

		
		   Document doc = XmlToModel.getXmlDoc(pData, offset, length);
	   	   Element root = null;
	   	   if (doc != null) {
	   		    root = doc.getDocumentElement();
	   	   }
	   	   if (root == null) { //解析数据信息发生错误
	   		   return -14;
	   	   }
	   	  
	   	try {
	   	   String result  = root.getAttribute("errCode");     
		   if(result.length() >0){
			    // An errCode that is present but not numeric is reported as 8; an absent errCode
			    // skips this check.
			    int eCode = CharTools.string2Int(result, 8) ;
				if(eCode != 0){
					return eCode;
				}
		   }

		   String sSub = root.getAttribute("sub");
		   result = root.getAttribute("cmd");
		   int nCmd = CharTools.string2Int(result,0);
		   if(nCmd !=21 && nCmd!= 30){
			  return -14;
		   }
	
		   NodeList lstNode = root.getChildNodes();
		   if(lstNode==null){
			   return 0;
		   }
		    int nSize = lstNode.getLength();
		    int I=0;
		    for( I = 0; I < nSize; I++){
		    	Node node = lstNode.item(I);
		    	String sNodeName = node.getNodeName();
		    	if(node.getNodeType()!=Node.ELEMENT_NODE)
		    		continue;
		    	if(sNodeName.compareTo("smartDevice")==0)
		    		break;
		    }
		   if(I<nSize){
			   Node node = lstNode.item(I);
			   Element ele = (Element) lstNode.item(I);
			   String dev = ele.getAttribute("devId");
			   // A devId that isEmptyId rejects is replaced with boxSN. The id is appended before
			   // the appliance list is read, so retDevId is filled even when the method later
			   // returns 0 with no children.
			   if(CharTools.isEmptyId(dev))
				   dev = boxSN;
			   retDevId.append(dev);
			   String paver = ele.getAttribute("pv");
			   if(paver==null || paver.length()==0)
				   paver="0";
			   // pv is read twice under different rules. Here a missing pv gives 0 and a
			   // non-numeric one throws, which the outer catch turns into -14. Below, nPVersoin
			   // defaults to 1.
			   int apcProVer = Integer.parseInt(paver);
			    Log.e("SmartLib——sVer", ""+apcProVer+"pro_ver:"+ele.getAttribute("pro_ver"));
			   
			   int nPVersoin = 1;
			   if(ele.hasAttribute("pv"))
				   nPVersoin = CharTools.string2Int(ele.getAttribute("pv"),1);
			   String sBoxVer = ele.getAttribute("ver");
			   // A missing ver falls back to the version the caller passed in.
			   if(sBoxVer==null || sBoxVer.length()==0)
				   sBoxVer = sDevVer;
			   String devName =ele.getAttribute("name");
			   if(devName==null)
				   devName = "";
			   else if(devName.length()>0){
				   try {
					   // URLDecoder without a charset uses the platform default; if decoding
					   // fails, the raw name is kept and only logged.
					   devName = URLDecoder.decode(devName);
				} catch (Exception e) {
					LogInfo.debug(tag, "smartbox name decode error!");
					e.printStackTrace();
				}
			   }
			   String sType = ele.getAttribute("devType");
			   int nodeType = CharTools.string2Int(sType,0);
			   NodeList subNodeList = node.getChildNodes();
			    if(subNodeList == null){
			    	return 0;
			    }
			    
			    int subTCount = subNodeList.getLength();
			    Node tmpNode = null;
			    for( I = 0; I < subTCount; I++){
			    	tmpNode = subNodeList.item(I);
			    	if(tmpNode==null)
			    		continue;
			    	if(tmpNode.getNodeType()!=Node.ELEMENT_NODE)
			    		continue;
			    	String sNodeName = tmpNode.getNodeName();
			    	if(sNodeName.compareTo("applianceList")==0)
			    		break;
			    }
			    // Reaching subTCount means there is no applianceList child, so 0 is returned with
			    // retDevId already filled.
			    if(I==subTCount)
			    	return 0;
			   NodeList lst = tmpNode.getChildNodes(); 
			   
			   if(lst != null){
				     int nCount = lst.getLength();
				   		for(int m=0; m < nCount; m++){
				   			Node  subNode = lst.item(m);
				   			if(subNode.getNodeType()!=Node.ELEMENT_NODE)
				   				continue;
				   			Element eleTmp =   (Element) subNode;
		    			   String subName  =  eleTmp.getAttribute("name");
		    			   String subId = eleTmp.getAttribute("subId");
		    			   String subSN = eleTmp.getAttribute("sn");
		    			   String model = eleTmp.getAttribute("model");
		    			    if(subName ==null)
		    			    	subName = "";
		    			    if(subName.length()>0){
		    			    	try {
		    						subName = URLDecoder.decode(subName);;
								} catch (Exception e) {
									LogInfo.debug(tag, "smartbox's appliance name decode error!");
								}
		    			    }
		    			    if(subName.length()==0){
		    			    	// Only when devType is 2 does an unnamed appliance take the
		    			    	// smartDevice name; in every other case it stays empty.
		    			    	if(nodeType == 2){
		    			    		subName = devName; //应用名称为空时用设备名替换
		    			    	}
		    			    	
		    			    }
		    			    
		    			    // A missing subId falls back to the sn attribute.
		    			    if(CharTools.isEmptyId(subId))
		    			    	subId = subSN;
		    			    sType = eleTmp.getAttribute("typeId");
		    			    if(sType==null||sType.length()==0){
		    			    	sType = eleTmp.getAttribute("type");
		    			    }
		    			   // typeId takes precedence over type; when neither parses as an int, the
		    			   // type becomes 0xFF.
		    			   int nType = CharTools.string2Int(sType, 0xFF);
		    			   sType = eleTmp.getAttribute("subType");
		    			   int subType = CharTools.string2Int(sType, 0);
		    			   sType = eleTmp.getAttribute("chn");
		    			   // chn takes precedence over chnid; if neither parses, the channel is 0.
		    			   if(sType ==null || sType.length()==0)
		    				   sType = eleTmp.getAttribute("chnid");
		    			   int chnl = CharTools.string2Int(sType,0);
		    			   String sStatus = eleTmp.getAttribute("status");
		    			   String  sApcRsp = "";
		    			   if(eleTmp.hasAttribute("apc_rsp"))
		    				   sApcRsp = eleTmp.getAttribute("apc_rsp");
		    			   DeviceInfo deviceInfo = new DeviceInfo();
		    			   deviceInfo.setAttribute(subId, subName, subSN,nType, chnl, dev,sBoxVer,apcProVer,subType, model, eleTmp.getAttribute("brand"), sApcRsp);
		    			   // apc_ver is set only when the attribute is present, so a missing one
		    			   // leaves whatever DeviceInfo starts with.
		    			   if(eleTmp.hasAttribute("apc_ver")){
		    				   deviceInfo.setApcVer(eleTmp.getAttribute("apc_ver"));
		    			   }
		    			   deviceInfo.setpVersion(nPVersoin);
		    			   lstChilds.add(deviceInfo);
				   		}
			   }

		   }
		return 0;
	   	}
	   	catch(Exception ee){
	   		ee.printStackTrace();
	   		return -14;
	   	}
	}  
	
	@Override
	public int parseBoxResponseSubStatusList(String boxSN, byte[] data, int offset, int len, Map<String, Integer> lstChilds){
		return 0;
	}  
	
	/**
	 * Appends one BoxWireless for each item element directly under the root. Returns -7 for
	 * unparseable data, the errCode when it is nonzero (8 if it is not numeric), and -1 on any
	 * exception. When the root has no errCode attribute, nCode keeps its initial -1, so -1 is
	 * returned even though networks may have been added to lstWifi.
	 */
	@Override
	public int parseScanWifiResponse(byte[] data, int offset, int lenth,
			List<BoxWireless> lstWifi) {
		try{
			int nCode = -1;
	    	    Document doc = XmlToModel.getXmlDoc(data, offset, lenth);
	    	    Element root = null;
	     	   if (doc != null) {
	     		    root = doc.getDocumentElement();
	     	   }
	     	   if (root == null) { //解析数据信息发生错误
	     		   return -7;
	     	   }
	     	  String result = root.getAttribute("errCode");
			   if(result.length() >0){
				   nCode = CharTools.string2Int(result, 8) ;
					if(nCode != 0){
						return nCode;
					}
			   }
			   NodeList lstNode = root.getChildNodes();   //节点
				   if(lstNode != null){
					   int nSize = lstNode.getLength();
				   	for(int i = 0; i < nSize; i++){
				   	Node node = lstNode.item(i);
				   	String sNodeName = node.getNodeName();
				   	
				   	if(node.getNodeType() == Node.ELEMENT_NODE && sNodeName.compareTo("item") == 0){
				   		Element elel = (Element)node;
				   		BoxWireless boxWifi = new BoxWireless();
				   		String name = elel.getAttribute("name");

				   		// hexName keeps the name as received; mName holds its hex decoding, or the
				   		// same raw text if decoding throws.
				   		boxWifi.hexName = name;
				   		try {
				   			name = new String(Hex.decodeHex(name.toCharArray()));
						} catch (Exception e) {
						}
				   		boxWifi.mName = name;
				   		 boxWifi.mSecurity = elel.hasAttribute("sec")? elel.getAttribute("sec"):"";
				   		boxWifi.mAddr = elel.hasAttribute("addr")? elel.getAttribute("addr"):"";
						boxWifi.mChnl = elel.hasAttribute("chn")? CharTools.string2Int(elel.getAttribute("chn"),0):0;
				   		boxWifi.mMode = elel.hasAttribute("mode")? CharTools.string2Int(elel.getAttribute("mode"),0):0;
				   		boxWifi.mQuality = elel.hasAttribute("quality")? CharTools.string2Int(elel.getAttribute("quality"),0):0;
				   		// Only an isconnected value of exactly 1 counts as connected; a missing or
				   		// unparseable value gives false.
				   		boxWifi.mConnected = elel.hasAttribute("isconnected")? (CharTools.string2Int(elel.getAttribute("isconnected"),0)==1):false;
				   		lstWifi.add(boxWifi);
				   	}
				   	}
				   }
			return nCode;
		}
		catch(Exception ee){
			ee.printStackTrace();
			return -1;
		}
	}
	@Override
	public int parseGetBoxTimerResponse(byte[] pData, int offset, int length,
			String MsgVer, StringBuilder timeTmp) {
		return -1;
	}
	@Override
	public String formatModifyBoxName(String boxSN, String sNewName) {
		return null;
	}
}
