/*
 * Holds a washer's 38 integer function values, each tied to one ID from 219001 to 219038, as plain
 * fields with getters and setters. getUpdateMap reads every value from a MideaAppliance by its ID,
 * and setUpdateMap writes every field back through the inherited appliance with updateItemValue.
 * The command class in this package calls setUpdateMap before a control command and getUpdateMap
 * after both query and control sends. As a result, setters change only this object until a control
 * is sent. Both maps must name the same ID for a field, or a value written under one ID is read
 * back from another.
 */
package com.ixralin.api.appliance.washer;

import com.selmeria.think.MideaAppliance;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;

/**
 *
 * 数据模型: 洗衣机
 *
 * 对应的设备信息结构模型: MideaAppliance
 */
@SuppressWarnings("rawtypes")
public class ModelWasher extends BaseModel {
    /**
     * Fields 219001 to 219004. Like every field here, they are 0 until a setter or getUpdateMap
     * assigns them, since Java zeroes int fields.
     */
    private int onOff;              // 开关机
    private int machineState;       // 工作状态
    private int workMode;           // 洗衣模式
    private int cycleProg;          // 循环进程

    /**
     * Fields 219005 to 219014. These are the values a control call writes with setUpdateMap before
     * sending command "2".
     */
    private int setOrderTim;        // 预约时间
    private int setWaterLevl;       // 设置水位
    private int washCount;          // 清洗次数
    private int setTemp;            // 设置温度
    private int setTuoShuiSpeed;    // 设置脱水转速
    private int childLock;          // 童锁
    private int setWashTime;        // 设置洗涤时间
    private int setTuoShuiTime;     // 设置脱水时间
    private int setXiDiJi;         // 设置洗涤剂
    private int setRouShunJi;       // 设置柔顺剂

    /**
     * Fields 219015 to 219020, one int per option rather than a packed bit field.
     */
    private int funcSel1_jiYi;      // 功能选择: 记忆功能
    private int funcSel1_yuXi;      // 功能选择: 预洗
    private int funcSel1_midAdd;    // 功能选择: 中途加衣
    private int funcSel1_kuaiJingXi;// 功能选择: 快净洗
    private int funcSel1_yeJianXi;  // 功能选择: 夜间洗
    private int funcSel1_qiangLiXi; // 功能选择: 强力洗

    /**
     * ID 219021. It sits between the options and the states in both maps, even though its
     * accessors come last in the class.
     */
    private int errCode;            // 错误码

    /**
     * Fields 219022 to 219028.
     */
    private int washState_spin;     // 甩干状态
    private int washState_rinse;    // 漂洗状态
    private int washState_wash;     // 洗涤状态
    private int washState_prewash;  // 预洗状态
    private int washState_dry;      // 烘干状态
    private int washState_autoWeight; // 自动称重状态
    private int washState_tuoShui;    // 脱水状态

    /**
     * Fields 219029 and 219030.
     */
    private int leftTime;           // 剩余时间
    private int curStep;            // 当前步骤

    /**
     * Fields 219031 to 219038. setUpdateMap writes them back to the appliance along with the
     * settings.
     */
    private int waterLevlFreq;      // 水位频率
    private int waterTempAD;        // 水温AD值
    private int airInletAD;         // 进风AD值
    private int airOutletAD;        // 出风AD值
    private int curSpeed;           // 当前转速
    private int OOBval;             // OOB值
    private int weightVal;          // 重量值
    private int startPause;         // 开始/暂停



    /**
     * 洗衣机的类构造函数, 直接调用基类的构造函数
     *
     * @param appliance the device's appliance
     */
    public ModelWasher(BaseAppliance appliance) {
        // setUpdateMap writes through the inherited appliance field rather than a parameter. Which
        // device it targets therefore depends on what the base constructor keeps from this
        // argument.
        super(appliance);
    }


    //--------------------------------------------------------------------------------------
    // ID:219001-开关机
    public int getOnOff() {
        // Like every getter here, it returns the value from the last setter call or getUpdateMap,
        // whichever ran later.
        return onOff;
    }
    public void setOnOff(int value) {
        // Like every setter here, it stores the value without any range check. The appliance sees
        // it only after setUpdateMap, so a later getUpdateMap before a control call overwrites it.
        onOff = value;
    }

