/*
 * Converts box-side SmartBox, DeviceInfo and BoxWireless objects into the app's stored MBox,
 * MDevice and MWifiInfo beans, and keeps static caches so later calls can map back. getMBox caches
 * the box by serial, loads or creates its MBox row, and builds each MDevice through getMDevcie.
 * getMDevcie keeps deviceList free of duplicates keyed by box dev id plus sub serial. The caches
 * are shared by every caller and live until clear() is called.
 */
package com.velrotro.mideachina.bean.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.selmeria.think.BoxWireless;
import com.selmeria.think.DeviceInfo;
import com.selmeria.think.SmartBox;
import com.ixralin.api.appliance.ModelAirWind;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MWifiInfo;
import com.velrotro.mideachina.dao.MBoxDao;
import com.velrotro.mideachina.dao.MDevcieDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BeanAdapterFactory {

	/**
	 * Filled by getMBox and read by getSmartBox.
	 */
	private static Map<String, SmartBox> smartBoxBySerial = new HashMap<String, SmartBox>();
	private static List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
	private static Map<String, BoxWireless> wirelessBySsid = new HashMap<String, BoxWireless>();
	/**
	 * Air-wind models are stored per sub serial by putWindValue and read back by getWindValue.
	 */
	private static Map<String, ModelAirWind> windBySubSn = new HashMap<String, ModelAirWind>();

	private static MBoxDao mBoxDao = new MBoxDao();
	private static MDevcieDao mDevcieDao = new MDevcieDao();

	/**
	 * Empties only the in-memory caches, so rows already written through the DAOs stay.
	 */
	public static void clear() {
		smartBoxBySerial.clear();
		deviceList.clear();
		wirelessBySsid.clear();
		windBySubSn.clear();
	}

	public static BoxWireless getBoxWireless(MWifiInfo mWifiInfo) {
		// Keyed by the SSID string; a match needs ssid to equal the raw mName that getWifiInfo
		// used as the key.
		return wirelessBySsid.get(mWifiInfo.getSsid());
	}

	public static DeviceInfo getDeviceInfo(MDevice mDevcie) {
		String boxID = mDevcie.getBoxID();
		String devcieSn = mDevcie.getDeviceSubCode();
		String devcieName = mDevcie.getDeviceName();
		DeviceInfo deviceInfo = null;
		// Linear scan that returns the first entry whose sub serial and name both match. The box
		// id is only logged, so identical sub serials under two boxes with the same name give the
		// earlier entry.
		for (Iterator iterator = deviceList.iterator(); iterator.hasNext();) {
			deviceInfo = (DeviceInfo) iterator.next();
			String tempBoxId = deviceInfo.getBoxDevId();
			String tempDevsubSN = deviceInfo.getSubSN();
			String tempDevcieName =deviceInfo.getName();
			Log.d("FindDeviceInfo", "boxID: " + boxID + " tempBoxId: " + tempBoxId + " devcieName: " + devcieName + " tempDevcieName: " + tempDevcieName
					+" devcieSn: " + devcieSn + " tempDevsubSN: " + tempDevsubSN);
			if (tempDevsubSN.equals(devcieSn) && tempDevcieName.equals(devcieName)) {
				return deviceInfo;
			}
		}
		return null;
	}

	public static MBox getMBox(SmartBox smartBox) {
		// Caching happens before any database work, so getSmartBox finds the box even if later
		// steps throw.
		smartBoxBySerial.put(smartBox.getSerial(), smartBox);
		MBox mBox = mBoxDao.findBySN(smartBox.getSerial());
		// A new MBox is inserted first to give it a row, then filled in; the update at the end
		// writes the copied fields.
		if (mBox == null) {
			mBox = new MBox();
			mBox.insert();
		}
		mBox.setBoxName(smartBox.getName());
		mBox.setBoxId(smartBox.getDevId());
		mBox.setBoxSN(smartBox.getSerial());
		mBox.setBoxType(smartBox.getDevType());
		// The box counts as online only when its net status equals 1.
		mBox.setOnline(smartBox.getNetStatus()==1);
		List<DeviceInfo> list = smartBox.getApplianceList();
		Log.i("SmartBoxInfo", "sb: " + smartBox.getName() + " bean:  " + mBox.toString()+ " size: " + list.size());
		Log.i("LocalBoxAddress", "name: " + smartBox.getName()+ " add: " + smartBox.getAddress());
		List<MDevice> mDeviceList = new ArrayList<MDevice>();
		// Each appliance is converted before the box update, because getMDevcie may set the box
		// name for type-2 boxes.
		for (DeviceInfo deviceInfo : list) {
			mDeviceList.add(getMDevcie(mBox, deviceInfo));
		}
		mBox.setDeviceList(mDeviceList);
		Log.i("MBOXINFO", "mBox: " + mBox.toString());
		mBox.update();
		return mBox;
	}

	public static MDevice getMDevcie(MBox mBox, DeviceInfo deviceInfo) {
		// New devices are appended, while known ones go through isAddDevice so a renamed device
		// replaces its cached entry.
		if (!isHaveDevcie(deviceInfo)) {
			deviceList.add(deviceInfo);
		} else {
			isAddDevice(deviceInfo);
		}
		Log.i("DeviceInfo", "name: " + mBox.getBoxName() + "boxSN: " + mBox.getBoxSN() + "info: " + deviceInfo.getBoxDevId() + " getDevVer: " + deviceInfo.getDevVer()
				+ " getDevVer: " + deviceInfo.getName() + " getSubId: " + deviceInfo.getSubId() + " getSubSN: " + deviceInfo.getSubSN() + " getSubType: " + deviceInfo.getSubType()
				+ " getType: " + deviceInfo.getType() + " getPhyStatus: " + deviceInfo.getPhyStatus() + "info: " + deviceInfo.getBoxDevId());
		// The lookup uses sub serial and box serial together, so the same sub serial under another
		// box gets its own record.
		MDevice mDevcie = mDevcieDao.findByDevcieSNAndBoxSn(deviceInfo.getSubSN(), mBox.getBoxSN());
		if (mDevcie == null) {
			mDevcie = new MDevice();
			// Only newly created devices start with both DaoFeng values at 50; existing records
			// keep theirs.
			mDevcie.setLrDaoFeng(50);
			mDevcie.setUdDaoFeng(50);
			mDevcie.insert();
		}
		mDevcie.setDeviceName(deviceInfo.getName());
		// Every branch sets the same sub code. Only type 2 also borrows the device name when the
		// box name is empty.
		if (mBox.getBoxType() == 1) {
			mDevcie.setDeviceSubCode(deviceInfo.getSubSN());
		} else if (mBox.getBoxType() == 2) {//盒子没有名字时，用设备名作为盒子名
			if(TextUtils.isEmpty(mBox.getBoxName())){
				mBox.setBoxName(deviceInfo.getName());
			}
			mDevcie.setDeviceSubCode(deviceInfo.getSubSN());
		} else {
			mDevcie.setDeviceSubCode(deviceInfo.getSubSN());
		}
		mDevcie.setDeviceType(deviceInfo.getType());
		mDevcie.setBoxSN(mBox.getBoxSN());
		mDevcie.setBoxID(mBox.getBoxId());
		mDevcie.setBoxType(mBox.getBoxType());
		mDevcie.setChannelNo(deviceInfo.getChnlNo());
		mDevcie.setSubId(deviceInfo.getSubId());
		Log.i("MDeviceInfo", "device: " + mDevcie.toString());
		mDevcie.update();
		return mDevcie;
	}

	public static SmartBox getSmartBox(String sn) {
		return smartBoxBySerial.get(sn);
	}

	public static MWifiInfo getWifiInfo(BoxWireless boxWireless) {
		// A later network with the same name overwrites the cached entry.
		wirelessBySsid.put(boxWireless.mName, boxWireless);
		MWifiInfo mWifiInfo = new MWifiInfo();
		mWifiInfo.setSsid(boxWireless.mName);
		mWifiInfo.setSsidCode(boxWireless.mName);
		mWifiInfo.setRssi(boxWireless.mQuality);
		mWifiInfo.setSecurityFlag(boxWireless.mSecurity);
		mWifiInfo.setAddress(boxWireless.mAddr);
		return mWifiInfo;
	}

	public static ModelAirWind getWindValue(String subSn) {
		return windBySubSn.get(subSn);
	}

	/**
	 * For cached devices with the same box id and sub serial but a different name, replaces the
	 * old entry with the new one at the same position.
	 */
	public static void isAddDevice(DeviceInfo deviceInfo) {
		for (int i = 0; i < deviceList.size(); i++) {
			if(deviceList.get(i).getBoxDevId().equals(deviceInfo.getBoxDevId()) && deviceList.get(i).getSubSN().equals(deviceInfo.getSubSN())){
				// Only a changed name triggers replacement, and every matching index is checked
				// because the loop does not stop early.
				if(!deviceList.get(i).getName().equals(deviceInfo.getName())){
					deviceList.set(i, deviceInfo);
				}
			}
		}
	}

	public static boolean isHaveDevcie(DeviceInfo deviceInfo) {
		boolean isHave = false;
		DeviceInfo deviceInfo1 = null;
		// The loop runs to the end even after a match; the result is true if any entry shares both
		// box dev id and sub serial.
		for (Iterator<DeviceInfo> iterator = deviceList.iterator(); iterator.hasNext();) {
			deviceInfo1 = iterator.next();
			if (deviceInfo1.getBoxDevId().equals(deviceInfo.getBoxDevId()) && deviceInfo1.getSubSN().equals(deviceInfo.getSubSN())) {
				isHave =  true;
			}
		}
		return isHave;
	}

	public static void putWindValue(String subSn, ModelAirWind modelAirWind) {
		// The last value stored for a sub serial wins, and getWindValue returns null for one never
		// stored.
		windBySubSn.put(subSn, modelAirWind);
	}

}
