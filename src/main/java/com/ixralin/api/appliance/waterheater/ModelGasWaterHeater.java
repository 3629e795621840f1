/*
 * Holds one int per device property, each field tagged with a MapAnnotation key from 227001 to
 * 227043 and a default of "0". The class adds no logic of its own: every getter returns its field
 * unchanged and every setter stores its argument unchanged, with no range check, so any int,
 * including a negative one, is accepted. Some fields pack two values into one int or mark a fault
 * with a special code, and decoding those is left to callers. An instance is built through
 * BaseModel, either with an appliance argument or with none.
 */
package com.ixralin.api.appliance.waterheater;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * Every field is package-private and has no initializer, so each one starts at Java's default of
 * 0, the same value its annotation gives as defValue. Code in the same package can read or write
 * the fields directly without going through the setters.
 */
public class ModelGasWaterHeater extends BaseModel {


    /**
     * Keys run in declaration order from 227001 to 227043 with no gaps and no repeats, so a newly
     * added property fits most simply at 227044.
     */
    @MapAnnotation(name = "227001", defValue = "0")
    int onOff;//开关机
    @MapAnnotation(name = "227002", defValue = "0")
    int huoYanAck;//开关机点火反馈

    @MapAnnotation(name = "227003", defValue = "0")
    int zeroCoolWaterFunc;//零冷水功能

    @MapAnnotation(name = "227004", defValue = "0")
    //0x0F，13种节能模式，预留7 bit用于预留模式
    int linYuMode;//婴幼儿模式，0：OFF，1：ON

    @MapAnnotation(name = "227005", defValue = "0")
    int chuFangMode;//厨房模式，0：OFF，1：ON

    @MapAnnotation(name = "227006", defValue = "0")
    int suiWenGanMode;//随温感模式，0：OFF，1：ON

    @MapAnnotation(name = "227007", defValue = "0")
    int yuGangMode;//浴缸模式，0：OFF，1：ON

    @MapAnnotation(name = "227008", defValue = "0")
    int cloundSmartMode;//云智能控制，根据云端下发的数据控制加热和注入设定的热水量

    /**
     * errSenser and the fault fields from errWeiHuo to errChaoShi mark a fault with 0xFF according
     * to their comments, which is 255 when the raw byte arrives unsigned. errLightOrFireOff below
     * treats any non-zero value as a fault instead. A check of value != 0 fits both conventions,
     * but value == 0xFF misses an ignition fault whose code is not 0xFF.
     */
    @MapAnnotation(name = "227009", defValue = "0")
    int errSenser;//温度传感器故障  FF 表示有故障

    /**
     * Unlike its neighbours, this field is tested against zero rather than 0xFF: 0 means no fault,
     * so 3 and 255 both count as a fault.
     */
    @MapAnnotation(name = "227010", defValue = "0")
    int errLightOrFireOff;//0x12，点火/熄火故障 0表示无故障，非0表示故障

    @MapAnnotation(name = "227011", defValue = "0")
    int errWeiHuo;//维护提醒故障,ff表示有故障

    @MapAnnotation(name = "227012", defValue = "0")
    int errWenKongQi;//  0x14，温控器故障，ff表示有故障

    @MapAnnotation(name = "227013", defValue = "0")
    int errChaoWen;//0x15，超温故障，ff表示有故障

    @MapAnnotation(name = "227014", defValue = "0")
    int errFengYa;//0x16，风压故障，ff表示有故障

    @MapAnnotation(name = "227015", defValue = "0")
    int errSwitchFa;//0x17，限温开关故障，ff表示有故障

    @MapAnnotation(name = "227016", defValue = "0")
    int errShuiBang;//0x18，水泵故障，ff表示有故障

    @MapAnnotation(name = "227017", defValue = "0")
    int errCO;//0x19，CO精细故障，ff表示有故障

    @MapAnnotation(name = "227018", defValue = "0")
    int errChaoShi;//0x20，超时故障，ff表示有故障

    /**
     * The three load fields are separate ints for the 12, 14 and 16 L ratings. Nothing in this
     * class chooses among them, so the caller decides which rating applies.
     */
    @MapAnnotation(name = "227019", defValue = "0")
    int maxHotLoad12L;//0x21，最大热负荷12L，kCal/h

    @MapAnnotation(name = "227020", defValue = "0")
    int maxHotLoad14L;//0x22，最大热负荷14L，kCal/h

    @MapAnnotation(name = "227021", defValue = "0")
    int maxHotLoad16L;//0x23，最大热负荷16L，kCal/h

