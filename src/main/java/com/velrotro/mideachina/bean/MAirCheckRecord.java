/*
 * Persists the summary of one air-check run in tMAirCheckRecord: counts of passed and failed
 * items, a status text, a date and a device serial. Nothing here derives okCount or errorCount
 * from recordItem; every field holds whatever its setter last stored. The recordItem list is
 * marked transient and is filled only through setRecordItem, so a caller must attach the items
 * after loading a record.
 */
package com.velrotro.mideachina.bean;

import java.util.List;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

@Entity(table = "tMAirCheckRecord")
public class MAirCheckRecord extends Model<MAirCheckRecord> {

	@PrimaryKey(autoIncrement = true)
	private long id;

	private int okCount;
	private int errorCount;
	private String status;
	private String date;
	private String devcieSn;
	private transient List<MAirCheckItem> recordItem;

	public String getDate() {
		return date;
	}

	public String getDevcieSn() {
		return devcieSn;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public long getId() {
		return id;
	}

	public int getOkCount() {
		return okCount;
	}

	public List<MAirCheckItem> getRecordItem() {
		return recordItem;
	}

	public String getStatus() {
		return status;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDevcieSn(String devcieSn) {
		this.devcieSn = devcieSn;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOkCount(int okCount) {
		this.okCount = okCount;
	}

	public void setRecordItem(List<MAirCheckItem> recordItem) {
		this.recordItem = recordItem;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// recordItem is not printed, so item details need separate logging.
		return "MAirCheckRecord [id=" + id + ", okCount=" + okCount
				+ ", errorCount=" + errorCount + ", status=" + status
				+ ", date=" + date + ", devcieSn=" + devcieSn + "]";
	}
}
