/*
 * Holds one appliance's state as a flat set of int and double fields, each tagged with a
 * MapAnnotation key and a default of "0", and exposes them through getters and setters that store
 * and return the raw value. A handful of getters derive a value instead: the VOC level is gated by
 * havVocCheck and capped at 9, the PM2.5 presence flag and level are gated and capped, and the
 * PM2.5 percent is doubled. init delegates to the base class first, then clears each Enable flag
 * declared here and reinterprets the indoor and outdoor temperatures as signed 8-bit values
 * through buma. Because the setters never transform their input, those derived getters do not
 * round-trip: setPm25Percent(40) followed by getPm25Percent() yields 80.
 */
package com.ixralin.api.hx.air;

import com.selmeria.think.MideaAppliance;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * Most features are modelled as an XxxEnable flag plus an XxxVal value. init clears the Enable
 * half of each pair and leaves the Val half as it was, so code that reads a Val should check its
 * Enable flag rather than assume the value was reset.
 */
public class ModelAir extends BaseModel {
    /**
     * Delegates to the base class's no-argument constructor. Fields start at Java's zero default
     * except AMSetSendCmd, whose initializer sets it to 1.
     */
    public ModelAir() {
        super();
    }

    /**
     * Java runs this class's field initializers after super(appliance) returns, so any value the
     * base constructor leaves in AMSetSendCmd is replaced by 1.
     */
    public ModelAir(BaseAppliance appliance) {
        super(appliance);
    }

    /**
     * Sensor error codes are kept as raw ints. This class's init does not reset them, so they hold
     * whatever was last loaded or set.
     */
    @MapAnnotation(name = "errInHumitySenser", defValue = "0")
    int errInHumitySenser;
    @MapAnnotation(name = "errInTempSenser", defValue = "0")
    int errInTempSenser;

    public void setErrInHumitySenser(int errInHumitySenser) {
        this.errInHumitySenser = errInHumitySenser;
    }

    public void setErrInTempSenser(int errInTempSenser) {
        this.errInTempSenser = errInTempSenser;
    }

    public int getErrInHumitySenser() {
        return errInHumitySenser;
    }

    public int getErrInTempSenser() {
        return errInTempSenser;
    }

    /**
     * Gate for getVocLevel, where any nonzero value counts as present. getHavVocCheck returns it
     * unchanged, unlike the PM2.5 flag, whose getter normalises to 0 or 1.
     */
    @MapAnnotation(name = "havVocCheck", defValue = "0")
    int havVocCheck;

    public int getHavVocCheck() {
        return havVocCheck;
    }

    public void setHavVocCheck(int havVocCheck) {
        this.havVocCheck = havVocCheck;
    }

    /**
     * The annotation key is voc25Level rather than the field name, so searching for the key will
     * not find vocLevel by name.
     */
    @MapAnnotation(name = "voc25Level", defValue = "0")
    int vocLevel;

    /**
     * Reports 0 whenever havVocCheck is 0, whatever vocLevel holds. Otherwise it caps the value
     * through getVocLevelByValue: vocLevel 12 gives 9, and 4 gives 4.
     */
    public int getVocLevel() {
        return havVocCheck == 0 ? 0 : getVocLevelByValue(vocLevel);
    }

    /**
     * Stores the raw reading. Capping happens only on read, so a stored 15 stays 15 in the field.
     */
    public void setVocLevel(int vocLevel) {
        this.vocLevel = vocLevel;
    }

    /**
     * Caps from above only: 10 or more becomes 9, while 0 and negative values pass through
     * unchanged, so -3 returns -3. Being static, it reads no instance state.
     */
    public static int getVocLevelByValue(int voc) {
        return (voc > 9) ? 9 : voc;
    }

    /**
     * fengSuMode is separate from the fengSuEnable and fengSuVal pair, and init leaves it
     * untouched.
     */
    @MapAnnotation(name = "fengSuMode", defValue = "0")
    int fengSuMode;

    public int getFengSuMode() {
        return fengSuMode;
    }

    public void setFengSuMode(int fengSuMode) {
        this.fengSuMode = fengSuMode;
    }

    /**
     * Unlike inRealTempVal, this reading is not passed through buma in init, so it is kept exactly
     * as loaded; a byte above 127 stays positive here.
     */
    @MapAnnotation(name = "inRealHumityVal", defValue = "0")
    int inRealHumityVal;

    public int getInRealHumityVal() {
        return inRealHumityVal;
    }

    public void setInRealHumityVal(int inRealHumityVal) {
        this.inRealHumityVal = inRealHumityVal;
    }

    /**
     * One of three protected fields in this class, along with inRealTempVal and outEnvTemp, so
     * subclasses can write it directly without the setter. init zeroes it after super.init.
     */
    @MapAnnotation(name = "fengSuEnable", defValue = "0")
    protected int fengSuEnable;

    public int getFengSuEnable() {
        return this.fengSuEnable;
    }

    public void setFengSuEnable(int fengSuEnable) {
        this.fengSuEnable = fengSuEnable;
    }

    /**
     * Left unchanged by init, so after init the model can hold a nonzero fengSuVal while
     * fengSuEnable is 0.
     */
    @MapAnnotation(name = "fengSuVal", defValue = "0")
    int fengSuVal;

    public int getFengSuVal() {
        return this.fengSuVal;
    }

    public void setFengSuVal(int fengSuVal) {
        this.fengSuVal = fengSuVal;
    }

    /**
     * Like every Enable flag here, this is a plain int; nothing in this class restricts it to 0 or
     * 1.
     */
    @MapAnnotation(name = "sleepModeEnable", defValue = "0")
    int sleepModeEnable;

    public int getSleepModeEnable() {
        return this.sleepModeEnable;
    }

    public void setSleepModeEnable(int sleepModeEnable) {
        this.sleepModeEnable = sleepModeEnable;
    }

    @MapAnnotation(name = "sleepModeVal", defValue = "0")
    int sleepModeVal;

    public int getSleepModeVal() {
        return this.sleepModeVal;
    }

    public void setSleepModeVal(int sleepModeVal) {
        this.sleepModeVal = sleepModeVal;
    }

