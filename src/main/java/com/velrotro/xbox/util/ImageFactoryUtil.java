/*
 * Decodes raw image resources into bitmaps and drawables and converts between drawables, bitmaps
 * and PNG bytes. readBitMap and readBitMapWithMatrix map the chosen quality to a pixel format and
 * mark the decode purgeable; the matrix variant then draws the decoded bitmap through a transform
 * into a new bitmap. The conversion helpers are static, while the decode methods are reached
 * through the lazily created shared instance.
 */
package com.velrotro.xbox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageFactoryUtil {
	private static ImageFactoryUtil instance;

	/**
	 * Creates the shared instance on first use and returns that same object afterwards.
	 */
	public static ImageFactoryUtil getInstance() {
		if (null == instance) {
			instance = new ImageFactoryUtil();
		}
		return instance;
	}

	public Bitmap getBitmap(Context context, int id) {
		InputStream is = context.getResources().openRawResource(id);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		return bitmap;
	}

	public Drawable getDrawable(Context context, int id) {
		InputStream is = context.getResources().openRawResource(id);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		return bd;
	}

	// optimize bit map with low memory
	public Bitmap readBitMap(Context context, int resId,
			BitmapQuality bitmapQuality) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		BitmapQuality bq = bitmapQuality;
		// A null quality gets the same format as Middle and as the default branch, so the call
		// never fails for lack of a quality.
		if (bitmapQuality == null)
			bq = BitmapQuality.Middle;
		// Per pixel, Low gives ARGB_4444 with 2 bytes and alpha, Middle gives RGB_565 with 2 bytes
		// and no alpha, and Hight gives ARGB_8888 with 4 bytes; a 100x100 image is about 20000
		// bytes for Low or Middle and 40000 for Hight.
		switch (bq) {
		case Low:

			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			break;
		case Middle:
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			break;
		case Hight:
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			break;

		default:
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			break;

		}

		// inPurgeable lets the system reclaim the pixel memory under pressure, and
		// inInputShareable keeps a reference to the input so the pixels can be decoded again when
		// needed.
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	public Bitmap readBitMapWithMatrix(Context context, int resId,
			BitmapQuality bitmapQuality, Matrix matrix) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		BitmapQuality bq = bitmapQuality;
		if (bitmapQuality == null)
			bq = BitmapQuality.Middle;
		switch (bq) {
		case Low:

			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			break;
		case Middle:
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			break;
		case Hight:
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			break;

		default:
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			break;

		}

		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap souceBit = BitmapFactory.decodeStream(is, null, opt);
		// The filter flag set to true smooths the pixels when the matrix scales or rotates; the
		// result is sized to the transformed bounds of the full source image.
		Bitmap toChang = Bitmap.createBitmap(souceBit, 0, 0,
				souceBit.getWidth(), souceBit.getHeight(), matrix, true);
		return toChang;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// This allocates a bitmap at the drawable's intrinsic size and draws the drawable
		// into it. Non-opaque drawables get ARGB_8888 so alpha survives, while opaque ones use
		// RGB_565. A drawable with no intrinsic size reports -1, which createBitmap rejects.
		Bitmap bitmap = Bitmap
				.createBitmap(
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(),
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must match the bitmap size, since draw paints only inside the drawable's bounds
		// and would otherwise leave the bitmap blank or clipped.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	// 将Bitmap转换成byte[]
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		final byte[] buffer;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		buffer = baos.toByteArray();
		return buffer;
	}

}
