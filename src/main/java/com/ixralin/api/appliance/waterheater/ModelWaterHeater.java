/*
 * Models a water heater's reported state and settings as private int fields, each tagged with a
 * MapAnnotation that pairs a numeric key string with a default string. Most keys run from 226001
 * to 226028, plus 226033. A second run, 226101 to 226106, covers three protection flags, the
 * remaining-minute count and the second and third self-set values. Two outliers sit at 226148 and
 * 226150. Defaults are "0" except for the actual temperature, the current temperature and the
 * three self-set values, which default to "30". The class holds no logic beyond two constructors
 * and plain getters and setters, and none of them validates ranges.
 */
package com.ixralin.api.appliance.waterheater;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * Keys 226101 to 226106 here are the same strings the gas order model uses for its power,
 * temperature and start and end time fields, so a key identifies a value only together with its
 * model class.
 */
public class ModelWaterHeater extends BaseModel {
    /**
     * 开关 0 : 关 1：开
     */
    @MapAnnotation(name = "226001", defValue = "0")
    private int SWITCH;

    /**
     * 即将加热
     */
    @MapAnnotation(name = "226002", defValue = "0")
    private int IMMEDIATE_HEAT;

    /**
     * 加热中
     */
    @MapAnnotation(name = "226003", defValue = "0")
    private int HEATING;

    /**
     * 保温中
     */
    @MapAnnotation(name = "226004", defValue = "0")
    private int WARM_KEEPING;

    /**
     * 水流量
     */
    @MapAnnotation(name = "226005", defValue = "0")
    private int WATER_FLOW_RATE_SWITCH;

    /**
     * 纯净新风
     */
    @MapAnnotation(name = "226006", defValue = "0")
    private int PURE_FRESH_NEGATIVE;

    /**
     * 抗菌杀菌
     */
    @MapAnnotation(name = "226007", defValue = "0")
    private int ANTIBACTERIAL_BACTERICIDAL;

    /**
     * 防漏电
     */
    @MapAnnotation(name = "226008", defValue = "0")
    private int DEFEND_ELEC_LEAKAGE;

    /**
     * 防干烧 0 1 2
     */
    @MapAnnotation(name = "226101", defValue = "0")
    private int DEFEND_DRY;

    /**
     * 防超温
     */
    @MapAnnotation(name = "226102", defValue = "0")
    private int DEFEND_OVER_TEMP;

    /**
     * 防传感故障
     */
    @MapAnnotation(name = "226103", defValue = "0")
    private int DEFEND_SENSOR_FAILURE;
    /***
     * 实际温度
     */
    @MapAnnotation(name = "226009", defValue = "30")
    private int ACTUAL_TERMPERATURE;
    /***
     * 热水率
     */
    @MapAnnotation(name = "226010", defValue = "0")
    private int HOT_WATER_RATE;
    /***
     * 水流量水流量设定档位 0 1 2 3 4
     */
    @MapAnnotation(name = "226011", defValue = "0")
    private int WATER_FLOW_RATE;

    /***
     * E-增容 0:关 1:开
     */
    @MapAnnotation(name = "226012", defValue = "0")
    private int E_CAPACITY_INCREASE;
    /***
     * 快速洗浴 0:关 1:开
     */
    @MapAnnotation(name = "226013", defValue = "0")
    private int FAST_BATH;
    /***
     * 半胆速热 0:关 1:开
     */
    @MapAnnotation(name = "226014", defValue = "0")
    private int HALF_BILE_SPEED_HOT;
    /***
     * 整胆速热 0:关 1:开
     */
    @MapAnnotation(name = "226015", defValue = "0")
    private int WHOLE_BILE_SPEED_HOT;
    /***
     * 夏用模式 0:关 1:开
     */
    @MapAnnotation(name = "226016", defValue = "0")
    private int SUMMER_MODE = 226016;

    /***
     * 冬用模式 0:关 1:开
     */
    @MapAnnotation(name = "226017", defValue = "0")
    private int WINTER_MODE = 226017;
    /***
     * 节能模式 0:关 1:开
     */
    @MapAnnotation(name = "226018", defValue = "0")
    private int ENERGY_SAVING_MODE;

    /***
     * 峰谷夜电-享优惠
     */
    @MapAnnotation(name = "226019", defValue = "0")
    private int PEAK_VALLEY_NIGHT_ELEC;

    /***
     * 定点清洗模式
     */
    @MapAnnotation(name = "226020", defValue = "0")
    private int POINTS_WASHING_MODE;

    /***
     * 云智能
     */
    @MapAnnotation(name = "226021", defValue = "0")
    private int CLOUD_INTELLIGENCE;

    /***
     * 预约清洗
     */
    @MapAnnotation(name = "226022", defValue = "0")
    private int ORDER_WASH;

