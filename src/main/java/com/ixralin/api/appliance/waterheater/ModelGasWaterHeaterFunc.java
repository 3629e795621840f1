/*
 * Holds a second flat set of int properties, each tagged with a MapAnnotation key from 225101 to
 * 225134 and a default of "0". Every getter returns its field and every setter overwrites it, with
 * no checks, conversions or other calls, so any int is accepted. Several names match properties in
 * ModelGasWaterHeater, such as onOff and the work-mode fields, but they carry different keys and
 * live in separate objects, so updating one model leaves the other as it was. Only a constructor
 * taking an appliance is declared.
 */
package com.ixralin.api.appliance.waterheater;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * Fields are package-private and start at Java's default of 0, which matches their defValue.
 * Because only the one-argument constructor is declared, Java supplies no no-argument constructor,
 * so unlike ModelGasWaterHeater this class cannot be created without an appliance argument.
 */
public class ModelGasWaterHeaterFunc extends BaseModel {


    /**
     * This field is declared first but carries the highest key, 225134. The remaining fields run
     * from 225101 to 225133 in declaration order, so field order and key order differ only here.
     */
    @MapAnnotation(name = "225134", defValue = "0")
    int shaJunGongNeng;//杀菌功能

    @MapAnnotation(name = "225101", defValue = "0")
    int onOff;//开关

    @MapAnnotation(name = "225102", defValue = "0")
    int tempSet;//温度设置

    @MapAnnotation(name = "225103", defValue = "0")
    int order;//预约设置
    @MapAnnotation(name = "225104", defValue = "0")
    int cloudSmart;//云智能
    @MapAnnotation(name = "225105", defValue = "0")
    int zeroCoolWaterFunc;//零冷水功能
    @MapAnnotation(name = "225106", defValue = "0")
    int timeOrder;//时间预约
    @MapAnnotation(name = "225107", defValue = "0")
    int jieNeng;//0x0b，节能

    /**
     * This value is a bit set, not a single flag: bit 0 is the infant mode, so (v & 1) != 0 tests
     * it. For example, 0x05 has bits 0 and 2 set. The two comment lines after this field describe
     * it, not yuGangMoShi.
     */
    @MapAnnotation(name = "225108", defValue = "0")
    int linYuMoShi;//0x0c,婴幼儿模式,8Bit数据
    //每bit代表一个模式，0表示OFF，1表示ON，bit0为婴幼儿模式
    //0x0f，13种节能模式，预留7 bit用于预留模式
    @MapAnnotation(name = "225109", defValue = "0")
    int yuGangMoShi;//浴缸模式

    @MapAnnotation(name = "225110", defValue = "0")
    int chuFangMoShi;//厨房模式

    @MapAnnotation(name = "225111", defValue = "0")
    int suiWenGanMoShi;//随温感模式

    @MapAnnotation(name = "225112", defValue = "0")
    int bianPinGongNeng;//0x10，变频功能

    @MapAnnotation(name = "225113", defValue = "0")
    int bianShengGongNeng;//0x11，变升功能

    @MapAnnotation(name = "225114", defValue = "0")
    int fangDongGongNeng;//0x12，防冻功能

    /**
     * This is a single int, and nothing in this class splits a date or a time out of it.
     */
    @MapAnnotation(name = "225115", defValue = "0")
    int shiJianRiQi;//0x13，下载时间日期

    @MapAnnotation(name = "225116", defValue = "0")
    int gengHuanPiFu;//0x14，更换皮肤

    @MapAnnotation(name = "225117", defValue = "0")
    int jieRuQieHuan;//0x15，接入切换

    @MapAnnotation(name = "225118", defValue = "0")
    int banBenGengXin;//0x16，版本更新

    @MapAnnotation(name = "225119", defValue = "0")
    int chuChangMoRen;//0x17，出厂默认

    @MapAnnotation(name = "225120", defValue = "0")
    int zhangHuAnQuan;//0x18，账户安全

    @MapAnnotation(name = "225121", defValue = "0")
    int shuaXinSuLv;//0x19，刷新速率

