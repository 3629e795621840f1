package com.ixralin.ir;

import android.content.Context;

/**
 * Common contract for the vendor IR back ends that IRSender tries in turn; open must return 1 on
 * success.
 */
abstract class BaseIRSender {
	// 打开红外发射功能
	// 返回值 1 成功
	abstract int open(Context context);

	// 发送红外数据
	// 参数
	// freq:载波频率
	// ir_data:红外数据
	abstract int send_data(int freq, int[] ir_data);

	// 关闭
	abstract int close();

}
