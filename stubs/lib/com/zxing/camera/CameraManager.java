// Stand-in for the app-side barcode scanner's camera (com.zxing.camera, not served by any
// registry). There is no camera on this host: the "camera" sees the image file named by the system
// property zxing.camera.picture (a picture of a QR code). With no such file, opening the camera
// fails as on a phone whose camera cannot be opened. The file is read with javax.imageio, which the
// JVM host (Robolectric) has.
package com.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class CameraManager {
	public static final String PICTURE_PROPERTY = "zxing.camera.picture";

	private static CameraManager cameraManager;

	private Bitmap picture;

	private CameraManager() {
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * The holder is ignored; the scanner's own manager opens the hardware camera and previews onto
	 * it.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		String path = System.getProperty(PICTURE_PROPERTY);
		if (path == null) {
			throw new IOException("No camera on this host (" + PICTURE_PROPERTY + " not set)");
		}
		BufferedImage image = ImageIO.read(new File(path));
		if (image == null) {
			throw new IOException("Cannot read " + path);
		}
		int w = image.getWidth(), h = image.getHeight();
		picture = Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
	}

	public synchronized void closeDriver() {
		picture = null;
	}

	/** The frame the camera sees now; null while closed. */
	public synchronized Bitmap getPicture() {
		return picture;
	}
}
