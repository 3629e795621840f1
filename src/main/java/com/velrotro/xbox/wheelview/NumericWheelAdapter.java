/*
 * Maps wheel positions to numbers. Position i stands for minValue + i, multiplied by ten when
 * tenfold is set, then turned into text by the optional format and followed by the optional unit.
 */
package com.velrotro.xbox.wheelview;

/**
 * Numeric Wheel adapter: the values min..max, each shown through the format (default plain
 * digits) and followed by the unit. With tenfold the values are multiplied by ten, so (1, 3,
 * true, null, "s") shows "10s", "20s", "30s".
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private boolean tenfold;
	// format
	private String format;
	private String unit;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * @param format the format string, e.g. "%02d"; null shows plain digits
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this(minValue, maxValue, false, format, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, boolean tenfold, String format,
			String unit) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.tenfold = tenfold;
		this.format = format;
		this.unit = unit;
	}

	@Override
	public String getItem(int index) {
		// Positions outside 0..count-1 give null. WheelView's drawing relies on this to leave the
		// rows beyond either end of a non-cyclic wheel blank.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		if (tenfold) {
			value *= 10;
		}
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		return unit != null ? text + unit : text;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// Only the two ends are compared. With plain digits the value of largest magnitude on
		// either side sits at an end, so it has the most characters; for example, -5..3 gives
		// max(2, 1) = 2.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
