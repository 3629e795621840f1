/*
 * Holds the settings of an appliance's air-guide vanes as plain int fields: a sound value, then a
 * state, limits and current angle for each of the up/down, left/right and top vanes. Each field is
 * tagged with a map key spelled like its own name and a default of "0". BaseModel gets either
 * nothing or an appliance through the two constructors. The getters and setters only read and
 * store fields and never check them, so keeping an angle between its limits is up to the caller.
 */
package com.ixralin.api.appliance;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * 导风条相关模型
 */
public class ModelAirWind extends BaseModel{
    /**
     * Java also starts each int at 0, so a newly built model agrees with the "0" defaults in every
     * annotation.
     */
    @MapAnnotation(name = "sound", defValue = "0")
    int sound;
    //确定属于哪种风条模式
    @MapAnnotation(name = "upDnDaoFengTiaoStat", defValue = "0")
    int upDnDaoFengTiaoStat;
    /**
     * State selector for the left/right vane, the counterpart of upDnDaoFengTiaoStat above.
     */
    @MapAnnotation(name = "ltRtDaoFengTiaoStat", defValue = "0")
    int ltRtDaoFengTiaoStat;
    /**
     * Field and key start with a capital T, unlike the upDn and ltRt names, and the top-vane keys
     * below use the same spelling; a rename must change field and annotation together to keep them
     * equal.
     */
    @MapAnnotation(name = "TopDaoFengTiaoStat", defValue = "0")
    int TopDaoFengTiaoStat;
    //----------上下导风条----------
    //上下导风条：制冷上限
    @MapAnnotation(name = "upDnDaoFengTiaoCoolUpperLimit", defValue = "0")
    int upDnDaoFengTiaoCoolUpperLimit;
    //上下导风条：制冷下限
    @MapAnnotation(name = "upDnDaoFengTiaoCoolLowerLimit", defValue = "0")
    int upDnDaoFengTiaoCoolLowerLimit;
    //上下导风条：制热上限
    @MapAnnotation(name = "upDnDaoFengTiaoHeatUpperLimit", defValue = "0")
    int upDnDaoFengTiaoHeatUpperLimit;
    //上下导风条：制热下限
    @MapAnnotation(name = "upDnDaoFengTiaoHeatLowerLimit", defValue = "0")
    int upDnDaoFengTiaoHeatLowerLimit;
    /**
     * The up/down vane has one current angle but separate cool and heat limit pairs; nothing in
     * this class chooses which pair applies to it.
     */
    @MapAnnotation(name = "upDnDaoFengTiaoCurAngle", defValue = "0")
    int upDnDaoFengTiaoCurAngle;
    //----------左右导风条的--------------
    //左右导风条上限(最大值)
    @MapAnnotation(name = "ltRtDaoFengTiaoUpperLimit", defValue = "0")
    int ltRtDaoFengTiaoUpperLimit;
    //左右导风条下限(最小值)
    @MapAnnotation(name = "ltRtDaoFengTiaoLowerLimit", defValue = "0")
    int ltRtDaoFengTiaoLowerLimit;
    //左右导风条当前值
    @MapAnnotation(name = "ltRtDaoFengTiaoCurAngle", defValue = "0")
    int ltRtDaoFengTiaoCurAngle;
    //----------顶部导风条--------------
    @MapAnnotation(name = "TopDaoFengTiaoUpperLimit", defValue = "0")
    int TopDaoFengTiaoUpperLimit;
    /**
     * Lower bound of the top vane, paired with TopDaoFengTiaoUpperLimit above; neither setter
     * compares the two, so a caller can set a lower value above the upper one.
     */
    @MapAnnotation(name = "TopDaoFengTiaoLowerLimit", defValue = "0")
    int TopDaoFengTiaoLowerLimit;
    /**
     * Current top-vane angle, stored as given even when it falls outside the two limits above.
     */
    @MapAnnotation(name = "TopDaoFengTiaoCurAngle", defValue = "0")
    int TopDaoFengTiaoCurAngle;
    /**
     * Public no-argument constructor, so code outside this package can create a model without an
     * appliance.
     */
    public ModelAirWind(){
        super();
    }

    /**
     * Protected, so only subclasses and classes in this package can build a model bound to a given
     * appliance; the appliance goes straight to BaseModel.
     */
    protected ModelAirWind(BaseAppliance appliance){
        super(appliance);
    }


    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public void setUpDnDaoFengTiaoStat(int upDnDaoFengTiaoStat) {
        this.upDnDaoFengTiaoStat = upDnDaoFengTiaoStat;
    }

    public int getUpDnDaoFengTiaoStat() {
        return upDnDaoFengTiaoStat;
    }

    public void setLtRtDaoFengTiaoStat(int ltRtDaoFengTiaoStat) {
        this.ltRtDaoFengTiaoStat = ltRtDaoFengTiaoStat;
    }

