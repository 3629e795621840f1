package com.ixralin.api.appliance.waterenergysys;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * 系統狀態
 * 
 * 
 */
public class ModleWaterEnergySysSystermState extends BaseModel {

	/**
	 * Binds this state model to one appliance through the BaseModel constructor, so values are
	 * mapped for that device.
	 */
	public ModleWaterEnergySysSystermState (BaseAppliance ap)
	{
		super(ap);
	}
	
	
	/**
	 * No-argument form leaves the appliance unset; every field then keeps the Java default of 0,
	 * which matches each annotation's defValue.
	 */
	public ModleWaterEnergySysSystermState () 
	{
	}
	/**
	 * Each field is filled by name through MapAnnotation; the name string must match the device's
	 * key exactly, and defValue "0" is used when the key is absent.
	 */
	@MapAnnotation(name="errSystem5", defValue = "0")
	int errSystem5; 
	
	@MapAnnotation(name="errSystemComm", defValue = "0")
	int errSystemComm; 
	
	
	@MapAnnotation(name="errSystemSingle", defValue = "0")
	int errSystemSingle; 

	
	@MapAnnotation(name="errSystemMixed", defValue = "0")
	int errSystemMixed; 
	
	
	@MapAnnotation(name="errSystemRTC", defValue = "0")
	int errSystemRTC; 
	
	
	/**
	 * All values here are plain ints with no scaling applied in this class, so any unit conversion
	 * happens outside it.
	 */
	@MapAnnotation(name="saveEnergyPower", defValue = "0")
	int saveEnergyPower; 
	
	
	@MapAnnotation(name="pipelineFlow", defValue = "0")
	int pipelineFlow; 
	
	
	@MapAnnotation(name="errElecHeat1Comm", defValue = "0")
	int errElecHeat1Comm; 
	
	@MapAnnotation(name="errElecHeat1Single", defValue = "0")
	int errElecHeat1Single; 
	
	@MapAnnotation(name="errElecHeat2Comm", defValue = "0")
	int errElecHeat2Comm; 
	
	@MapAnnotation(name="errElecHeat2Single", defValue = "0")
	int errElecHeat2Single; 
	
	@MapAnnotation(name="errGasHeatComm", defValue = "0")
	int errGasHeatComm; 
	
	@MapAnnotation(name="errGasHeatSingle", defValue = "0")
	int errGasHeatSingle; 
	
	@MapAnnotation(name="sysType", defValue = "0")
	int sysType; 
	
	/**
	 * Field names such as shaJunStat and the jiaRiMode group are used as they stand because they
	 * double as the map keys.
	 */
	@MapAnnotation(name="shaJunStat", defValue = "0")
	int shaJunStat;  
	
	/**
	 * The five jiaRiMode fields are separate ints; nothing here checks that they form a valid date
	 * or time, so 0 in every field is the unset state.
	 */
	@MapAnnotation(name="jiaRiModeYear", defValue = "0")
	int jiaRiModeYear; 
	
	@MapAnnotation(name="jiaRiModeMonth", defValue = "0")
	int jiaRiModeMonth; 
	
	@MapAnnotation(name="jiaRiModeDay", defValue = "0")
	int jiaRiModeDay; 
	
	@MapAnnotation(name="jiaRiModeHour", defValue = "0")
	int jiaRiModeHour; 
	
