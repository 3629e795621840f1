/*
 * Builds request paths and XML bodies for the XML-based version of the service protocol and parses
 * its XML replies, as one implementation of ServiceProtocol. Where a path carries the session id,
 * it goes in a userid parameter, and several builders target ServiceProvider.ashx. The register
 * and bind bodies share one <register> layout. Replies go through parseRemoteResponse, which reads
 * the result code, the user id and the params payload. parseLoginResponse then turns that payload
 * into a SmartBox, whose appliance list parseServiceBoxChildList and parseServiceChildListDoc
 * fill; these helpers keep no state between calls.
 */
package com.selmeria.protocol;

import com.selmeria.think.DeviceInfo;
import com.selmeria.think.ServiceAPI;
import com.selmeria.think.SmartBox;
import com.selmeria.utility.CharTools;
import com.ixralin.api.XmlToModel;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 协议版本1,XML格式
 *
 */
public class V1Protocol extends ServiceProtocol{
	
	/**
	 * Sets the inherited reply format to xml and the protocol version to 1.1.
	 */
	public V1Protocol(){
		mFormat = "xml";
		mVer = 1.1;
		
	}
	
	@Override
	public String getURI_Login(String sUser, String sPass,String authCode) {
		String appId =String.valueOf(ServiceAPI.getAppId());
		// The password goes in as returned by encPassWord for this user. The user name is
		// URL-encoded with the platform default charset, and the other parameters are fixed text.
		String s = "/Login.ashx?appId="+appId+"&username="+URLEncoder.encode(sUser)+"&password="+encPassWord(sUser,sPass)+"&client=aa&type=1&reg=true&name=12333";
		return s;
	}

	@Override
	public String getURI_ModifyUserName(String sessionId,String oldName, String newName) {
		String s = "/UserChange.ashx?userid="+sessionId+"&oldname="+URLEncoder.encode(oldName)+"&username="+URLEncoder.encode(newName); 
		return s;
	}

	@Override
	public String getURI_Register(int nAppId,String authCode) {
		// A null auth code becomes empty, so the query ends in authCode= rather than
		// authCode=null.
		if(authCode ==null)
			authCode ="";
		return "/Register.ashx?rebinding=false&appId="+String.valueOf(nAppId)+"&authCode="+authCode;
	}

	@Override
	public String getURI_Bind(String sessionId) {
		return "/Register.ashx?rebinding=true";
	}
	
	@Override
	public String getURI_ModifyPass(String sessionId) {
		return "/user/modi_password?userid="+sessionId;
	}
	
	@Override
	public String getURI_Logout(String sessionId) {
		return "/Logout.ashx?device=&userid="+sessionId;
	}
	