    @MapAnnotation(name = "fengXiangCtrlEnable", defValue = "0")
    int fengXiangCtrlEnable;

    public int getFengXiangCtrlEnable() {
        return this.fengXiangCtrlEnable;
    }

    public void setFengXiangCtrlEnable(int fengXiangCtrlEnable) {
        this.fengXiangCtrlEnable = fengXiangCtrlEnable;
    }

    @MapAnnotation(name = "fengXiangCtrlVal", defValue = "0")
    int fengXiangCtrlVal;

    public int getFengXiangCtrlVal() {
        return this.fengXiangCtrlVal;
    }

    public void setFengXiangCtrlVal(int fengXiangCtrlVal) {
        this.fengXiangCtrlVal = fengXiangCtrlVal;
    }

    @MapAnnotation(name = "onOffCtrlEnable", defValue = "0")
    int onOffCtrlEnable;

    public int getOnOffCtrlEnable() {
        return this.onOffCtrlEnable;
    }

    public void setOnOffCtrlEnable(int onOffCtrlEnable) {
        this.onOffCtrlEnable = onOffCtrlEnable;
    }

    @MapAnnotation(name = "onOffCtrlVal", defValue = "0")
    int onOffCtrlVal;

    public int getOnOffCtrlVal() {
        return this.onOffCtrlVal;
    }

    public void setOnOffCtrlVal(int onOffCtrlVal) {
        this.onOffCtrlVal = onOffCtrlVal;
    }

    @MapAnnotation(name = "workModeSelEnable", defValue = "0")
    int workModeSelEnable;

    public int getWorkModeSelEnable() {
        return this.workModeSelEnable;
    }

    public void setWorkModeSelEnable(int workModeSelEnable) {
        this.workModeSelEnable = workModeSelEnable;
    }

    /**
     * Stored as given with no range check. This class attaches no meaning to particular numbers.
     */
    @MapAnnotation(name = "workModeSelVal", defValue = "0")
    int workModeSelVal;

    public int getWorkModeSelVal() {
        return this.workModeSelVal;
    }

    public void setWorkModeSelVal(int workModeSelVal) {
        this.workModeSelVal = workModeSelVal;
    }

    /**
     * setInTempVal is an int, while the tiGan temperature values below are doubles. A double
     * assigned into it needs an explicit cast, which truncates toward zero, so 21.7 becomes 21.
     */
    @MapAnnotation(name = "setInTempEnable", defValue = "0")
    int setInTempEnable;

    public int getSetInTempEnable() {
        return this.setInTempEnable;
    }

    public void setSetInTempEnable(int setInTempEnable) {
        this.setInTempEnable = setInTempEnable;
    }

    @MapAnnotation(name = "setInTempVal", defValue = "0")
    int setInTempVal;

    public int getSetInTempVal() {
        return this.setInTempVal;
    }

    public void setSetInTempVal(int setInTempVal) {
        this.setInTempVal = setInTempVal;
    }

    @MapAnnotation(name = "setInHumityEnable", defValue = "0")
    int setInHumityEnable;

    public int getSetInHumityEnable() {
        return this.setInHumityEnable;
    }

    public void setSetInHumityEnable(int setInHumityEnable) {
        this.setInHumityEnable = setInHumityEnable;
    }

    @MapAnnotation(name = "setInHumityVal", defValue = "0")
    int setInHumityVal;

    public int getSetInHumityVal() {
        return this.setInHumityVal;
    }

    public void setSetInHumityVal(int setInHumityVal) {
        this.setInHumityVal = setInHumityVal;
    }

    /**
     * tiGanCtrlSetEnable and useTiGanCtrlEnable are flags with no Val partner. init clears both.
     */
    @MapAnnotation(name = "tiGanCtrlSetEnable", defValue = "0")
    int tiGanCtrlSetEnable;

    public int getTiGanCtrlSetEnable() {
        return this.tiGanCtrlSetEnable;
    }

    public void setTiGanCtrlSetEnable(int tiGanCtrlSetEnable) {
        this.tiGanCtrlSetEnable = tiGanCtrlSetEnable;
    }

    @MapAnnotation(name = "useTiGanCtrlEnable", defValue = "0")
    int useTiGanCtrlEnable;

    public int getUseTiGanCtrlEnable() {
        return this.useTiGanCtrlEnable;
    }

    public void setUseTiGanCtrlEnable(int useTiGanCtrlEnable) {
        this.useTiGanCtrlEnable = useTiGanCtrlEnable;
    }

    @MapAnnotation(name = "tiGanTempBuChangEnable", defValue = "0")
    int tiGanTempBuChangEnable;

    public int getTiGanTempBuChangEnable() {
        return this.tiGanTempBuChangEnable;
    }

    public void setTiGanTempBuChangEnable(int tiGanTempBuChangEnable) {
        this.tiGanTempBuChangEnable = tiGanTempBuChangEnable;
    }

    /**
     * A double, whereas the similar tempBuChangVal is an int; both share the annotation default
     * "0".
     */
    @MapAnnotation(name = "tiGanTempBuChangVal", defValue = "0")
    double tiGanTempBuChangVal;

    public double getTiGanTempBuChangVal() {
        return this.tiGanTempBuChangVal;
    }

    public void setTiGanTempBuChangVal(double tiGanTempBuChangVal) {
        this.tiGanTempBuChangVal = tiGanTempBuChangVal;
    }

    /**
     * Also a double. It gets no processing in init, so it holds the loaded value unchanged.
     */
    @MapAnnotation(name = "tiGanInTempVal", defValue = "0")
    double tiGanInTempVal;

    public double getTiGanInTempVal() {
        return this.tiGanInTempVal;
    }

    public void setTiGanInTempVal(double tiGanInTempVal) {
        this.tiGanInTempVal = tiGanInTempVal;
    }

    /**
     * The field name starts with two capitals. The JavaBeans introspector keeps such a name as it
     * is, so the property behind getFCShowChgEnable is FCShowChgEnable, not fCShowChgEnable.
     */
    @MapAnnotation(name = "FCShowChgEnable", defValue = "0")
    int FCShowChgEnable;

    public int getFCShowChgEnable() {
        return this.FCShowChgEnable;
    }

