/*
 * Persists a device record through the ORM base class and decodes its sub code into display
 * details. getSNInfo reads four string arrays from the app resources. When the box serial equals
 * the sub code, it copies the first origin entry into all five derived fields. Otherwise it slices
 * the sub code at fixed positions and hands each piece to a private helper that writes one derived
 * field. The derived fields are transient and are filled only by getSNInfo or their setters, so
 * they stay null until one of those runs.
 */
package com.velrotro.mideachina.bean;

import android.content.Context;
import android.util.Log;

import com.branoro.ac.iotappen.R;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

/**
 * 设备信息类
 * 
 */
@Entity(table = "tMDevice")
public class MDevice extends Model<MDevice> {
	public static final transient int Device_Type_Air = 1;
	private String boxSN;
	private String boxID;
	@PrimaryKey(autoIncrement = true)
	private long id;
	/**
	 * getSNInfo reads this code by position: index 0 version flag, 1 sales code, 2 brand digit, 3
	 * to 10 model, 11 to 15 date, 16 origin digit, 18 skip-update flag and 19 onward check bits.
	 * It therefore needs at least 19 characters.
	 */
	private String deviceSubCode;
	private int deviceType;
	private String deviceName;
	private int lrDaoFeng;
	private int udDaoFeng;
	private String subId;
	private transient int boxType;
	/**
	 * This field and the four after it are written by getSNInfo; boxType is not.
	 */
	private transient String deviceCodingVersion;
	private transient String deviceChanPinXingHao;
	private transient String devicePinPai;
	private transient String deviceChandi;
	private transient String deviceProductTime;
	private int channelNo;

	public MDevice() {

	}

	public String getBoxID() {
		return boxID;
	}

	public String getBoxSN() {
		return boxSN;
	}

