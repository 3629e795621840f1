// Stand-in for the achartengine charting library (not served by any registry): point markers.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only CIRCLE and POINT exist in this stub; achartengine also has X, TRIANGLE, SQUARE and
	 * DIAMOND.
	 */
	CIRCLE, POINT
}
