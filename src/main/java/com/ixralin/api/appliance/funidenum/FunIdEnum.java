/*
 * Groups fixed numeric function ids behind the Behaviour interface, with the air-conditioner ids
 * held as enum constants that each return their own id.
 */
package com.ixralin.api.appliance.funidenum;

/**
 * 功能fun的id定义。
 */
public class FunIdEnum {
    public interface Behaviour {
        public int getFunId();
    }

    /**
     * Each constant passes its literal id to the private constructor, and getFunId returns it
     * unchanged.
     */
    public enum ACFunIdEnum implements Behaviour {
        onOffCtrlVal(279707904), workModeSelVal(279708160), setInTempVal(279708416), FengSuVal(
                279708672), RealTimeOn(279708929), RealTimeOff(279708930), SleepModeVal(
                279709184), BacklightCtrlVal(279709441), QingXinOnOffVal(279709442), DianReOnOffVal(
                279709443), GanZhaoOnOffVal(279709444), ECOOnOffVal(279709445), AuToFengModeOnOffVal(
                279709446), GaoXiaoOnOffVal(279709447), BingYongJieDianVal(279709448), ShuangMoSwitchVal(
                279709449),

        TpDnFengOnOffVal(279709601), LtRtFengOnOffVal(279709602), QuanfwFengOnOffVal(279709603),

        /**
         * The comma before the semicolon is legal Java, so a new constant can be added after
         * Tijian without editing this line.
         */
        gexingdaofSelVal(279709697), Tijian(279709698),;
        private int funId;

        private ACFunIdEnum(int id) {
            funId = id;
        }

        @Override
        public int getFunId() {
            return funId;
        }

    }
}