    /***
     * 立即清洗
     */
    @MapAnnotation(name = "226023", defValue = "0")
    private int IMMEDIATE_WASH;

    /***
     * #加热剩余时间（小时）
     */
    @MapAnnotation(name = "226024", defValue = "0")
    private int HEAT_REMAINING_HOUR;
    /***
     * #加热剩余时间（分钟)
     */
    @MapAnnotation(name = "226104", defValue = "0")
    private int HEAT_REMAINING_MINUTE;

    /***
     * #请求时间指令标志位
     */
    @MapAnnotation(name = "226025", defValue = "0")
    private int GET_TIME_FLAG;

    /***
     * #温度状态：0=成功；1=失败
     */
    @MapAnnotation(name = "226026", defValue = "0")
    private int GET_TEMP_FLAG;

    /***
     * 当前温度
     */
    @MapAnnotation(name = "226033", defValue = "30")
    private int CURRENT_TEMP;

    //备留
    @MapAnnotation(name = "226148", defValue = "0")
    private int Resv = 226148;

    /***
     * 排污
     */
    @MapAnnotation(name = "226150", defValue = "0")
    private int paiwuState;

    /***
     * 自设温 0:关 1:开
     */
    @MapAnnotation(name = "226027", defValue = "0")
    private int SELF_SET_TEMP_SWITCH;
    /**
     * 设定第1/4/7段自设温值
     */
    @MapAnnotation(name = "226028", defValue = "30")
    private int SET_TEMP_VALUE_1;

    /**
     * 设定第2/5/8段自设温温度
     */
    @MapAnnotation(name = "226105", defValue = "30")
    private int SET_TEMP_VALUE_2;

    /**
     * 设定第3/6/9段自设温时间
     */
    @MapAnnotation(name = "226106", defValue = "30")
    private int SET_TEMP_VALUE_3;


    /**
     * Hands the appliance to BaseModel; no field is set here.
     */
    public ModelWaterHeater(BaseAppliance appliance) {
        super(appliance);
    }

    /**
     * This form implicitly calls BaseModel's no-argument constructor, so the instance gets no
     * appliance. BaseModel must keep an accessible no-argument constructor for this class to
     * compile.
     */
    public ModelWaterHeater() {
    }

    /**
     * Returns the stored int as is; nothing restricts it to the 0 and 1 listed on the field.
     */
    public int getSWITCH() {
        return SWITCH;
    }

    public void setSWITCH(int sWITCH) {
        // The field name is upper case and the parameter starts lower case, so no this prefix is
        // needed. The same pattern holds in every setter down to setResv.
        SWITCH = sWITCH;
    }

    /**
     * Status flags such as this one, HEATING and WARM_KEEPING are separate plain ints, so nothing
     * here stops several of them from being set at once.
     */
    public int getIMMEDIATE_HEAT() {
        return IMMEDIATE_HEAT;
    }

    public void setIMMEDIATE_HEAT(int iMMEDIATE_HEAT) {
        IMMEDIATE_HEAT = iMMEDIATE_HEAT;
    }

    public int getHEATING() {
        return HEATING;
    }

    public void setHEATING(int hEATING) {
        HEATING = hEATING;
    }

    public int getWARM_KEEPING() {
        return WARM_KEEPING;
    }

    public void setWARM_KEEPING(int wARM_KEEPING) {
        WARM_KEEPING = wARM_KEEPING;
    }

    public int getWATER_FLOW_RATE_SWITCH() {
        return WATER_FLOW_RATE_SWITCH;
    }

    public void setWATER_FLOW_RATE_SWITCH(int wATER_FLOW_RATE_SWITCH) {
        WATER_FLOW_RATE_SWITCH = wATER_FLOW_RATE_SWITCH;
    }

    public int getPURE_FRESH_NEGATIVE() {
        return PURE_FRESH_NEGATIVE;
    }

    public void setPURE_FRESH_NEGATIVE(int pURE_FRESH_NEGATIVE) {
        PURE_FRESH_NEGATIVE = pURE_FRESH_NEGATIVE;
    }

    public int getANTIBACTERIAL_BACTERICIDAL() {
        return ANTIBACTERIAL_BACTERICIDAL;
    }

    public void setANTIBACTERIAL_BACTERICIDAL(int aNTIBACTERIAL_BACTERICIDAL) {
        ANTIBACTERIAL_BACTERICIDAL = aNTIBACTERIAL_BACTERICIDAL;
    }

    public int getDEFEND_ELEC_LEAKAGE() {
        return DEFEND_ELEC_LEAKAGE;
    }

    public void setDEFEND_ELEC_LEAKAGE(int dEFEND_ELEC_LEAKAGE) {
        DEFEND_ELEC_LEAKAGE = dEFEND_ELEC_LEAKAGE;
    }