    // ID:219002-工作状态
    public int getMachineState() {
        return machineState;
    }
    public void setMachineState(int value) {
        machineState = value;
    }

    // ID:219003-洗衣模式
    public int getWorkMode() {
        return workMode;
    }
    public void setWorkMode(int value) {
        workMode = value;
    }

    // ID:219004-循环进程
    public int getCycleProg() {
        return cycleProg;
    }
    public void setCycleProg(int value) {
        cycleProg = value;
    }

    // ID:219005-预约时间
    public int getSetOrderTim() {
        return setOrderTim;
    }
    public void setSetOrderTim(int value) {
        setOrderTim = value;
    }

    // ID:219006-设置水位
    public int getSetWaterLevl() {
        return setWaterLevl;
    }
    public void setSetWaterLevl(int value) {
        setWaterLevl = value;
    }

    // ID:219007-清洗次数
    public int getWashCount() {
        return washCount;
    }
    public void setWashCount(int value) {
        washCount = value;
    }

    // ID:219008-设置温度
    public int getSetTemp() {
        return setTemp;
    }
    public void setSetTemp(int value) {
        setTemp = value;
    }

    // ID:219009-设置脱水转速
    public int getSetTuoShuiSpeed() {
        return setTuoShuiSpeed;
    }
    public void setSetTuoShuiSpeed(int value) {
        setTuoShuiSpeed = value;
    }

    // ID:219010-童锁
    public int getChildLock() {
        return childLock;
    }
    public void setChildLock(int value) {
        childLock = value;
    }

    // ID:219011-设置洗涤时间
    public int getSetWashTime() {
        return setWashTime;
    }
    public void setSetWashTime(int value) {
        setWashTime = value;
    }

    // ID:219012-设置脱水时间
    public int getSetTuoShuiTime() {
        return setTuoShuiTime;
    }
    public void setSetTuoShuiTime(int value) {
        setTuoShuiTime = value;
    }

    // ID:219013-设置洗涤剂
    public int getSetXiDiJi() {
        return setXiDiJi;
    }
    public void setSetXiDiJi(int value) {
        setXiDiJi = value;
    }

    // ID:219014-设置柔顺剂
    public int getSetRouShunJi() {
        return setRouShunJi;
    }
    public void setSetRouShunJi(int value) {
        setRouShunJi = value;
    }

    // ID:219015-功能选择: 记忆功能
    public int getFuncSel1_jiYi() {
        return funcSel1_jiYi;
    }
    public void setFuncSel1_jiYi(int value) {
        funcSel1_jiYi = value;
    }

    // ID:219016-功能选择: 预洗
    public int getFuncSel1_yuXi() {
        return funcSel1_yuXi;
    }
    public void setFuncSel1_yuXi(int value) {
        funcSel1_yuXi = value;
    }

    // ID:219017-功能选择: 中途加衣
    public int getFuncSel1_midAdd() {
        return funcSel1_midAdd;
    }
    public void setFuncSel1_midAdd(int value) {
        funcSel1_midAdd = value;
    }

    // ID:219018-功能选择: 快净洗
    public int getFuncSel1_kuaiJingXi() {
        return funcSel1_kuaiJingXi;
    }
    public void setFuncSel1_kuaiJingXi(int value) {
        funcSel1_kuaiJingXi = value;
    }

    // ID:219019-功能选择: 夜间洗
    public int getFuncSel1_yeJianXi() {
        return funcSel1_yeJianXi;
    }
    public void setFuncSel1_yeJianXi(int value) {
        funcSel1_yeJianXi = value;
    }

    // ID:219020-功能选择: 强力洗
    public int getFuncSel1_qiangLiXi() {
        return funcSel1_qiangLiXi;
    }
    public void setFuncSel1_qiangLiXi(int value) {
        funcSel1_qiangLiXi = value;
    }


    // ID:219022-甩干状态
    public int getWashState_spin() {
        return washState_spin;
    }
    public void setWashState_spin(int value) {
        washState_spin = value;
    }

    // ID:219023-漂洗状态
    public int getWashState_rinse() {
        return washState_rinse;
    }
    public void setWashState_rinse(int value) {
        washState_rinse = value;
    }

    // ID:219024-洗涤状态
    public int getWashState_wash() {
        return washState_wash;
    }
    public void setWashState_wash(int value) {
        washState_wash = value;
    }