    public void setFCShowChgEnable(int fCShowChgEnable) {
        this.FCShowChgEnable = fCShowChgEnable;
    }

    @MapAnnotation(name = "FCShowChgVal", defValue = "0")
    int FCShowChgVal;

    public int getFCShowChgVal() {
        return this.FCShowChgVal;
    }

    public void setFCShowChgVal(int fCShowChgVal) {
        this.FCShowChgVal = fCShowChgVal;
    }

    /**
     * The initializer gives 1 on construction while the annotation default is "0". init does not
     * reset it, so a fresh instance reports 1 unless something writes it.
     */
    @MapAnnotation(name = "AMSetSendCmd", defValue = "0")
    int AMSetSendCmd = 1;

    public int getAMSetSendCmd() {
        return this.AMSetSendCmd;
    }

    public void setAMSetSendCmd(int aMSetSendCmd) {
        this.AMSetSendCmd = aMSetSendCmd;
    }

    @MapAnnotation(name = "tempBuChangEnable", defValue = "0")
    int tempBuChangEnable;

    public int getTempBuChangEnable() {
        return this.tempBuChangEnable;
    }

    public void setTempBuChangEnable(int tempBuChangEnable) {
        this.tempBuChangEnable = tempBuChangEnable;
    }

    @MapAnnotation(name = "tempBuChangVal", defValue = "0")
    int tempBuChangVal;

    public int getTempBuChangVal() {
        return this.tempBuChangVal;
    }

    public void setTempBuChangVal(int tempBuChangVal) {
        this.tempBuChangVal = tempBuChangVal;
    }

    /**
     * normalTimer comes as three fields: Enable, IsValid and a double Val. init clears only
     * Enable, leaving IsValid and Val as loaded.
     */
    @MapAnnotation(name = "normalTimerEnable", defValue = "0")
    int normalTimerEnable;

    public int getNormalTimerEnable() {
        return this.normalTimerEnable;
    }

    public void setNormalTimerEnable(int normalTimerEnable) {
        this.normalTimerEnable = normalTimerEnable;
    }

    /**
     * The IsValid flags, here and for realTimeOn and realTimeOff, are not touched by init.
     */
    @MapAnnotation(name = "normalTimerIsValid", defValue = "0")
    int normalTimerIsValid;

    public int getNormalTimerIsValid() {
        return this.normalTimerIsValid;
    }

    public void setNormalTimerIsValid(int normalTimerIsValid) {
        this.normalTimerIsValid = normalTimerIsValid;
    }

    @MapAnnotation(name = "normalTimerVal", defValue = "0")
    double normalTimerVal;

    public double getNormalTimerVal() {
        return this.normalTimerVal;
    }

    public void setNormalTimerVal(double normalTimerVal) {
        this.normalTimerVal = normalTimerVal;
    }

    /**
     * The realTime hour and minute each have their own Enable flag, so one can be flagged without
     * the other.
     */
    @MapAnnotation(name = "realTimeHourEnable", defValue = "0")
    int realTimeHourEnable;

    public int getRealTimeHourEnable() {
        return this.realTimeHourEnable;
    }

    public void setRealTimeHourEnable(int realTimeHourEnable) {
        this.realTimeHourEnable = realTimeHourEnable;
    }

    @MapAnnotation(name = "realTimeHourVal", defValue = "0")
    int realTimeHourVal;

    public int getRealTimeHourVal() {
        return this.realTimeHourVal;
    }

    public void setRealTimeHourVal(int realTimeHourVal) {
        this.realTimeHourVal = realTimeHourVal;
    }

    @MapAnnotation(name = "realTimeMinuteEnable", defValue = "0")
    int realTimeMinuteEnable;

    public int getRealTimeMinuteEnable() {
        return this.realTimeMinuteEnable;
    }

    public void setRealTimeMinuteEnable(int realTimeMinuteEnable) {
        this.realTimeMinuteEnable = realTimeMinuteEnable;
    }

    @MapAnnotation(name = "realTimeMinuteVal", defValue = "0")
    int realTimeMinuteVal;

    public int getRealTimeMinuteVal() {
        return this.realTimeMinuteVal;
    }

    public void setRealTimeMinuteVal(int realTimeMinuteVal) {
        this.realTimeMinuteVal = realTimeMinuteVal;
    }

    /**
     * The realTimeOn group has an overall Enable and IsValid plus separate hour and minute Enable
     * and Val pairs. init clears all three Enable flags but keeps IsValid and the hour and minute
     * values.
     */
    @MapAnnotation(name = "realTimeOnEnable", defValue = "0")
    int realTimeOnEnable;

    public int getRealTimeOnEnable() {
        return this.realTimeOnEnable;
    }

    public void setRealTimeOnEnable(int realTimeOnEnable) {
        this.realTimeOnEnable = realTimeOnEnable;
    }

    @MapAnnotation(name = "realTimeOnIsValid", defValue = "0")
    int realTimeOnIsValid;

    public int getRealTimeOnIsValid() {
        return this.realTimeOnIsValid;
    }

    public void setRealTimeOnIsValid(int realTimeOnIsValid) {
        this.realTimeOnIsValid = realTimeOnIsValid;
    }

    @MapAnnotation(name = "realTimeOnHourEnable", defValue = "0")
    int realTimeOnHourEnable;

    public int getRealTimeOnHourEnable() {
        return this.realTimeOnHourEnable;
    }

    public void setRealTimeOnHourEnable(int realTimeOnHourEnable) {
        this.realTimeOnHourEnable = realTimeOnHourEnable;
    }

    @MapAnnotation(name = "realTimeOnHourVal", defValue = "0")
    int realTimeOnHourVal;

    public int getRealTimeOnHourVal() {
        return this.realTimeOnHourVal;
    }

    public void setRealTimeOnHourVal(int realTimeOnHourVal) {
        this.realTimeOnHourVal = realTimeOnHourVal;
    }

    @MapAnnotation(name = "realTimeOnMinuteEnable", defValue = "0")
    int realTimeOnMinuteEnable;

    public int getRealTimeOnMinuteEnable() {
        return this.realTimeOnMinuteEnable;
    }

    public void setRealTimeOnMinuteEnable(int realTimeOnMinuteEnable) {
        this.realTimeOnMinuteEnable = realTimeOnMinuteEnable;
    }

