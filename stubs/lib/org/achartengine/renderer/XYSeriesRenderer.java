// Stand-in for the achartengine charting library (not served by any registry): how one line is
// drawn.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private int color = Color.BLUE;
	private boolean showLegendItem = true;
	private float pointStrokeWidth = 1;
	private boolean fillPoints;
	private PointStyle pointStyle = PointStyle.POINT;
	private float chartValuesTextSize = 10;
	private float lineWidth = 1;

	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	/**
	 * Neither this flag nor the chart values text size is ever read in this stub, which draws no
	 * legend or value labels; achartengine uses them for both.
	 */
	public void setShowLegendItem(boolean show) { this.showLegendItem = show; }
	public float getPointStrokeWidth() { return pointStrokeWidth; }
	public void setPointStrokeWidth(float width) { this.pointStrokeWidth = width; }
	public boolean isFillPoints() { return fillPoints; }
	public void setFillPoints(boolean fill) { this.fillPoints = fill; }
	public PointStyle getPointStyle() { return pointStyle; }
	public void setPointStyle(PointStyle style) { this.pointStyle = style; }
	public void setChartValuesTextSize(float size) { this.chartValuesTextSize = size; }
	public float getLineWidth() { return lineWidth; }
	public void setLineWidth(float width) { this.lineWidth = width; }
}