    public int getDEFEND_DRY() {
        return DEFEND_DRY;
    }

    /**
     * 0:无故障 1:故障
     *
     * @param dEFEND_DRY
     */
    public void setDEFEND_DRY(int dEFEND_DRY) {
        DEFEND_DRY = dEFEND_DRY;
    }

    public int getDEFEND_OVER_TEMP() {
        return DEFEND_OVER_TEMP;
    }

    public void setDEFEND_OVER_TEMP(int dEFEND_OVER_TEMP) {
        DEFEND_OVER_TEMP = dEFEND_OVER_TEMP;
    }

    public int getDEFEND_SENSOR_FAILURE() {
        return DEFEND_SENSOR_FAILURE;
    }

    public void setDEFEND_SENSOR_FAILURE(int dEFEND_SENSOR_FAILURE) {
        DEFEND_SENSOR_FAILURE = dEFEND_SENSOR_FAILURE;
    }

    /**
     * The annotation default for this field is "30", unlike the neighbouring flag fields, which
     * default to "0".
     */
    public int getACTUAL_TERMPERATURE() {
        return ACTUAL_TERMPERATURE;
    }

    public void setACTUAL_TERMPERATURE(int aCTUAL_TERMPERATURE) {
        ACTUAL_TERMPERATURE = aCTUAL_TERMPERATURE;
    }

    public int getHOT_WATER_RATE() {
        return HOT_WATER_RATE;
    }

    public void setHOT_WATER_RATE(int hOT_WATER_RATE) {
        HOT_WATER_RATE = hOT_WATER_RATE;
    }

    /**
     * This gear value is independent of WATER_FLOW_RATE_SWITCH under key 226005; changing one
     * never touches the other.
     */
    public int getWATER_FLOW_RATE() {
        return WATER_FLOW_RATE;
    }

    /**
     * Accepts any int; the 0 to 4 range named on the field is not enforced.
     */
    public void setWATER_FLOW_RATE(int wATER_FLOW_RATE) {
        WATER_FLOW_RATE = wATER_FLOW_RATE;
    }

    public int getE_CAPACITY_INCREASE() {
        return E_CAPACITY_INCREASE;
    }

    public void setE_CAPACITY_INCREASE(int e_CAPACITY_INCREASE) {
        E_CAPACITY_INCREASE = e_CAPACITY_INCREASE;
    }

    public int getFAST_BATH() {
        return FAST_BATH;
    }

    public void setFAST_BATH(int fAST_BATH) {
        FAST_BATH = fAST_BATH;
    }

    public int getHALF_BILE_SPEED_HOT() {
        return HALF_BILE_SPEED_HOT;
    }

    public void setHALF_BILE_SPEED_HOT(int hALF_BILE_SPEED_HOT) {
        HALF_BILE_SPEED_HOT = hALF_BILE_SPEED_HOT;
    }

    public int getWHOLE_BILE_SPEED_HOT() {
        return WHOLE_BILE_SPEED_HOT;
    }

    public void setWHOLE_BILE_SPEED_HOT(int wHOLE_BILE_SPEED_HOT) {
        WHOLE_BILE_SPEED_HOT = wHOLE_BILE_SPEED_HOT;
    }

    public int getSUMMER_MODE() {
        return SUMMER_MODE;
    }

    public void setSUMMER_MODE(int sUMMER_MODE) {
        SUMMER_MODE = sUMMER_MODE;
    }

    public int getWINTER_MODE() {
        return WINTER_MODE;
    }

    public void setWINTER_MODE(int wINTER_MODE) {
        WINTER_MODE = wINTER_MODE;
    }

    /**
     * Energy saving is stored apart from the other mode flags, and no code here clears one mode
     * when another is set.
     */
    public int getENERGY_SAVING_MODE() {
        return ENERGY_SAVING_MODE;
    }

    public void setENERGY_SAVING_MODE(int eNERGY_SAVING_MODE) {
        ENERGY_SAVING_MODE = eNERGY_SAVING_MODE;
    }

    public int getPEAK_VALLEY_NIGHT_ELEC() {
        return PEAK_VALLEY_NIGHT_ELEC;
    }

    public void setPEAK_VALLEY_NIGHT_ELEC(int pEAK_VALLEY_NIGHT_ELEC) {
        PEAK_VALLEY_NIGHT_ELEC = pEAK_VALLEY_NIGHT_ELEC;
    }

    public int getPOINTS_WASHING_MODE() {
        return POINTS_WASHING_MODE;
    }

    public void setPOINTS_WASHING_MODE(int pOINTS_WASHING_MODE) {
        POINTS_WASHING_MODE = pOINTS_WASHING_MODE;
    }