    // ID:219025-预洗状态
    public int getWashState_prewash() {
        return washState_prewash;
    }
    public void setWashState_prewash(int value) {
        washState_prewash = value;
    }

    // ID:219026-烘干状态
    public int getWashState_dry() {
        return washState_dry;
    }
    public void setWashState_dry(int value) {
        washState_dry = value;
    }

    // ID:219027-自动称重状态
    public int getWashState_autoWeight() {
        return washState_autoWeight;
    }
    public void setWashState_autoWeight(int value) {
        washState_autoWeight = value;
    }

    // ID:219028-脱水状态
    public int getWashState_tuoShui() {
        return washState_tuoShui;
    }
    public void setWashState_tuoShui(int value) {
        washState_tuoShui = value;
    }
    // ID:219029-剩余时间
    public int getLeftTime() {
        // Reflects the appliance only as of the last getUpdateMap. A query must run to refresh it.
        return leftTime;
    }
    public void setLeftTime(int value) {
        leftTime = value;
    }
    // ID:219030-当前步骤
    public int getCurStep() {
        return curStep;
    }
    public void setCurStep(int value) {
        curStep = value;
    }
    // ---------------------------------------------------------------------------------------
    // ID:219031-水位频率
    public int getWaterLevlFreq() {
        return waterLevlFreq;
    }
    public void setWaterLevlFreq(int value) {
        waterLevlFreq = value;
    }
    // ID:219032-水温AD值
    public int getWaterTempAD() {
        return waterTempAD;
    }
    public void setWaterTempAD(int value) {
        waterTempAD = value;
    }
    // ID:219033-进风AD值
    public int getAirInletAD() {
        return airInletAD;
    }
    public void setAirInletAD(int value) {
        airInletAD = value;
    }
    // ID:219034-出风AD值
    public int getAirOutletAD() {
        return airOutletAD;
    }
    public void setAirOutletAD(int value) {
        airOutletAD = value;
    }
    // ID:219035-当前转速
    public int getCurSpeed() {
        return curSpeed;
    }
    public void setCurSpeed(int value) {
        curSpeed = value;
    }
    // ID:219036-OOB值
    public int getOOBval() {
        // The field name starts with capitals, so the accessor names keep that spelling.
        return OOBval;
    }
    public void setOOBval(int value) {
        OOBval = value;
    }
    // ID:219037-重量值
    public int getWeightVal() {
        return weightVal;
    }
    public void setWeightVal(int value) {
        weightVal = value;
    }

    // ID:219038-开始/暂停
    public int getStartPause() {
        return startPause;
    }
    public void setStartPause(int value) {
        startPause = value;
    }
    // ID:219021-错误码
    public int getErrCode() {
        // Read from ID 219021. setUpdateMap also writes this value back, so a value set here is
        // sent with the next control.
        return errCode;
    }
    public void setErrCode(int value) {
        errCode = value;
    }

