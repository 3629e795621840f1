/*
 * Gives the x-axis label for a slot position in day, week, month or year views.
 */
package com.velrotro.mideachina.chart;

public interface IGetXLable {
    public String getDayLable(int position);

    public String getWeekLable(int position);

    public String getMonthLable(int position);
    public String getYearLable(int position);
}
