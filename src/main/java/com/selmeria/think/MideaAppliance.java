/*
 * Appliance holding its settings as two synchronized name-to-TemplateItem maps: mItemValue is the
 * stored item set replaced by updateAllItemValue, and mUpdateValue collects pending changes from
 * the updateItemValue overloads. getCommandString joins both into a command XML in which a pending
 * item replaces the stored item of the same name, and clearUpdateView drops the pending set. Reads
 * split the same way: the getUpdate methods look only at pending changes, the other getters only
 * at the stored set.
 */
package com.selmeria.think;

import android.content.Context;

import com.selmeria.protocol.TemplateItem;
import com.selmeria.utility.CharTools;
import com.ixralin.api.APIManagerNullException;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备基类，可以根据需要继承此类 <br/>
 * [功能说明] 封装家电的操作
 */
public class MideaAppliance  extends BaseDevice implements Serializable{
	/**
	 * context and manager are set only by the constructor taking an APIManager; the other
	 * constructors leave both null.
	 */
	protected Context context;
	private Map<String, TemplateItem> mItemValue = Collections
			.synchronizedMap(new HashMap<String, TemplateItem>());

	private Map<String, TemplateItem> mUpdateValue = Collections
			.synchronizedMap(new HashMap<String, TemplateItem>());
	protected APIManager manager=null;
	

	public MideaAppliance(){
		
	}
	/**
	 * 
	 * @param apiManager 不能为空
	 * @param data 设备物理信息
	 */
	public MideaAppliance( Context context,APIManager apiManager, DeviceInfo data ) throws APIManagerNullException{
		super(data);
		// A null manager throws; context is not checked.
		if(apiManager==null)
			throw new APIManagerNullException("MideaAppliance APIManager is null");
		this.manager=apiManager;
		this.context=context;
	}
	

	
	public MideaAppliance( DeviceInfo data ){
		super(data);
	}

	/**
	 * 主要用于不需要前台操作的直接去请求数据或订阅状态的服务器
	 * @param sName 子设备名称
	 * @param sDevId 主设备ID号
	 * @param sProVer 服务器协议版本号
	 * @param sSubId 子设备ID号
	 * @param sSerial SN号
	 * @param iChnNo 子设备通道号
	 * @param iType 子设备类型
	 * @param iSubType 子设备子类型
	 */
	
	public MideaAppliance(String sName,
			String sDevId,
			String sProVer,
			String sSubId,
			String sSerial,
			int iChnNo,
			int iType,
			int iSubType,
			String sModel,
			String brand,
			String rsp_crc) {
		// Builds a fresh DeviceInfo with protocol version 0 and status 0, then attaches it, which
		// copies that status into this object.
		DeviceInfo info = new DeviceInfo();
		info.setAttribute(sSubId, sName, sSerial, iType, iChnNo, sDevId, sProVer,
				0, iSubType, sModel,brand,rsp_crc);
		setDeviceInfo(info);
	}

	public void clearUpdateView(){
		try{
			mUpdateValue.clear();
		}catch(Exception ex){
			
		}
	}
	
	/**
	 * 用新的项替换全部模板项
	 * @param newItems
	 */
	public void updateAllItemValue(Map<String, TemplateItem> newItems){
		// Both maps are emptied before copying, so a null newItems, whose exception is swallowed,
		// leaves no items and no pending changes.
		clearUpdateView();
		mItemValue.clear();
		try{
			for(String sKey:newItems.keySet()){
				if(mItemValue.containsKey(sKey)) 
					mItemValue.remove(sKey);
				mItemValue.put(sKey, newItems.get(sKey));
			}
		}catch(Exception ex){
			
		}
	}
	/**
	 * 
	 * @param sName template的属性名称
	 * @param nValue 属性值
	 */
	public void updateItemValue(String sName, int nValue) {
		// An existing pending item is updated in place, keeping its other state, instead of being
		// replaced.
		if (mUpdateValue.containsKey(sName)) {
			TemplateItem item = mUpdateValue.get(sName);
			item.setValue(nValue);
		} else {
			TemplateItem item = new TemplateItem(sName, nValue);
			mUpdateValue.put(sName, item);
		}
	}
	/**
	 * 
	 * @param sName template属性名称
	 * @param sValue 属性值
	 */
	public void updateItemValue(String sName, String sValue) {
		if (mUpdateValue.containsKey(sName)) {
			TemplateItem item = mUpdateValue.get(sName);
			item.setValue(sValue);
		} else {
			TemplateItem item = new TemplateItem(sName, sValue);
			mUpdateValue.put(sName, item);
		}
	}
	
