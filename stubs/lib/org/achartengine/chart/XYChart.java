// Stand-in for the achartengine charting library (not served by any registry): draws margins, Y
// labels with horizontal grid lines, X text (or numeric) labels, axes, and each series clipped to
// the plot area; maps screen points back to chart values.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class XYChart extends AbstractChart {
	protected XYMultipleSeriesDataset mDataset;
	protected XYMultipleSeriesRenderer mRenderer;
	/** Plot area and value range of the last draw. */
	private float left, top, right = 1, bottom = 1;
	private double minX, maxX = 1, minY, maxY = 1;

	protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return mDataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return mRenderer;
	}

	/** Chart value (x, y) at a screen point, by the last draw's plot area. */
	public double[] toRealPoint(float screenX, float screenY) {
		return new double[] { minX + (screenX - left) * (maxX - minX) / (right - left),
				maxY - (screenY - top) * (maxY - minY) / (bottom - top) };
	}

	/** minX, maxX, minY, maxY of the last draw. */
	public double[] getCalcRange(int scale) {
		// The scale argument is ignored, so every scale gets the one range of the last draw;
		// achartengine keeps a separate calculated range for each scale.
		return new double[] { minX, maxX, minY, maxY };
	}

	/** Draws one series from screen points x0, y0, x1, y1, ... */
	protected abstract void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer r);

	/**
	 * No legend or chart title is drawn in this stub, unlike achartengine's XYChart, which draws
	 * them when the renderer asks for them.
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		XYMultipleSeriesRenderer r = mRenderer;
		int[] m = r.getMargins();
		left = x + m[1];
		top = y + m[0];
		right = Math.max(left + 1, x + width - m[3]);
		bottom = Math.max(top + 1, y + height - m[2]);
		paint.setAntiAlias(true);
		if (r.getMarginsColor() != Color.TRANSPARENT) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getMarginsColor());
			canvas.drawRect(x, y, x + width, top, paint);
			canvas.drawRect(x, bottom, x + width, y + height, paint);
			canvas.drawRect(x, top, left, bottom, paint);
			canvas.drawRect(right, top, x + width, bottom, paint);
		}
		computeRange();

		paint.setTextSize(r.getLabelsTextSize());
		paint.setStrokeWidth(1);
		int n = r.getYLabels();
		for (int i = 0; i < n; i++) {
			double v = n == 1 ? minY : minY + i * (maxY - minY) / (n - 1);
			float py = screenY(v);
			if (r.isShowGridX()) {
				paint.setColor(r.getGridColor());
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(r.getYLabelsColor(0));
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label(v), left - r.getYLabelsPadding(), py - r.getYLabelsVerticalPadding(), paint);
		}
		paint.setColor(r.getXLabelsColor());
		paint.setTextAlign(Paint.Align.CENTER);
		float labelY = bottom + r.getLabelsTextSize() * 4 / 3;
		Map<Double, String> texts = r.getXTextLabels();
		for (Map.Entry<Double, String> e : texts.entrySet()) {
			if (e.getKey() >= minX && e.getKey() <= maxX) {
				canvas.drawText(e.getValue(), screenX(e.getKey()), labelY, paint);
			}
		}
		int nx = r.getXLabels();
		// Numeric X labels are skipped whenever any text label is set; achartengine draws both
		// kinds, and setXLabels(0) is what hides the numeric ones there.
		for (int i = 0; texts.isEmpty() && i < nx; i++) {
			double v = nx == 1 ? minX : minX + i * (maxX - minX) / (nx - 1);
			canvas.drawText(label(v), screenX(v), labelY, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		int count = Math.min(mDataset.getSeriesCount(), r.getSeriesRendererCount());
		for (int s = 0; s < count; s++) {
			double[] xy = mDataset.getSeriesAt(s).getXY();
			float[] pts = new float[xy.length];
			for (int i = 0; i < xy.length; i += 2) {
				pts[i] = screenX(xy[i]);
				pts[i + 1] = screenY(xy[i + 1]);
			}
			XYSeriesRenderer sr = r.getSeriesRendererAt(s);
			paint.setColor(sr.getColor());
			paint.setStrokeWidth(sr.getLineWidth());
			paint.setStyle(Paint.Style.STROKE);
			drawSeries(canvas, paint, pts, sr);
			drawPoints(canvas, paint, pts, sr);
		}
		canvas.restore();
	}

	private void drawPoints(Canvas canvas, Paint paint, float[] pts, XYSeriesRenderer sr) {
		paint.setStrokeWidth(sr.getPointStrokeWidth());
		paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
		for (int i = 0; i < pts.length; i += 2) {
			if (sr.getPointStyle() == PointStyle.CIRCLE) {
				canvas.drawCircle(pts[i], pts[i + 1], mRenderer.getPointSize(), paint);
			} else {
				canvas.drawPoint(pts[i], pts[i + 1], paint);
			}
		}
	}

	private void computeRange() {
		double loX = Double.MAX_VALUE, hiX = -Double.MAX_VALUE, loY = Double.MAX_VALUE, hiY = -Double.MAX_VALUE;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			double[] xy = mDataset.getSeriesAt(s).getXY();
			for (int i = 0; i < xy.length; i += 2) {
				loX = Math.min(loX, xy[i]);
				hiX = Math.max(hiX, xy[i]);
				loY = Math.min(loY, xy[i + 1]);
				hiY = Math.max(hiY, xy[i + 1]);
			}
		}
		minX = pick(mRenderer.getXAxisMin(), loX, 0);
		maxX = pick(mRenderer.getXAxisMax(), hiX, 1);
		minY = pick(mRenderer.getYAxisMin(), loY, 0);
		maxY = pick(mRenderer.getYAxisMax(), hiY, 1);
		if (maxX <= minX) {
			maxX = minX + 1;
		}
		if (maxY <= minY) {
			maxY = minY + 1;
		}
	}

	private static double pick(double set, double data, double none) {
		return !Double.isNaN(set) ? set : data != Double.MAX_VALUE && data != -Double.MAX_VALUE ? data : none;
	}

	private float screenX(double v) {
		return (float) (left + (v - minX) * (right - left) / (maxX - minX));
	}

	private float screenY(double v) {
		return (float) (bottom - (v - minY) * (bottom - top) / (maxY - minY));
	}

	private static String label(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
	}
}
