package com.ixralin.ir;

import android.content.Context;

/**
 * Picks a backend by trying SamsungIRSender, then HTCIRSender, then SamsungS5IRSender, and keeps
 * the first whose open returns 1. send_ir_data and close delegate to that sender, so open must
 * succeed first.
 */
public class IRSender {
	private BaseIRSender irSender = null;

	// 打开红外发射功能
	// 返回值 1 成功
	public int open(Context context) {

		int ireturn = 0;
        irSender=new SamsungIRSender();
		if (irSender != null) {
			ireturn = irSender.open(context);
			if (ireturn == 1) {
				return 1;
			}
		}

		//try htc
		irSender=new HTCIRSender();
		if (irSender != null) {
			ireturn = irSender.open(context);
			if (ireturn == 1) {
				return 1;
			}
		}

		// try SamsungS5
		irSender = new SamsungS5IRSender();
		if (irSender != null) {
			ireturn = irSender.open(context);
			if (ireturn == 1) {
				return 1;
			}
		}

		// SamsungS5IRSender.open returns only 0 or 1, so reaching here means 0: irSender is
		// cleared and send_ir_data then returns 0.
		if (ireturn == 0 && irSender != null) {
			irSender = null;
		}

		return ireturn;
	}

	// 关闭红外发送功能
	public int close() {
		if (irSender != null) {
			irSender.close();
			irSender = null;
		}
		return 1;
	}

	// 发送红外数据
	// 红外数据
	// 返回值 1 发送成功
	public int send_ir_data(int frequency, int[] ir_data) {
		// 0 means no backend is open.
		if (irSender == null)
			return 0;
		return irSender.send_data(frequency, ir_data);
	}
}
