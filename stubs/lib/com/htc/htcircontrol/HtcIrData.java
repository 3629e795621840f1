// Stand-in for HTC's CIR (consumer infrared) SDK (not served by any registry): one IR frame.
package com.htc.htcircontrol;

import java.io.Serializable;

public class HtcIrData implements Serializable {
	private final int repeatCount, frequency;
	private final int[] frame;

	public HtcIrData(int repeatCount, int frequency, int[] frame) {
		this.repeatCount = repeatCount;
		this.frequency = frequency;
		this.frame = frame;
	}
}
