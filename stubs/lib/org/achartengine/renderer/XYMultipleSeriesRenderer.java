// Stand-in for the achartengine charting library (not served by any registry): axes, labels, grid,
// margins and pan settings of a chart, with one XYSeriesRenderer per line.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	private double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
	private int xLabels = 5, yLabels = 5;
	private boolean zoomX = true, zoomY = true, panX = true, panY = true, clickEnabled;
	private int selectableBuffer = 15;
	private int gridColor = Color.argb(75, 200, 200, 200);
	private boolean showGridX;
	private float yLabelsPadding, yLabelsVerticalPadding = 2;
	private float labelsTextSize = 10, pointSize = 3, legendTextSize = 12;
	private int xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY;
	private int[] margins = { 20, 30, 10, 20 };
	private int marginsColor = Color.TRANSPARENT;

	public void addSeriesRenderer(XYSeriesRenderer r) { renderers.add(r); }
	public int getSeriesRendererCount() { return renderers.size(); }
	public XYSeriesRenderer getSeriesRendererAt(int i) { return renderers.get(i); }

	/** NaN until set: the chart then takes the range from the data. */
	public double getXAxisMin() { return xMin; }
	public void setXAxisMin(double v) { xMin = v; }
	public double getXAxisMax() { return xMax; }
	public void setXAxisMax(double v) { xMax = v; }
	public double getYAxisMin() { return yMin; }
	public void setYAxisMin(double v) { yMin = v; }
	public double getYAxisMax() { return yMax; }
	public void setYAxisMax(double v) { yMax = v; }

	/** Number of numeric X labels; 0 leaves only the text labels. */
	public int getXLabels() { return xLabels; }
	public void setXLabels(int n) { xLabels = n; }
	public int getYLabels() { return yLabels; }
	public void setYLabels(int n) { yLabels = n; }

	public synchronized void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
	public synchronized void clearXTextLabels() { xTextLabels.clear(); }
	public synchronized Map<Double, String> getXTextLabels() { return new TreeMap<Double, String>(xTextLabels); }

	/**
	 * Zoom flags, Y pan, click and selectable buffer are stored but nothing in this stub reads
	 * them; in achartengine they steer pinch zoom, vertical pan and tapping on points.
	 */
	public void setZoomEnabled(boolean x, boolean y) { zoomX = x; zoomY = y; }
	public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }
	public boolean isPanXEnabled() { return panX; }
	public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
	public void setSelectableBuffer(int buffer) { selectableBuffer = buffer; }

	public int getGridColor() { return gridColor; }
	public void setGridColor(int color) { gridColor = color; }
	public boolean isShowGridX() { return showGridX; }
	public void setShowGridX(boolean show) { showGridX = show; }
	public float getYLabelsPadding() { return yLabelsPadding; }
	public void setYLabelsPadding(float padding) { yLabelsPadding = padding; }
	public float getYLabelsVerticalPadding() { return yLabelsVerticalPadding; }
	public void setYLabelsVerticalPadding(float padding) { yLabelsVerticalPadding = padding; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public float getPointSize() { return pointSize; }
	public void setPointSize(float size) { pointSize = size; }
	/**
	 * Legend text size has no effect here, as this stub draws no legend, unlike achartengine.
	 */
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public int getXLabelsColor() { return xLabelsColor; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	/**
	 * The scale argument is ignored, so all Y scales share one label colour; achartengine keeps
	 * one colour per scale.
	 */
	public int getYLabelsColor(int scale) { return yLabelsColor; }
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	/** Top, left, bottom, right. */
	public int[] getMargins() { return margins; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public int getMarginsColor() { return marginsColor; }
	public void setMarginsColor(int color) { marginsColor = color; }
}