    /**
     * This is the only field whose name begins with a capital letter. Its accessors are still
     * getBangZhuShuoMing and setBangZhuShuoMing, so capitalising the field's first letter gives
     * the same name either way.
     */
    @MapAnnotation(name = "225122", defValue = "0")
    int BangZhuShuoMing;//0x20，帮助说明

    @MapAnnotation(name = "225123", defValue = "0")
    int jianChaWangLuo;//0x21，检测网络

    @MapAnnotation(name = "225124", defValue = "0")
    int guZhangPaiChu;//0x22，故障排除

    /**
     * These six work-mode fields are independent ints, and setting one leaves the others as they
     * were. When copying between the two models, note that baoBaoYuWorkMode here corresponds by
     * position to babyYuWorkMode in ModelGasWaterHeater, and the two names differ.
     */
    @MapAnnotation(name = "225125", defValue = "0")
    int jieDongWorkMode;//0x23，解冻模式工作状态
    @MapAnnotation(name = "225126", defValue = "0")
    int xiWanWorkMode;//0x24，洗碗模式工作状态
    @MapAnnotation(name = "225127", defValue = "0")
    int gaoWenShuiWorkMode;//0x25，高温模式工作状态
    @MapAnnotation(name = "225128", defValue = "0")
    int baoBaoYuWorkMode;//0x26，宝宝模式工作状态
    @MapAnnotation(name = "225129", defValue = "0")
    int chengRenYuWorkMode;//0x27，成人模式工作状态
    @MapAnnotation(name = "225130", defValue = "0")
    int laoRenYuWorkMode;//0x28，老人模式工作状态


    /**
     * The three gear fields are stored and returned as raw ints. Nothing in this class relates
     * them to one another or to the maxHotLoad fields of ModelGasWaterHeater.
     */
    @MapAnnotation(name = "225131", defValue = "0")
    int maxHotLoadGears1;
    @MapAnnotation(name = "225132", defValue = "0")
    int maxHotLoadGears2;
    @MapAnnotation(name = "225133", defValue = "0")
    int maxHotLoadGears3;

    /**
     * Hands the appliance to BaseModel's constructor and sets none of this class's fields itself.
     */
    public ModelGasWaterHeaterFunc(BaseAppliance appliance) {
        super(appliance);
    }

    public int getShaJunGongNeng() {
        return shaJunGongNeng;
    }

