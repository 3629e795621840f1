/*
 * Persists one air-check measurement in tMAirCheckItem and judges whether its string value lies in
 * an allowed range. check parses value as an int and tests it against min..max; if have2Rang is
 * set and that fails, it tests min2..max2. With a single range where min equals max, an exact
 * match is required. A range miss sets status to 4 (below) or 2 (above), which getStatusContent
 * maps to a string resource id, and result keeps the outcome of the latest check.
 */
package com.velrotro.mideachina.bean;

import android.text.TextUtils;
import android.util.Log;

import com.branoro.ac.iotappen.R;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

@Entity(table = "tMAirCheckItem")
public class MAirCheckItem extends Model<MAirCheckItem> {

	@PrimaryKey(autoIncrement = true)
	private long id;
	private long rid;

	private int itemIndex;

	private String tag;
	private String name;
	private String value;
	private int min;
	private int max;
	private int min2;
	private int max2;
	private boolean have2Rang;
	private String checkKey;
	// 检测结果 true正常 false 异常
	private boolean result;
	private int status;

	// 判断是否在标准范围内
	private boolean checkRang(int type) {
		boolean result = false;
		// Throws NumberFormatException if value is not an integer; check has already ruled out
		// null and empty before calling.
		int cValue = Integer.parseInt(value);

		int minT = 0, maxT = 0;
		// Any type other than 1 or 2 leaves the range at 0..0.
		switch (type) {
		case 1:
			minT = min;
			maxT = max;
			break;
		case 2:
			minT = min2;
			maxT = max2;
			break;

		default:
			break;
		}

		// status is written only on a miss; an in-range value leaves it as it was.
		if (cValue < minT) {
			status = 4;
		}else if (cValue > maxT) {
			status = 2;
		} 

		result = cValue >= minT && cValue <= maxT;

		Log.i("TijinaItem", "result:" + this.result + " value: " + cValue
				+ " min: " + minT + " max: " + maxT + " key: " + checkKey);
		return result;
	}

	/**
	 * Maps status 2 and 4 to string resource ids; any other status returns -1, so callers must
	 * test for that before using the id.
	 */
	public static int getStatusContent(int status) {
		int id = -1;
		switch (status) {
		case 2:
			id = R.string.guoliang;
			break;
		case 4:
			id = R.string.low;
			break;

		default:
			break;
		}
		return id;
	}

	public boolean check() {

		// A null or empty value fails the check without changing the stored result field.
		if (TextUtils.isEmpty(value)) {
			return false;
		} else {
			// Parsed here for the exact-match case; checkRang parses value again on its own.
			int cValue = Integer.parseInt(value);

			result = false;

			if (have2Rang) {
				// Range 2 is tried only when range 1 fails.
				result = checkRang(1);
				if (!result) {
					result = checkRang(2);
				}

			} else {
				// Equal bounds require an exact value; e.g. min = max = 5 passes only for "5", and
				// status is not changed on failure.
				if (min == max) {
					result = cValue == min;
					if (result) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = checkRang(1);
				}

			}

		}
		return result;
	}

	public String getCheckKey() {
		return checkKey;

	}

	public long getId() {
		return id;
	}

	public int getItemIndex() {
		return itemIndex;
	}

	/**
	 * Same value as getCheckKey.
	 */
	public String getKey() {
		return checkKey;
	}

	public int getMax() {
		return max;
	}

	public int getMax2() {
		return max2;
	}

	public int getMin() {
		return min;
	}

	public int getMin2() {
		return min2;
	}

	public String getName() {
		return name;
	}

	public long getRid() {
		return rid;
	}

	public int getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public String getValue() {
		return value;
	}

	public boolean isHave2Rang() {
		return have2Rang;
	}

	public boolean isResult() {
		return result;
	}

	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}

	public void setHave2Rang(boolean have2Rang) {
		this.have2Rang = have2Rang;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setItemIndex(int itemIndex) {
		this.itemIndex = itemIndex;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMax2(int max2) {
		this.max2 = max2;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setMin2(int min2) {
		this.min2 = min2;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "MAirCheckItem [index=" + itemIndex + ", name=" + name + ", tag="
				+ tag + ", min=" + min + ", max=" + max + "]";
	}

}