    public int getCLOUD_INTELLIGENCE() {
        return CLOUD_INTELLIGENCE;
    }

    public void setCLOUD_INTELLIGENCE(int cLOUD_INTELLIGENCE) {
        CLOUD_INTELLIGENCE = cLOUD_INTELLIGENCE;
    }

    public int getORDER_WASH() {
        return ORDER_WASH;
    }

    public void setORDER_WASH(int oRDER_WASH) {
        ORDER_WASH = oRDER_WASH;
    }

    public int getIMMEDIATE_WASH() {
        return IMMEDIATE_WASH;
    }

    public void setIMMEDIATE_WASH(int iMMEDIATE_WASH) {
        IMMEDIATE_WASH = iMMEDIATE_WASH;
    }

    /**
     * Remaining heat time is split across two keys, hours under 226024 and minutes under 226104,
     * so callers combine them. For example, 1 hour and 30 minutes gives 1 × 60 + 30 = 90 minutes.
     */
    public int getHEAT_REMAINING_HOUR() {
        return HEAT_REMAINING_HOUR;
    }

    public void setHEAT_REMAINING_HOUR(int hEAT_REMAINING_HOUR) {
        HEAT_REMAINING_HOUR = hEAT_REMAINING_HOUR;
    }

    /**
     * Nothing caps this value below 60, so a stored 75 is returned unchanged and must be handled
     * by the caller.
     */
    public int getHEAT_REMAINING_MINUTE() {
        return HEAT_REMAINING_MINUTE;
    }

    public void setHEAT_REMAINING_MINUTE(int hEAT_REMAINING_MINUTE) {
        HEAT_REMAINING_MINUTE = hEAT_REMAINING_MINUTE;
    }

    /**
     * Setting this flag changes only this field; the class sends nothing itself.
     */
    public int getGET_TIME_FLAG() {
        return GET_TIME_FLAG;
    }

    public void setGET_TIME_FLAG(int gET_TIME_FLAG) {
        GET_TIME_FLAG = gET_TIME_FLAG;
    }

    /**
     * Documented as 0 for success and 1 for failure, which is the opposite sense of the on-off
     * flags, where 1 means on.
     */
    public int getGET_TEMP_FLAG() {
        return GET_TEMP_FLAG;
    }

    public void setGET_TEMP_FLAG(int gET_TEMP_FLAG) {
        GET_TEMP_FLAG = gET_TEMP_FLAG;
    }

    /**
     * Keyed at 226033 with a default of "30", like the actual temperature under 226009. The two
     * are separate fields, and no code here keeps them in step.
     */
    public int getCURRENT_TEMP() {
        return CURRENT_TEMP;
    }

    public void setCURRENT_TEMP(int cURRENT_TEMP) {
        CURRENT_TEMP = cURRENT_TEMP;
    }

    public int getResv() {
        return Resv;
    }

    public void setResv(int resv) {
        Resv = resv;
    }

    /**
     * Stored under key 226150, outside both main key runs. Unlike the setters above, its setter
     * uses this because the parameter has the field's own name.
     */
    public int getPaiwuState() {
        return paiwuState;
    }

    public void setPaiwuState(int paiwuState) {
        this.paiwuState = paiwuState;
    }


    public int getSELF_SET_TEMP_SWITCH() {
        return SELF_SET_TEMP_SWITCH;
    }

    /**
     * The parameter has exactly the field's name, so the this prefix is required. Without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setSELF_SET_TEMP_SWITCH(int SELF_SET_TEMP_SWITCH) {
        this.SELF_SET_TEMP_SWITCH = SELF_SET_TEMP_SWITCH;
    }

    /**
     * The three self-set values do not use contiguous keys: value 1 uses 226028, while values 2
     * and 3 use 226105 and 226106. All three default to "30".
     */
    public int getSET_TEMP_VALUE_1() {
        return SET_TEMP_VALUE_1;
    }

    public void setSET_TEMP_VALUE_1(int SET_TEMP_VALUE_1) {
        this.SET_TEMP_VALUE_1 = SET_TEMP_VALUE_1;
    }

    public int getSET_TEMP_VALUE_2() {
        return SET_TEMP_VALUE_2;
    }

    public void setSET_TEMP_VALUE_2(int SET_TEMP_VALUE_2) {
        this.SET_TEMP_VALUE_2 = SET_TEMP_VALUE_2;
    }

    public int getSET_TEMP_VALUE_3() {
        return SET_TEMP_VALUE_3;
    }

    /**
     * Like every other setter in this class, it stores any int without a range check.
     */
    public void setSET_TEMP_VALUE_3(int SET_TEMP_VALUE_3) {
        this.SET_TEMP_VALUE_3 = SET_TEMP_VALUE_3;
    }
}