    public int getLtRtDaoFengTiaoStat() {
        return ltRtDaoFengTiaoStat;
    }

    public int getTopDaoFengTiaoStat() {
        return TopDaoFengTiaoStat;
    }

    /**
     * The parameter is lower-case and the field starts with a capital T, so the assignment needs
     * no this qualifier; the other Top setters below work the same way.
     */
    public void setTopDaoFengTiaoStat(int topDaoFengTiaoStat) {
        TopDaoFengTiaoStat = topDaoFengTiaoStat;
    }

    public int getUpDnDaoFengTiaoCoolUpperLimit() {
        return upDnDaoFengTiaoCoolUpperLimit;
    }

    public void setUpDnDaoFengTiaoCoolUpperLimit(int upDnDaoFengTiaoCoolUpperLimit) {
        this.upDnDaoFengTiaoCoolUpperLimit = upDnDaoFengTiaoCoolUpperLimit;
    }

    public int getUpDnDaoFengTiaoCoolLowerLimit() {
        return upDnDaoFengTiaoCoolLowerLimit;
    }

    public void setUpDnDaoFengTiaoCoolLowerLimit(int upDnDaoFengTiaoCoolLowerLimit) {
        this.upDnDaoFengTiaoCoolLowerLimit = upDnDaoFengTiaoCoolLowerLimit;
    }

    public int getUpDnDaoFengTiaoHeatUpperLimit() {
        return upDnDaoFengTiaoHeatUpperLimit;
    }

    public void setUpDnDaoFengTiaoHeatUpperLimit(int upDnDaoFengTiaoHeatUpperLimit) {
        this.upDnDaoFengTiaoHeatUpperLimit = upDnDaoFengTiaoHeatUpperLimit;
    }

    public int getUpDnDaoFengTiaoHeatLowerLimit() {
        return upDnDaoFengTiaoHeatLowerLimit;
    }

    public void setUpDnDaoFengTiaoHeatLowerLimit(int upDnDaoFengTiaoHeatLowerLimit) {
        this.upDnDaoFengTiaoHeatLowerLimit = upDnDaoFengTiaoHeatLowerLimit;
    }

    public int getUpDnDaoFengTiaoCurAngle() {
        return upDnDaoFengTiaoCurAngle;
    }

    /**
     * Stores the value without a range check: setting 200 keeps 200 even when
     * upDnDaoFengTiaoCoolUpperLimit is 90.
     */
    public void setUpDnDaoFengTiaoCurAngle(int upDnDaoFengTiaoCurAngle) {
        this.upDnDaoFengTiaoCurAngle = upDnDaoFengTiaoCurAngle;
    }

    public int getLtRtDaoFengTiaoUpperLimit() {
        return ltRtDaoFengTiaoUpperLimit;
    }

    public void setLtRtDaoFengTiaoUpperLimit(int ltRtDaoFengTiaoUpperLimit) {
        this.ltRtDaoFengTiaoUpperLimit = ltRtDaoFengTiaoUpperLimit;
    }

    public int getLtRtDaoFengTiaoLowerLimit() {
        return ltRtDaoFengTiaoLowerLimit;
    }

    public void setLtRtDaoFengTiaoLowerLimit(int ltRtDaoFengTiaoLowerLimit) {
        this.ltRtDaoFengTiaoLowerLimit = ltRtDaoFengTiaoLowerLimit;
    }

    public int getLtRtDaoFengTiaoCurAngle() {
        return ltRtDaoFengTiaoCurAngle;
    }

    public void setLtRtDaoFengTiaoCurAngle(int ltRtDaoFengTiaoCurAngle) {
        this.ltRtDaoFengTiaoCurAngle = ltRtDaoFengTiaoCurAngle;
    }

    public int getTopDaoFengTiaoUpperLimit() {
        return TopDaoFengTiaoUpperLimit;
    }

    public void setTopDaoFengTiaoUpperLimit(int topDaoFengTiaoUpperLimit) {
        TopDaoFengTiaoUpperLimit = topDaoFengTiaoUpperLimit;
    }

    public int getTopDaoFengTiaoLowerLimit() {
        return TopDaoFengTiaoLowerLimit;
    }

    public void setTopDaoFengTiaoLowerLimit(int topDaoFengTiaoLowerLimit) {
        TopDaoFengTiaoLowerLimit = topDaoFengTiaoLowerLimit;
    }

    public int getTopDaoFengTiaoCurAngle() {
        return TopDaoFengTiaoCurAngle;
    }

    /**
     * Like every setter here, it writes only this field and sends nothing to the appliance.
     */
    public void setTopDaoFengTiaoCurAngle(int topDaoFengTiaoCurAngle) {
        TopDaoFengTiaoCurAngle = topDaoFengTiaoCurAngle;
    }
}
