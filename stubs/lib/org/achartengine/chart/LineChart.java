// Stand-in for the achartengine charting library (not served by any registry): straight lines
// between the points.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends XYChart {

	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	protected void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer r) {
		for (int i = 0; i + 3 < points.length; i += 2) {
			canvas.drawLine(points[i], points[i + 1], points[i + 2], points[i + 3], paint);
		}
	}
}
