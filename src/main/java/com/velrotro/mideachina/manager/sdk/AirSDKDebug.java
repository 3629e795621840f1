/*
 * Simulates SDK responses with fabricated data instead of talking to any box or server. Each
 * overridden call builds an MMessage with a fixed action number and, where relevant, generated
 * boxes, devices or Wi-Fi entries, then passes it to sentUIMsg. sentUIMsg logs it and calls the
 * listener given through setListener before the method returns OKCode. init must run first,
 * because it creates the Random that createBox and createMwifiInfo draw on.
 */
package com.velrotro.mideachina.manager.sdk;

import android.content.Context;
import android.util.Log;

import com.ixralin.api.command.CmdBox;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.bean.MWifiInfo;
import com.velrotro.mideachina.listener.DataRecevie;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AirSDKDebug extends AirSDKBase{
	/**
	 * Separate from the private listener in AirSDKBase; setListener here fills this field, and
	 * sentUIMsg and sendUIErrorMsg read only this one.
	 */
	private DataRecevie dataReceive;
	private static final int OKCode = 0;
	private MAir currAir;
	private CmdBox cmdBox;
	private Random random;
	
	private Context context;
	
	@Override
	public int init(Context context) {
		this.context = context;
		// Until init runs, random is null and every path through createBox or createMwifiInfo
		// throws NullPointerException.
		random = new Random();
		return 0;
	}

	@Override
	public int userLogin(Object... args) {
		// args[0] must be an MUser: an empty args array throws ArrayIndexOutOfBoundsException and
		// another type throws ClassCastException. The same user object goes back in the message
		// with one generated box as its box list.
		MUser mUser = (MUser) args[0];
		MMessage message = new MMessage();
		ArrayList<MBox> boxList = new ArrayList<MBox>();
		MBox testBox = createBox();
		boxList.add(testBox);
		mUser.setBoxsList(boxList);
		message.setAction(0);
		message.setArg1(mUser);
		sentUIMsg(message);
		return OKCode;
	}

	@Override
	public int userRegister(Object... args) {
		// Echoes the given user back unchanged under action 2.
		MUser mUser = (MUser) args[0];
		MMessage message = new MMessage();
		message.setAction(2);
		message.setArg1(mUser);
		sentUIMsg(message);
		return OKCode;
	}

	@Override
	public int userForgetPwd(Object... args) {
		
		return OKCode;
	}

	@Override
	public int userLogout(Object... args) {
		
		return OKCode;
	}

	@Override
	public void scanSmartBox(Object... args) {
		MBox testBox = createBox();
		MMessage message = new MMessage();
		message.setAction(4);
		message.setArg1(testBox);
		sentUIMsg(message);
	}

	@Override
	public int smartBoxBind(Object... args) {
		MMessage message = new MMessage();
		message.setAction(10);
		sentUIMsg(message);
		return OKCode;
	}

	@Override
	public int deviceAdd(Object... args) {
		MMessage message = new MMessage();
		message.setAction(7);
		sentUIMsg(message);
		return OKCode;
	}

	@Override
	public int deviceDelete(Object... args) {
		MMessage message = new MMessage();
		message.setAction(8);
		sentUIMsg(message);
		return OKCode;
	}

	@Override
	public int deviceUpdateName(Object... args) {
		MMessage message = new MMessage();
		message.setAction(9);
		sentUIMsg(message);
		return OKCode;
	}

	@Override
	public void scanSmartBoxCloud(Object... args) {
		// The user is cast but not otherwise used, so every call yields the same five boxes.
		MUser mUser = (MUser) args[0];
		List<MBox> mBoxs = new ArrayList<MBox>();
		for(int i = 0; i < 5; i++){
			MBox mBox = new MBox();
			// Serial numbers run from "000000000" to "000000004"; boxes 0, 2 and 4 are online and
			// 1 and 3 offline.
			mBox.setBoxSN("00000000" + i);
			mBox.setOnline(i % 2 == 0);
			
			ArrayList<MDevice> devicesList = new ArrayList<MDevice>();
			for (int j = 0; j < 10; j++) {
				MDevice device = new MDevice();
				device.setDeviceName("device" + j);
				device.setDeviceType(j);
				devicesList.add(device);
			}
			mBox.setDeviceList(devicesList);
			
			mBoxs.add(mBox);
		}
		MMessage message = new MMessage();
		message.setAction(3);
		message.setArg1(mBoxs);
		sentUIMsg(message);
	}

	@Override
	public int sendControl(Object... args) {
		return OKCode;
	}

	@Override
	public int getDevciesFromBox(Object... args) {
		MBox mBox = createBox();
		MMessage message = new MMessage();
		message.setAction(13);
		message.setArg1(mBox);
		
		sentUIMsg(message);
		return OKCode;
	}

	@Override
	public int getSmartBoxWifi(Object... args) {
		List<MWifiInfo> mwifiInfoList = new ArrayList<MWifiInfo>();
		mwifiInfoList.add(createMwifiInfo());
		MMessage message = new MMessage();
		message.setAction(11);
		message.setArg1(mwifiInfoList);
		sentUIMsg(message);
		return OKCode;
	}

	@Override
	public int setSmartBoxWifi(Object... args) {
		MMessage message = new MMessage();
		message.setAction(12);
		sentUIMsg(message);
		return OKCode;
	}
	
	@Override
	public int getApproveMessage(Object... args) {
		
		return OKCode;
	}

	@Override
	public int getMAir(Object... args) {
		// Only the cast runs, so a wrong argument type throws but no message reaches the listener.
		MDevice mDevice = (MDevice) args[0];
		return OKCode;
	}
	
	@Override
	public void sentUIMsg(MMessage message){
		Log.i("ReceiveData", message.toString());
		// Without a listener set here, messages are only logged.
		if(dataReceive != null){
			dataReceive.dataReceive(message);
		}
	}
	
	@Override
	public void sendUIErrorMsg(MError error){
		Log.i("ReceiveData", error.toString());
		if(dataReceive != null){
			dataReceive.error(error);
		}
	}
	
	@Override
	public void setListener(DataRecevie dataReceive) {
		this.dataReceive = dataReceive;
	
	}
	
	private MWifiInfo createMwifiInfo(){
		MWifiInfo wifiInfo = new MWifiInfo();
		// The suffix is a single digit 0 to 9, e.g. "Test_MWIFI3", so repeated calls can repeat
		// names.
		wifiInfo.setSsid("Test_MWIFI" + random.nextInt(10));
		return wifiInfo;
	}
	
	public MBox createBox(){
		MBox testBox = new MBox();
		// nextInt(1000) is not zero-padded, so the serial length varies: 7 gives "000000007" while
		// 42 gives "0000000042".
		testBox.setBoxSN("00000000" + random.nextInt(1000));
		testBox.setOnline(true);
		
		ArrayList<MDevice> devicesList = new ArrayList<MDevice>();
		// Ten devices named device0 to device9, each with its index as its device type.
		for (int i = 0; i < 10; i++) {
			MDevice device = new MDevice();
			device.setDeviceName("device" + i);
			device.setDeviceType(i);
			devicesList.add(device);
		}
		testBox.setDeviceList(devicesList);
		return testBox;
	}

}