	/**
	 * 设备的返回值如果带有<value id="" value="">形式解析这种形式的属性
	 * @param sName 属性名属，比如温度
	 * @param nIndex 对应的ID，如1，则代表的是 温度表示为：<v id=1 value="">
	 * @param sValue 对应ID值
	 */
	public void updateItemValue(String sName,int nIndex, String sValue) {
		// The index flag is set only when the item is created here; an existing pending item gets
		// the indexed value whatever its flag.
		TemplateItem item=getUpdateItem(sName);
		if(item==null){
			item=new TemplateItem(sName);
			item.m_bIndexItem=true;
			mUpdateValue.put(sName, item);
		}
		item.setIndexValue(nIndex, sValue);
	}

	/**
	 * 获取更新后的模板项
	 * @param sName 项名称 
	 * @return sName对应的STRING类型值
	 */
	public String getUpdateStringFunValue(String sName) {
		// Returns null when the name has no pending item.
		String sValue=null;
		if (mUpdateValue.containsKey(sName)) {
			TemplateItem item = mUpdateValue.get(sName);
			sValue=item.getValue();
		}
		return sValue;
	}
	/**
	 * 
	 * @param sName 项名称
	 * @param nDef  项为空时默认值
	 * @return sName对应的INT类型
	 */
	public int getUpdateIntFunValue(String sName, int nDef) {
		// A missing name returns nDef; a present one is parsed with nDef as fallback.
		String sValue=null;
		if (mUpdateValue.containsKey(sName)) {
			TemplateItem item = mUpdateValue.get(sName);
			sValue=item.getValue();
			nDef=CharTools.string2Int(sValue, nDef);
		}
		return nDef;
	}
	/**
	 * 获取其它模板项
	 * @param sName 项名称
	 * @return 项字符串类型值
	 */
	public String getStringFunValue(String sName) {
		String sValue=null;
		if (mItemValue.containsKey(sName)) {
			TemplateItem item = mItemValue.get(sName);
			sValue=item.getValue();
		}
		return sValue;
	}

	/**
	 * 获取其它模板项
	 * @param sName 项名称
	 * @param nDef  项为空的默认值
	 * @return 项对应的INT类型值
	 */
	public int getIntFunValue(String sName, int nDef) {
		String sValue=null;
		if (mItemValue.containsKey(sName)) {
			TemplateItem item = mItemValue.get(sName);
			sValue=item.getValue();
			nDef=CharTools.string2Int(sValue, nDef);
		}
		return nDef;
	}
	
	/**
	 * 根据 如<value id=1 value=""/>则ID是1,属性名称为温度时，获取其对应的值
	 * @param sName 属性名称，如温度
	 * @param nIndex 对应的 <value id=1 value=""/>中的id属性的值。如上1
	 * @return String
	 */
	public String getStringFunIndexValue(String sName,int nIndex) {
		String sValue=null;
		if (mItemValue.containsKey(sName)) {
			TemplateItem item = mItemValue.get(sName);
			sValue=item.getIndexValue(nIndex);
		}
		return sValue;
	}
	
