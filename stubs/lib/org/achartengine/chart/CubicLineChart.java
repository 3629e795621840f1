// Stand-in for the achartengine charting library (not served by any registry): smooth cubic curves
// through the points; smoothness sets how far the control points reach toward the neighbours.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class CubicLineChart extends LineChart {
	private final float smoothness;

	public CubicLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, float smoothness) {
		super(dataset, renderer);
		this.smoothness = smoothness;
	}

	@Override
	protected void drawSeries(Canvas canvas, Paint paint, float[] p, XYSeriesRenderer r) {
		int n = p.length / 2;
		if (n < 2) {
			return;
		}
		Path path = new Path();
		path.moveTo(p[0], p[1]);
		float s = smoothness / 2;
		for (int i = 0; i < n - 1; i++) {
			int prev = Math.max(i - 1, 0), next = Math.min(i + 2, n - 1);
			path.cubicTo(p[2 * i] + (p[2 * i + 2] - p[2 * prev]) * s, p[2 * i + 1] + (p[2 * i + 3] - p[2 * prev + 1]) * s,
					p[2 * i + 2] - (p[2 * next] - p[2 * i]) * s, p[2 * i + 3] - (p[2 * next + 1] - p[2 * i + 1]) * s,
					p[2 * i + 2], p[2 * i + 3]);
		}
		canvas.drawPath(path, paint);
	}
}
