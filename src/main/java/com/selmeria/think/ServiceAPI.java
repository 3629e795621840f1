/*
 * Process-wide settings and factories for the service layer. The static block loads the native
 * ProtocolTranslator library. initialize stores the app id, key and server protocol version, and
 * getAppId and getAppKey read them back. The factory methods build a device protocol or channel
 * object from a version string and fall back to the 1.x forms. The remaining static helpers split
 * a URL into host and path, classify device type numbers, and pull one field value out of an XML
 * snippet.
 */
package com.selmeria.think;

import android.util.Log;

import com.selmeria.protocol.Dev10Protocol;
import com.selmeria.protocol.Dev11Protocol;
import com.selmeria.protocol.DevProtocol;
import com.selmeria.protocol.FamilyChannel;
import com.selmeria.protocol.V1FamilyChannel;
import com.selmeria.protocol.v2.Dev20Protocol;
import com.selmeria.protocol.v2.V2FamilyChannel;
import com.selmeria.utility.CharTools;

public class ServiceAPI {
	static{
		// A missing native library is only logged here, so the class still loads and the failure
		// shows up later, at the first native call.
		try{
			System.loadLibrary("ProtocolTranslator");
		}
		catch(UnsatisfiedLinkError err){
			err.printStackTrace();
			Log.d("libTreatyJNI","libTreatyJNI library not found"+err.getMessage());
		}
	}
	public static final String Xml_Element_Name="ixralin_element_name";
	static String tag = "ServiceAPI";
	private static int m_nCorpId = 0;
	private static String m_cropKey ="";
	private static String mServerProVer = "2.0";
	public static  boolean isDebug = true;
	/**
	 * A null or empty version falls back to "2.0". The return value is 0 on every path.
	 */
	public static int  initialize(int nCorpId,String corpKey,String Ver){
		mServerProVer = Ver;
		if(mServerProVer == null || mServerProVer.length() == 0){
			mServerProVer = "2.0";
		}
		m_nCorpId = nCorpId;
		m_cropKey = corpKey;
		return 0;
	}
	public static String getAppKey(){
		return m_cropKey;
	}
	public static int getAppId(){
		return m_nCorpId;
	}
	public static String getHost(String sHost){
		int pos;
		if(sHost.indexOf("https://")>=0)
			pos = sHost.indexOf("/",8);
		else
			pos = sHost.indexOf("/", 7);
		if(pos>0 )
			sHost = sHost.substring(0,pos);
		return sHost;
	}
	public static String getHostTail(String sHost){
		int pos;
		String hostTial="";
		if(sHost.indexOf("https")>=0)
			pos = sHost.indexOf("/",8);
		else
			pos = sHost.indexOf("/", 7);
		if(pos>0 ){
			hostTial = sHost.substring(pos);
			sHost = sHost.substring(0,pos);
		}
		return hostTial;
	}
	
	public static boolean isCom(int pv,int devType){
		// Only protocol version 2 with device type 172 counts.
		if(pv == 2 && devType ==172)
			return true;
		return false;
	}
	/**
	 * "1.1" maps to Dev11Protocol, "2.0" or "2" to Dev20Protocol, and "1.0" or "1" to
	 * Dev10Protocol. Any other string also gets Dev10Protocol, so the result is never null.
	 */
	public static DevProtocol getDevProtocolHandle(String sver){
		DevProtocol dp=null;
		if(sver.compareTo("1.1")== 0){
			dp = new Dev11Protocol();
		}
		else if(sver.compareTo("2.0")==0 ||sver.compareTo("2")==0){
			dp = new Dev20Protocol();
		}else if(sver.compareTo("1.0")==0 ||sver.compareTo("1")==0){
			dp = new Dev10Protocol();
		}
		if(dp ==null) 
			dp = new Dev10Protocol();
		return dp;
	}
	public static ServiceKernel getRemoteKernel(){
		return new RemoteKernel();
	}
	//硬件通道协议对象
	public static FamilyChannel getFamilyChannel(String sVer){
		// CharTools.isVer2 decides the channel. Anything it rejects gets the V1 channel, so the
		// result is never null.
		FamilyChannel ff=null;
		if(CharTools.isVer2(sVer)){
			ff = new V2FamilyChannel();
		}
		if(ff ==null){
			ff = new V1FamilyChannel();
		}
		return ff;
	}
	public static boolean isAC(int devType){
		// Types 0, 1, 2, 171 and 172 count as AC. isOldAC below is the same set without 172.
		return  devType ==0 || devType ==1 ||devType ==2 || devType == 171 || devType==172;
	}
	
	public static boolean isOldAC(int devType){
		return  devType ==0 || devType ==1 ||devType ==2 || devType == 171;
	}
	
	//<Field id="curXh" value="1" />
	public static String getXmlNameValue(String name, String xml){
		// For name "curXh" and the sample above, the text between `value="` and the next quote is
		// returned, here "1". A missing id gives null, and so does any exception, such as a
		// missing closing quote or a null xml.
		String value = null;
		try {
			String starCDTATA = "id=\"" + name + "\" value=\"";
			String endCDATA = "\"";
			String request = xml;
			int index = request.indexOf(starCDTATA);
			if (index < 0) {
				return null;
			}
			index += starCDTATA.length();
			request = request.substring(index);
			index = request.indexOf(endCDATA);
			value = request.substring(0, index);
		} catch (Exception e) {
		}
		return value;
	}
}