    @MapAnnotation(name = "realTimeOnMinuteVal", defValue = "0")
    int realTimeOnMinuteVal;

    public int getRealTimeOnMinuteVal() {
        return this.realTimeOnMinuteVal;
    }

    public void setRealTimeOnMinuteVal(int realTimeOnMinuteVal) {
        this.realTimeOnMinuteVal = realTimeOnMinuteVal;
    }

    /**
     * realTimeOff mirrors realTimeOn field for field, and init treats it the same way.
     */
    @MapAnnotation(name = "realTimeOffEnable", defValue = "0")
    int realTimeOffEnable;

    public int getRealTimeOffEnable() {
        return this.realTimeOffEnable;
    }

    public void setRealTimeOffEnable(int realTimeOffEnable) {
        this.realTimeOffEnable = realTimeOffEnable;
    }

    @MapAnnotation(name = "realTimeOffIsValid", defValue = "0")
    int realTimeOffIsValid;

    public int getRealTimeOffIsValid() {
        return this.realTimeOffIsValid;
    }

    public void setRealTimeOffIsValid(int realTimeOffIsValid) {
        this.realTimeOffIsValid = realTimeOffIsValid;
    }

    @MapAnnotation(name = "realTimeOffHourEnable", defValue = "0")
    int realTimeOffHourEnable;

    public int getRealTimeOffHourEnable() {
        return this.realTimeOffHourEnable;
    }

    public void setRealTimeOffHourEnable(int realTimeOffHourEnable) {
        this.realTimeOffHourEnable = realTimeOffHourEnable;
    }

    @MapAnnotation(name = "realTimeOffHourVal", defValue = "0")
    int realTimeOffHourVal;

    public int getRealTimeOffHourVal() {
        return this.realTimeOffHourVal;
    }

    public void setRealTimeOffHourVal(int realTimeOffHourVal) {
        this.realTimeOffHourVal = realTimeOffHourVal;
    }

    @MapAnnotation(name = "realTimeOffMinuteEnable", defValue = "0")
    int realTimeOffMinuteEnable;

    public int getRealTimeOffMinuteEnable() {
        return this.realTimeOffMinuteEnable;
    }

    public void setRealTimeOffMinuteEnable(int realTimeOffMinuteEnable) {
        this.realTimeOffMinuteEnable = realTimeOffMinuteEnable;
    }

    @MapAnnotation(name = "realTimeOffMinuteVal", defValue = "0")
    int realTimeOffMinuteVal;

    public int getRealTimeOffMinuteVal() {
        return this.realTimeOffMinuteVal;
    }

    public void setRealTimeOffMinuteVal(int realTimeOffMinuteVal) {
        this.realTimeOffMinuteVal = realTimeOffMinuteVal;
    }

    @MapAnnotation(name = "topDownFengMenEnable", defValue = "0")
    int topDownFengMenEnable;

    public int getTopDownFengMenEnable() {
        return this.topDownFengMenEnable;
    }

    public void setTopDownFengMenEnable(int topDownFengMenEnable) {
        this.topDownFengMenEnable = topDownFengMenEnable;
    }

    @MapAnnotation(name = "topDownFengMenVal", defValue = "0")
    int topDownFengMenVal;

    public int getTopDownFengMenVal() {
        return this.topDownFengMenVal;
    }

    public void setTopDownFengMenVal(int topDownFengMenVal) {
        this.topDownFengMenVal = topDownFengMenVal;
    }

    @MapAnnotation(name = "chuShiModeEnable", defValue = "0")
    int chuShiModeEnable;

    public int getChuShiModeEnable() {
        return this.chuShiModeEnable;
    }

    public void setChuShiModeEnable(int chuShiModeEnable) {
        this.chuShiModeEnable = chuShiModeEnable;
    }

    @MapAnnotation(name = "chuShiModeVal", defValue = "0")
    int chuShiModeVal;

    public int getChuShiModeVal() {
        return this.chuShiModeVal;
    }

    public void setChuShiModeVal(int chuShiModeVal) {
        this.chuShiModeVal = chuShiModeVal;
    }

    /**
     * The Val halves of the OnOff pairs are plain ints; nothing here limits them to 0 or 1.
     */
    @MapAnnotation(name = "dianReOnOffEnable", defValue = "0")
    int dianReOnOffEnable;

    public int getDianReOnOffEnable() {
        return this.dianReOnOffEnable;
    }

    public void setDianReOnOffEnable(int dianReOnOffEnable) {
        this.dianReOnOffEnable = dianReOnOffEnable;
    }

    @MapAnnotation(name = "dianReOnOffVal", defValue = "0")
    int dianReOnOffVal;

    public int getDianReOnOffVal() {
        return this.dianReOnOffVal;
    }

    public void setDianReOnOffVal(int dianReOnOffVal) {
        this.dianReOnOffVal = dianReOnOffVal;
    }

    @MapAnnotation(name = "ziRanFengOnOffEnable", defValue = "0")
    int ziRanFengOnOffEnable;

    public int getZiRanFengOnOffEnable() {
        return this.ziRanFengOnOffEnable;
    }

    public void setZiRanFengOnOffEnable(int ziRanFengOnOffEnable) {
        this.ziRanFengOnOffEnable = ziRanFengOnOffEnable;
    }

    @MapAnnotation(name = "ziRanFengOnOffVal", defValue = "0")
    int ziRanFengOnOffVal;

    public int getZiRanFengOnOffVal() {
        return this.ziRanFengOnOffVal;
    }

    public void setZiRanFengOnOffVal(int ziRanFengOnOffVal) {
        this.ziRanFengOnOffVal = ziRanFengOnOffVal;
    }

    @MapAnnotation(name = "ltRtFengOnOffEnable", defValue = "0")
    int ltRtFengOnOffEnable;

    public int getLtRtFengOnOffEnable() {
        return this.ltRtFengOnOffEnable;
    }

    public void setLtRtFengOnOffEnable(int ltRtFengOnOffEnable) {
        this.ltRtFengOnOffEnable = ltRtFengOnOffEnable;
    }