	public int getBoxType() {
		return boxType;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public String getDeviceChanPinXingHao() {
		return deviceChanPinXingHao;
	}

	public String getDeviceChandi() {
		return deviceChandi;
	}

	public String getDeviceCodingVersion() {
		return deviceCodingVersion;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDevicePinPai() {
		return devicePinPai;
	}

	public String getDeviceProductTime() {
		return deviceProductTime;
	}

	public String getDeviceSubCode() {
		return deviceSubCode;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public long getId() {
		return id;
	}

	public int getLrDaoFeng() {
		return lrDaoFeng;
	}

	/**
	 * Needs boxSN and deviceSubCode set first. Every slice of the sub code is taken before any
	 * field is written. A code shorter than 19 characters therefore throws before any assignment
	 * and, being caught below, leaves all derived fields unchanged.
	 */
	public void getSNInfo(Context context) {
		try {
			String sn = deviceSubCode;
			// 调试版本信息数组
			String[] dcv = context.getResources().getStringArray(
					R.array.device_info_version);
			// 等同于销售码
			String[] xsm = context.getResources().getStringArray(
					R.array.device_info_xiaoshouma);
			// 品牌编号
			String[] ppbh = context.getResources().getStringArray(
					R.array.device_info_pinpaima);
			// 产地信息
			String[] cd = context.getResources().getStringArray(
					R.array.device_info_chandi);
			// A sub code equal to the box serial carries no encoded details, so every derived
			// field falls back to the first origin entry. A null boxSN throws here and is
			// swallowed by the catch.
			if (boxSN.equals(deviceSubCode)) {
				deviceCodingVersion = cd[0];
				devicePinPai = cd[0];
				deviceChandi = cd[0];
				deviceProductTime = cd[0];
				deviceChanPinXingHao = cd[0];
			} else {
				// 调试版本
				char tbbb = sn.charAt(0);
				// 销售码
				char xsmC = sn.charAt(1);
				// 品牌编号
				char ppbhC = sn.charAt(2);
				// 产品型号
				String cpxhStr = sn.substring(3, 11);
				// 产品日期
				String cprqStr = sn.substring(11, 16);
				// 产地
				char vaC = sn.charAt(16);
				// skipupdate
				char skipUpdateC = sn.charAt(18);
				// 校验位
				String checkBitStr = sn.substring(19);
				deviceChanPinXingHao = cpxhStr;
				// Each helper writes one field. If a resource array is shorter than the index a
				// helper picks, the exception skips the helpers after it and their fields keep
				// their old values.
				getVersionInfo(tbbb, dcv);
				getPinPaiInfo(ppbhC, ppbh);
				getDiqu(vaC, cd);
				getShengChanRiQi(cprqStr);

				Log.i("SNINFO", "boxSn: " + boxSN);
				Log.i("SNINFO", "versionCode: " + tbbb + " "
						+ deviceCodingVersion);
				Log.i("SNINFO", "pinPaiMa: " + ppbhC + " " + devicePinPai);
				Log.i("SNINFO", "chanDi: " + vaC + " " + deviceChandi);
				Log.i("SNINFO", "shengChanRiQi: " + cprqStr + " "
						+ deviceProductTime);
			}

		} catch (Exception e) {
			// Failures are only logged; the method returns normally with whatever fields were set
			// before the throw.
			e.printStackTrace();
		}
	}

	public String getSubId() {
		return subId;
	}

	public int getUdDaoFeng() {
		return udDaoFeng;
	}

	public void setBoxID(String boxID) {
		this.boxID = boxID;
	}

	public void setBoxSN(String boxSN) {
		this.boxSN = boxSN;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceChanPinXingHao(String deviceChanPinXingHao) {
		this.deviceChanPinXingHao = deviceChanPinXingHao;
	}

	public void setDeviceChandi(String deviceChandi) {
		this.deviceChandi = deviceChandi;
	}

	public void setDeviceCodingVersion(String deviceCodingVersion) {
		this.deviceCodingVersion = deviceCodingVersion;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDevicePinPai(String devicePinPai) {
		this.devicePinPai = devicePinPai;
	}

	public void setDeviceProductTime(String deviceProductTime) {
		this.deviceProductTime = deviceProductTime;
	}

	public void setDeviceSubCode(String deviceSubCode) {
		this.deviceSubCode = deviceSubCode;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLrDaoFeng(int lrDaoFeng) {
		this.lrDaoFeng = lrDaoFeng;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public void setUdDaoFeng(int udDaoFeng) {
		this.udDaoFeng = udDaoFeng;
	}

	@Override
	public String toString() {
		return "MDevice [id=" + id + ", boxSN=" + boxSN + ", boxID=" + boxID
				+ ", deviceSubCode=" + deviceSubCode + ", deviceType="
				+ deviceType + ", deviceName=" + deviceName + ", lrDaoFeng="
				+ lrDaoFeng + ", udDaoFeng=" + udDaoFeng + ", channelNo="
				+ channelNo + ", subId=" + subId + "]";
	}

	/**
	 * Maps the origin digit to an index in cd. Digits 0 to 3 map to themselves and 5, 7, 8 and 9
	 * map to 4 through 7. A 4, a 6 or a non-digit falls back to cd[0]; for example '7' gives
	 * cd[5].
	 */
	private void getDiqu(char vaC, String[] cd) {
		Integer target = 0;
		try {
			// A non-digit makes valueOf throw; the catch leaves target at 0, which selects cd[0].
			target = Integer.valueOf(String.valueOf(vaC));
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (target) {
		case 0:
			deviceChandi = cd[0];
			break;
		case 1:
			deviceChandi = cd[1];
			break;
		case 2:
			deviceChandi = cd[2];
			break;
		case 3:
			deviceChandi = cd[3];
			break;
		case 5:
			deviceChandi = cd[4];
			break;
		case 7:
			deviceChandi = cd[5];
			break;
		case 8:
			deviceChandi = cd[6];
			break;
		case 9:
			deviceChandi = cd[7];
			break;
		default:
			deviceChandi = cd[0];
			break;
		}
		Log.i("SNINFO", "chanDi: " + vaC + " target： " + target
				+ deviceChandi);
	}

	/**
	 * Maps the brand digit to an index in ppbh: 0 to 3 map to themselves, 7 maps to 4, and any
	 * other digit or a non-digit falls back to ppbh[0].
	 */
	private void getPinPaiInfo(char ppbhC, String[] ppbh) {
		Integer target = 0;
		try {
			target = Integer.valueOf(String.valueOf(ppbhC));
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (target) {
		case 0:
			devicePinPai = ppbh[0];
			break;
		case 1:
			devicePinPai = ppbh[1];
			break;
		case 2:
			devicePinPai = ppbh[2];
			break;
		case 3:
			devicePinPai = ppbh[3];
			break;
		case 7:
			devicePinPai = ppbh[4];
			break;
		default:
			devicePinPai = ppbh[0];
			break;
		}

	}

	/**
	 * Reads the five-character date slice as two-digit year, one hex month and two-digit day.
	 * "18C05" gives year 18, month C = 12 and day 05, so "2018.12.05"; "18905" pads month 9 to
	 * give "2018.09.05".
	 */
	private void getShengChanRiQi(String cprqStr) {

		StringBuffer tmpCPRQStr = new StringBuffer();
		try {
			String year = cprqStr.substring(0, 2);
			String month = cprqStr.substring(2, 3);
			String day = cprqStr.substring(3, 5);
			// 月份以一位十六进制表示
			Integer ms = Integer.valueOf(month, 16);
			// All parsing happens before the first append, so on failure the buffer holds only the
			// fallback text and never a partial date. Months 1 to 9 are padded to two digits, and
			// the day is copied without checks.
			tmpCPRQStr.append("20").append(year).append(".");
			if (ms < 10) {
				tmpCPRQStr.append("0");
			}
			tmpCPRQStr.append(ms).append(".").append(day);
		} catch (Exception e) {
			e.printStackTrace();
			tmpCPRQStr.append("未知");
		}
		deviceProductTime = tmpCPRQStr.toString();

	}

	/**
	 * A 'D' in either case selects dcv[0]; any other character selects dcv[1].
	 */
	private void getVersionInfo(char tbbb, String[] dcv) {
		if ("D".equalsIgnoreCase(String.valueOf(tbbb))) {
			deviceCodingVersion = dcv[0];
		} else {
			deviceCodingVersion = dcv[1];
		}
	}
}
