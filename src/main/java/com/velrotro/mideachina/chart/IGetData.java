/*
 * Supplies chart data: the line count and, per date and line index, day, week, month or year
 * values.
 */
package com.velrotro.mideachina.chart;

import java.util.Date;

public interface IGetData {
    public int getLineCount();

    public double[] getDayData(Date date, int item);

    public double[] getWeekData(Date date, int item);

    public double[] getMonthData(Date date, int item);

    public double[] getYearData(Date date, int item);

}
