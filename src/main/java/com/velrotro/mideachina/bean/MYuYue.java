package com.velrotro.mideachina.bean;

import java.io.Serializable;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

/**
 * Persisted schedule entry in table tMYuYue; it is also Serializable so it can be passed between
 * components.
 */
@Entity(table = "tMYuYue")
public class MYuYue extends Model<MYuYue> implements Serializable {

	/**
	 * Database generated key. It is 0 until the row is inserted.
	 */
	@PrimaryKey(autoIncrement = true)
	private long id;
	private String sid;
	private String deviceSn;// 箱包sn
	private String deviceId;// 箱包ID
	/**
	 * Whether the schedule switches the unit on or off when it runs.
	 */
	private boolean openStatus;// 开关机状态
	/**
	 * Run time, kept as text; its format is set by whoever writes it.
	 */
	private String time;// 时间
	private boolean airControlStatus;// 是否打开空调
	private boolean repeate;// 是否重复
	private String name;// 预约名称
	/**
	 * Weekday selection, kept as text; read with repeate.
	 */
	private String xingQi;// 星期几执行
	/**
	 * transient, so it is not persisted and is left out of Java serialization. A deserialized copy
	 * has it null.
	 */
	private transient String boxSn;

	/**
	 * @return the boxSn
	 */
	public String getBoxSn() {
		return boxSn;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @return the deviceSn
	 */
	public String getDeviceSn() {
		return deviceSn;
	}

	public long getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the sid
	 */
	public String getSid() {
		return sid;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @return the xingQi
	 */
	public String getXingQi() {
		return xingQi;
	}

	/**
	 * @return the airControlStatus
	 */
	public boolean isAirControlStatus() {
		return airControlStatus;
	}

	/**
	 * @return the openStatus
	 */
	public boolean isOpenStatus() {
		return openStatus;
	}

	/**
	 * @return the repeate
	 */
	public boolean isRepeate() {
		return repeate;
	}

	/**
	 * @param airControlStatus
	 *            the airControlStatus to set
	 */
	public void setAirControlStatus(boolean airControlStatus) {
		this.airControlStatus = airControlStatus;
	}

	/**
	 * @param boxSn
	 *            the boxSn to set
	 */
	public void setBoxSn(String boxSn) {
		this.boxSn = boxSn;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @param deviceSn
	 *            the deviceSn to set
	 */
	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param openStatus
	 *            the openStatus to set
	 */
	public void setOpenStatus(boolean openStatus) {
		this.openStatus = openStatus;
	}

	/**
	 * @param repeate
	 *            the repeate to set
	 */
	public void setRepeate(boolean repeate) {
		this.repeate = repeate;
	}

	/**
	 * @param sid
	 *            the sid to set
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @param xingQi
	 *            the xingQi to set
	 */
	public void setXingQi(String xingQi) {
		this.xingQi = xingQi;
	}

	/**
	 * Leaves out boxSn and deviceId.
	 */
	@Override
	public String toString() {
		return "MYuYue [id=" + id + ", sid=" + sid + ", deviceSn=" + deviceSn + ", openStatus=" + openStatus + ", time=" + time + ", airControlStatus=" + airControlStatus + ", repeate=" + repeate + ", name=" + name + ", xingQi=" + xingQi + "]";
	}

}
