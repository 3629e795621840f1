/*
 * Replaces the infrared manager. Android's reports whether the hardware has an emitter and
 * transmit sends the pattern, whereas here hasIrEmitter is always true and transmit only records
 * the frame.
 */
package hosts;

import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone's infrared emitter (the "consumer_ir" system service) under Robolectric,
 * which has no shadow of its own for it: the phone has an emitter, and every transmit(carrier
 * frequency in Hz, pattern in microseconds) is recorded in {@link #transmitted}. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

	/** One transmission: the carrier frequency and the on/off pattern as handed to the emitter. */
	public static final class Frame {
		public final int frequency;
		public final int[] pattern;

		Frame(int frequency, int[] pattern) {
			this.frequency = frequency;
			this.pattern = pattern.clone();
		}
	}

	public static final List<Frame> transmitted = new ArrayList<Frame>();

	@Implementation
	protected void __constructor__(android.content.Context context) {
	}

	@Implementation
	protected boolean hasIrEmitter() {
		return true;
	}

	@Implementation
	protected void transmit(int carrierFrequency, int[] pattern) {
		synchronized (transmitted) {
			transmitted.add(new Frame(carrierFrequency, pattern));
		}
	}

	@Resetter
	public static void reset() {
		synchronized (transmitted) {
			transmitted.clear();
		}
	}
}
