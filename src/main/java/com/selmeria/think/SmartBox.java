/*
 * Holds what is known about one smart box: its identity (name, serial, device id, address), its
 * protocol versions, its online status, a list of child DeviceInfo entries and a map of free-form
 * attributes. Key/value pairs reported for the box go through setAttrValue, which puts known keys
 * into fields and stores the rest in the attribute map. An "apc_rsp" value is also turned into XML
 * through XmlTemplate when the brand is 4096, and readings from that XML are copied into the same
 * map. toParams turns the identity back into a parameter map built from the getters' fallbacks.
 */
package com.selmeria.think;

import android.util.Log;

import com.selmeria.enc.Hex;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.XmlTemplate;
import com.selmeria.utility.CharTools;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SmartBox implements Serializable {
	private static final long serialVersionUID = 4840233534742388483L;

	static final String tag = "";
	
	private int mApcProVer;
	
	private String mName;
	private String mSerial;
	private String mDevId;
	private String mAddress;
	
	private String mServerProVer;
	private String mBindUser;
	
	private int mNetStatus;
	
	/**
	 * Holds keys that setAttrValue does not match, plus the readings copied in by
	 * setApplianceStatus; getAttr returns this map itself, so changes made by callers show up
	 * here.
	 */
	private final Map<String, String> mAttrs;
	private int model;
	String sw;
	String sv;
	private int mDevType;
	String smart_cfg;
	// 子设备
	private int mChildType;
	/**
	 * Final, so the list is never replaced; getApplianceList returns this live list.
	 */
	private final List<DeviceInfo> mChilds;
	
	String apc_rsp;
	int apc_type;
	String xml;
	private int brand;
	
	String password;
	
	/**
	 * A child type of -1 means "unset", which makes getSubType fall back to the first child's
	 * type; server protocol "1.1" parses below the version-2 threshold, so isLowVersion starts out
	 * true.
	 */
	public SmartBox(){
		mName = "";
		mSerial = "";
		mDevId = "";
		mAddress = "";
		mBindUser = "";
		
		mServerProVer = "1.1";
		mApcProVer = 1;
		
		mChilds = new ArrayList<DeviceInfo>();
		mAttrs = new HashMap<String, String>();
		mDevType = 0;
		
		mChildType = -1;
		brand = 0;
	}
	
	public SmartBox(String name, String serial, String serverVer, String apcVer){
		this();
		// The name arrives URL-encoded, so "Living%20Room" or "Living+Room" becomes "Living Room".
		mName = URLDecoder.decode(name);
		
		mSerial = serial;
		mServerProVer = serverVer;
		// 1 is passed as the default value, the same one the no-argument constructor uses.
		mApcProVer = CharTools.string2Int(apcVer, 1);
		
		// Unlike the default constructor, the child type starts at 0, so getSubType returns 0 here
		// instead of reading the first child.
		mChildType = 0;
		mDevId = mSerial;
	}
	
	public String getSmart_cfg() {
		return smart_cfg;
	}

	public void setSmart_cfg(String smart_cfg) {
		this.smart_cfg = smart_cfg;
	}

	public String getSv() {
		return sv;
	}

	public void setSv(String sv) {
		this.sv = sv;
	}

	public String getSw() {
		return sw;
	}

	public void setSw(String sw) {
		this.sw = sw;
	}

	public Map<String, String> getAttr(){
		return mAttrs;
	}
	
	public String getApc_rsp() {
		return apc_rsp;
	}

	public String getXML(){
		return xml;
	}
	
	public int getBrand() {
		return brand;
	}

	public void setBrand(int brand) {
		this.brand = brand;
	}

	public void clone(SmartBox box){
		
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return password;
	}
	
	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}
	String ssid;
	public void setSsId(String ssid){
		this.ssid = ssid;
	}
	
	public String getSsId(){
		return this.ssid;
	}
	
	public void setDevId(String devId){
		mDevId = devId;
	}
	
	// apc的协议版本
	public int getApcProVer(){
		return mApcProVer;
	}
	
	public int getDevType(){
		return mDevType;
	}
	
	public boolean isWifiDev(){
		return mDevType == 0x02;
	}
	
	public String bindUser(){
		return mBindUser;
	}
	
	public boolean isLowVersion(){
		// The server version string is parsed to an int and compared with 0x02000000; IsVer2 uses
		// the same threshold with the opposite test.
		return CharTools.parseVersion2Int(mServerProVer) < 0x02000000;
	}
	
	public boolean IsVer2(){
		return CharTools.parseVersion2Int(mServerProVer) >= 0x02000000;

	}
	
	public DeviceInfo getApplainceByIndex(int nIndex){
		// An index that is out of range returns null instead of throwing.
		if (nIndex < 0 || mChilds.size() <= nIndex)
			return null;
		
		return mChilds.get(nIndex);
	}
	
	public void setAttrValue(String attr, String value){
		// The match ignores case, so "NULL" and "Null" also become an empty string; a null attr or
		// value throws NullPointerException.
		if (value.compareToIgnoreCase("null") == 0)
		    value = "";
		   
		if(attr.compareTo("ver") == 0) {
			mServerProVer = value;
		} else if(attr.compareTo("pv") == 0) {
			mApcProVer = CharTools.string2Int(value, 1);
		} else if (attr.compareTo("status") == 0) {
			mNetStatus = CharTools.string2Int(value, 0);
		}else if (attr.compareTo("mgrUser") == 0) {
			mBindUser = value;
		} else if (attr.compareTo("name") == 0) {
			try{
			    // An empty name keeps the previous one, and a decode failure is only logged.
			    if (value.length() > 0){
			        mName = URLDecoder.decode(value);
			    }
			} catch (Exception e){
			    LogInfo.debug(tag, "smartbox name decode error!");
			}
			
		} else if(attr.compareTo("childType") == 0) {
		    mChildType = CharTools.string2Int(value, 0);
		} else if(attr.compareTo("devType") == 0 || attr.compareTo("sub_type") == 0){
			mDevType = CharTools.string2Int(value, 0);
		} else if(attr.compareTo("sn") == 0 || attr.compareTo("serial") == 0) {                  
			mSerial = value;
		} else if(attr.compareTo("devId") == 0 || attr.compareTo("id") == 0) {
		    mDevId = value;
		} else if(attr.compareTo("brand") == 0) {
			brand = CharTools.string2Int(value, 0);
		} else if(attr.compareTo("model") == 0) {
			model = CharTools.string2Int(value, 0);
		} else if(attr.compareTo("apc_type") == 0) {
			apc_type = CharTools.string2Int(value, 0);
		} else if(attr.compareTo("sv") == 0) {
			sv = value;
		} else if(attr.compareTo("sw") == 0) {
			sw = value;
		} else if(attr.compareTo("smart_cfg") == 0) {
			smart_cfg = value;
		} else if(attr.compareTo("apc_rsp") == 0) {
			// Decoding uses the apc_type already stored, so within one batch "apc_type" must be
			// set before "apc_rsp"; otherwise the response is decoded with the old type, or 0.
			apc_rsp = value;
			setApplianceStatus(apc_rsp, apc_type);
		} else if(attr.compareTo("model") == 0) {
			model = CharTools.string2Int(value, 0);
		}
		else{
			if(mAttrs.containsKey(attr)) {
				mAttrs.remove(attr);
			}
			
			mAttrs.put(attr, String.valueOf(value));
		}
	}
	
	public int getApcType(){
		return apc_type;
	}
	
	public void setNetStatus(int nStatu){
		mNetStatus = nStatu;
	}
	
	public int getNetStatus(){
		return mNetStatus;
	}
	
	public boolean isOnLine(){
		return mNetStatus == 1;
	}
	
	public void setApplianceStatus(String msg, int type) {
		try {
			// Returns early, and changes nothing, unless a message is present and the brand is
			// 4096.
			if ((msg == null) || (brand != 4096))
				return;
	
			// The fixed 24-character suffix adds 12 bytes after the message's bytes before the
			// conversion.
			String addCm = msg + "00000000000000800000B2F5";
			byte[] cm = Hex.decodeHex(addCm.toCharArray());
			String cm_id = "1";
			Response<String> parseXmlResult = XmlTemplate.comToXmlByLib(cm_id, brand, 1, 3, type, 0, 2, cm, 0, cm.length);
			// A null result or a nonzero error code leaves both xml and the attributes unchanged.
			if ((parseXmlResult == null) || (parseXmlResult.getErrCode() != 0))
				return;
	
			xml = parseXmlResult.getT();
			if (xml == null)
				return;
		
			Log.d("smart box xml", xml);
			// XML field names are stored under the short attribute keys that the rest of the app
			// reads, such as "switch" and "inTemp".
			String temp = ServiceAPI.getXmlNameValue("onOffCtrlVal", xml);
			if (temp != null) {
				mAttrs.put("switch", temp);
			}
	
			temp = ServiceAPI.getXmlNameValue("workModeSelVal", xml);
			if (temp != null) {
				mAttrs.put("model", temp);
			}
	
			temp = ServiceAPI.getXmlNameValue("inRealTempVal", xml);
			if (temp != null) {
				mAttrs.put("inTemp", temp);
			}
	
			temp = ServiceAPI.getXmlNameValue("inRealHumityVal", xml);
			if (temp != null) {
				mAttrs.put("shiDu", temp);
			}
	
			temp = ServiceAPI.getXmlNameValue("errInHumitySenser", xml);
			if (temp != null) {
				mAttrs.put("errInHumity", temp);
			}
	
			temp = ServiceAPI.getXmlNameValue("errInTempSenser", xml);
			if (temp != null) {
				mAttrs.put("errInTemp", temp);
			}
	
			// Fan speed has an order of precedence: silent mode "1" stores "1"; otherwise
			// fan-speed mode "1" stores "0"; otherwise the raw fengSuVal is used. For example,
			// jingYinModeVal "0" with fengSuMode "1" gives "0".
			temp = ServiceAPI.getXmlNameValue("jingYinModeVal", xml);
			if ((temp != null) && (temp.equals("1"))) {
				mAttrs.put("fengSu", temp);
			}
			else {
				temp = ServiceAPI.getXmlNameValue("fengSuMode", xml);
				if ((temp != null) && (temp.equals("1"))) {
					mAttrs.put("fengSu", "0");
				}
				else {
					temp = ServiceAPI.getXmlNameValue("fengSuVal", xml);
					if (temp != null) {
						mAttrs.put("fengSu", temp);
					}
				}
			}
		}
		catch (Exception error) {
		}
	}

	public String getVerS(){
		return mServerProVer;
	}
	
	public String getName(){
		return mName;
	}
	
	public void setName(String name){
	    mName = name;
	}
	
	public String getSerial() {
		// A null or empty serial is replaced by "1.0" and stored, so after the first call the
		// field is never empty.
		if(mSerial == null || mSerial.equals(""))
			mSerial = "1.0";
		
		return mSerial;
	}
	
	public void setSerial(String serial){
		mSerial = serial;
	}
			
	public String getDevId(){
	    // Falls back to the serial when CharTools.isEmptyId treats the id as empty.
	    return CharTools.isEmptyId(mDevId)?mSerial:mDevId;
	}
	
	public void setVer(String sVer){
		mServerProVer = sVer;
	}
	
	public List<DeviceInfo> getApplianceList(){
		return mChilds;
	}
	
	public int getSubType(){
	    // Returns -1 for devices that are not Wi-Fi; for a Wi-Fi box with no children and an unset
	    // child type, the loop does not run and -1 is still returned.
	    if (isWifiDev() == false){
	        return -1;
	    }

        if (mChildType == -1){
            // 未设置子类型时取第一个子设备的类型
            for (DeviceInfo dev : mChilds){
                return dev.getType();
            }
        }
        
        return mChildType;
	}
	
	public DeviceInfo getChildById(String subId){
	    DeviceInfo dev =  null;
	    if (isWifiDev()){
	        for (DeviceInfo info : mChilds){
	            if (info.getSubId().equalsIgnoreCase(mSerial)){
	                return info;
	            }
	        }
	        
	        return null;
	    }
	    
	    // Takes the first child whose subId matches, ignoring case; returns null when none
	    // matches.
	    for (DeviceInfo info : mChilds){
            if (info.getSubId().equalsIgnoreCase(subId)){
                dev = info;
                break;
            }
        }
	    
	    return dev;
	}
	
	public void onUpdateChildPhyStatus(String chnl, int status){
	    DeviceInfo info = getChildById(chnl);
	    // Nothing happens when no child matches the channel.
	    if (info != null){
	        info.setPhyStatus(status);
	    }
	}

	public String getAddress() {
		return mAddress;
	}
	
	public void setAddress(String sIp, int port) {
		mAddress = "tcp://" + sIp + ":" + String.valueOf(port);
	}
	
	public Map<String, Object> toParams(){
		Map<String, Object> temp = new HashMap<String, Object>();
	    
	    // Built from the getters, so "devId" falls back to the serial and "sn" to "1.0".
	    temp.put("devId", getDevId());
	    temp.put("sn", 	  getSerial());
	    temp.put("ver",   getVerS());
	    temp.put("address", getAddress());
	    
	    return temp;
	}
}