    @MapAnnotation(name = "227022", defValue = "0")
    int outWaterTemp;//0x24，出水温度，℃

    @MapAnnotation(name = "227023", defValue = "0")
    int setTemp;//0x25，设置温度，℃

    @MapAnnotation(name = "227024", defValue = "0")
    int waterDischange;//0x26，出水流量，L/min

    /**
     * The target and the filled volume are stored independently. A fill percentage computed as
     * yield * 100 / setVol gives 40 for 40 of 100 L, but it throws ArithmeticException while the
     * target is still at its default of 0.
     */
    @MapAnnotation(name = "227025", defValue = "0")
    int yuGangSetWaterVol;//0x27，浴缸设定注水量，L,默认100L

    @MapAnnotation(name = "227026", defValue = "0")
    int yuGangWaterYield;//0x28，浴缸注水量，L,默认0

    /**
     * This field is kept apart from onOff, so writing one never changes the other.
     */
    @MapAnnotation(name = "227027", defValue = "0")
    int orderOnOff;//程控开关机

    /**
     * The value packs two 4-bit fields. (v >> 4) & 0xF gives the control mode, where 0 means
     * invalid and 1 to 5 select a mode. v & 0xF gives the temperature level. For example, 0x23
     * (35) decodes to mode 2 and level 3, which is 40 ℃.
     */
    @MapAnnotation(name = "227028", defValue = "0")
    int zeroCoolWaterSetTemp;////高四位：0表示无效，1-5表示控制模式1-5；低四位：零冷水水温等级0：25℃，1：30℃，2：35℃，3：40℃

    @MapAnnotation(name = "227029", defValue = "0")
    int huiShuiTemp;//回水温度
    /**
     * Both of these flags are kept as raw ints, and the class attaches no meaning to any
     * particular value.
     */
    @MapAnnotation(name = "227030", defValue = "0")
    int isUpdTime;//0x37
    @MapAnnotation(name = "227031", defValue = "0")
    int isUpdCloundTemp;//0x38

    @MapAnnotation(name = "227032", defValue = "0")
    int oneKeyJieNengMode;//0x39一键节能模式

    /**
     * Each work-mode field is an independent int, so setting one does not clear the others. Any
     * rule that only one mode may be active has to be enforced by callers.
     */
    @MapAnnotation(name = "227033", defValue = "0")
    int jieDongWorkMode;//0x3A解冻模式工作状态

    @MapAnnotation(name = "227034", defValue = "0")
    int xiWanWorkMode;//0x3B洗碗模式工作状态

    @MapAnnotation(name = "227035", defValue = "0")
    int gaoWenShuiWorkMode;//0x3C高温水模式
    @MapAnnotation(name = "227036", defValue = "0")
    int babyYuWorkMode;//宝宝浴模式
    @MapAnnotation(name = "227037", defValue = "0")
    int chengRenYuWorkMode;//成人浴模式

    @MapAnnotation(name = "227038", defValue = "0")
    int laoRenYuWorkMode;//老人浴模式


    /**
     * Nothing in this class links this flag to the function fields after it. Any rule that those
     * fields count only when this flag is set has to be applied by callers.
     */
    @MapAnnotation(name = "227039", defValue = "0")
    int isValidOfFuncSel;//功能选择是否有效


    @MapAnnotation(name = "227040", defValue = "0")
    int funcEco;//0x40Eco功能
    @MapAnnotation(name = "227041", defValue = "0")
    int funcBianPin;//0x41变频功能

    @MapAnnotation(name = "227042", defValue = "0")
    int ziWaiShaJunWorkMode;//紫外线杀菌模式

    @MapAnnotation(name = "227043", defValue = "0")
    int doubleShowH;//0x43
    /**
     * Hands the appliance to BaseModel's constructor. This constructor itself sets none of this
     * class's fields.
     */
    public ModelGasWaterHeater(BaseAppliance appliance) {
        super(appliance);
    }

