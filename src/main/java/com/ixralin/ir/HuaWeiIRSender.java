/*
 * Drives the device through the HuaWeiIrda native bindings, whose library is loaded once when the
 * class is initialised; a missing library is only logged. open gets a descriptor, switches it to
 * TX mode and sets the stored carrier frequency. send_data writes the pattern as bytes, and close
 * releases the descriptor.
 */
package com.ixralin.ir;

import android.content.Context;
import android.util.Log;

import com.ixralin.jni.HuaWeiIrda;

class HuaWeiIRSender extends BaseIRSender {
	
	public static final int IRDA_WORK_OFF = 0;
	public static final int IRDA_RX_MODE = 1;
	public static final int IRDA_TX_MODE = 2;
	
	HuaWeiIrda jniIrda;
	int repeat_count = 1;
	int fd_irda = 0;
	
	int intFrequency = 38690;

	static 
	{		
		try {
			System.loadLibrary("HuaWeiIrda");
		} catch (UnsatisfiedLinkError e) {
			Log.d("IRSender", "HuaWeiIrda library not found");
		}
	}
	
	HuaWeiIRSender()
	{
		jniIrda = new HuaWeiIrda();
	}

	// 打开红外发射功能
	// 返回值 1 成功
	// 0 打开红外设备错误
	int open(Context context) {
		int ireturn = 1;
		
		//if open fails ,the returned value is -1
		fd_irda = jniIrda.HWIrdaOpen();
		// A -1 descriptor maps to 0, which IRSender, checking for 1, treats as failure.
		if(fd_irda == -1)
			return 0;

	    //set to TX mode
	    jniIrda.HWIrdaSetMode(fd_irda, IRDA_TX_MODE);
	    
	    // The frequency is applied to the device only here, so later values stored by send_data
	    // reach the device only after a new open.
	    jniIrda.HWIrdaSetFrequency(fd_irda, intFrequency);		

		return ireturn;
	}

	// 发送红外数据
	// 参数
	// ir_data:红外数据
	//
	int send_data(int frequency, int[] ir_data) {
		
		intFrequency = frequency;
		
		//The jni interface takes a byte buffer
		byte[] byte_data = new byte[ir_data.length];
	    for (int i = 0; i < ir_data.length; i++)
	    {
	    	// The cast keeps only the low 8 bits of each value, so 300 becomes 44.
	    	byte_data[i] = (byte) ir_data[i];
	    }

	    int ret_irda = jniIrda.HWIrdaWriteExt(fd_irda, byte_data, byte_data.length);

	    System.out.println(ret_irda);	    
		// Returns 1 whatever ret_irda holds.
		return 1;

	}

	int close() {
		if (fd_irda != -1){
			jniIrda.HWIrdaClose(fd_irda);
		}
	    
		return 0;
	}

}
