// Stand-in for the app-side barcode scanner's overlay (com.zxing.view, not served by any
// registry): darkens the preview around a centred square frame.
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight(), side = Math.min(w, h) * 2 / 3;
		int l = (w - side) / 2, t = (h - side) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, w, t, paint);
		canvas.drawRect(0, t + side, w, h, paint);
		canvas.drawRect(0, t, l, t + side, paint);
		canvas.drawRect(l + side, t, w, t + side, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect(l, t, l + side, t + side, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
