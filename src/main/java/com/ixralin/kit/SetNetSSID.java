/*
 * Broadcasts WiFi credentials through IdeaLink while a SmartBoxScanner looks for the device, and
 * reports to a CallBack. star stops any previous run, then starts a thread that sends the SSID,
 * password and serial up to 100 times, posting each attempt number as progress. find starts the
 * scanner with this object as its callback. A matching box sets isFind, which ends the send loop,
 * and posts -1. The inner handler turns positive values into progress and -1 into overCallBack
 * with the result code; the shared flags isStop and isFind couple the send thread to the scanner
 * callbacks.
 */
package com.ixralin.kit;

import android.content.Context;
import android.util.Log;

import com.selmeria.think.SmartBox;
import com.selmeria.think.SmartBoxScanner;
import com.ixralin.api.CallBackHandle;

import java.io.UnsupportedEncodingException;

public class SetNetSSID extends CallBackHandle<SmartBox> {
	
	CallBack callBack;
	String devSN;
	boolean isFind;
	IdeaLink link;
	static final String tag = "SetNetSSID";
	private Thread thread;
	boolean isStop;
	public interface CallBack {
		public void overCallBack(int flag);
		public void progress(int progress);
	}
	
	private SmartBoxScanner mSmartScanThread;
	
	/**
	 * Values above 0 are attempt counts and -1 ends the run with i_ret as the result; 0 and other
	 * negatives are ignored.
	 */
	CallBackHandle callBackHandle = new CallBackHandle<Integer>() {
		@Override
		public void callBack(int i_ret, Integer t) {
			if (t != null) {
				if (t > 0) {
					if(callBack!=null){
						callBack.progress(t);
					}
				}else if (t == -1){
					if(callBack!=null){
						callBack.overCallBack(i_ret);
					}
				}
			}
		}
	};
	/**
	 * Reads the field once, so a concurrent find that replaces it cannot switch scanners mid-stop;
	 * it also unloads link.
	 */
	void boxScanStop() {
		try {
			SmartBoxScanner temp = mSmartScanThread;
			
			if (temp != null) {
				temp.stopThread();
				temp.stop();
			}
			if(link != null){ 
				link.UnLoad();
			}
		} catch (Exception e) {
			Log.i(tag, "boxScanStop error");
		}
	}
	
	void stopSend(int flag) {
		// Set first, so the send loop exits at its next check unless the device is already found.
		isStop = true;
		try {
			if (thread != null) {
				// On Android, Thread.stop throws UnsupportedOperationException; the catch swallows
				// it and the loop ends through isStop instead.
				thread.stop();
			}
		} catch (Exception e) {}
		boxScanStop();
	}
	
	public void star(final String strSSID,final String strPSW,final String strSN) {
		stopSend(0);
		// Waits for the old thread, so its loop has finished before a new one starts.
		Thread old = thread;
		if (old != null) {
			try {
				old.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		thread = new Thread() {
			public void run() {
				// Reset inside the new thread, after stopSend set it, so the new run is not
				// cancelled at once.
				isStop = false;
				isFind = false;
				try {
					setWifiParams(strSSID, strPSW, strSN);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				boxScanStop();
			}
		};
		
		thread.start();
	}
	
	/**
	 * 停止发送wifi参数函数
	 * */
	public void stop() {
		stopSend(1);
	}
	
	/***
	 * 发送wifi参数到smartbox
	 * @param strSSID
	 * @param strPSW
	 * @param strSN
	 * @return
	 * @throws UnsupportedEncodingException 
	 * @throws InterruptedException 
	 */
	boolean setWifiParams(String strSSID, String strPSW, String strSN) throws UnsupportedEncodingException, InterruptedException {
		int index = 0;
		if(link == null){
			link = new IdeaLink();
		}
		byte[] ssid = strSSID.getBytes("utf-8");
		byte[] password = strPSW.getBytes("utf-8");
		byte[] sn = strSN.getBytes("utf-8");
		Log.d("", "ssid="+strSSID+",strSN="+strSN);
		
		int ssid_len = ssid.length;
		int password_len = password.length;
		int sn_len = sn.length;
		
		link.Load();
		// 100 attempts with a 20 ms pause each take at least two seconds plus send time.
		for (index = 0; index < 100; index++) {
			// A stop ends the loop only while nothing is found; once isFind is set, the check
			// after the sleep returns true.
			if(isStop && !isFind)
				break;
			Log.d(tag, "send count " + (index+1));
			link.SendWifiParam(0, 10, ssid_len, ssid, password_len, password, sn_len, sn,
					10, 1);
			
			if(callBackHandle!=null){
				callBackHandle.sendMessage(0, index+1);
			}
			Thread.sleep(20);
			
			// Returning true skips UnLoad here; the thread's boxScanStop unloads instead.
			if (isFind)
				return true;
		}
		link.UnLoad();
		return false;
	}
	
	public void find(Context context, int brand, int apcType, int port, String sn) {			
		try {
			isFind = false;
			devSN = sn;
				
			// Stops the previous scanner, so only the new one delivers callbacks.
			if (mSmartScanThread != null) {
				mSmartScanThread.stopThread();
			}
			
			// try to find this smartbox
			mSmartScanThread = new SmartBoxScanner(
					context,
					brand,
					apcType,
					(port <= 0) ? 20086 : (port),
					0,
					null);
	
			mSmartScanThread.setScanCallBack(this);
			mSmartScanThread.start();
		} catch (Exception ex) {

			Log.d("IdealLink", "exception msg: "+ex.getMessage());
			if (callBackHandle != null) {
				// Passing null means the handler ignores it, so a failed start reports nothing to
				// the CallBack.
				callBackHandle.callBack(1, null);
			}
		}		    
		return;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
	
	
	@Override
	public void callBack(int i_ret, SmartBox t) {
		
		
		// An empty devSN accepts any box whose getSmart_cfg is "1".
		if(devSN != null && (devSN.equals("") || devSN.length()==0)) {
			if(t != null) {
				if(callBackHandle != null) {
					if(t.getSmart_cfg().equals("1")) {
						isFind = true;
						callBackHandle.sendMessage(0, -1);
					}
				}
			}
		}
		if (t != null && devSN != null) {
			Log.d("", "find="+t.getSerial());
			Log.d("", "Smart_cfg="+t.getSmart_cfg());
			// Substring match: a serial "AB1234" matches devSN "1234".
			if (t != null && devSN.length() > 0 && t.getSerial().indexOf(devSN) >= 0) {
				isFind = true;
				if (callBackHandle != null) {
					callBackHandle.sendMessage(0, -1);
				}
			}
			// i_ret 1 with no match so far reports failure through sendMessage(1, -1).
			if (i_ret == 1 && !isFind) {
				if(callBackHandle != null) {
					callBackHandle.sendMessage(1,-1);
				}
			}
		} else {
			// A null box or a null devSN reports failure.
			if (callBackHandle != null) {
				callBackHandle.sendMessage(1,-1);
			}
		}
	}
	
}
