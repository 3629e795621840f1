/*
 * Test screen that draws a three-line smoothed chart whose period can be changed by pinching.
 * onCreate builds an empty achartengine dataset with three series and three matching renderers and
 * wraps them in a CubicLineChart. It hands that chart to TimeChangeChart together with two
 * anonymous providers: IGetData, which fills each line with random values, and IGetXLable, which
 * names each x position. The chart is shown in a GraphicalView subclass whose touch events go
 * first to the library's own handling and then to an OnTouchHandler bound to the same
 * TimeChangeChart, which changes the period and redraws the view.
 */
package com.velrotro.mideachina.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.branoro.ac.iotappen.R;

import java.util.Date;
import java.util.Random;

import org.achartengine.GraphicalView;
import org.achartengine.chart.CubicLineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartTestActivity extends Activity {
    RelativeLayout rl_test;
    CubicLineChart cubicLineChart;
    TimeChangeChart timeChangeChart;
    private Button btn_week;
    private Button btn_day;
    private Button btn_month;
    private Button btn_year;

    /**
     * Maps 0 to Sun through 6 to Sat, so the week starts on Sunday; any other number gives an
     * empty string.
     */
    public String getWeekShortName(int week) {
        String dayNames = "";
        switch (week) {
            case 0:
                dayNames = "Sun";
                break;
            case 1:
                dayNames = "Mon";
                break;
            case 2:
                dayNames = "Tue";
                break;
            case 3:
                dayNames = "Wed";
                break;
            case 4:
                dayNames = "Thur";
                break;
            case 5:
                dayNames = "Fri";
                break;
            case 6:
                dayNames = "Sat";
                break;
        }
        return dayNames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a RelativeLayout with id rl_test, because the chart view is
        // added to it at the end of onCreate.
        setContentView(R.layout.activity_chart_test);
        rl_test = (RelativeLayout) findViewById(R.id.rl_test);

        XYMultipleSeriesDataset xymultipleSeriesDataset = new XYMultipleSeriesDataset();
        // Three untitled series with no points, one for each line that getLineCount reports.
        for (int i = 0; i < 3; i++) {
            XYSeries xySeries = new XYSeries("");
            xymultipleSeriesDataset.addSeries(xySeries);
        }

        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        // One default renderer per series, matched to it by index, so this count must stay equal
        // to the series count and to getLineCount.
        for (int i = 0; i < 3; i++) {
            XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
            renderer.addSeriesRenderer(xySeriesRenderer);
        }

        renderer.setXAxisMax(12);
        renderer.setXAxisMin(1);

        // The third argument is the smoothness of the cubic curves between points.
        cubicLineChart = new CubicLineChart(xymultipleSeriesDataset, renderer,
                0.3f);

        // Every line gets values from new Random().nextDouble() times 20, so each point lies from
        // 0 up to but not including 20; a draw of 0.25 gives 5.0. The date argument is never read,
        // so each call gives fresh values whatever the period.
        IGetData iGetData = new IGetData() {
            @Override
            public int getLineCount() {
                // Must match the three series and renderers built above.
                return 3;
            }

            @Override
            public double[] getDayData(Date date, int item) {
                int HOUR_DAY = 24;
                // One slot per hour of the day; the week, month and year methods use 7, 30 and 12
                // slots the same way, with 30 for every month.
                double[] cu = new double[HOUR_DAY];
                switch (item) {
                    case 0:
                        for (int i = 0; i < HOUR_DAY; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                    case 1:
                        for (int i = 0; i < HOUR_DAY; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                    case 2:
                        for (int i = 0; i < HOUR_DAY; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                }
                return cu;
            }

            @Override
            public double[] getWeekData(Date date, int item) {
                int DAY_WEEK = 7;
                double[] cu = new double[DAY_WEEK];
                switch (item) {
                    case 0:
                        for (int i = 0; i < DAY_WEEK; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                    case 1:
                        for (int i = 0; i < DAY_WEEK; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                    case 2:
                        for (int i = 0; i < DAY_WEEK; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                }
                return cu;
            }

            @Override
            public double[] getMonthData(Date date, int item) {
                int DAY_MONTH = 30;
                double[] cu = new double[DAY_MONTH];
                switch (item) {
                    case 0:
                        for (int i = 0; i < DAY_MONTH; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                    case 1:
                        for (int i = 0; i < DAY_MONTH; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                    case 2:
                        for (int i = 0; i < DAY_MONTH; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                }
                return cu;
            }

            @Override
            public double[] getYearData(Date date, int item) {
                int MONTH_YEAR = 12;
                double[] cu = new double[MONTH_YEAR];
                switch (item) {
                    case 0:
                        for (int i = 0; i < MONTH_YEAR; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                    case 1:
                        for (int i = 0; i < MONTH_YEAR; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                    case 2:
                        for (int i = 0; i < MONTH_YEAR; i++) {
                            cu[i] = new Random().nextDouble() * 20;
                        }
                        break;
                }
                return cu;
            }
        };

        IGetXLable iGetXLable = new IGetXLable() {
            @Override
            public String getDayLable(int position) {
                // Position 9 gives 9:00:00; the hour is not zero-padded.
                return position + ":00:00";
            }

            @Override
            public String getWeekLable(int position) {
                // Position 0 is Sunday, written 周日, and 1 to 6 give 周1 to 周6, the same
                // Sunday-first order as getWeekShortName; out-of-range positions give an empty
                // label.
                String weekDay = "";
                switch (position) {
                    case 0:
                        weekDay = "周日";
                        break;
                    case 1:
                        weekDay = "周1";
                        break;
                    case 2:
                        weekDay = "周2";
                        break;
                    case 3:
                        weekDay = "周3";
                        break;
                    case 4:
                        weekDay = "周4";
                        break;
                    case 5:
                        weekDay = "周5";
                        break;
                    case 6:
                        weekDay = "周6";
                        break;
                }
                return weekDay;
            }

            @Override
            public String getMonthLable(int position) {
                // Days are shown 1-based, so position 0 gives 1 and position 29 gives 30.
                return "" + (position + 1);
            }

            @Override
            public String getYearLable(int position) {
                // Positions 0 to 11 give Jan. to Dec.; anything else gives an empty label.
                String mounthDay = "";
                switch (position){
                    case 0:
                        mounthDay = "Jan.";
                        break;
                    case 1:
                        mounthDay = "Feb.";
                        break;
                    case 2:
                        mounthDay = "Mar.";
                        break;
                    case 3:
                        mounthDay = "Apr.";
                        break;
                    case 4:
                        mounthDay = "May.";
                        break;
                    case 5:
                        mounthDay = "Jun.";
                        break;
                    case 6:
                        mounthDay = "Jul.";
                        break;
                    case 7:
                        mounthDay = "Aug.";
                        break;
                    case 8:
                        mounthDay = "Sep.";
                        break;
                    case 9:
                        mounthDay = "Oct.";
                        break;
                    case 10:
                        mounthDay = "Nov.";
                        break;
                    case 11:
                        mounthDay = "Dec.";
                        break;
                }
                return mounthDay;
            }
        };
        // The chart starts at type MONTH and is centred on the current time.
        timeChangeChart = new TimeChangeChart(cubicLineChart,
                TimeChangeChart.MONTH, iGetData,
                iGetXLable, new Date());

        // Limits zoom to types between DAY and MONTH.
        timeChangeChart.setTypeRange(TimeChangeChart.DAY, TimeChangeChart.MONTH);

        // The anonymous subclass keeps its handler across events, because a pinch's finger-down
        // and finger-up positions arrive in separate events and are compared by the handler.
        GraphicalView gv = new GraphicalView(this, cubicLineChart) {
            private OnTouchHandler touchHandler = null;

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // The library's own touch handling runs first, and its result is ignored.
                super.onTouchEvent(event);
                // Created lazily on the first touch and then reused, so the recorded finger
                // positions survive between events.
                if (touchHandler == null)
                    touchHandler = new OnTouchHandler(this, timeChangeChart);

                touchHandler.handleTouchEvent(event);

                // Returning true claims the whole gesture, so Android keeps sending the later move
                // and pointer events to this view.
                return true;// 不让触屏无效
            }
        };
        rl_test.addView(gv);
    }
}
