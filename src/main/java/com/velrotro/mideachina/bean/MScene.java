/*
 * Defines a persisted air-conditioner scene record that ties preset settings (power state,
 * temperature, mode, fan speed and airflow) to a user and a box serial number. initData fills the
 * identifying fields in one call. The settings stay at their int default of 0 until their own
 * setters run. sceneType holds one of the Scene_Type_ constants below.
 */
package com.velrotro.mideachina.bean;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

/**
 * The annotation maps the class to table tMScene, and the Model superclass supplies the ORM
 * persistence calls.
 */
@Entity(table = "tMScene")
public class MScene extends Model<MScene> {
	
	/**
	 * Values 1 to 7 for sceneType follow the numbered list in that field's comment.
	 */
	public static final transient int Scene_Type_Summer = 1;
	public static final transient int Scene_Type_Winter = 2;
	public static final transient int Scene_Type_Home = 3;
	public static final transient int Scene_Type_WaiChe = 4;
	public static final transient int Scene_Type_Exercise = 5;
	public static final transient int Scene_Type_Nofreeze = 6;//防冻
	public static final transient int Scene_Type_Other = 7;//其他
	
	/**
	 * Auto-increment means the database assigns id when the record is inserted.
	 */
	@PrimaryKey(autoIncrement = true)
	private long id;
	private String name;
	private long userId;
	/**
	 * 场景箱包，每一个箱包都有唯一的箱包序列号
	 */
	private String deviceSN; 
	/**
	 * 每个场景都有一个开关机状态
	 */
	private int openStatus;
	/**
	 * 开关机之后空调所对应的温度
	 */
	private int temperature;
	/**
	 * 对应空调模式
	 */
	private int mode;
	/**
	 * 对应的风速
	 */
	private int speed;
	/**
	 * 对应的吹风类型
	 */
	private int wind;
	/**
	 * 自定义的几种情景，一个情景只对应一个模式
	 * 1: 夏夜
	 * 2: 冬日
	 * 3: 在家
	 * 4: 外出
	 * 5: 运动
	 * 6：防冻
	 * 7：其他
	 */
	private int sceneType;
	
	/**
	 * 场景所对应资源图片的类别
	 */
	private int imgResKind; 
	
	public String  getDeviceSN() {
		return deviceSN;
	}
	public long  getId() {
		return id;
	}
	public int getImgResKind() {
		return imgResKind;
	}
	public int getMode() {
		return mode;
	}
	public String getName() {
		return name;
	}
	public int getOpenStatus() {
		return openStatus;
	}
	
	public int getSceneType() {
		return sceneType;
	}
	public int getSpeed() {
		return speed;
	}
	public int getTemperature() {
		return temperature;
	}
	public long getUserId() {
		return userId;
	}
	public int getWind() {
		return wind;
	}
	/**
	 * Sets only the box serial, owner, name and scene type. id, openStatus, temperature, mode,
	 * speed, wind and imgResKind keep whatever they held before.
	 */
	public void initData(String deviceSN, long userId, String name,int sceneType) {
		this.deviceSN = deviceSN;
		this.userId = userId;
		this.sceneType = sceneType;
		this.name = name;
	}
	public void setDeviceSN(String  deviceSN) {
		this.deviceSN = deviceSN;
	}
	public void setId(long  id) {
		this.id = id;
	}
	public void setImgResKind(int imgResKind) {
		this.imgResKind = imgResKind;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}
	public void setSceneType(int sceneType) {
		this.sceneType = sceneType;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	public void setUserId(long  userId) {
		this.userId = userId;
	}
	public void setWind(int wind) {
		this.wind = wind;
	}
	
	@Override
	public String toString() {
		// deviceSN and imgResKind are left out of this text.
		return "MScene [id=" + id + ", name=" + name + ", userId=" + userId + ", openStatus=" + openStatus
				+ ", temperature=" + temperature + ", mode=" + mode + ", speed=" + speed + ", wind=" + wind
				+ ", sceneType=" + sceneType + "]";
	}
	
}
