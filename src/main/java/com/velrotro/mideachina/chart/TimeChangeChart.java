/*
 * Builds a time-axis chart on an AChartEngine XYChart in year, month, week or day mode, where each
 * x step stands for one month, day, day or hour counted from an anchor date. The constructor and
 * resetType anchor zero_date through setZeroIndexDate, then call addDataByType to pull one chunk
 * per line from IGetData. Forward chunks are placed from x=1 upward and backward chunks from x=0
 * downward. maxIndex/max_date and minIndex/min_date track the two open edges, and
 * getScreenPointDate maps a touch back to a date from zero_date. The dataset must already hold
 * getLineCount series before the constructor runs.
 */
package com.velrotro.mideachina.chart;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.achartengine.chart.XYChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 
 * 年月日时间曲线 基类
 * 
 */
public class TimeChangeChart {
	/**
	 * Mode codes used both for type and for the mode argument of addDataByType; each fixes the
	 * unit of one x step: a month for YEAR, a day for MONTH and WEEK, an hour for DAY.
	 */
	public static final int YEAR = 0;
	public static final int MONTH = 1;
	public static final int WEEK = 2;
	public static final int DAY = 3;

	private int maxType;
	private int minType;
	/**
	 * maxIndex is the next free x on the right edge and max_date the date it stands for; minIndex
	 * is the x where the next backward chunk ends and min_date its date. Starting at 1 and 0 keeps
	 * the two directions from overlapping.
	 */
	private int maxIndex;
	private int minIndex;
	private int type;

	private XYChart xyChart;
	private Date max_date;
	private Date min_date;

	// 当前0节点对应的日期
	private Date zero_date;
	private TypeChangeListener listener;
	private IGetData getData;
	private IGetXLable iGetXLable;

	public TimeChangeChart(XYChart thisChart, int initialType, IGetData getData,
			IGetXLable getLable, Date date) {
		maxIndex = 1;
		minIndex = 0;
		type = YEAR;
		minType = DAY;
		// The initialType argument goes to type, not to this field; getMaxType returns 0 until
		// setTypeRange is called.
		this.maxType = 0;
		xyChart = thisChart;
		this.getData = getData;
		this.iGetXLable = getLable;
		type = initialType;
		// Zero numeric x labels, so only the text labels added per point are shown; zoom is turned
		// off on both axes.
		xyChart.getRenderer().setXLabels(0);
		xyChart.getRenderer().setZoomEnabled(false, false);
		// Must run before addDataByType, which reads max_date for its first fetch.
		setZeroIndexDate(date);
		addDataByType(initialType, true);
	}

	private String getWeekNameByIndex(int index) {
		return iGetXLable != null ? iGetXLable.getWeekLable(index) : "";
	}

