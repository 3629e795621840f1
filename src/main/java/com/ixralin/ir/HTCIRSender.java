/*
 * Sends IR patterns through a CIRControl that is built with the local Handler. open creates and
 * starts the control, send_data wraps the frequency and pattern in an HtcIrData and transmits it,
 * and close stops the control. The handler keeps any HtcIrData delivered with message 1 in
 * mLearntKey, and it consumes messages 2 and 6 without acting on them.
 */
package com.ixralin.ir;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.htc.circontrol.CIRControl;
import com.htc.htcircontrol.HtcIrData;

import java.util.UUID;

@SuppressLint("HandlerLeak")
class HTCIRSender extends BaseIRSender {

	CIRControl mControl;
	int repeat_count = 1;

	int intFrequency = 38000;
	
	HtcIrData mLearntKey;
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// keep the learned IR data delivered by the control
				mLearntKey = (HtcIrData)msg.getData().getSerializable("Result");
				break;
				
			case 2:
				break;
				
			case 6:
				break;
				
			default:
				super.handleMessage(msg);
			}
		}
	};


	
	// 打开红外发射功能
	// 返回值 1 成功
	// -1 打开红外设备错误
	int open(Context context) {
		int ireturn = 1;
		try {
			mControl = new CIRControl(context, mHandler);
			mControl.start();
		} catch (Exception e) {
			e.printStackTrace();
			ireturn = -1;
		}
		return ireturn;
	}

	// 发送红外数据
	// 参数
	// ir_data:红外数据
	//
	int send_data(int frequency, int[] ir_data) {
		intFrequency = frequency;
		HtcIrData ird = new HtcIrData(1,frequency , ir_data);
		// Needs a successful open first, because mControl is only assigned there.
		UUID rid = mControl.transmitIRCmd(ird, false);
		if(rid != null)
			System.out.println(rid.toString());
		// Blocks the caller for 500 ms after each transmit, and send_data returns 0 whatever the
		// transmit gave.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return 0;
	}

	int close() {
		// Like send_data, this needs open to have created mControl.
		mControl.stop();
		return 0;
	}

}