	/** <value id=1 value=""/>则ID是1,属性名称为温度时，获取其对应的值
	 * 
	 * @param sName 属性名称，如温度
	 * @param nIndex 对应的 <value id=1 value=""/>中的id属性的值。如上1
	 * @return String
	 */
	public String getIntFunIndexValue(String sName,int nIndex) {
		// Returns the indexed value as a string, with the same lookup as getStringFunIndexValue.
		String sValue=null;
		if (mItemValue.containsKey(sName)) {
			TemplateItem item = mItemValue.get(sName);
			sValue=item.getIndexValue(nIndex);
		}
		return sValue;
	}
	/**
	 * 获取 某个属性名对于的TemplateItem
	 * @param sName
	 * @return TemplateItem
	 */
	private TemplateItem getItemValue(String sName){
		TemplateItem item=null;
		if (mItemValue.containsKey(sName)) {
			item = mItemValue.get(sName);
		}
		return item;
	}
	
	/**
	 * Returns the pending item or null; the indexed updateItemValue uses this to decide whether to
	 * create one.
	 */
	protected TemplateItem getUpdateItem(String sName){
		TemplateItem item=null;
		if (mUpdateValue.containsKey(sName)) {
			item = mUpdateValue.get(sName);
		}
		return item;
	}
	/**
	 * 根据得到的属性和值构建此设备的控制命令XML
	 */
	public byte[] getCommandString(String sCommand) {
		// The channel attribute holds the channel number when it is 0 or more and the sub-device
		// id otherwise; the same value fills chn, and ver comes from getBoxVer.
		String sRt = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		sRt += "<command  id=\"" + sCommand + "\" channel=\"";
		String sChno = "";
		if (getChnlNo() >= 0)
			sChno = String.valueOf(getChnlNo());
		else
			sChno = getSubId();
		sRt += sChno;
		sRt += "\" device=\"" + getSubId() + "\" chn=\"" + sChno + "\" ver=\""
				+ getBoxVer() +"\" ";
		sRt += "><items>";
		// Pending items are written first, then stored items with no pending entry, so each name
		// appears once; pending temp with stored temp and mode emits the pending temp item and the
		// stored mode item.
		synchronized (mUpdateValue) {
			for (String sKey : mUpdateValue.keySet()) {
				TemplateItem funUpdate = mUpdateValue.get(sKey);
				sRt += funUpdate.toString();
			}
		}
		synchronized (mItemValue) {
			for (String sKey : mItemValue.keySet()) {
				if (!mUpdateValue.containsKey(sKey)) {
					TemplateItem funUpdate = mItemValue
							.get(sKey);
					sRt += funUpdate.toString();
				}
			}
		}
		sRt += "</items>";
		sRt += "</command>";
		return sRt.getBytes();
	}


	@Override
	/**解析GET或者是更新后设备的状态*/
	public int parseCommandData(String sCommand, byte[] data, int offset,
			int len) {
		// Always returns -16 without reading the data.
		return -16;
		
	}
	
	/**
	 * 返回设备信息
	 */
	public String toString() {
		String sRt = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		sRt += "<command  channel=\"";
		// Unlike getCommandString, channel 0 falls back to the sub-device id here, and pending
		// changes are left out.
		if (getChnlNo() > 0)
			sRt += String.valueOf(getChnlNo());
		else
			sRt += getSubId();
		sRt += "\"><items>";
		synchronized (mItemValue) {
			for (String sKey : mItemValue.keySet()) {
				TemplateItem fun = mItemValue.get(sKey);
				sRt += fun.toString();
			}
		}
		sRt += "</items></command>";
		return sRt;
	}
	
	public Map<String,String> getValues(){
		// Snapshot of stored item values only; null items are skipped.
		Map<String,String> map = new HashMap<String,String>();
		if(mItemValue!=null){
			for (String key : mItemValue.keySet()) {
				TemplateItem item = mItemValue.get(key);
				if(item!=null)
					map.put(key,item.getValue());
			}
		}
		return map;
	}
	
}