    @MapAnnotation(name = "ltRtFengOnOffVal", defValue = "0")
    int ltRtFengOnOffVal;

    public int getLtRtFengOnOffVal() {
        return this.ltRtFengOnOffVal;
    }

    public void setLtRtFengOnOffVal(int ltRtFengOnOffVal) {
        this.ltRtFengOnOffVal = ltRtFengOnOffVal;
    }

    @MapAnnotation(name = "tpDnFengOnOffEnable", defValue = "0")
    int tpDnFengOnOffEnable;

    public int getTpDnFengOnOffEnable() {
        return this.tpDnFengOnOffEnable;
    }

    public void setTpDnFengOnOffEnable(int tpDnFengOnOffEnable) {
        this.tpDnFengOnOffEnable = tpDnFengOnOffEnable;
    }

    @MapAnnotation(name = "tpDnFengOnOffVal", defValue = "0")
    int tpDnFengOnOffVal;

    public int getTpDnFengOnOffVal() {
        return this.tpDnFengOnOffVal;
    }

    public void setTpDnFengOnOffVal(int tpDnFengOnOffVal) {
        this.tpDnFengOnOffVal = tpDnFengOnOffVal;
    }

    @MapAnnotation(name = "shuangMoSwitchEnable", defValue = "0")
    int shuangMoSwitchEnable;

    public int getShuangMoSwitchEnable() {
        return this.shuangMoSwitchEnable;
    }

    public void setShuangMoSwitchEnable(int shuangMoSwitchEnable) {
        this.shuangMoSwitchEnable = shuangMoSwitchEnable;
    }

    @MapAnnotation(name = "shuangMoSwitchVal", defValue = "0")
    int shuangMoSwitchVal;

    public int getShuangMoSwitchVal() {
        return this.shuangMoSwitchVal;
    }

    public void setShuangMoSwitchVal(int shuangMoSwitchVal) {
        this.shuangMoSwitchVal = shuangMoSwitchVal;
    }

    @MapAnnotation(name = "gaoXiaoOnOffEnable", defValue = "0")
    int gaoXiaoOnOffEnable;

    public int getGaoXiaoOnOffEnable() {
        return this.gaoXiaoOnOffEnable;
    }

    public void setGaoXiaoOnOffEnable(int gaoXiaoOnOffEnable) {
        this.gaoXiaoOnOffEnable = gaoXiaoOnOffEnable;
    }

    @MapAnnotation(name = "gaoXiaoOnOffVal", defValue = "0")
    int gaoXiaoOnOffVal;

    public int getGaoXiaoOnOffVal() {
        return this.gaoXiaoOnOffVal;
    }

    public void setGaoXiaoOnOffVal(int gaoXiaoOnOffVal) {
        this.gaoXiaoOnOffVal = gaoXiaoOnOffVal;
    }

    @MapAnnotation(name = "bingYongJieDianEnable", defValue = "0")
    int bingYongJieDianEnable;

    public int getBingYongJieDianEnable() {
        return this.bingYongJieDianEnable;
    }

    public void setBingYongJieDianEnable(int bingYongJieDianEnable) {
        this.bingYongJieDianEnable = bingYongJieDianEnable;
    }

    @MapAnnotation(name = "bingYongJieDianVal", defValue = "0")
    int bingYongJieDianVal;

    public int getBingYongJieDianVal() {
        return this.bingYongJieDianVal;
    }

    public void setBingYongJieDianVal(int bingYongJieDianVal) {
        this.bingYongJieDianVal = bingYongJieDianVal;
    }

    @MapAnnotation(name = "jieNengOnOffEnable", defValue = "0")
    int jieNengOnOffEnable;

    public int getJieNengOnOffEnable() {
        return this.jieNengOnOffEnable;
    }

    public void setJieNengOnOffEnable(int jieNengOnOffEnable) {
        this.jieNengOnOffEnable = jieNengOnOffEnable;
    }

    @MapAnnotation(name = "jieNengOnOffVal", defValue = "0")
    int jieNengOnOffVal;

    public int getJieNengOnOffVal() {
        return this.jieNengOnOffVal;
    }

    public void setJieNengOnOffVal(int jieNengOnOffVal) {
        this.jieNengOnOffVal = jieNengOnOffVal;
    }

    @MapAnnotation(name = "outCleanOnOffEnable", defValue = "0")
    int outCleanOnOffEnable;

    public int getOutCleanOnOffEnable() {
        return this.outCleanOnOffEnable;
    }

    public void setOutCleanOnOffEnable(int outCleanOnOffEnable) {
        this.outCleanOnOffEnable = outCleanOnOffEnable;
    }

    @MapAnnotation(name = "outCleanOnOffVal", defValue = "0")
    int outCleanOnOffVal;

    public int getOutCleanOnOffVal() {
        return this.outCleanOnOffVal;
    }

    public void setOutCleanOnOffVal(int outCleanOnOffVal) {
        this.outCleanOnOffVal = outCleanOnOffVal;
    }

    @MapAnnotation(name = "inCleanOnOffEnable", defValue = "0")
    int inCleanOnOffEnable;

    public int getInCleanOnOffEnable() {
        return this.inCleanOnOffEnable;
    }

    public void setInCleanOnOffEnable(int inCleanOnOffEnable) {
        this.inCleanOnOffEnable = inCleanOnOffEnable;
    }

    @MapAnnotation(name = "inCleanOnOffVal", defValue = "0")
    int inCleanOnOffVal;

    public int getInCleanOnOffVal() {
        return this.inCleanOnOffVal;
    }

    public void setInCleanOnOffVal(int inCleanOnOffVal) {
        this.inCleanOnOffVal = inCleanOnOffVal;
    }

    @MapAnnotation(name = "huanFengOnOffEnable", defValue = "0")
    int huanFengOnOffEnable;

    public int getHuanFengOnOffEnable() {
        return this.huanFengOnOffEnable;
    }

    public void setHuanFengOnOffEnable(int huanFengOnOffEnable) {
        this.huanFengOnOffEnable = huanFengOnOffEnable;
    }

    @MapAnnotation(name = "huanFengOnOffVal", defValue = "0")
    int huanFengOnOffVal;

    public int getHuanFengOnOffVal() {
        return this.huanFengOnOffVal;
    }