	/**
	 * Anchors zero_date to the start of the period holding date for the current type, sets
	 * max_date to that same instant and min_date one unit earlier (a day or an hour). Only the
	 * fields named are reset, so smaller time fields carry over, e.g. the time of day in YEAR
	 * mode.
	 */
	private void setZeroIndexDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		switch (type) {
		case YEAR:
			// 当前日期只和当前点的index 有关
			c.set(Calendar.MONTH, 0);
			c.set(Calendar.DAY_OF_MONTH, 1);
			zero_date = (Date) c.getTime().clone();
			max_date = (Date) zero_date.clone();
			// min_date becomes the last day of the previous year, the date a backward chunk is
			// fetched for.
			c.add(Calendar.DAY_OF_MONTH, -1);
			min_date = (Date) c.getTime().clone();
			break;
		case MONTH:
			c.set(Calendar.DAY_OF_MONTH, 1);
			zero_date = (Date) c.getTime().clone();
			max_date = (Date) c.getTime().clone();
			c.add(Calendar.DAY_OF_MONTH, -1);
			min_date = (Date) c.getTime().clone();
			break;
		case DAY:
			c.set(Calendar.HOUR_OF_DAY, 0);
			zero_date = (Date) c.getTime().clone();
			max_date = (Date) c.getTime().clone();
			// One hour before the anchor, i.e. the last hour of the previous day.
			c.add(Calendar.HOUR_OF_DAY, -1);
			min_date = (Date) c.getTime().clone();
			break;
		case WEEK:
			// Day of week is Calendar.SUNDAY, so the week starts on Sunday whatever the locale.
			c.setFirstDayOfWeek(Calendar.SUNDAY);
			c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			zero_date = (Date) c.getTime().clone();
			max_date = (Date) c.getTime().clone();
			c.add(Calendar.DAY_OF_MONTH, -1);
			min_date = (Date) c.getTime().clone();
			break;
		}
	}

	/**
	 * @param mode 下次请求的模式
	 * @param forward 向前或者向后 滑动
	 */
	public void addDataByType(int mode, boolean forward) {
		XYMultipleSeriesDataset mySeries = xyChart.getDataset();
		XYMultipleSeriesRenderer mRenderer = xyChart.getRenderer();
		Calendar c = Calendar.getInstance();
		// Every line j is fetched with the same edge date and placed from the same start x. Labels
		// are added, and the edge index and date advanced, only on the last line's pass, using
		// that last line's array length. Example, forward in YEAR mode with maxIndex 1 and twelve
		// values: points go to x 1..12, maxIndex becomes 13 and max_date moves twelve months on.
		// With zero lines nothing changes.
		if (forward) {
			for (int j = 0; j < getData.getLineCount(); j++) {
				switch (mode) {
				case YEAR:
					double[] values = getData.getYearData(max_date, j);
					for (int i = 0; i < values.length; i++) {
						mySeries.getSeriesAt(j).add(maxIndex + i, values[i]);
						// Each label names a point by its position i within this chunk, not by its
						// x value.
						if (j == getData.getLineCount() - 1) {
							mRenderer.addXTextLabel(maxIndex + i,
									getMonthNameByIndex(i));
						}
					}
					if (j == getData.getLineCount() - 1) {
						maxIndex += values.length;
						c.setTime(max_date);
						c.add(Calendar.MONTH, values.length);
						max_date = c.getTime();
					}
					break;
				case MONTH:
					double[] values_m = getData.getMonthData(max_date, j);
					for (int i = 0; i < values_m.length; i++) {
						mySeries.getSeriesAt(j).add(maxIndex + i, values_m[i]);
						if (j == getData.getLineCount() - 1) {
							mRenderer.addXTextLabel(maxIndex + i,
									getDayNameByIndex(i));
						}
					}
					if (j == getData.getLineCount() - 1) {
						maxIndex += values_m.length;
						c.setTime(max_date);
						c.add(Calendar.DAY_OF_MONTH, values_m.length);
						max_date = c.getTime();
					}
					break;
				case WEEK:
					double[] values_weeks = getData.getWeekData(max_date, j);
				
					for (int i = 0; i < values_weeks.length; i++) {
						mySeries.getSeriesAt(j).add(maxIndex + i,
								values_weeks[i]);
						if (j == getData.getLineCount() - 1) {
							
							mRenderer.addXTextLabel(maxIndex + i,
									getWeekNameByIndex(i));
						}
					}
					if (j == getData.getLineCount() - 1) {
						maxIndex += values_weeks.length;
						c.setTime(max_date);
						c.add(Calendar.DAY_OF_MONTH, values_weeks.length);
						max_date = c.getTime();
					}
					break;
				case DAY:
					double[] values_d = getData.getDayData(max_date, j);
					for (int i = 0; i < values_d.length; i++) {
						mySeries.getSeriesAt(j).add(maxIndex + i, values_d[i]);
						if (j == getData.getLineCount() - 1) {
							mRenderer.addXTextLabel(maxIndex + i,
									getHourNameByIndex(i));
						}
					}
					if (j == getData.getLineCount() - 1) {
						maxIndex += values_d.length;
						c.setTime(max_date);
						c.add(Calendar.HOUR_OF_DAY, values_d.length);
						max_date = c.getTime();
					}
					break;
				default:
					break;
				}
			}
		} else {
			// Backward chunks end at minIndex. With minIndex 0 and twelve values, x runs -11..0,
			// then minIndex becomes -12 and min_date moves back twelve units, so the next backward
			// chunk ends at -12, directly left of this one.
			for (int j = 0; j < getData.getLineCount(); j++) {
				switch (mode) {

				case YEAR:
					double[] values = getData.getYearData(min_date, j);
					for (int i = 0; i < values.length; i++) {
						// 横坐标 递增
						mySeries.getSeriesAt(j).add(
								minIndex + i + 1 - values.length, values[i]);
						if (j == getData.getLineCount() - 1) {
							mRenderer.addXTextLabel(minIndex + i + 1
									- values.length, getMonthNameByIndex(i));
						}
					}
					if (j == getData.getLineCount() - 1) {
						minIndex -= values.length;
						c.setTime(min_date);
						c.add(Calendar.MONTH, -values.length);
						min_date = c.getTime();
					}
					break;
				case MONTH:
					double[] values_m = getData.getMonthData(min_date, j);
					for (int i = 0; i < values_m.length; i++) {
						// 横坐标 递增
						mySeries.getSeriesAt(j).add(
								minIndex + i + 1 - values_m.length,
								values_m[i]);
						if (j == getData.getLineCount() - 1) {
							mRenderer.addXTextLabel(minIndex + i + 1
									- values_m.length, getDayNameByIndex(i));
						}
					}
					if (j == getData.getLineCount() - 1) {
						minIndex -= values_m.length;
						c.setTime(min_date);
						c.add(Calendar.DAY_OF_MONTH, -values_m.length);
						min_date = c.getTime();
					}
					break;
				case WEEK:
					double[] values_weeks = getData.getWeekData(min_date, j);
					for (int i = 0; i < values_weeks.length; i++) {
						// 横坐标 递增
						mySeries.getSeriesAt(j).add(
								minIndex + i + 1 - values_weeks.length,
								values_weeks[i]);
						if (j == getData.getLineCount() - 1) {
							mRenderer.addXTextLabel(minIndex  + i + 1
									- values_weeks.length, getWeekNameByIndex(i));
						}
					}
					if (j == getData.getLineCount() - 1) {
						minIndex -= values_weeks.length;
						c.setTime(min_date);
						c.add(Calendar.DAY_OF_MONTH, -values_weeks.length);
						min_date = c.getTime();
					}
					break;
				case DAY:
					double[] values_d = getData.getDayData(min_date, j);
					for (int i = 0; i < values_d.length; i++) {
						// 横坐标 递增
						mySeries.getSeriesAt(j).add(
								minIndex + i + 1 - values_d.length, values_d[i]);
						if (j == getData.getLineCount() - 1) {
							mRenderer.addXTextLabel(minIndex + i + 1
									- values_d.length, getHourNameByIndex(i));
						}
					}
					if (j == getData.getLineCount() - 1) {
						minIndex -= values_d.length;
						c.setTime(min_date);
						c.add(Calendar.HOUR_OF_DAY, -values_d.length);
						min_date = c.getTime();
					}
					break;
				}
			}
		}

	}

	public void autoAddData() {
		XYMultipleSeriesRenderer xyChartMRender = xyChart.getRenderer();
		double dx_max = xyChartMRender.getXAxisMax();
		double dx_min = xyChartMRender.getXAxisMin();
	}

	/**
	 * Labels the days of a month with getMonthLable; with no label source, it numbers from 1.
	 */
	public String getDayNameByIndex(int index) {
		return iGetXLable != null ? iGetXLable.getMonthLable(index) : (index + 1) + "";
	}

	/**
	 * Without a label source it falls back to an hour label, e.g. index 13 gives "13:00".
	 */
	public String getHourNameByIndex(int index) {
		return iGetXLable != null ? iGetXLable.getDayLable(index) : index + ":00";
	}

	public int getMaxType() {
		return maxType;
	}

	public int getMinType() {
		return minType;
	}

	public String getMonthNameByIndex(int index) {
		return iGetXLable != null ? iGetXLable.getYearLable(index) : "";
	}

	/**
	 * Converts screen pixels to chart coordinates, rounds x to the nearest point and subtracts 1,
	 * because forward data starts at x=1, which stands for zero_date. Example in MONTH mode: x 3.4
	 * rounds to 3, giving index 2 and zero_date plus two days. Points from backward chunks sit at
	 * x 0 or below and give dates before zero_date; x 0 gives min_date.
	 */
	public Date getScreenPointDate(float x, float y) {
		double[] p = xyChart.toRealPoint(x, y);
		int index_x = (int) (Math.round(p[0]) - 1);
		Date zeroDate = zero_date;
		Calendar c = Calendar.getInstance();
		Log.i("index_x date", index_x + " "
				+ new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(zeroDate));
		c.setTime(zeroDate);
		// Steps by the current type, so dates match the points only when chunks were loaded with
		// mode equal to type, as the constructor and resetType do.
		switch (type) {
		case YEAR:
			c.add(Calendar.MONTH, index_x);
			break;
		case MONTH:
			c.add(Calendar.DAY_OF_MONTH, index_x);
			break;
		case DAY:
			c.add(Calendar.HOUR_OF_DAY, index_x);
			break;
		case WEEK:
			c.add(Calendar.DAY_OF_MONTH, index_x);
			break;
		default:
			break;
		}

		return c.getTime();
	}

	public int getType() {
		return type;
	}

	public TypeChangeListener getTypeChangeListener() {
		return listener;
	}

	public void resetType(int newType, Date date) {
		XYMultipleSeriesRenderer mRenderer = xyChart.getRenderer();
		mRenderer.clearXTextLabels();
		mRenderer.setZoomEnabled(false, false);

		XYMultipleSeriesDataset mySeries = xyChart.getDataset();
		mySeries.clear();
		type = newType;

		// Adds one empty series per line, because addDataByType writes through getSeriesAt(j) and
		// the dataset holds none after clear.
		for (int i = 0; i < getData.getLineCount(); i++) {
			mySeries.addSeries(new XYSeries(""));
		}

		minIndex = 0;
		maxIndex = 1;

		setZeroIndexDate(date);
		addDataByType(newType, true);

		// Keeps the current visible width but moves the window to start at x=1: min 5 and max 12
		// give width 7 and a new window of 1..8.
		double visibleWidth = xyChart.getRenderer().getXAxisMax()
				- xyChart.getRenderer().getXAxisMin();
		xyChart.getRenderer().setXAxisMin(1);
		xyChart.getRenderer().setXAxisMax(visibleWidth + 1);
	}

	public void setTypeChangeListener(TypeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置支持的类型范围 年月日周
	 * 
	 * @param minType
	 *            最小类型
	 * @param maxType
	 *            最大类型
	 */
	public void setTypeRange(int minType, int maxType) {
		// Only stored here; getMinType and getMaxType hand these values back.
		this.minType = minType;
		this.maxType = maxType;
	}
}
