// Stand-in for the achartengine charting library (not served by any registry): the view that draws
// a chart and pans it sideways with one finger when the renderer allows X pan.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.XYChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
	private final AbstractChart mChart;
	private final Paint mPaint = new Paint();
	private float lastX;

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		mChart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!(mChart instanceof XYChart)) {
			return super.onTouchEvent(event);
		}
		XYChart chart = (XYChart) mChart;
		XYMultipleSeriesRenderer r = chart.getRenderer();
		// Only one-finger sideways pan is handled in this stub; achartengine's GraphicalView also
		// pans vertically, pinch-zooms and reports clicks when the renderer enables them.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (r.isPanXEnabled() && event.getPointerCount() == 1) {
				double d = chart.toRealPoint(lastX, 0)[0] - chart.toRealPoint(event.getX(), 0)[0];
				double[] range = chart.getCalcRange(0);
				r.setXAxisMin(range[0] + d);
				r.setXAxisMax(range[1] + d);
				lastX = event.getX();
				invalidate();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