    public void setHuanFengOnOffVal(int huanFengOnOffVal) {
        this.huanFengOnOffVal = huanFengOnOffVal;
    }

    @MapAnnotation(name = "qingXinOnOffEnable", defValue = "0")
    int qingXinOnOffEnable;

    public int getQingXinOnOffEnable() {
        return this.qingXinOnOffEnable;
    }

    public void setQingXinOnOffEnable(int qingXinOnOffEnable) {
        this.qingXinOnOffEnable = qingXinOnOffEnable;
    }

    @MapAnnotation(name = "qingXinOnOffVal", defValue = "0")
    int qingXinOnOffVal;

    public int getQingXinOnOffVal() {
        return this.qingXinOnOffVal;
    }

    public void setQingXinOnOffVal(int qingXinOnOffVal) {
        this.qingXinOnOffVal = qingXinOnOffVal;
    }

    @MapAnnotation(name = "chuYanOnOffEnable", defValue = "0")
    int chuYanOnOffEnable;

    public int getChuYanOnOffEnable() {
        return this.chuYanOnOffEnable;
    }

    public void setChuYanOnOffEnable(int chuYanOnOffEnable) {
        this.chuYanOnOffEnable = chuYanOnOffEnable;
    }

    @MapAnnotation(name = "chuYanOnOffVal", defValue = "0")
    int chuYanOnOffVal;

    public int getChuYanOnOffVal() {
        return this.chuYanOnOffVal;
    }

    public void setChuYanOnOffVal(int chuYanOnOffVal) {
        this.chuYanOnOffVal = chuYanOnOffVal;
    }

    @MapAnnotation(name = "yuYinCtrlEnable", defValue = "0")
    int yuYinCtrlEnable;

    public int getYuYinCtrlEnable() {
        return this.yuYinCtrlEnable;
    }

    public void setYuYinCtrlEnable(int yuYinCtrlEnable) {
        this.yuYinCtrlEnable = yuYinCtrlEnable;
    }

    @MapAnnotation(name = "yuYinCtrlVal", defValue = "0")
    int yuYinCtrlVal;

    public int getYuYinCtrlVal() {
        return this.yuYinCtrlVal;
    }

    public void setYuYinCtrlVal(int yuYinCtrlVal) {
        this.yuYinCtrlVal = yuYinCtrlVal;
    }

    @MapAnnotation(name = "jingYinModeEnable", defValue = "0")
    int jingYinModeEnable;

    public int getJingYinModeEnable() {
        return this.jingYinModeEnable;
    }

    public void setJingYinModeEnable(int jingYinModeEnable) {
        this.jingYinModeEnable = jingYinModeEnable;
    }

    @MapAnnotation(name = "jingYinModeVal", defValue = "0")
    int jingYinModeVal;

    public int getJingYinModeVal() {
        return this.jingYinModeVal;
    }

    public void setJingYinModeVal(int jingYinModeVal) {
        this.jingYinModeVal = jingYinModeVal;
    }

    @MapAnnotation(name = "zhiHuiYanEnable", defValue = "0")
    int zhiHuiYanEnable;

    public int getZhiHuiYanEnable() {
        return this.zhiHuiYanEnable;
    }

    public void setZhiHuiYanEnable(int zhiHuiYanEnable) {
        this.zhiHuiYanEnable = zhiHuiYanEnable;
    }

    @MapAnnotation(name = "zhiHuiYanVal", defValue = "0")
    int zhiHuiYanVal;

    public int getZhiHuiYanVal() {
        return this.zhiHuiYanVal;
    }

    public void setZhiHuiYanVal(int zhiHuiYanVal) {
        this.zhiHuiYanVal = zhiHuiYanVal;
    }

    /**
     * Only a display flag pair. Its value has no effect here on inRealTempVal or outEnvTemp, which
     * buma converts in init regardless.
     */
    @MapAnnotation(name = "inOutTempShowChgEnable", defValue = "0")
    int inOutTempShowChgEnable;

    public int getInOutTempShowChgEnable() {
        return this.inOutTempShowChgEnable;
    }

    public void setInOutTempShowChgEnable(int inOutTempShowChgEnable) {
        this.inOutTempShowChgEnable = inOutTempShowChgEnable;
    }

    @MapAnnotation(name = "inOutTempShowChgVal", defValue = "0")
    int inOutTempShowChgVal;

    public int getInOutTempShowChgVal() {
        return this.inOutTempShowChgVal;
    }

    public void setInOutTempShowChgVal(int inOutTempShowChgVal) {
        this.inOutTempShowChgVal = inOutTempShowChgVal;
    }

    @MapAnnotation(name = "ledLampOnOffEnable", defValue = "0")
    int ledLampOnOffEnable;

    public int getLedLampOnOffEnable() {
        return this.ledLampOnOffEnable;
    }

    public void setLedLampOnOffEnable(int ledLampOnOffEnable) {
        this.ledLampOnOffEnable = ledLampOnOffEnable;
    }

    @MapAnnotation(name = "ledLampOnOffVal", defValue = "0")
    int ledLampOnOffVal;

    public int getLedLampOnOffVal() {
        return this.ledLampOnOffVal;
    }

    public void setLedLampOnOffVal(int ledLampOnOffVal) {
        this.ledLampOnOffVal = ledLampOnOffVal;
    }

    @MapAnnotation(name = "screenShowCtrlEnable", defValue = "0")
    int screenShowCtrlEnable;

    public int getScreenShowCtrlEnable() {
        return this.screenShowCtrlEnable;
    }

    public void setScreenShowCtrlEnable(int screenShowCtrlEnable) {
        this.screenShowCtrlEnable = screenShowCtrlEnable;
    }

    @MapAnnotation(name = "screenShowCtrlVal", defValue = "0")
    int screenShowCtrlVal;

    public int getScreenShowCtrlVal() {
        return this.screenShowCtrlVal;
    }

    public void setScreenShowCtrlVal(int screenShowCtrlVal) {
        this.screenShowCtrlVal = screenShowCtrlVal;
    }

    @MapAnnotation(name = "backlightCtrlEnable", defValue = "0")
    int backlightCtrlEnable;