	@MapAnnotation(name="jiaRiModeMinute", defValue = "0")
	int jiaRiModeMinute; 
	
	
	/**
	 * @return the errSystem5
	 */
	public int getErrSystem5() {
		return errSystem5;
	}
	/**
	 * @param errSystem5 the errSystem5 to set
	 */
	public void setErrSystem5(int errSystem5) {
		this.errSystem5 = errSystem5;
	}
	/**
	 * @return the errSystemComm
	 */
	public int getErrSystemComm() {
		return errSystemComm;
	}
	/**
	 * @param errSystemComm the errSystemComm to set
	 */
	public void setErrSystemComm(int errSystemComm) {
		this.errSystemComm = errSystemComm;
	}
	/**
	 * @return the errSystemSingle
	 */
	public int getErrSystemSingle() {
		return errSystemSingle;
	}
	/**
	 * @param errSystemSingle the errSystemSingle to set
	 */
	public void setErrSystemSingle(int errSystemSingle) {
		this.errSystemSingle = errSystemSingle;
	}
	/**
	 * @return the errSystemMixed
	 */
	public int getErrSystemMixed() {
		return errSystemMixed;
	}
	/**
	 * @param errSystemMixed the errSystemMixed to set
	 */
	public void setErrSystemMixed(int errSystemMixed) {
		this.errSystemMixed = errSystemMixed;
	}
	/**
	 * @return the errSystemRTC
	 */
	public int getErrSystemRTC() {
		return errSystemRTC;
	}
	/**
	 * @param errSystemRTC the errSystemRTC to set
	 */
	public void setErrSystemRTC(int errSystemRTC) {
		this.errSystemRTC = errSystemRTC;
	}
	/**
	 * @return the saveEnergyPower
	 */
	public int getSaveEnergyPower() {
		return saveEnergyPower;
	}
	/**
	 * @param saveEnergyPower the saveEnergyPower to set
	 */
	public void setSaveEnergyPower(int saveEnergyPower) {
		this.saveEnergyPower = saveEnergyPower;
	}
	/**
	 * @return the pipelineFlow
	 */
	public int getPipelineFlow() {
		return pipelineFlow;
	}
	/**
	 * @param pipelineFlow the pipelineFlow to set
	 */
	public void setPipelineFlow(int pipelineFlow) {
		this.pipelineFlow = pipelineFlow;
	}
	/**
	 * @return the errElecHeat1Comm
	 */
	public int getErrElecHeat1Comm() {
		return errElecHeat1Comm;
	}
	/**
	 * @param errElecHeat1Comm the errElecHeat1Comm to set
	 */
	public void setErrElecHeat1Comm(int errElecHeat1Comm) {
		this.errElecHeat1Comm = errElecHeat1Comm;
	}
	/**
	 * @return the errElecHeat1Single
	 */
	public int getErrElecHeat1Single() {
		return errElecHeat1Single;
	}
	/**
	 * @param errElecHeat1Single the errElecHeat1Single to set
	 */
	public void setErrElecHeat1Single(int errElecHeat1Single) {
		this.errElecHeat1Single = errElecHeat1Single;
	}
	/**
	 * @return the errElecHeat2Comm
	 */
	public int getErrElecHeat2Comm() {
		return errElecHeat2Comm;
	}
	/**
	 * @param errElecHeat2Comm the errElecHeat2Comm to set
	 */
	public void setErrElecHeat2Comm(int errElecHeat2Comm) {
		this.errElecHeat2Comm = errElecHeat2Comm;
	}
	/**
	 * @return the errElecHeat2Single
	 */
	public int getErrElecHeat2Single() {
		return errElecHeat2Single;
	}
	/**
	 * @param errElecHeat2Single the errElecHeat2Single to set
	 */
	public void setErrElecHeat2Single(int errElecHeat2Single) {
		this.errElecHeat2Single = errElecHeat2Single;
	}
	/**
	 * @return the errGasHeatComm
	 */
	public int getErrGasHeatComm() {
		return errGasHeatComm;
	}
	/**
	 * @param errGasHeatComm the errGasHeatComm to set
	 */
	public void setErrGasHeatComm(int errGasHeatComm) {
		this.errGasHeatComm = errGasHeatComm;
	}
	/**
	 * @return the errGasHeatSingle
	 */
	public int getErrGasHeatSingle() {
		return errGasHeatSingle;
	}
	/**
	 * @param errGasHeatSingle the errGasHeatSingle to set
	 */
	public void setErrGasHeatSingle(int errGasHeatSingle) {
		this.errGasHeatSingle = errGasHeatSingle;
	}
	/**
	 * @return the sysType
	 */
	public int getSysType() {
		return sysType;
	}
	/**
	 * @param sysType the sysType to set
	 */
	public void setSysType(int sysType) {
		this.sysType = sysType;
	}
	/**
	 * @return the shaJunStat
	 */
	public int getShaJunStat() {
		return shaJunStat;
	}
	/**
	 * @param shaJunStat the shaJunStat to set
	 */
	public void setShaJunStat(int shaJunStat) {
		this.shaJunStat = shaJunStat;
	}
	/**
	 * @return the jiaRiModeYear
	 */
	public int getJiaRiModeYear() {
		return jiaRiModeYear;
	}
	/**
	 * @param jiaRiModeYear the jiaRiModeYear to set
	 */
	public void setJiaRiModeYear(int jiaRiModeYear) {
		this.jiaRiModeYear = jiaRiModeYear;
	}
	/**
	 * @return the jiaRiModeMonth
	 */
	public int getJiaRiModeMonth() {
		return jiaRiModeMonth;
	}
	/**
	 * @param jiaRiModeMonth the jiaRiModeMonth to set
	 */
	public void setJiaRiModeMonth(int jiaRiModeMonth) {
		this.jiaRiModeMonth = jiaRiModeMonth;
	}
	/**
	 * @return the jiaRiModeDay
	 */
	public int getJiaRiModeDay() {
		return jiaRiModeDay;
	}
	/**
	 * @param jiaRiModeDay the jiaRiModeDay to set
	 */
	public void setJiaRiModeDay(int jiaRiModeDay) {
		this.jiaRiModeDay = jiaRiModeDay;
	}
	/**
	 * @return the jiaRiModeHour
	 */
	public int getJiaRiModeHour() {
		return jiaRiModeHour;
	}
	/**
	 * @param jiaRiModeHour the jiaRiModeHour to set
	 */
	public void setJiaRiModeHour(int jiaRiModeHour) {
		this.jiaRiModeHour = jiaRiModeHour;
	}
	/**
	 * @return the jiaRiModeMinute
	 */
	public int getJiaRiModeMinute() {
		return jiaRiModeMinute;
	}
	/**
	 * @param jiaRiModeMinute the jiaRiModeMinute to set
	 */
	public void setJiaRiModeMinute(int jiaRiModeMinute) {
		this.jiaRiModeMinute = jiaRiModeMinute;
	}
	
	
}