	@Override
	public String getURI_QueryBoxNetStatus(String sessionId, String devId,
			int timeoutMill, int enc) {
		String sURI = "/ServiceProvider.ashx?userid="+sessionId+"&device="+devId+"&appliance=";
		return sURI;
	}
	
	
	@Override
	public String getURI_ResetPassword(String sessionId) {
		return "/reset.ashx?device=&userid="+sessionId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getURI_AppService(String sessionId, int bizId,
			int nsendType,String devId, String subId, int timeOut, int nEnc) {
		String s = "/private/service?devId="+devId+"&subId="+subId+"&bizId="+bizId+"&sendType="+String.valueOf(nsendType);
		return s;
	}
	
	@Override
	public String getURI_PublicAppService(int bizId, int timeOut) {
		return "/public/service?bizId="+String.valueOf(bizId)+"&timeout="+String.valueOf(timeOut);
	}

	@Override
	public String getURI_ApplianceControl(int funId, String sessionId,
			String devId, String devVer,String subId,int timeoutMill, int enc) {
		// Example: funId 5, session s, device d, subId c, timeout 3000 and a null devVer give
		// /ServiceProvider.ashx?funId=5&v=1&userid=s&device=d&appliance=c&timeout=3000.
		String sURI = "/ServiceProvider.ashx?"+"funId="+funId+"&v=1&userid="+sessionId+"&device="+devId+"&appliance=";
		// A null or empty subId leaves appliance= blank. devVer is added only when it is non-null.
		if(subId !=null && subId.length() >0){
			sURI += subId;
		}
		sURI +="&timeout="+String.valueOf(timeoutMill);
		if(devVer !=null){
			sURI +="&devVer="+devVer;
		}
		return sURI;
	}

	@Override
	public String getURI_BoxControl(String sessionId, String devId,
			String devVer, int timeoutMill, int enc) {
		String sURI = "/ServiceProvider.ashx?"+"userid="+sessionId+"&device="+devId+"&appliance=&devVer="+devVer;
		return sURI;
	}

	@Override
	public String getURI_SubMgr(String sessionId, String devId, String subId,
			int oper, String sName, int timeOutMill, int enc) {
		// Unlike the other ServiceProvider.ashx builders, userid comes after the device, timeout,
		// enc and oper parameters. The name is URL-encoded and added only when it is non-empty.
		String sURI = "/ServiceProvider.ashx?device="+devId+"&appliance="+subId;
		
		sURI +="&timeout="+String.valueOf(timeOutMill);
		sURI +="&enc="+String.valueOf(enc);
		sURI +="&oper="+String.valueOf(oper);
		sURI +="&userid="+sessionId;
		if(sName !=null && sName.length() >0 ){
			sURI +="&name="+URLEncoder.encode(sName);
		}
		return sURI;
	}

	@Override
	public byte[] formatRegisterData(int appId, String boxSN, String sUser,
			String sPass, String authCode, String mobile, String eMail,
			String question, String answer, String otherParams,
			String dataKey) {
		String sNewpass = encPassWord(sUser, sPass);

		// User name, encoded password and box serial are all escaped, so a quote or ampersand in
		// them cannot end the attribute early.
		String sXml = "<register name=\"" + escapeXmlAttr(sUser) + "\" password=\"" + escapeXmlAttr(sNewpass)+"\"";

		// model and verify are fixed at 0, and the child elements that follow are written empty.
		sXml += " device=\"" + escapeXmlAttr(boxSN) + "\" model=\"0\" verify=\"0\">";
		sXml += "<mobile></mobile>";
		sXml += "<verbytes></verbytes>";
		sXml += "<verval>0</verval>";
		sXml += "<question></question>";
		sXml += "<answer></answer><email></email>";
		// Whatever urlParamToXmlNode makes of otherParams lands inside <register>, after the fixed
		// child elements.
		sXml += urlParamToXmlNode(otherParams);
		sXml += "</register>";
		
		// getBytes encodes with the platform default charset.
		return sXml.getBytes();
	}

	@Override
	public String formatQueryBoxNetStatusData(String devId) {

		return null;
	}

	@Override
	public String formatBindUserData(String boxSN, String sUser,
			String sPass, String otherParams) {
		// Builds the same <register> body as formatRegisterData but returns it as a String instead
		// of bytes, so the two must change together.
		String sNewpass = encPassWord(sUser, sPass);
		String sXml = "<register name=\"" + escapeXmlAttr(sUser) + "\" password=\"" + escapeXmlAttr(sNewpass)+"\"";
		sXml += " device=\"" + escapeXmlAttr(boxSN) + "\" model=\"0\" verify=\"0\">";
		sXml += "<mobile></mobile>";
		sXml += "<verbytes></verbytes>";
		sXml += "<verval>0</verval>";
		sXml += "<question></question>";
		sXml += "<answer></answer><email></email>";
		sXml += urlParamToXmlNode(otherParams);
		sXml += "</register>";
		return sXml;
	}

	/**
	 * Escapes the five XML special characters for use inside a double-quoted attribute. A null
	 * value turns into the text "null", not an empty attribute. For example, a"b becomes a&quot;b.
	 */
	private static String escapeXmlAttr(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public byte[] formatModifyUserNameData(String sOldName, String sNewName,
			String sPass, String sDataKey) {

		return null;
	}

	@Override
	public int parseSimpleResponse(byte[] data,int offset,int length) {
		if (data == null)
			return -7;

		// Decodes only the given slice, using the platform default charset.
		String sXml = new String(data,offset,length);
		String sRet =null;
		int nRet;
		int nPos = sXml.indexOf("result=\"");
		// A match at index 0 is not accepted, so the attribute must follow some text such as the
		// tag name. Example: <r result="3"/> gives nPos 3, then 11; the closing quote is at 12, so
		// sRet is "3" and 3 is returned.
		if (nPos > 0) {
			// skip past: result="
			nPos += 8;
			int nPos2 = sXml.indexOf("\"", nPos);
			if (nPos2 > 0) {
				sRet = sXml.substring(nPos, nPos2);
				nRet = CharTools.string2Int(sRet, -14);
				return nRet;
			}
		}
		// -14 is returned when there is no result attribute or no closing quote, and it is also
		// the default handed to string2Int.
		return  -14;
	}

	@Override
	public int parseLoginResponse(byte[] data,int offset,int lenth,  CmdUserLogin userLogin,
			StringBuilder session, StringBuilder accessToken, StringBuilder userId) {
		ServiceResponse resBean = parseRemoteResponse(data,offset,lenth);
		List<SmartBox> boxLst =new ArrayList<SmartBox>();
		// The list is attached before any check, so the caller holds an empty box list on every
		// early return.
		userLogin.setListBox(boxLst);
		if (resBean == null)
			return -7;
		int result = resBean.mResult;
		if (result != 0)
			return result;

		resBean.mVer = "";
		// On success userId is set to "0", and the session is the id attribute of the body's user
		// element.
		userId.append("0");
		session.append(  resBean.mUserId);
		
		// One box is built from the params element's sn. Its children come from the payload that
		// parseRemoteResponse stored.
		SmartBox dev = new SmartBox("",resBean.mDeviceSN,
				"1.1", "" );
		parseServiceBoxChildList(resBean.mDeviceSN,resBean.getData(), resBean.mDataOffset, resBean.mDataLen, dev);
		boxLst.add(dev);

		return result;
	}
	
	@Override
	public ServiceResponse parseRemoteResponse(byte[] xml,int offset,int length) {
		if (xml == null)
			return null;
		ServiceResponse response = null;
		new String(xml);
		try {
			// Only the offset/length slice is parsed. With no document or no root, null is
			// returned instead of a response.
			Document doc = XmlToModel.getXmlDoc(xml,offset,length);
			Element root;
			if (doc == null)
				root = null;
			else
				root =  doc.getDocumentElement();
			if (root == null)
				return null;

			response = new ServiceResponse();
			String result = root.getAttribute("result");

			// Under DOM a missing result attribute reads as "", which goes to string2Int with
			// default -1. A non-zero result returns before the body is read, leaving user id and
			// payload unset.
			response.mResult = CharTools.string2Int(result,-1);
			if (response.mResult != 0)
				return response;
			result = root.getAttribute("encry");
			response.mEncry = CharTools.string2Int(result,-1);

			NodeList nlRoot = root.getElementsByTagName("body");
			String sparams="";
			// Only direct children of the first body element are walked. With no body element,
			// item(0) is null, and the handler below still returns the response with just result
			// and encry.
			Node node = nlRoot.item(0).getFirstChild();
			while (node != null) {
				String sName = node.getNodeName();
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element elel = (Element) node;
					String sid;
					if (sName.equalsIgnoreCase("user")){
						response.mUserId = elel.getAttribute("id");
					}
					else if (sName.equalsIgnoreCase("params")) {
						// An absent id becomes "0". A later params sibling would overwrite
						// deviceId, mDeviceSN and sparams.
						if(elel.hasAttribute("id"))
							sid = elel.getAttribute("id");
						else
							sid ="0";
						response.deviceId =CharTools.string2Int(sid,0);
						response.mDeviceSN = elel.hasAttribute("sn") ? elel
								.getAttribute("sn") : "";
						sparams = node.getTextContent();
					}
				}
				node = node.getNextSibling();
			}
			
			
			if(sparams !=null && sparams.length() >0){
				String sB = sparams.substring(0,1);
				// strip leading spaces
				int nPos = sparams.indexOf(" ");
				// Only space characters are removed; leading tabs or newlines stay and decide the
				// branch below.
				while(nPos ==0){
					sparams = sparams.substring(1);
					nPos = sparams.indexOf(" ");
				}
				sB = sparams.substring(0,1);
				
				// Inline XML is kept as text bytes, and anything else is read as hex. Example: "
				// <box/>" becomes "<box/>" and is stored as is.
				if(sB.equals("<"))
					response.setData(sparams.getBytes(),0,0);
				else 
					response.setData(CharTools.hexToBytes(sparams),0,0);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}


		return response;
	}
	
	
	
	/**
	 * Returns -1 when the payload is null, has no root or fails to parse, and 0 otherwise.
	 * Children are appended to the list that box.getApplianceList returns.
	 */
	private static int parseServiceBoxChildList(String devId, byte[] xml,int offset,int dataLen, SmartBox box) {
		if (xml == null)
			return -1;
		List<DeviceInfo> lstChilds = box.getApplianceList();
		NodeList nlRoot;
		Element root;
		try {
			Document doc = XmlToModel.getXmlDoc(xml,offset,dataLen);
			if (doc == null)
				root = null;
			else
				root = doc.getDocumentElement();
			if (root == null) {
				return -1;
			}

			// DOM returns "" for a missing attribute, so an absent pv, ver, hw, sw or sub_type is
			// stored as an empty string.
			String sVer = root.getAttribute("pv");
			box.setAttrValue("pv", sVer);
			sVer = root.getAttribute("ver");
			box.setAttrValue("ver", sVer);
			sVer = root.getAttribute("hw");
			box.setAttrValue("hw", sVer);
			sVer = root.getAttribute("sw");
			box.setAttrValue("sw", sVer);
			
			sVer = root.getAttribute("sub_type");
			box.setAttrValue("sub_type", sVer);
			
			// Matches item elements at any depth under the root, in document order.
			nlRoot = root.getElementsByTagName("item");
			if (nlRoot == null) {
				return 0;
			}
			// Each child's devVer is the box version.
			parseServiceChildListDoc(devId,root.getAttribute("ver"),box.getApcProVer(), nlRoot, lstChilds);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		return 0;
	}

	/**
	 * Turns each item element into a DeviceInfo appended to lst. Most fields accept one of two or
	 * three attribute names, tried in a fixed order.
	 */
	private static int parseServiceChildListDoc(String devId, String devVer,int apcProVer,  NodeList nodeList,
			List<DeviceInfo> lst) {
		String sTemp;
		int type;
		for (int i = 0; i < nodeList.getLength(); ++i) {
			// The cast holds because getElementsByTagName returns only elements.
			Element elel = (Element) nodeList.item(i);
			sTemp = elel.getAttribute("type");
			type = CharTools.string2Int(sTemp, 0xFF);
			String sName = elel.getAttribute("name");
			if (sName == null) {
				sName = "";
			}
			if (sName.length() > 0) {
				// URL-decoded with the platform default charset, so + becomes a space.
				sName = URLDecoder.decode(sName);
			}
			
			String sCode;
			if(elel.hasAttribute("code")){
				sCode = elel.getAttribute("code");
			}
			else{
				sCode = elel.getAttribute("sn");
			}
			
			String subId;
			if(elel.hasAttribute("apc_id")){
				subId = elel.getAttribute("apc_id");
			}
			else{
				subId = elel.getAttribute("subId");
			}
			
			// An item with neither a sub id nor a code/sn is skipped and produces no child.
			if((subId ==null || subId.length() ==0) && (sCode ==null || sCode.length() ==0))
				continue;
			
			// When isEmptyId rejects subId, the code (or sn) stands in as the child's id.
			if(CharTools.isEmptyId(subId))
				subId = sCode;
			// The channel comes from chnid, else chn_no, else chn. Example: an item with
			// chn_no="3" and chn="5" gets channel 3.
			if (elel.hasAttribute("chnid"))
			{
				sTemp = elel.getAttribute("chnid");
			}
			else if(elel.hasAttribute("chn_no"))
			{
				sTemp = elel.getAttribute("chn_no");
			}
			else
				sTemp = elel.getAttribute("chn");
	
			int chnl = CharTools.string2Int(sTemp, 0);
	
			// apc_model wins over model; the chosen text becomes subType, with default 0.
			if(elel.hasAttribute("apc_model")){
				sTemp = elel.getAttribute("apc_model");
			}
			else{
				sTemp = elel.getAttribute("model");
			}
			
			String apc_rsp;
			if(elel.hasAttribute("apc_rsp")){
				apc_rsp = elel.getAttribute("apc_rsp");
			}
			else{
				apc_rsp = "";
			}
			
			int subType = CharTools.string2Int(sTemp, 0);
			
			DeviceInfo child = new DeviceInfo();
			if (child != null) {
				// Every child is stamped with the parent's devId, the box ver and the box's apc
				// protocol version. apc_ver is set only when the item carries it.
				child.setAttribute(subId, sName, sCode, type, chnl, devId, devVer,apcProVer,subType,"", elel.getAttribute("brand"),apc_rsp);
				lst.add(child);
				if(elel.hasAttribute("apc_ver")){
					child.setApcVer(elel.getAttribute("apc_ver"));
				}
			}
		}

		return 0;
	}
	
}