    public int getBacklightCtrlEnable() {
        return this.backlightCtrlEnable;
    }

    public void setBacklightCtrlEnable(int backlightCtrlEnable) {
        this.backlightCtrlEnable = backlightCtrlEnable;
    }

    @MapAnnotation(name = "backlightCtrlVal", defValue = "0")
    int backlightCtrlVal;

    public int getBacklightCtrlVal() {
        return this.backlightCtrlVal;
    }

    public void setBacklightCtrlVal(int backlightCtrlVal) {
        this.backlightCtrlVal = backlightCtrlVal;
    }

    /**
     * rtFengBai and ltFengBai are independent pairs; setting one does not affect the other.
     */
    @MapAnnotation(name = "rtFengBaiCtrlEnable", defValue = "0")
    int rtFengBaiCtrlEnable;

    public int getRtFengBaiCtrlEnable() {
        return this.rtFengBaiCtrlEnable;
    }

    public void setRtFengBaiCtrlEnable(int rtFengBaiCtrlEnable) {
        this.rtFengBaiCtrlEnable = rtFengBaiCtrlEnable;
    }

    @MapAnnotation(name = "rtFengBaiCtrlVal", defValue = "0")
    int rtFengBaiCtrlVal;

    public int getRtFengBaiCtrlVal() {
        return this.rtFengBaiCtrlVal;
    }

    public void setRtFengBaiCtrlVal(int rtFengBaiCtrlVal) {
        this.rtFengBaiCtrlVal = rtFengBaiCtrlVal;
    }

    @MapAnnotation(name = "ltFengBaiCtrlEnable", defValue = "0")
    int ltFengBaiCtrlEnable;

    public int getLtFengBaiCtrlEnable() {
        return this.ltFengBaiCtrlEnable;
    }

    public void setLtFengBaiCtrlEnable(int ltFengBaiCtrlEnable) {
        this.ltFengBaiCtrlEnable = ltFengBaiCtrlEnable;
    }

    @MapAnnotation(name = "ltFengBaiCtrlVal", defValue = "0")
    int ltFengBaiCtrlVal;

    public int getLtFengBaiCtrlVal() {
        return this.ltFengBaiCtrlVal;
    }

    public void setLtFengBaiCtrlVal(int ltFengBaiCtrlVal) {
        this.ltFengBaiCtrlVal = ltFengBaiCtrlVal;
    }

    /**
     * This reset flag is cleared by init like every other Enable field in this class.
     */
    @MapAnnotation(name = "inFliterCleanResetEnable", defValue = "0")
    int inFliterCleanResetEnable;

    public int getInFliterCleanResetEnable() {
        return this.inFliterCleanResetEnable;
    }

    public void setInFliterCleanResetEnable(int inFliterCleanResetEnable) {
        this.inFliterCleanResetEnable = inFliterCleanResetEnable;
    }

    /**
     * The annotation key is inFliterCleanVal, without Reset, unlike the field and its accessors.
     */
    @MapAnnotation(name = "inFliterCleanVal", defValue = "0")
    int inFliterCleanResetVal;

    public int getInFliterCleanResetVal() {
        return this.inFliterCleanResetVal;
    }

    public void setInFliterCleanResetVal(int inFliterCleanResetVal) {
        this.inFliterCleanResetVal = inFliterCleanResetVal;
    }

    /**
     * lightCtrlEnable is the last flag init clears before the temperature conversions.
     */
    @MapAnnotation(name = "lightCtrlEnable", defValue = "0")
    int lightCtrlEnable;

    public int getLightCtrlEnable() {
        return this.lightCtrlEnable;
    }

    public void setLightCtrlEnable(int lightCtrlEnable) {
        this.lightCtrlEnable = lightCtrlEnable;
    }

    @MapAnnotation(name = "lightCtrlVal", defValue = "0")
    int lightCtrlVal;

    public int getLightCtrlVal() {
        return this.lightCtrlVal;
    }

    public void setLightCtrlVal(int lightCtrlVal) {
        this.lightCtrlVal = lightCtrlVal;
    }

    /**
     * Raw flag, read directly by getPm25Level and combined with pm25Percent by getHavPM25Check.
     */
    @MapAnnotation(name = "havPM25Check", defValue = "0")
    int havPM25Check;

    /**
     * Normalises the flag to 0 or 1, and also reports 0 when the raw pm25Percent is 128 even if
     * havPM25Check is set. For example, havPM25Check 3 with pm25Percent 40 gives 1, and with
     * pm25Percent 128 it gives 0. The test reads the stored field, not getPm25Percent, which would
     * report 256.
     */
    public int getHavPM25Check() {
        return (pm25Percent == 128 || havPM25Check == 0) ? 0 : 1;
    }

    /**
     * Stores the raw flag. The 0-or-1 normalisation and the 128 check happen only on read.
     */
    public void setHavPM25Check(int havPM25Check) {
        this.havPM25Check = havPM25Check;
    }

    /**
     * Maps a concentration to a band from 0 to 5 with inclusive upper bounds: 0-35 gives 0, 36-75
     * gives 1, 76-115 gives 2, 116-150 gives 3, and 151-250 gives 4. Anything above 250 or below 0
     * falls through to 5, so 35 gives 0, 36 gives 1 and -1 gives 5.
     */
    public static int getPm25LevelByValue(int level) {
        return (level >= 0 && level <= 35) ? 0 : (level > 35 && level <= 75) ? 1 : (level > 75 && level <= 115) ? 2
                : (level > 115 && level <= 150) ? 3 : (level > 150 && level <= 250) ? 4 : 5;
    }

    /**
     * Holds an already banded level, not a concentration. getPm25Level caps it at 5 rather than
     * mapping it through getPm25LevelByValue.
     */
    @MapAnnotation(name = "pm25Level", defValue = "0")
    int pm25Level = 0;

    /**
     * Checks the raw havPM25Check field rather than getHavPM25Check, so the pm25Percent 128 case
     * does not zero it. Values above 5 cap at 5 (7 gives 5), and negatives pass through.
     */
    public int getPm25Level() {
        return havPM25Check == 0 ? 0 : (pm25Level < 5 ? pm25Level : 5);
    }