    public void setShaJunGongNeng(int shaJunGongNeng) {
        this.shaJunGongNeng = shaJunGongNeng;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getTempSet() {
        return tempSet;
    }

    public void setTempSet(int tempSet) {
        this.tempSet = tempSet;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCloudSmart() {
        return cloudSmart;
    }

    public void setCloudSmart(int cloudSmart) {
        this.cloudSmart = cloudSmart;
    }

    public int getZeroCoolWaterFunc() {
        return zeroCoolWaterFunc;
    }

    public void setZeroCoolWaterFunc(int zeroCoolWaterFunc) {
        this.zeroCoolWaterFunc = zeroCoolWaterFunc;
    }

    public int getTimeOrder() {
        return timeOrder;
    }

    public void setTimeOrder(int timeOrder) {
        this.timeOrder = timeOrder;
    }

    public int getJieNeng() {
        return jieNeng;
    }

    public void setJieNeng(int jieNeng) {
        this.jieNeng = jieNeng;
    }

    /**
     * Returns the whole bit set. A caller checking the infant mode should mask bit 0, because
     * comparing with 1 fails as soon as another bit is also set, as in 0x03.
     */
    public int getLinYuMoShi() {
        return linYuMoShi;
    }

    /**
     * Overwrites every bit at once. To turn bit 0 on while keeping the others, pass
     * getLinYuMoShi() | 1; to turn it off, pass getLinYuMoShi() & ~1.
     */
    public void setLinYuMoShi(int linYuMoShi) {
        this.linYuMoShi = linYuMoShi;
    }

    public int getYuGangMoShi() {
        return yuGangMoShi;
    }

    public void setYuGangMoShi(int yuGangMoShi) {
        this.yuGangMoShi = yuGangMoShi;
    }

    public int getChuFangMoShi() {
        return chuFangMoShi;
    }

    public void setChuFangMoShi(int chuFangMoShi) {
        this.chuFangMoShi = chuFangMoShi;
    }

    public int getSuiWenGanMoShi() {
        return suiWenGanMoShi;
    }

    public void setSuiWenGanMoShi(int suiWenGanMoShi) {
        this.suiWenGanMoShi = suiWenGanMoShi;
    }

    public int getBianPinGongNeng() {
        return bianPinGongNeng;
    }

    public void setBianPinGongNeng(int bianPinGongNeng) {
        this.bianPinGongNeng = bianPinGongNeng;
    }

    public int getBianShengGongNeng() {
        return bianShengGongNeng;
    }

    public void setBianShengGongNeng(int bianShengGongNeng) {
        this.bianShengGongNeng = bianShengGongNeng;
    }

    public int getFangDongGongNeng() {
        return fangDongGongNeng;
    }

    public void setFangDongGongNeng(int fangDongGongNeng) {
        this.fangDongGongNeng = fangDongGongNeng;
    }

    public int getShiJianRiQi() {
        return shiJianRiQi;
    }

    public void setShiJianRiQi(int shiJianRiQi) {
        this.shiJianRiQi = shiJianRiQi;
    }

    public int getGengHuanPiFu() {
        return gengHuanPiFu;
    }

    public void setGengHuanPiFu(int gengHuanPiFu) {
        this.gengHuanPiFu = gengHuanPiFu;
    }

    public int getJieRuQieHuan() {
        return jieRuQieHuan;
    }

    public void setJieRuQieHuan(int jieRuQieHuan) {
        this.jieRuQieHuan = jieRuQieHuan;
    }

    public int getBanBenGengXin() {
        return banBenGengXin;
    }

    public void setBanBenGengXin(int banBenGengXin) {
        this.banBenGengXin = banBenGengXin;
    }

    public int getChuChangMoRen() {
        return chuChangMoRen;
    }

    public void setChuChangMoRen(int chuChangMoRen) {
        this.chuChangMoRen = chuChangMoRen;
    }

    public int getZhangHuAnQuan() {
        return zhangHuAnQuan;
    }

    public void setZhangHuAnQuan(int zhangHuAnQuan) {
        this.zhangHuAnQuan = zhangHuAnQuan;
    }

    public int getShuaXinSuLv() {
        return shuaXinSuLv;
    }

    public void setShuaXinSuLv(int shuaXinSuLv) {
        this.shuaXinSuLv = shuaXinSuLv;
    }

    public int getBangZhuShuoMing() {
        return BangZhuShuoMing;
    }

    /**
     * The assignment works without this. only because the parameter starts lower-case and the
     * field starts upper-case. Renaming the parameter to BangZhuShuoMing would make the line
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setBangZhuShuoMing(int bangZhuShuoMing) {
        BangZhuShuoMing = bangZhuShuoMing;
    }

    public int getJianChaWangLuo() {
        return jianChaWangLuo;
    }

    public void setJianChaWangLuo(int jianChaWangLuo) {
        this.jianChaWangLuo = jianChaWangLuo;
    }

    public int getGuZhangPaiChu() {
        return guZhangPaiChu;
    }

    public void setGuZhangPaiChu(int guZhangPaiChu) {
        this.guZhangPaiChu = guZhangPaiChu;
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

    public int getBaoBaoYuWorkMode() {
        return baoBaoYuWorkMode;
    }

    public void setBaoBaoYuWorkMode(int baoBaoYuWorkMode) {
        this.baoBaoYuWorkMode = baoBaoYuWorkMode;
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

    public int getMaxHotLoadGears1() {
        return maxHotLoadGears1;
    }

    public void setMaxHotLoadGears1(int maxHotLoadGears1) {
        this.maxHotLoadGears1 = maxHotLoadGears1;
    }

    public int getMaxHotLoadGears2() {
        return maxHotLoadGears2;
    }

    public void setMaxHotLoadGears2(int maxHotLoadGears2) {
        this.maxHotLoadGears2 = maxHotLoadGears2;
    }

    public int getMaxHotLoadGears3() {
        return maxHotLoadGears3;
    }

    /**
     * Like every setter in this class, this one only overwrites the field and calls nothing else.
     */
    public void setMaxHotLoadGears3(int maxHotLoadGears3) {
        this.maxHotLoadGears3 = maxHotLoadGears3;
    }
}