    //--------------------------------------------------------------------------------------
    protected void getUpdateMap(final MideaAppliance appliance) {
        // Each line asks the appliance for one ID and passes a second argument with it. That
        // argument is 1 for 219004, 219008 and 219009 and 0 for every other ID. All 38 fields are
        // assigned in one pass, so any local change made through a setter is lost.
        onOff = appliance.getIntFunValue("219001", 0);
        machineState = appliance.getIntFunValue("219002", 0);
        workMode = appliance.getIntFunValue("219003", 0);
        cycleProg = appliance.getIntFunValue("219004", 1);
        setOrderTim = appliance.getIntFunValue("219005", 0);
        setWaterLevl = appliance.getIntFunValue("219006", 0);
        washCount = appliance.getIntFunValue("219007", 0);
        setTemp = appliance.getIntFunValue("219008", 1);
        setTuoShuiSpeed = appliance.getIntFunValue("219009", 1);
        childLock = appliance.getIntFunValue("219010", 0);
        setWashTime = appliance.getIntFunValue("219011", 0);
        setTuoShuiTime = appliance.getIntFunValue("219012", 0);
        setXiDiJi = appliance.getIntFunValue("219013", 0);
        setRouShunJi = appliance.getIntFunValue("219014", 0);
        funcSel1_jiYi = appliance.getIntFunValue("219015", 0);
        funcSel1_yuXi = appliance.getIntFunValue("219016", 0);
        funcSel1_midAdd = appliance.getIntFunValue("219017", 0);
        funcSel1_kuaiJingXi = appliance.getIntFunValue("219018", 0);
        funcSel1_yeJianXi = appliance.getIntFunValue("219019", 0);
        funcSel1_qiangLiXi = appliance.getIntFunValue("219020", 0);
        errCode = appliance.getIntFunValue("219021", 0);

        // IDs 219022 to 219030 are read in ID order, matching the write order in setUpdateMap.
        washState_spin = appliance.getIntFunValue("219022", 0);
        washState_rinse = appliance.getIntFunValue("219023", 0);
        washState_wash = appliance.getIntFunValue("219024", 0);
        washState_prewash = appliance.getIntFunValue("219025", 0);
        washState_dry = appliance.getIntFunValue("219026", 0);
        washState_autoWeight = appliance.getIntFunValue("219027", 0);
        washState_tuoShui = appliance.getIntFunValue("219028", 0);
        leftTime = appliance.getIntFunValue("219029", 0);
        curStep = appliance.getIntFunValue("219030", 0);

        // IDs 219031 to 219038 complete the set. Adding a field means adding its ID here and in
        // setUpdateMap.
        waterLevlFreq = appliance.getIntFunValue("219031", 0);
        waterTempAD = appliance.getIntFunValue("219032", 0);
        airInletAD = appliance.getIntFunValue("219033", 0);
        airOutletAD = appliance.getIntFunValue("219034", 0);
        curSpeed = appliance.getIntFunValue("219035", 0);
        OOBval = appliance.getIntFunValue("219036", 0);
        weightVal = appliance.getIntFunValue("219037", 0);
        startPause = appliance.getIntFunValue("219038", 0);
    }

    @Override
    public void setUpdateMap() {
        // Writes all 38 fields, including status values such as the error code, the remaining time
        // and the state flags, not just the settings. The IDs follow the same order as
        // getUpdateMap, so each field goes out under the ID it is read from.
        appliance.updateItemValue("219001", onOff);
        appliance.updateItemValue("219002", machineState);
        appliance.updateItemValue("219003", workMode);
        appliance.updateItemValue("219004", cycleProg);

        appliance.updateItemValue("219005", setOrderTim);
        appliance.updateItemValue("219006", setWaterLevl);
        appliance.updateItemValue("219007", washCount);
        appliance.updateItemValue("219008", setTemp);
        appliance.updateItemValue("219009", setTuoShuiSpeed);
        appliance.updateItemValue("219010", childLock);
        appliance.updateItemValue("219011", setWashTime);
        appliance.updateItemValue("219012", setTuoShuiTime);
        appliance.updateItemValue("219013", setXiDiJi);
        appliance.updateItemValue("219014", setRouShunJi);

        // IDs 219015 to 219022 are written as separate items, one per field.
        appliance.updateItemValue("219015", funcSel1_jiYi);
        appliance.updateItemValue("219016", funcSel1_yuXi);
        appliance.updateItemValue("219017", funcSel1_midAdd);
        appliance.updateItemValue("219018", funcSel1_kuaiJingXi);
        appliance.updateItemValue("219019", funcSel1_yeJianXi);
        appliance.updateItemValue("219020", funcSel1_qiangLiXi);
        appliance.updateItemValue("219021", errCode);
        appliance.updateItemValue("219022", washState_spin);

        // The state, time and step fields are written back unchanged from the last read unless a
        // setter changed them.
        appliance.updateItemValue("219023", washState_rinse);
        appliance.updateItemValue("219024", washState_wash);
        appliance.updateItemValue("219025", washState_prewash);
        appliance.updateItemValue("219026", washState_dry);
        appliance.updateItemValue("219027", washState_autoWeight);
        appliance.updateItemValue("219028", washState_tuoShui);
        appliance.updateItemValue("219029", leftTime);
        appliance.updateItemValue("219030", curStep);

        // The last eight IDs finish the write. Every field that getUpdateMap reads is sent.
        appliance.updateItemValue("219031", waterLevlFreq);
        appliance.updateItemValue("219032", waterTempAD);
        appliance.updateItemValue("219033", airInletAD);
        appliance.updateItemValue("219034", airOutletAD);
        appliance.updateItemValue("219035", curSpeed);
        appliance.updateItemValue("219036", OOBval);
        appliance.updateItemValue("219037", weightVal);
        appliance.updateItemValue("219038", startPause);
    }
}
