// Stand-in for HTC's CIR (consumer infrared) SDK (not served by any registry). This phone has no
// HTC emitter: making a CIRControl fails, as it does on such a phone, so the app falls back to the
// next emitter.
package com.htc.circontrol;

import android.content.Context;
import android.os.Handler;

import com.htc.htcircontrol.HtcIrData;

import java.util.UUID;

public class CIRControl {
	public CIRControl(Context context, Handler handler) {
		throw new UnsupportedOperationException("No HTC CIR emitter on this phone");
	}

	public void start() {
		throw new IllegalStateException("No HTC CIR emitter on this phone");
	}

	public void stop() {
	}

	public UUID transmitIRCmd(HtcIrData data, boolean dropDuplicate) {
		throw new IllegalStateException("No HTC CIR emitter on this phone");
	}
}
