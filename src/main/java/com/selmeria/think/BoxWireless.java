/*
 * Holds one Wi-Fi network entry and renders its fields as a single self-closing wifi_param XML
 * element.
 */
package com.selmeria.think;

import java.io.Serializable;

public class BoxWireless  implements Serializable{
	public String mName="";
	public String mSecurity="";
	public String hexName="";
	public int mQuality=0;
	public int mMode=0;
	public int mChnl=0;
	public boolean mConnected=false;
	public String mAddr="";
	public boolean isOrther=false;
	
	/**
	 * Only the exact, case-sensitive string NONE returns false; any other value, including null,
	 * returns true.
	 */
	public boolean isNeedPassword(){
		return !"NONE".equals(mSecurity);
	}
	public String toString(){
		StringBuilder  sb=new StringBuilder("");
		sb.append(	"<wifi_param name=\"").append(mName);
	    sb.append(	"\" quality=\"").append(mQuality);
	    sb.append(	"\" security=\"").append(mSecurity);
	    sb.append(	"\" mode=\"").append(mMode);
	    sb.append(	"\" addr=\"").append(mAddr);
	    sb.append(	"\" channel=\"").append(mChnl);
	    sb.append(	"\" isconnected=\"").append(mConnected);
	    sb.append(	"\" />");
	    return sb.toString();
	}
}
