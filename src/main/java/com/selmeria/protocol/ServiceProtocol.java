/*
 * Service protocol base whose request builders and response parsers return fixed defaults here
 * (null, an empty string or -1), next to static helpers that do real work. encPassWord builds a
 * password digest string, the urlParam helpers turn query strings into XML text, and
 * getXmlNodeAtrrField finds one attribute by plain string search. xmlToMap parses bytes into a
 * DOM, checks the root for an error code, and then has the two addMap overloads flatten every
 * descendant element's attributes into a list of maps.
 */
package com.selmeria.protocol;

import android.util.Log;

import com.selmeria.think.DeviceInfo;
import com.selmeria.think.ServiceAPI;
import com.selmeria.think.SmartBox;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;
import com.ixralin.api.XmlToModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServiceProtocol
{
	int appId=-1;
	String key;
	static final String tag = "ServiceProtocol";
	/**
	 * Format label returned by getFomrat; empty here unless a subclass assigns it.
	 */
	protected String mFormat="";
	double mVer=1.1;
	/**
	 * Reads the id from ServiceAPI on every call, so the value stored by setAppId is not what this
	 * returns.
	 */
	public int getAppId()
	{
		return ServiceAPI.getAppId();
	}
	public void setAppId(int appId)
	{
		this.appId=appId;
	}
	public String formatMap(String funName, Map<String, String> params) throws UnsupportedEncodingException
	{
		return null;
	}
	public void setAppKey(String key)
	{
		this.key = key;
	}
	public String getAppKey()
	{
		return key;
	}
	
	public String getFomrat()
	{
		return mFormat;
	}
	
	public double getVer()
	{
		return mVer;
	}
	
	public static String encPassWord(String sUser, String sPass)
	{
		String s="";
		try
		{
			// The hashed input is the user, a colon, the password and a fixed suffix, as UTF-8; a
			// null user or password becomes the text "null".
			byte[] src = (new StringBuilder(String.valueOf(sUser))).append(":").append(sPass).append("acme").toString().getBytes("utf-8");
			byte[] temp = MD5Util.getMD5Byte( src, 0, src.length);
			// A second digest is taken over a slice of the first, using the same offset-and-length
			// arguments as the previous call, and CharTools.Memcpy merges part of it back into
			// temp before temp is rendered.
			byte[] md8 = MD5Util.getMD5Byte( temp, 8, 8);
			CharTools.Memcpy( temp, md8, 8, 8, 8);
			s=CharTools.md5BytesToString(temp);
		}
		catch (Exception e) {
		}
		// If any step throws, execution reaches this point with s still empty, so an empty string
		// is the only sign of failure.
		return s;
	}
	
	/**
	 * Example: for <a x="1"/><b y="2" z="3"/> with node "b" and attribute "z", bpos lands on "<b
	 * ", no "</b>" exists so epos becomes the following "/>", the " z=\"" match falls inside that
	 * window, and "3" is returned.
	 */
	public static String getXmlNodeAtrrField( String sXml, String nodeName, String sAtrName)
	{
		String s="";
		int bpos=0;
		int epos=-1;
		
		Log.d( tag, "xml ="+sXml);
		
		String key;
		// With no node name the whole string is searched and epos stays -1, which turns off the
		// upper bound below.
		if( nodeName!=null && nodeName.length()>0 )
		{
			// The trailing space means only a start tag with attributes matches, and "<bb " is not
			// mistaken for "b".
			key="<" + nodeName + " ";
			bpos=sXml.indexOf(key, 0);
			if( bpos<0 )
				return s;
			// The end of the window falls back from the closing tag to the next "/>" and then the
			// next ">", each searched from the start tag.
			key="</"+nodeName+">";
			epos=sXml.indexOf(key, bpos);
			if( epos<0 )
			{
				key="/>";
				epos=sXml.indexOf(key, bpos);
				if( epos<0 )
				{
					key=">";
					epos=sXml.indexOf(key, bpos);
					if( epos<0 )
						return s;
				}
			}
		}
		
		// Only attributes preceded by a space and written in double quotes are found.
		key=" " + sAtrName + "=\"";
		int npos=sXml.indexOf(key, bpos);
		// npos<bpos also covers the not-found result -1, because bpos is never negative here.
		if( npos<bpos || (epos>0 && npos>epos) )
			return s;
		
		npos += key.length();
		// The value runs to the next double quote with no entity decoding; without a closing quote
		// the empty string is returned.
		int pos2 = sXml.indexOf("\"", npos);
		if( pos2>0 )
		{
			s = sXml.substring( npos, pos2);
		}
		return s;
	}
	
	/**
	 * Example: for "a=1&b=2", name "a" ends at the first "=", its value runs to the "&" at index
	 * 3, nBeg moves to 4, then "b" is read and the missing "&" ends the loop, giving
	 * "<a>1</a><b>2</b>".
	 */
	public static String urlParamToXmlNode( String sUrl)
	{
		String sXml="";
		if( sUrl==null || sUrl.length()<2 )
			return sXml;
	
		int nBeg=0;
		int pos=sUrl.indexOf("=");
		// An input that starts with "=" gives pos 0 and ends the loop immediately.
		while( pos>0 )
		{
			String sName=sUrl.substring(nBeg,pos);
			// An empty name, as in "a=1&=x&b=2", jumps past the next "&" so that pair yields no
			// element.
			if( sName.length()==0 )
			{
				nBeg=sUrl.indexOf("&", nBeg );
				if( nBeg>0 )
					++nBeg;
			}
			else
			{
				sXml = (new StringBuilder(String.valueOf(sXml))).append("<").append(sName).append(">").toString();
				int nT=nBeg+sName.length()+1;
				int pos2 = sUrl.indexOf("&", nT );
				if( pos2<0 )
				{
					sXml = (new StringBuilder(String.valueOf(sXml))).append( sUrl.substring(nT) ).toString();
					nBeg=-1;
				}				
				else
				{
					// An empty value, as in "a=&b=2", appends nothing and leaves "<a></a>".
					if( pos2-nT>0 )
						sXml = (new StringBuilder(String.valueOf(sXml))).append( sUrl.substring(nT, pos2) ).toString();
					nBeg=pos2+1;
				}
				sXml = (new StringBuilder(String.valueOf(sXml))).append("</").append(sName).append(">").toString();
			}
			
			// Stops after the last pair (nBeg set to -1), when no "&" follows an empty name, or
			// when the input ends with "&".
			if( nBeg<=0 || nBeg>=sUrl.length() )
				break;
			
			pos=sUrl.indexOf("=", nBeg);	
		}
		
		return sXml;
	}
	
	/**
	 * Same scan as urlParamToXmlNode, but each pair is emitted as name="value" text; "a=1" gives "
	 * a=\"1\"".
	 */
	public static String urlParamToXmlAttr( String sUrl)
	{
		String sXml="";
		if( sUrl==null || sUrl.length()<2 )
			return sXml;
	
		int nBeg=0;
		int pos=sUrl.indexOf("=");
		// Once the length check passes, the result starts with a space, so input with no usable
		// pair returns " " rather than "".
		sXml= " ";
		while( pos>0 )
		{
			String sName=sUrl.substring(nBeg,pos);
			if( sName.length()==0 )
			{
				nBeg=sUrl.indexOf("&", nBeg);
				if( nBeg>0 )
					++nBeg;
			}
			else
			{
				sXml = (new StringBuilder(String.valueOf(sXml))).append( sName ).toString();
				sXml = (new StringBuilder(String.valueOf(sXml))).append( "=\"" ).toString();
				int nT=nBeg+sName.length()+1;
				int pos2 = sUrl.indexOf("&", nT );
				if( pos2<0 )
				{
					sXml = (new StringBuilder(String.valueOf(sXml))).append( sUrl.substring(nT) ).toString();
					nBeg=-1;
				}
				else
				{
					if( pos2-nT>0 )
						sXml = (new StringBuilder(String.valueOf(sXml))).append( sUrl.substring(nT, pos2) ).toString();
					nBeg=pos2+1;
				}
				sXml = (new StringBuilder(String.valueOf(sXml))).append("\"").toString();
			}
			
			if( nBeg<=0 || nBeg>=sUrl.length() )
				break;
			
			pos=sUrl.indexOf("=", nBeg);	
		}
				
		return sXml;
	}
	
	public String getURI_Login( String sUser, String sPass, String authCode)
	{
		return null;
	}
		
	public String formatLoginData( String sUser, String sPass)
	{
		return "";
	}
	
	public String formatBindUser()
	{
		return "";
	}
	
	public String getURI_Logout( String sessionId)
	{
		return null;
	}
	
	public String getURI_Register( int nAppId, String authCode)
	{
		return null;
	}
	
	public String getURI_AppService( String sessionId, int bizId, int nsendType, 
			String devId, String subId, int timeOut, int nEnc)
	{
		return null;
	}
	
	public String getURI_PublicAppService(int bizId, int timeOut)
	{
		return null;
	}
	
	public String getURI_Bind(String sessionId)
	{
		return null;
	}
	
	public String getURI_ModifyPass(String sessionId)
	{
		return null;
	}
	
	public String getURI_ResetPassword(String sessionId)
	{
		return null;
	}
	
	public String getURI_ModifyUserName(String sessionId, String oldName, String newName)
	{
		return null;
	}
	
	public String getURI_QueryUserDevice(String sessionId)
	{
		return null;
	}
	
	public String getURI_QueryWifiDeviceList(String sessionId)
	{
		return null;
	}
	
	public String getURI_QueryApplianceList(String sessionId)
	{
		return null;
	}
	
	public String getURI_ApplianceControl(int funId, String sessionId, String devId, String devVer, String subId, int timeoutMill, int enc)
	{
		return null;
	}
	
	public String getURI_BoxControl(String sessionId, String devId, String devVer, int timeoutMill, int enc)
	{
		return null;
	}
	
	public String getURI_QueryBoxNetStatus(String sessionId, String devId, int timeoutMill, int enc)
	{
		return null;
	}
	
	public String getURI_SubMgr(String sessionId, String devId, String subId, int oper, String sName, int timeOutMill, int enc)
	{
		return null;
	}
	
	public byte[] formatRegisterData( int appId, String sUser, String boxSN, String sPass, String authCode, String mobile, String eMail, String question, String answer, String otherParams, String dataKey)
	{
		return null;
	}
	
	public byte[] formatModifyPassData(String sUser, String sPass, String sOldPass, String sDataKey)
	{
		return null;
	}
	
	public int parseLoginResponse(byte[] data, int offset, int lenth, CmdUserLogin userLogin,
			StringBuilder session, StringBuilder accessToken, StringBuilder userId)
	{
		return -1;
	}

	
	public int parseSimpleResponse(byte[] data, int offset, int length)
	{
		return -1;
	}
	
	public ServiceResponse parseRemoteResponse(byte[] data, int offset, int length)
	{
		return null;
	}
	
	public String formatQueryBoxNetStatusData( String devId)
	{
		return null;
	}
	
	public String formatQueryUserDevice()
	{
		return null;
	}
	
	public String formatQueryWifiDeviceList()
	{
		return null;
	}
	
	public String formatQueryApplianceList(String boxSN)
	{
		return null;
	}
	
	public byte[] formatModifyUserNameData( String sOldName, String sNewName, String sPass, String sDataKey)
	{
		return null;
	}
	
	public String formatBindUserData(String boxSN, String sUser, String sPass, String otherParams)
	{
		return "";
	}
	
	public int parseUserDeviceResponse( byte[] data, int offset, int length, List<SmartBox> boxLst)
	{
		return -1;
	}
	
	public int parseWifiDeviceResponse( byte[] data, int offset, int length, List<SmartBox> boxLst)
	{
		return -1;
	}
	
	public int parseApplianceListResponse( byte[] data, int offset, int length, String devId, String devVer, List<DeviceInfo> boxLst)
	{
		return -1;
	}
	
	public String sign( String url, String sessindId)
	{
		return "";
	}
	
	/**
	 * Reserved map key under which addMap stores the element's tag name next to its attributes.
	 */
	final static String Xml_Element_Name="ixralin_element_name";
	
	/**
	 * Adds one map per element that has at least one attribute; elements without attributes add
	 * nothing.
	 */
	void addMap(Node node, List<Map<String, String>> list)
	{
		Element elel=(Element)(node);
		String sName=node.getNodeName();
		NamedNodeMap attrs=elel.getAttributes();
		if( attrs==null )
			return;
		
		int ai=attrs.getLength();
		if( ai>0 )
		{
 			Map<String, String> params = new HashMap<String, String>();
			params.put( Xml_Element_Name, sName);
			// Attributes are put after the element name, so an attribute whose name equals
			// Xml_Element_Name would replace the stored tag name.
			while( --ai>=0  )
			{
				node=attrs.item(ai);
				if( node==null )
					continue;
				params.put( node.getNodeName(), node.getNodeValue() );
			}
 			list.add( params );
		}
		
		node.getChildNodes();
	}
	
	/**
	 * Depth-first walk in document order: each element's map is added before those of its
	 * descendants, and non-element nodes are skipped.
	 */
	void addMap( NodeList lstNode, List<Map<String, String>> list)
	{
		int nSize=lstNode.getLength();
		for( int i=0; i<nSize; ++i )
		{
			Node node=lstNode.item(i);
			String sName=node.getNodeName();
			if( node.getNodeType()!=Node.ELEMENT_NODE )
				continue;
			if( sName.compareTo("")!=0 )
				addMap(node, list);
			NodeList temp=node.getChildNodes();
			addMap( temp, list);
		}
		return;
	}
	
	/**
	 * Returns code -1 when the bytes do not parse, a nonzero root errCode with no list, or
	 * otherwise the flattened attribute maps.
	 */
	public Response<List<Map<String, String>>> xmlToMap(String funName,byte[] data,
			int Offset, int length) 
	{
		Document doc=XmlToModel.getXmlDoc( data, Offset, length);
		if( doc==null )
			return new Response<List<Map<String, String>>>( -1);
		
		Element root=doc.getDocumentElement();
		// the root element may carry an error code
		String result=root.getAttribute("errCode");
		int nCode=0;
		// DOM getAttribute returns "" for a missing attribute, so an absent errCode counts as
		// success with code 0.
		if( result.length()>0 )
		{
			nCode = CharTools.string2Int( result, 8);
			if( nCode!=0 )
				return new Response<List<Map<String, String>>>( nCode );///只能看个错误 无法得到具体的命令
		}	
		
		// Only the root's children are walked, so the root's own attributes never reach the list.
		NodeList lstNode=root.getChildNodes();
		if(lstNode==null)
			return new Response<List<Map<String, String>>>(nCode);
		
		lstNode.getLength();
 		 List<Map<String, String>> list=new ArrayList<Map<String, String>>();	
 		 addMap(lstNode, list);
		Response<List<Map<String, String>>> res=new Response<List<Map<String, String>>>(nCode);
		res.setT(list);
		return res;
	}
}