    /**
     * The implicit super() call requires BaseModel to have an accessible no-argument constructor.
     * No appliance is passed up in this case.
     */
    public ModelGasWaterHeater() {
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getHuoYanAck() {
        return huoYanAck;
    }

    public void setHuoYanAck(int huoYanAck) {
        this.huoYanAck = huoYanAck;
    }

    public int getZeroCoolWaterFunc() {
        return zeroCoolWaterFunc;
    }

    public void setZeroCoolWaterFunc(int zeroCoolWaterFunc) {
        this.zeroCoolWaterFunc = zeroCoolWaterFunc;
    }

    public int getLinYuMode() {
        return linYuMode;
    }

    public void setLinYuMode(int linYuMode) {
        this.linYuMode = linYuMode;
    }

    public int getChuFangMode() {
        return chuFangMode;
    }

    public void setChuFangMode(int chuFangMode) {
        this.chuFangMode = chuFangMode;
    }

    public int getSuiWenGanMode() {
        return suiWenGanMode;
    }

    public void setSuiWenGanMode(int suiWenGanMode) {
        this.suiWenGanMode = suiWenGanMode;
    }

    public int getYuGangMode() {
        return yuGangMode;
    }

    public void setYuGangMode(int yuGangMode) {
        this.yuGangMode = yuGangMode;
    }

    public int getCloundSmartMode() {
        return cloundSmartMode;
    }

    public void setCloundSmartMode(int cloundSmartMode) {
        this.cloundSmartMode = cloundSmartMode;
    }

    /**
     * Returns the raw code. Under the 0xFF convention a caller tests getErrSenser() == 0xFF, which
     * only matches if the value was stored unsigned, because a sign-extended -1 would not be
     * equal.
     */
    public int getErrSenser() {
        return errSenser;
    }

    public void setErrSenser(int errSenser) {
        this.errSenser = errSenser;
    }

    public int getErrLightOrFireOff() {
        return errLightOrFireOff;
    }

    public void setErrLightOrFireOff(int errLightOrFireOff) {
        this.errLightOrFireOff = errLightOrFireOff;
    }

    public int getErrWeiHuo() {
        return errWeiHuo;
    }

    public void setErrWeiHuo(int errWeiHuo) {
        this.errWeiHuo = errWeiHuo;
    }

    public int getErrWenKongQi() {
        return errWenKongQi;
    }

    public void setErrWenKongQi(int errWenKongQi) {
        this.errWenKongQi = errWenKongQi;
    }

    public int getErrChaoWen() {
        return errChaoWen;
    }

    public void setErrChaoWen(int errChaoWen) {
        this.errChaoWen = errChaoWen;
    }

    public int getErrFengYa() {
        return errFengYa;
    }

    public void setErrFengYa(int errFengYa) {
        this.errFengYa = errFengYa;
    }

    public int getErrSwitchFa() {
        return errSwitchFa;
    }

    public void setErrSwitchFa(int errSwitchFa) {
        this.errSwitchFa = errSwitchFa;
    }

    public int getErrShuiBang() {
        return errShuiBang;
    }

    public void setErrShuiBang(int errShuiBang) {
        this.errShuiBang = errShuiBang;
    }

    public int getErrCO() {
        return errCO;
    }

    public void setErrCO(int errCO) {
        this.errCO = errCO;
    }

    public int getErrChaoShi() {
        return errChaoShi;
    }

    public void setErrChaoShi(int errChaoShi) {
        this.errChaoShi = errChaoShi;
    }

    public int getMaxHotLoad12L() {
        return maxHotLoad12L;
    }

    public void setMaxHotLoad12L(int maxHotLoad12L) {
        this.maxHotLoad12L = maxHotLoad12L;
    }

    public int getMaxHotLoad14L() {
        return maxHotLoad14L;
    }

    public void setMaxHotLoad14L(int maxHotLoad14L) {
        this.maxHotLoad14L = maxHotLoad14L;
    }

    public int getMaxHotLoad16L() {
        return maxHotLoad16L;
    }

    public void setMaxHotLoad16L(int maxHotLoad16L) {
        this.maxHotLoad16L = maxHotLoad16L;
    }

    public int getOutWaterTemp() {
        return outWaterTemp;
    }

    public void setOutWaterTemp(int outWaterTemp) {
        this.outWaterTemp = outWaterTemp;
    }

    public int getSetTemp() {
        return setTemp;
    }

    public void setSetTemp(int setTemp) {
        this.setTemp = setTemp;
    }

    public int getWaterDischange() {
        return waterDischange;
    }

    public void setWaterDischange(int waterDischange) {
        this.waterDischange = waterDischange;
    }

    public int getYuGangSetWaterVol() {
        return yuGangSetWaterVol;
    }

    public void setYuGangSetWaterVol(int yuGangSetWaterVol) {
        this.yuGangSetWaterVol = yuGangSetWaterVol;
    }

    public int getYuGangWaterYield() {
        return yuGangWaterYield;
    }

    public void setYuGangWaterYield(int yuGangWaterYield) {
        this.yuGangWaterYield = yuGangWaterYield;
    }

    public int getOrderOnOff() {
        return orderOnOff;
    }

    public void setOrderOnOff(int orderOnOff) {
        this.orderOnOff = orderOnOff;
    }

    /**
     * Returns the packed value whole and does not split mode and level. A caller showing a
     * temperature must mask with 0xF first, otherwise 0x23 would read as 35.
     */
    public int getZeroCoolWaterSetTemp() {
        return zeroCoolWaterSetTemp;
    }

    /**
     * Stores the packed value as given. To set mode 1 at level 2 (35 ℃), pass (1 << 4) | 2, which
     * is 18.
     */
    public void setZeroCoolWaterSetTemp(int zeroCoolWaterSetTemp) {
        this.zeroCoolWaterSetTemp = zeroCoolWaterSetTemp;
    }

    public int getHuiShuiTemp() {
        return huiShuiTemp;
    }

    public void setHuiShuiTemp(int huiShuiTemp) {
        this.huiShuiTemp = huiShuiTemp;
    }

    public int getIsUpdTime() {
        return isUpdTime;
    }

    public void setIsUpdTime(int isUpdTime) {
        this.isUpdTime = isUpdTime;
    }

    public int getIsUpdCloundTemp() {
        return isUpdCloundTemp;
    }

    public void setIsUpdCloundTemp(int isUpdCloundTemp) {
        this.isUpdCloundTemp = isUpdCloundTemp;
    }

    public int getOneKeyJieNengMode() {
        return oneKeyJieNengMode;
    }

    public void setOneKeyJieNengMode(int oneKeyJieNengMode) {
        this.oneKeyJieNengMode = oneKeyJieNengMode;
    }

    public int getJieDongWorkMode() {
        return jieDongWorkMode;
    }

    public void setJieDongWorkMode(int jieDongWorkMode) {
        this.jieDongWorkMode = jieDongWorkMode;
    }

    public int getXiWanWorkMode() {
        return xiWanWorkMode;
    }

    public void setXiWanWorkMode(int xiWanWorkMode) {
        this.xiWanWorkMode = xiWanWorkMode;
    }

    public int getGaoWenShuiWorkMode() {
        return gaoWenShuiWorkMode;
    }

    public void setGaoWenShuiWorkMode(int gaoWenShuiWorkMode) {
        this.gaoWenShuiWorkMode = gaoWenShuiWorkMode;
    }

    public int getBabyYuWorkMode() {
        return babyYuWorkMode;
    }

    public void setBabyYuWorkMode(int babyYuWorkMode) {
        this.babyYuWorkMode = babyYuWorkMode;
    }

    public int getChengRenYuWorkMode() {
        return chengRenYuWorkMode;
    }

    public void setChengRenYuWorkMode(int chengRenYuWorkMode) {
        this.chengRenYuWorkMode = chengRenYuWorkMode;
    }

    public int getLaoRenYuWorkMode() {
        return laoRenYuWorkMode;
    }

    public void setLaoRenYuWorkMode(int laoRenYuWorkMode) {
        this.laoRenYuWorkMode = laoRenYuWorkMode;
    }

    public int getIsValidOfFuncSel() {
        return isValidOfFuncSel;
    }

    public void setIsValidOfFuncSel(int isValidOfFuncSel) {
        this.isValidOfFuncSel = isValidOfFuncSel;
    }

    public int getFuncEco() {
        return funcEco;
    }

    public void setFuncEco(int funcEco) {
        this.funcEco = funcEco;
    }

    public int getFuncBianPin() {
        return funcBianPin;
    }

    public void setFuncBianPin(int funcBianPin) {
        this.funcBianPin = funcBianPin;
    }

    public int getZiWaiShaJunWorkMode() {
        return ziWaiShaJunWorkMode;
    }

    public void setZiWaiShaJunWorkMode(int ziWaiShaJunWorkMode) {
        this.ziWaiShaJunWorkMode = ziWaiShaJunWorkMode;
    }

    /**
     * The getter returns whatever int was last stored, or 0 if nothing has been stored yet.
     */
    public int getDoubleShowH() {
        return doubleShowH;
    }

    /**
     * Like every setter in this class, this one calls nothing else and only overwrites the field.
     */
    public void setDoubleShowH(int doubleShowH) {
        this.doubleShowH = doubleShowH;
    }
}
