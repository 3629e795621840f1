/*
 * A GraphicalView subclass that logs each touch position, clears longClick and redraws when the
 * finger lifts, and otherwise leaves drawing and touch handling to the base chart view. showup
 * sets longClick and records a point; longClick then stays true until the next ACTION_UP.
 */
package com.velrotro.mideachina.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;

public class mGraphicalView extends GraphicalView {
	private Context mContext;
	private Bitmap circleBitmap;
	private float pointY;
	private float absPoint;
	private float pointX;
	public boolean longClick = false;

	public mGraphicalView(Context context, AbstractChart chart) {
		super(context, chart);
		mContext = context;
		initDrawable();
	}

	private void initDrawable() {
	}

	public boolean getLongClick() {
		return longClick;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		Log.d("SSS", "the position is : x=" + x + "  y=" + y);
		pointY = y;
		absPoint = y - pointY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			longClick = false;
			this.invalidate();
			break;
		}
		// Returns the base result for every action, so the chart's own touch handling still
		// receives each event.
		return super.onTouchEvent(event);
	}

	/**
	 * Casts the given coordinates to float and stores them in the pointX and pointY fields.
	 */
	public void showup(double pointX, double pointY) {
		longClick = true;
		this.pointX = (float) pointX;
		this.pointY = (float) pointY;
	}
}
