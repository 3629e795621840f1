// Stand-in for the achartengine charting library (not served by any registry): one line's points,
// kept in x order.
package org.achartengine.model;

import java.util.Map;
import java.util.TreeMap;

public class XYSeries {
	private final String title;
	private final TreeMap<Double, Double> points = new TreeMap<Double, Double>();

	public XYSeries(String title) {
		this.title = title;
	}

	public synchronized void add(double x, double y) {
		points.put(x, y);
	}

	public synchronized int getItemCount() {
		return points.size();
	}

	/** Points as x0, y0, x1, y1, ... in x order. */
	public synchronized double[] getXY() {
		double[] xy = new double[points.size() * 2];
		int i = 0;
		for (Map.Entry<Double, Double> e : points.entrySet()) {
			xy[i++] = e.getKey();
			xy[i++] = e.getValue();
		}
		return xy;
	}
}
