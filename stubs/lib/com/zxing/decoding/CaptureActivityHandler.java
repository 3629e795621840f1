// Stand-in for the app-side barcode scanner's decode loop (com.zxing.decoding, not served by any
// registry): decodes the camera's frame (CameraManager) with the real zxing core and hands the
// Result to the activity's handleDecode(Result, Bitmap). Until a code is found, and after the
// activity sends R.id.decode_failed, it tries again a moment later, as a live preview would.
package com.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.ac.iotappen.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {
	private static final long RETRY_MS = 500;

	private final Activity activity;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private boolean running = true;

	public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		sendEmptyMessage(R.id.decode);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == R.id.decode) {
			decode();
		} else if (message.what == R.id.decode_failed) {
			sendEmptyMessageDelayed(R.id.decode, RETRY_MS);
		}
	}

	private void decode() {
		Bitmap frame = CameraManager.get() == null ? null : CameraManager.get().getPicture();
		Result result = null;
		if (frame != null) {
			int w = frame.getWidth(), h = frame.getHeight();
			int[] pixels = new int[w * h];
			frame.getPixels(pixels, 0, w, 0, 0, w, h);
			try {
				result = new MultiFormatReader().decode(
						new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
			} catch (ReaderException e) {
				result = null;
			}
		}
		if (result == null) {
			sendEmptyMessageDelayed(R.id.decode, RETRY_MS);
			return;
		}
		try {
			// Calls handleDecode directly by reflection; the scanner's own handler receives the
			// result from a decode thread as a decode_succeeded message.
			activity.getClass().getMethod("handleDecode", Result.class, Bitmap.class).invoke(activity, result, frame);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void quitSynchronously() {
		running = false;
		removeMessages(R.id.decode);
		removeMessages(R.id.decode_failed);
	}
}
