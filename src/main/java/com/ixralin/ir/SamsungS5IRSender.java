package com.ixralin.ir;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sends through the "consumer_ir" service, Android's ConsumerIrManager, reaching its methods by
 * reflection and matching them by name only. open records hasIrEmitter and transmit, returns 0
 * when hasIrEmitter reports false or fails, and otherwise returns 1. send_data converts each
 * carrier-cycle count to microseconds and calls transmit(frequency, pattern).
 */
class SamsungS5IRSender extends BaseIRSender {

	Object irdaService;
	Method irWrite;

	int intFrequency = 38000;
	int repeat_count = 1;

	Method irCheck;

	// 打开红外发射功能
	// 返回值 1 成功
	// 0 没有可用的红外设备
	int open(Context context) {

		try {
			irdaService = context.getSystemService("consumer_ir");
			if (irdaService != null) {
				Class<? extends Object> c = irdaService.getClass();

				if (c != null) {
					Class<?>[] p = new Class<?>[1];
					p[0] = String.class;
					Method[] m = c.getMethods();

					// Parameter types are not checked, so if several methods share a name, the
					// last one returned wins.
					for (int i = 0; i < m.length; i++) {
						System.out.println(m[i].getName());
						if ("hasIrEmitter".equals(m[i].getName())) {
							irCheck = m[i];
						} else if ("transmit".equals(m[i].getName())) {
							irWrite = m[i];
						}
					}

					// Without hasIrEmitter, open returns 1 without checking for an emitter.
					if (irCheck != null) {
						try {
							Object oret = irCheck.invoke(irdaService);
							System.out.println(oret.toString());
							if ("false".equals(oret.toString()))
								return 0;

						} catch (IllegalAccessException e) {
							e.printStackTrace();
							return 0;
						} catch (InvocationTargetException e) {
							e.printStackTrace();
							return 0;
						}
					}
					// Returns 1 even when transmit was not found; send_data then returns -1.
					return 1;
				}
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 发送红外数据
	// 参数
	// ir_data:红外数据
	//
	int send_data(int frequency, int[] ir_data) {

		intFrequency = frequency;

		System.out.println("samsung send_ir_data");
		if (irWrite == null) {

			System.out.println("samsung send_ir_data irWrite is null");
			return -1;
		}

		if (ir_data == null) {
			System.out.println("samsung send_ir_data ir_data is null");

			return -1;
		}

		if (ir_data != null) {
			try {

				// transmit takes the carrier frequency and the pattern in microseconds, so the
				// carrier-cycle counts are converted first.
				int[] pattern = new int[ir_data.length];
				for (int i = 0; i < ir_data.length; i++)
					pattern[i] = (int) Math.round(ir_data[i] * 1000000.0 / frequency);
				irWrite.invoke(irdaService, frequency, pattern);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return 1;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// Reflection failures are only printed, and 1 is still returned.
			return 1;
		} else {
			System.out.println("samsung send_ir_data sdata is null");
			return -3;
		}
	}

	int close() {
		return 0;
	}

}
