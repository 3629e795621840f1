/*
 * Turns touches on a chart view into TimeChangeChart calls. Events with any pointer count but two
 * ask the chart to autoAddData. With two pointers, finger positions are stored when the second
 * finger lands and when one lifts, and a change in their distance beyond accuracy pixels steps the
 * type by one. The view is invalidated after every event.
 */
package com.velrotro.mideachina.chart;

import android.util.Log;
import android.view.MotionEvent;

import org.achartengine.GraphicalView;

public class OnTouchHandler {
    /**
     * Starting at the origin, a lift with no recorded landing compares against zero distance, so
     * it can only step the type up.
     */
    float[] down0 = new float[] { 0, 0 };
    float[] down1 = new float[] { 0, 0 };
    float[] up0 = new float[] { 0, 0 };
    float[] up1 = new float[] { 0, 0 };

    double accuracy = 100;

    GraphicalView gvView;
    TimeChangeChart timeChangeChart;

    public OnTouchHandler(GraphicalView gv, TimeChangeChart timeChangeChart) {
        this.gvView = gv;
        this.timeChangeChart = timeChangeChart;
    }

    private double distance(float[] p0, float[] p1) {
        return Math.sqrt((p0[0] - p1[0]) * (p0[0] - p1[0]) + (p0[1] - p1[1])
                * (p0[1] - p1[1]));
    }

    public boolean handleTouchEvent(MotionEvent event) {
        if (event.getPointerCount() != 2) {
        	timeChangeChart.autoAddData();
        } else {
            Log.i("2", "2");

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    down0 = new float[] { event.getX(0), event.getY(0) };
                    down1 = new float[] { event.getX(1), event.getY(1) };
                    break;
                // At ACTION_POINTER_UP the event still reports the finger that is lifting, so both
                // positions here are the last ones before release.
                case MotionEvent.ACTION_POINTER_UP:
                    up0 = new float[] { event.getX(0), event.getY(0) };
                    up1 = new float[] { event.getX(1), event.getY(1) };
                    double dDown = distance(down0, down1);
                    double dUp = distance(up0, up1);

                    // Pinching in moves one type towards the maximum (the longer span, e.g. DAY to
                    // WEEK), at the point under the first finger.
                    if (dDown - dUp > accuracy) {
                        if (timeChangeChart.getType() != timeChangeChart
                                .getMaxType()) {
                            timeChangeChart.resetType(timeChangeChart.getType() - 1,
                                    timeChangeChart.getScreenPointDate(up0[0], up0[1]));
                        }
                    }
                    // 300 apart at landing and 450 at lifting gives −150, so the type rises by one
                    // at the first finger's landing spot; changes of 100 or less do nothing.
                    if (dDown - dUp < -accuracy) {
                        if (timeChangeChart.getType() != timeChangeChart
                                .getMinType()) {
                            timeChangeChart.resetType(timeChangeChart.getType() + 1,
                                    timeChangeChart.getScreenPointDate(down0[0], down0[1]));
                        }
                    }
                default:
                    break;
            }
        }
        gvView.invalidate();
        return true;
    }
}
