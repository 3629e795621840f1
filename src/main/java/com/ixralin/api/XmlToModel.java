/*
 * Turns XML replies from the box or the service into objects. getXmlDoc parses a byte range into a
 * DOM tree and returns null on failure, and the other methods build on it. Three of them read the
 * tree: a scan reply becomes a SmartBox, a child-device list is appended to a caller's list, and a
 * reply becomes a flat name-to-value map with a result code. HexToModel goes from hex text through
 * XmlTemplate to XML, then through CmdBox.xmlToMap to a map whose values fill a new instance of
 * the given model class.
 */
package com.ixralin.api;

import com.selmeria.enc.Hex;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.XmlTemplate;
import com.selmeria.think.DeviceInfo;
import com.selmeria.think.SmartBox;
import com.selmeria.utility.CharTools;
import com.ixralin.api.command.CmdBox;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlToModel {

	/**
	 * Returns the parsed document, or null if the parser cannot be built, the bytes are not
	 * well-formed XML, or any other exception occurs; every caller checks for null.
	 */
	public static Document getXmlDoc(byte[] retSrc, int offset, int length)
	{
		// 获取系统默认的解析器的实例
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		try {
			// 禁止解析外部实体（不支持时忽略）
			try {
				// Turns off external general and parameter entities where the parser supports
				// those features; a parser that rejects a feature still parses with its default
				// settings.
				domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
				domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			
			Document document = null;
			// Reads only the bytes from offset to offset + length, so the caller's buffer can hold
			// other data around the XML.
			InputStream is = new ByteArrayInputStream(retSrc, offset, length);
			try {
				document = dombuilder.parse(is);
			} catch (SAXException e2) {
				// On malformed XML the document stays null, but the stream is still closed and
				// null is returned.
				e2.printStackTrace();
			}

			is.close();
			return document;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Returns a SmartBox for the first "device" element directly under the first "body" element,
	 * or null when the data is null, does not parse, or has no device element.
	 */
	public static SmartBox xmlToSmartBoxByScan(String strRemoteIP, int port, byte[] retSrc, int offset, int dataLen){
		if(null == retSrc) return null;
		
		try {
    		Document dm = getXmlDoc(retSrc, offset, dataLen);
    		Element pRoot = null;
    		
    		if(null == dm)
    			pRoot = null;
    		else
    			pRoot = dm.getDocumentElement();
    		
        	if(pRoot == null) return null;

////////////////////////////////////////////////////////////////////    	
        	String ver = "1.1";
        	// The root's ver and sub_type values are used when present; otherwise "1.1" and "0"
        	// are used.
        	if(pRoot.hasAttribute("ver"))
        		ver = pRoot.getAttribute("ver");
        	
        	String devType = "0";
        	if(pRoot.hasAttribute("sub_type"))
        		devType = pRoot.getAttribute("sub_type");
        	
        	// getElementsByTagName never returns null; with no body element, item(0) is null, the
        	// call on it throws, and the catch below makes the method return null.
        	NodeList nlRoot = pRoot.getElementsByTagName("body");
        	if(nlRoot == null) return null;
        	
        	// 取body节点下的第一个子节点 
        	Node child = nlRoot.item(0).getFirstChild();
        	String sName ="";
        	
        	while (child != null){
        		if (child.getNodeType() == Node.ELEMENT_NODE){
        			sName = child.getNodeName();
        			if (sName.compareTo("device") == 0){
            			String sTemp = "";
        				Element elel = (Element) child; 
        				sTemp = elel.getAttribute("port");
    					// A missing or unparsable port attribute falls back to the port the reply
    					// came from.
    					int nPort = CharTools.string2Int(sTemp, port);
    					
    					// A missing isConSvr attribute is treated as "0".
    					if(elel.hasAttribute("isConSvr"))
    						sTemp = elel.getAttribute("isConSvr");
    					else
    						sTemp = "0";
    					
    					int nNetStatus = CharTools.string2Int(sTemp, nPort);
    					SmartBox  box = new SmartBox();
                    	
    					box.setAddress(strRemoteIP, nPort);
    					box.setNetStatus(nNetStatus);
    					box.setVer(ver);
    					
    					NamedNodeMap nnmAttributes = child.getAttributes();
    					// Copies every other attribute of the device element into the box; port
    					// and isConSvr are skipped because they were already applied above.
    					for (int j = 0; j < nnmAttributes.getLength(); j ++ ){
    						 Node node = nnmAttributes.item(j);
    						 sName = node.getNodeName();
    						 if (sName.compareTo("port") == 0 || sName.compareTo("isConSvr") == 0)
    							 continue;
    						 box.setAttrValue(sName, node.getNodeValue());
    					}

    					// Runs after the copy loop, so the root's sub_type replaces any devType
    					// attribute on the device element.
    					box.setAttrValue("devType", devType);			
    					// A box reporting type 0 with a version that CharTools.isLowVersion
    					// accepts is set to devType "1".
    					if((box.getDevType() == 0) && CharTools.isLowVersion(ver))
    						box.setAttrValue("devType", "1");	// 低版本
    					
    					// Returns on the first match; any later device elements are ignored.
    					return box;
        			}
        		}
        		
        		child = child.getNextSibling(); 
        	}


		} catch (Exception e) {
			e.printStackTrace();				
		}
		
		return null;
	}
	
	/**
	 * Appends one DeviceInfo per child element to lstChilds and returns 0, or returns -1 on bad
	 * arguments, unparsable XML or an exception; a reply with no children also returns 0.
	 */
	public static int parseBoxResponseSubList(String devId, String sDevVer, byte[] retSrc, int offset, int length, List<DeviceInfo> lstChilds, StringBuilder retDevId) {
		
		// Rejects a null buffer, a negative offset, zero length, or a range running past the end
		// of the buffer.
		if (retSrc == null || offset < 0 || length == 0 || (length + offset) > retSrc.length) return -1;
			
		try{
    		Document dm = getXmlDoc(retSrc, offset, length);	
    		Element pRoot = null;
    		
    		if(null == dm)
    			pRoot = null;
    		else
    			pRoot = dm.getDocumentElement();

    		if(pRoot == null)
    			return -1;
    		
    		String sVer = pRoot.getAttribute("pro_ver");
    		// The root's pro_ver is applied to every child, so all children of one reply share the
    		// same protocol version.
    		int apcProVer = CharTools.parseVersion2Int(sVer);

    		// Replies that hold no <item> elements fall back to <appliance> elements.
    		NodeList nlRoot = pRoot.getElementsByTagName("item");
    		if(nlRoot == null || nlRoot.getLength() == 0) {
    			nlRoot = pRoot.getElementsByTagName("appliance");
    			if(nlRoot == null)
    				return -1;
    		}
    		
    		for(int i = 0; i < nlRoot.getLength(); i ++){
    			Element elel = (Element) nlRoot.item(i);
    			
				String sTemp = elel.getAttribute("type");
				// A missing or unparsable type becomes 0xff.
				int type = CharTools.string2Int(sTemp, 0xff);
				String sName =  elel.getAttribute("name");
				if(sName == null)
					sName = "";
				else {
    				try{
    					// Element.getAttribute returns "" for a missing attribute, so the null
    					// branch above does not happen; decoding turns %-escapes and '+' into
    					// text, and a malformed escape gives an empty name.
    					sName =  URLDecoder.decode(sName);
    				}
    				catch(Exception e) {
    					sName = "";
    				}
				}
				String sSubId = "";
				
				String sCode = "";
				// Each value comes from the first of two attribute spellings that is present: code
				// or else sn, and apc_id or else subId.
				if(elel.hasAttribute("code"))
					sCode = elel.getAttribute("code");
				else
					sCode = elel.getAttribute("sn");
				
				if(elel.hasAttribute("apc_id"))
					sSubId = elel.getAttribute("apc_id");
				else
					sSubId = elel.getAttribute("subId");
				
				// A child with neither a sub id nor a code is skipped entirely.
				if((sSubId == null || sSubId.length() == 0) && (sCode == null || sCode.length() == 0))
					continue;
				
				// When CharTools.isEmptyId accepts the sub id, the code is used as the id instead.
				if(CharTools.isEmptyId(sSubId)) sSubId = sCode;
				
				// The channel is read from chnid, then chn_no, then chn, and 0 is used if none of
				// them parses.
				if(elel.hasAttribute("chnid"))
					sTemp = elel.getAttribute("chnid");
				else if(elel.hasAttribute("chn_no"))
					sTemp = elel.getAttribute("chn_no");
				else
					sTemp = elel.getAttribute("chn");
				int chnl = CharTools.string2Int(sTemp, 0);
				
				if(elel.hasAttribute("apc_model"))
					sTemp = elel.getAttribute("apc_model");
				else
					sTemp = elel.getAttribute("model");
				
				int subType = CharTools.string2Int(sTemp, 0);
				DeviceInfo child = new DeviceInfo();
				String sApcRsp = "";
				if(elel.hasAttribute("apc_rsp"))
					sApcRsp = elel.getAttribute("apc_rsp");
				// devId and sDevVer come from the caller and are the same for every child in this
				// reply.
				child.setAttribute(sSubId, sName, sCode, type, chnl, devId, sDevVer, 
						apcProVer, subType, "", elel.getAttribute("brand"), sApcRsp);
				if(elel.hasAttribute("apc_ver"))
					child.setApcVer(elel.getAttribute("apc_ver"));
				
				// Children added before an exception stay in lstChilds even though the method then
				// returns -1.
				lstChilds.add(child);
    		}
    		
    		// The retDevId parameter is not written anywhere in this method.
    		return 0;

		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return -1;
	}
	
/**
 * Uses command "1" and brand 0 by default.
 */
public static BaseModel HexToModel(String hex, int devType,Class cla ){
		
		
		return HexToModel("1", 0, hex,devType, cla );
		
		
	}
	

	/**
	 * Returns null when the hex does not convert, the conversion reports a non-zero error code, or
	 * it gives no XML body.
	 */
	public static BaseModel HexToModel(String cmd, int brand, String hex, int devType,Class cla ){
		
		BaseModel modle = null;
		
		byte[] data = null;
		try {
			// Any exception here, such as from malformed hex, makes the method return null.
			data = Hex.hexStringToBytes(hex);
		} catch (Exception e1) {
			return modle;
		}
		// Turns the raw bytes into XML using the command, brand and device type given.
		Response<String> response = XmlTemplate.comToXmlByLib(cmd, brand, devType, data);
		
		int result = response.getErrCode();
		
		if(result==0){
			
			if(null!=response.getT()){
				modle=null;
				try {
					// cla must have an accessible no-argument constructor and be a BaseModel
					// subtype; the cast throws ClassCastException for any other class.
					modle=(BaseModel) cla.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// String.getBytes() uses the platform default charset; the map's values are copied
				// into the model by setFieldAnnotationByMap.
				modle.setFieldAnnotationByMap((Map) CmdBox.xmlToMap(response.getT().getBytes()).getT());
			}
		}
		return modle;
	}
	
	/**
	 * Returns every value found under "body" as a map, together with a code: the text of a result
	 * or code element, 0 if none is found, and -1 if that text does not parse. For example, a body
	 * holding a temp element with text 25 and a mode element with attribute v="1" gives {temp=25,
	 * v=1} and code 0.
	 */
	public static Response<HashMap<String, String>> xmlToMap(EnumProtocol.EnumBoxCommand cmd, byte[] retSrc, int Offset, int length) {
		Response<HashMap<String, String>> response = new Response<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		// Stays 0 when the reply has no result or code element.
		int code = 0;
		
		try {
			Document dm = getXmlDoc(retSrc, Offset, length);
			// In this case the map is not attached, so getT() is null.
			if(dm == null) { 
				response.setErrCode(-1);
				return response;
			}

			Element pRoot = dm.getDocumentElement();
			NodeList nlRoot = pRoot.getChildNodes();

			for(int i = 0; i < nlRoot.getLength(); i ++){
				Node child = nlRoot.item(i);
				if(child.getNodeType() != Node.ELEMENT_NODE) continue;
				String sName = child.getNodeName();
				
				// A result under "response" is read only if "response" comes before "body",
				// because the loop stops after body.
				if(sName.equals("response")) {
					NodeList statuNode = child.getChildNodes();
					for(int j = 0; j < statuNode.getLength(); j ++){
						Node node = statuNode.item(j);
						if(node.getNodeType() != Node.ELEMENT_NODE) continue;
						
						sName = node.getNodeName();
						if(sName.compareTo("result") == 0){
							code =  CharTools.string2Int(node.getTextContent(), -1);
							break;
						}
					}
					
				}
				else if(sName.equals("body")){
					// Inside body, code and result elements set the code; any other element with
					// attributes adds one entry per attribute and drops the element's own name,
					// and one without attributes adds its name mapped to its text.
					NodeList statuNode = child.getChildNodes();
					for(int j = 0; j < statuNode.getLength(); j ++){
						Node node = statuNode.item(j);
						if(node.getNodeType() != Node.ELEMENT_NODE) continue;
						
						sName = node.getNodeName();
						if(sName.compareTo("code") == 0 || sName.compareTo("result") == 0){
							code =  CharTools.string2Int(node.getTextContent(), -1);
							continue;
						}
						else{
							if(node.hasAttributes()) {
								NamedNodeMap nodes= node.getAttributes();
								int nodeLength = nodes.getLength();
								// When two elements have attributes of the same name, the later
								// element's value wins.
								while(--nodeLength >=0){
									node = nodes.item(nodeLength);
									map.put(node.getNodeName(), node.getNodeValue());
								}
							}
							else 
								map.put(sName, node.getTextContent());
						}
					}
					// Only the first body element is read; later siblings are ignored.
					break;
				}
			}
		} 
		catch (Exception e) {
 	        // If the walk throws, the raw text is searched for errCode="0" to decide between code
 	        // 0 and code -1; any entries already in the map are still returned.
 	        String xml = new String(retSrc, Offset, length);	
 	        int nIndex = xml.indexOf("errCode=\"0\"");
 	        
 	        // The check is nIndex > 0, so a match at position 0 gives -1.
 	        if(nIndex > 0){
 	        	code = 0;
 	        }
 	        else code = -1;
		}
		
		response.setErrCode(code);
		response.setT(map);
		return response;
	}
	

	
}
