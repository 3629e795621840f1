/*
 * Sends through the "irda" system service by reflection. open looks up the service's public
 * write_irsend(String) method, and send_data formats the frequency and the pattern into one
 * comma-separated string and passes it to that method. Nothing is held that needs releasing, so
 * close only returns 0.
 */
package com.ixralin.ir;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("DefaultLocale")
class SamsungIRSender extends BaseIRSender {

	Object irdaService;
	Method irWrite;
	int intFrequency = 38000;
	int repeat_count = 1;



	// 打开红外发射功能
	// 返回值 1 成功
	// 0 没有找到红外服务或方法
	int open(Context context) {

		int ireturn = 0;
		try {
			// If no service has this name, the result is null and open returns 0.
			irdaService = context.getSystemService("irda");
			if (irdaService != null) {
				Class<? extends Object> c = irdaService.getClass();

				if (c != null) {
					Class<?>[] p = new Class<?>[1];
					p[0] = String.class;
					// A missing method throws NoSuchMethodException, which is caught below and
					// leaves ireturn at 0.
					irWrite = c.getMethod("write_irsend", p);
					ireturn = 1;

				}
			}

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return ireturn;
	}

	@SuppressLint("DefaultLocale")
	// 发送红外数据
	// 参数
	// ir_data:红外数据
	//
	int send_data(int frequency, int[] ir_data) {

		intFrequency = frequency;

		System.out.println("samsung send_ir_data");
		// -1 means open did not find the method or was never called.
		if (irWrite == null) {

			System.out.println("samsung send_ir_data irWrite is null");
			return -1;
		}

		if (ir_data == null) {
			System.out.println("samsung send_ir_data ir_data is null");

			return -1;

		}


		String sdata = null;
		if (ir_data != null)
		{
			// For frequency 38000 and data {171, 171, 22}, the loop builds "38000,171,171,22".
			sdata = String.format("%d", frequency);
			for (int i = 0; i < ir_data.length; i++)
			{
				sdata = String.format("%s,%d", sdata,ir_data[i]);
			}

		}

		if (sdata != null)
		{
			try {

				// Reflection failures are only printed, and the method still returns 1.
				irWrite.invoke(irdaService, sdata);
				try {
					// Pauses 100 ms after each write before returning.
					Thread.sleep(100);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}


			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		else
		{
			System.out.println("samsung send_ir_data sdata is null");
			return 0;
		}

		return 1;

	}

	int close() {
		return 0;
	}

}