    public void setPm25Level(int pm25Level) {
        this.pm25Level = pm25Level;
    }

    /**
     * Stored at half the reported scale; the getter doubles it.
     */
    @MapAnnotation(name = "pm25Percent", defValue = "0")
    int pm25Percent = 0;

    /**
     * Doubles the stored value, so 50 reports 100 and 128 reports 256. A stored value above
     * Integer.MAX_VALUE / 2 would overflow to a negative result.
     */
    public int getPm25Percent() {
        return pm25Percent * 2;
    }

    /**
     * Takes the stored half-scale value, not what the getter reports; to make getPm25Percent
     * return 60, pass 30.
     */
    public void setPm25Percent(int pm25Percent) {
        this.pm25Percent = pm25Percent;
    }

    /**
     * The key is isFault, while the field and its accessors spell isFalut, so use the accessor
     * names as they stand.
     */
    @MapAnnotation(name = "isFault", defValue = "0")
    int isFalut;

    public int getIsFalut() {
        return isFalut;
    }

    public void setIsFalut(int isFalut) {
        this.isFalut = isFalut;
    }

    /**
     * init rewrites this field through buma, which reads bit 7 as a sign, so it holds a signed
     * value only after init has run.
     */
    @MapAnnotation(name = "inRealTempVal", defValue = "0")
    protected int inRealTempVal;

    public int getInRealTempVal() {
        return inRealTempVal;
    }

    /**
     * The setter does not convert. A value set after init stays as given: setting 246 leaves 246,
     * not -10.
     */
    public void setInRealTempVal(int inRealTempVal) {
        this.inRealTempVal = inRealTempVal;
    }

    /**
     * Converted in init like inRealTempVal; before init it holds whatever was written,
     * unconverted.
     */
    @MapAnnotation(name = "outEnvTemp", defValue = "0")
    protected int outEnvTemp;

    /**
     * Returns the signed form only if init has already run on this instance.
     */
    public int getOutEnvTemp() {
        return outEnvTemp;
    }

    public void setOutEnvTemp(int outEnvTemp) {
        this.outEnvTemp = outEnvTemp;
    }

    /**
     * Order matters here. super.init runs first, so the clears and the buma conversions below act
     * on whatever the base class leaves and cannot be overwritten by it.
     */
    @Override
    public void init(MideaAppliance appliance) {
        super.init(appliance);

        // Clears each Enable flag declared in this class. The matching Val fields, the IsValid
        // flags, havVocCheck and havPM25Check are left as they are.
        fengSuEnable = 0;

        sleepModeEnable = 0;

        fengXiangCtrlEnable = 0;

        onOffCtrlEnable = 0;

        workModeSelEnable = 0;

        setInTempEnable = 0;

        setInHumityEnable = 0;

        tiGanCtrlSetEnable = 0;

        useTiGanCtrlEnable = 0;

        tiGanTempBuChangEnable = 0;

        FCShowChgEnable = 0;

        tempBuChangEnable = 0;

        normalTimerEnable = 0;

        realTimeHourEnable = 0;

        realTimeMinuteEnable = 0;

        realTimeOnEnable = 0;

        realTimeOnHourEnable = 0;

        realTimeOnMinuteEnable = 0;

        realTimeOffEnable = 0;

        realTimeOffHourEnable = 0;

        realTimeOffMinuteEnable = 0;

        topDownFengMenEnable = 0;

        chuShiModeEnable = 0;

        dianReOnOffEnable = 0;

        ziRanFengOnOffEnable = 0;

        ltRtFengOnOffEnable = 0;

        tpDnFengOnOffEnable = 0;

        shuangMoSwitchEnable = 0;

        gaoXiaoOnOffEnable = 0;

        bingYongJieDianEnable = 0;

        jieNengOnOffEnable = 0;

        outCleanOnOffEnable = 0;

        inCleanOnOffEnable = 0;

        huanFengOnOffEnable = 0;

        qingXinOnOffEnable = 0;

        chuYanOnOffEnable = 0;

        yuYinCtrlEnable = 0;

        jingYinModeEnable = 0;

        zhiHuiYanEnable = 0;

        inOutTempShowChgEnable = 0;

        ledLampOnOffEnable = 0;

        screenShowCtrlEnable = 0;

        backlightCtrlEnable = 0;

        rtFengBaiCtrlEnable = 0;

        ltFengBaiCtrlEnable = 0;

        inFliterCleanResetEnable = 0;

        lightCtrlEnable = 0;

        // Converts the outdoor temperature from its 8-bit two's-complement form: 246 becomes -10,
        // while 0 to 127 stay unchanged.
        outEnvTemp = buma(outEnvTemp);

        // Same conversion for the indoor temperature. buma returns any value from -128 to 127
        // unchanged, so running init again does not shift an already converted value; -10 stays
        // -10.
        inRealTempVal = buma(inRealTempVal);
    }

    /**
     * Interprets the low 8 bits as a two's-complement byte. If bit 7 is clear, it returns the
     * input untouched, including any bits above 7, so 256 stays 256. If bit 7 is set, it ignores
     * the higher bits and returns the low byte minus 256: 200 gives -56, and 128 gives -128.
     */
    int buma(int temp) {

        int sBitVal = (temp >> 7) & 1; // sign bit of the 8-bit value
        /* if negative: invert the low 7 bits, add 1 and negate the result */

        if (sBitVal == 1) {
            // Collects the inverted low 7 bits. It must start at 0 because the loop only ORs bits
            // in.
            int tmpVal = 0;
            for (int bitCnt = 0; bitCnt < 7; bitCnt++) {
                // Sets bit bitCnt of tmpVal when the same bit of temp is 0. For 246, whose low 7
                // bits are 1110110, this builds 0001001, which is 9.
                tmpVal |= (((temp >> bitCnt) & 1) == 1 ? 0 : 1) << bitCnt;
            }

            // Adds one to finish the two's-complement magnitude, then negates it: 9 + 1 = 10 gives
            // -10 for 246. For 128 the inverted bits are 127, giving -128.
            temp = (tmpVal + 1) * (-1);
            return temp;
        }

        // Values 0 to 127 reach this line unchanged, as does any input with bit 7 clear.
        return temp;

    }

}
