/*
 * Holds one integer per appliance property and copies them between itself and the passed appliance
 * object under fixed string keys. getUpdateMap fills all 46 fields by reading keys "202001"
 * through "202046" in field-declaration order, and setUpdateMap writes the same 46 fields back
 * under the same keys. Between those two calls, the getters and setters touch only the in-memory
 * field. A working cycle is load, adjust with setters, then write; calling getUpdateMap after the
 * setters but before setUpdateMap replaces the adjusted values. The appliance wrapper given to the
 * constructor goes to the base model.
 */
package com.ixralin.api.appliance.icebox;

import com.selmeria.think.MideaAppliance;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;

/**
 * Mutable snapshot with no validation: every field accepts any int, and nothing here ties a field
 * to a range or unit, so limits have to be kept by callers. The fields are package-private, so
 * classes in this package can change them without the setters. Nothing is synchronized, so an
 * instance shared across threads needs outside locking around loads, edits and writes.
 */
public class ModelIceBox extends BaseModel {
    /**
     * 速冷
     */
    int suLeng;
    /**
     * 速冻
     */
    int suDong;
    /**
     * 智能
     */
    int zhiNeng;
    /**
     * 节能
     */
    int jieNeng;
    /**
     * 假日
     */
    int jiaRi;
    /**
     * 高保湿
     */
    int gaoBaoShi;
    /**
     * 光波保鲜
     */
    int guangBoBaoXian;
    /**
     * 真空保鲜
     */
    int zhenKongBaoXian;
    /**
     * 冷藏室温度设定
     */
    int lengCangTempSet;
    /**
     * 冷冻室温度设定
     */
    int lengDongTempSet;
    /**
     * 左变温室温度
     */
    int leftChgRoomTemp;
    /**
     * 右变温室温度
     */
    int rightChgRoomTemp;
    /**
     * 变温室功能模式
     */
    int chgRoomFuncMode;
    /**
     * 冷藏室关闭
     */
    int lengCangRoomClose;
    /**
     * 制冰机关闭
     */
    int zhiBingJiClose;
    /**
     * 左变温室关闭
     */
    int leftChgRoomClose;
    /**
     * 右变温室关闭
     */
    int rightChgRoomClose;
    /**
     * 冷冻室关闭
     */
    int lengDongRoomClose;
    /**
     * 除露
     */
    int chuLu;
    /**
     * 加湿
     */
    int jiaShi;
    /**
     * 解冻
     */
    int jieDong;
    /**
     * 温度模式
     */
    int tempMode;
    /**
     * 照明灯
     */
    int zhaoMingDeng;
    /**
     * 冷藏冷冻切换
     */
    int switchLcangDong;
    /**
     * 雷达模式
     */
    int leiDaMode;
    /**
     * 制酸奶模式
     */
    int zhiSuanNaiMode;
    /**
     * 取冰模式
     */
    int quBingMode;
    /**
     * 碎冰模式
     */
    int suiBingMode;
    /**
     * 取水模式
     */
    int quShuiMode;
    /**
     * 营养分析请求
     */
    int yingYangFenXiReq;
    /**
     * 菜谱列表请求
     */
    int caiPuListReq;
    /**
     * 滤芯是否更换
     */
    int waterFilterOver;
    /**
     * 断电信息
     */
    int powerInfo;
    /**
     * 力冰机复位
     */
    int liBingJiReset;
    /**
     * 力冰机力冰
     */
    int liBingJiLiBing;
    /**
     * 制冰机供水
     */
    int zhiBingJiGongShui;
    /**
     * 满冰状态
     */
    int manBingStat;
    /**
     * 冷藏室门
     */
    int doorLengCangStat;
    /**
     * 冷冻室门
     */
    int doorLengDongStat;
    /**
     * 吧台室门
     */
    int doorBaTaiStat;
    /**
     * 出冰口门
     */
    int outBingKouStat;
    /**
     * 故障
     */
    int isFault;
    /**
     * 冷藏室实际温度
     */
    int lengCangRealTemp;
    /**
     * 冷冻室实际温度
     */
    int lengDongRealTemp;
    /**
     * 左变温室实际温度
     */
    int leftChgRoomRealTemp;
    /**
     * 右变温室实际温度
     */
    int rightChgRoomRealTemp;
    //////////////////////////// 内部成员变量 ///////////////////////////
    int[] keys;

    /**
     * Until getUpdateMap runs, every field keeps Java's default of 0, so a setUpdateMap call
     * straight after construction writes 0 under all 46 keys.
     */
    public ModelIceBox(BaseAppliance baseAppliance) {
        // Hands the wrapper to BaseModel; this class keeps no reference of its own to it.
        super(baseAppliance);
    }

    /**
     * Reloads the whole snapshot in one pass, and each call overwrites all 46 fields, including
     * any changed through setters since the last load. Fields are assigned one at a time, so if a
     * read fails partway, earlier fields hold new values and later ones keep old values. The key
     * strings here must match those in setUpdateMap exactly; otherwise a value read from one key
     * would be written back under another.
     */
    public void getUpdateMap(MideaAppliance mideaAppliance) {
        // Keys count up from "202001" in field order, so the n-th field uses 202000 plus n. For
        // example, the ninth field, lengCangTempSet, reads "202009", and the forty-second,
        // isFault, reads "202042". Every read passes 0 as the second argument.
        suLeng = mideaAppliance.getIntFunValue("202001", 0);
        suDong = mideaAppliance.getIntFunValue("202002", 0);
        zhiNeng = mideaAppliance.getIntFunValue("202003", 0);
        jieNeng = mideaAppliance.getIntFunValue("202004", 0);
        jiaRi = mideaAppliance.getIntFunValue("202005", 0);
        gaoBaoShi = mideaAppliance.getIntFunValue("202006", 0);
        guangBoBaoXian = mideaAppliance.getIntFunValue("202007", 0);
        zhenKongBaoXian = mideaAppliance.getIntFunValue("202008", 0);
        lengCangTempSet = mideaAppliance.getIntFunValue("202009", 0);
        lengDongTempSet = mideaAppliance.getIntFunValue("202010", 0);
        leftChgRoomTemp = mideaAppliance.getIntFunValue("202011", 0);
        rightChgRoomTemp = mideaAppliance.getIntFunValue("202012", 0);
        chgRoomFuncMode = mideaAppliance.getIntFunValue("202013", 0);
        lengCangRoomClose = mideaAppliance.getIntFunValue("202014", 0);
        zhiBingJiClose = mideaAppliance.getIntFunValue("202015", 0);
        leftChgRoomClose = mideaAppliance.getIntFunValue("202016", 0);
        rightChgRoomClose = mideaAppliance.getIntFunValue("202017", 0);
        lengDongRoomClose = mideaAppliance.getIntFunValue("202018", 0);
        chuLu = mideaAppliance.getIntFunValue("202019", 0);
        jiaShi = mideaAppliance.getIntFunValue("202020", 0);
        jieDong = mideaAppliance.getIntFunValue("202021", 0);
        tempMode = mideaAppliance.getIntFunValue("202022", 0);
        zhaoMingDeng = mideaAppliance.getIntFunValue("202023", 0);
        switchLcangDong = mideaAppliance.getIntFunValue("202024", 0);
        leiDaMode = mideaAppliance.getIntFunValue("202025", 0);
        zhiSuanNaiMode = mideaAppliance.getIntFunValue("202026", 0);
        quBingMode = mideaAppliance.getIntFunValue("202027", 0);
        suiBingMode = mideaAppliance.getIntFunValue("202028", 0);
        quShuiMode = mideaAppliance.getIntFunValue("202029", 0);
        yingYangFenXiReq = mideaAppliance.getIntFunValue("202030", 0);
        caiPuListReq = mideaAppliance.getIntFunValue("202031", 0);
        waterFilterOver = mideaAppliance.getIntFunValue("202032", 0);
        powerInfo = mideaAppliance.getIntFunValue("202033", 0);
        liBingJiReset = mideaAppliance.getIntFunValue("202034", 0);
        liBingJiLiBing = mideaAppliance.getIntFunValue("202035", 0);
        zhiBingJiGongShui = mideaAppliance.getIntFunValue("202036", 0);
        manBingStat = mideaAppliance.getIntFunValue("202037", 0);
        doorLengCangStat = mideaAppliance.getIntFunValue("202038", 0);
        doorLengDongStat = mideaAppliance.getIntFunValue("202039", 0);
        doorBaTaiStat = mideaAppliance.getIntFunValue("202040", 0);
        outBingKouStat = mideaAppliance.getIntFunValue("202041", 0);
        isFault = mideaAppliance.getIntFunValue("202042", 0);
        lengCangRealTemp = mideaAppliance.getIntFunValue("202043", 0);
        lengDongRealTemp = mideaAppliance.getIntFunValue("202044", 0);
        leftChgRoomRealTemp = mideaAppliance.getIntFunValue("202045", 0);
        // Last of the 46 reads. A new field needs a line here and a line in setUpdateMap under one
        // shared key, or the two methods stop mirroring each other.
        rightChgRoomRealTemp = mideaAppliance.getIntFunValue("202046", 0);
    }

    /**
     * None of the accessors below checks ranges or talks to the appliance. A value stored through
     * a setter stays local until setUpdateMap runs, and it is lost if getUpdateMap runs first.
     */
    public int getSuLeng() {
        return suLeng;
    }

    /**
     * Stores any int as given; setUpdateMap later sends it under "202001".
     */
    public void setSuLeng(int suLeng) {
        this.suLeng = suLeng;
    }

    public int getSuDong() {
        return suDong;
    }

    public void setSuDong(int suDong) {
        this.suDong = suDong;
    }

    public int getZhiNeng() {
        return zhiNeng;
    }

    public void setZhiNeng(int zhiNeng) {
        this.zhiNeng = zhiNeng;
    }

    public int getJieNeng() {
        return jieNeng;
    }

    public void setJieNeng(int jieNeng) {
        this.jieNeng = jieNeng;
    }

    public int getJiaRi() {
        return jiaRi;
    }

    public void setJiaRi(int jiaRi) {
        this.jiaRi = jiaRi;
    }

    public int getGaoBaoShi() {
        return gaoBaoShi;
    }

    public void setGaoBaoShi(int gaoBaoShi) {
        this.gaoBaoShi = gaoBaoShi;
    }

    public int getGuangBoBaoXian() {
        return guangBoBaoXian;
    }

    public void setGuangBoBaoXian(int guangBoBaoXian) {
        this.guangBoBaoXian = guangBoBaoXian;
    }

    public int getZhenKongBaoXian() {
        return zhenKongBaoXian;
    }

    public void setZhenKongBaoXian(int zhenKongBaoXian) {
        this.zhenKongBaoXian = zhenKongBaoXian;
    }

    public int getLengCangTempSet() {
        return lengCangTempSet;
    }

    /**
     * Stored unchecked; setUpdateMap writes it under "202009", and the next getUpdateMap replaces
     * it from that same key.
     */
    public void setLengCangTempSet(int lengCangTempSet) {
        this.lengCangTempSet = lengCangTempSet;
    }

    public int getLengDongTempSet() {
        return lengDongTempSet;
    }

    public void setLengDongTempSet(int lengDongTempSet) {
        this.lengDongTempSet = lengDongTempSet;
    }

    public int getLeftChgRoomTemp() {
        return leftChgRoomTemp;
    }

    public void setLeftChgRoomTemp(int leftChgRoomTemp) {
        this.leftChgRoomTemp = leftChgRoomTemp;
    }

    public int getRightChgRoomTemp() {
        return rightChgRoomTemp;
    }

    /**
     * Goes out under "202012" on the next setUpdateMap; no check relates it to the left-side value
     * under "202011".
     */
    public void setRightChgRoomTemp(int rightChgRoomTemp) {
        this.rightChgRoomTemp = rightChgRoomTemp;
    }

    public int getChgRoomFuncMode() {
        return chgRoomFuncMode;
    }

    public void setChgRoomFuncMode(int chgRoomFuncMode) {
        this.chgRoomFuncMode = chgRoomFuncMode;
    }

    public int getLengCangRoomClose() {
        return lengCangRoomClose;
    }

    public void setLengCangRoomClose(int lengCangRoomClose) {
        this.lengCangRoomClose = lengCangRoomClose;
    }

    public int getZhiBingJiClose() {
        return zhiBingJiClose;
    }

    /**
     * Sent under "202015"; the int is passed through as is, with no mapping to on/off.
     */
    public void setZhiBingJiClose(int zhiBingJiClose) {
        this.zhiBingJiClose = zhiBingJiClose;
    }

    public int getLeftChgRoomClose() {
        return leftChgRoomClose;
    }

    public void setLeftChgRoomClose(int leftChgRoomClose) {
        this.leftChgRoomClose = leftChgRoomClose;
    }

    public int getRightChgRoomClose() {
        return rightChgRoomClose;
    }

    public void setRightChgRoomClose(int rightChgRoomClose) {
        this.rightChgRoomClose = rightChgRoomClose;
    }

    public int getLengDongRoomClose() {
        return lengDongRoomClose;
    }

    public void setLengDongRoomClose(int lengDongRoomClose) {
        this.lengDongRoomClose = lengDongRoomClose;
    }

    public int getChuLu() {
        return chuLu;
    }

    public void setChuLu(int chuLu) {
        this.chuLu = chuLu;
    }

    public int getJiaShi() {
        return jiaShi;
    }

    public void setJiaShi(int jiaShi) {
        this.jiaShi = jiaShi;
    }

    public int getJieDong() {
        return jieDong;
    }

    public void setJieDong(int jieDong) {
        this.jieDong = jieDong;
    }

    public int getTempMode() {
        return tempMode;
    }

    /**
     * Sent under "202022" on the next write; any value is accepted here.
     */
    public void setTempMode(int tempMode) {
        this.tempMode = tempMode;
    }

    public int getZhaoMingDeng() {
        return zhaoMingDeng;
    }

    public void setZhaoMingDeng(int zhaoMingDeng) {
        this.zhaoMingDeng = zhaoMingDeng;
    }

    public int getSwitchLcangDong() {
        return switchLcangDong;
    }

    public void setSwitchLcangDong(int switchLcangDong) {
        this.switchLcangDong = switchLcangDong;
    }

    public int getLeiDaMode() {
        return leiDaMode;
    }

    public void setLeiDaMode(int leiDaMode) {
        this.leiDaMode = leiDaMode;
    }

    public int getZhiSuanNaiMode() {
        return zhiSuanNaiMode;
    }

    /**
     * Stored unchecked and written under "202026".
     */
    public void setZhiSuanNaiMode(int zhiSuanNaiMode) {
        this.zhiSuanNaiMode = zhiSuanNaiMode;
    }

    public int getQuBingMode() {
        return quBingMode;
    }

    public void setQuBingMode(int quBingMode) {
        this.quBingMode = quBingMode;
    }

    public int getSuiBingMode() {
        return suiBingMode;
    }

    public void setSuiBingMode(int suiBingMode) {
        this.suiBingMode = suiBingMode;
    }

    public int getQuShuiMode() {
        return quShuiMode;
    }

    public void setQuShuiMode(int quShuiMode) {
        this.quShuiMode = quShuiMode;
    }

    public int getYingYangFenXiReq() {
        return yingYangFenXiReq;
    }

    public void setYingYangFenXiReq(int yingYangFenXiReq) {
        this.yingYangFenXiReq = yingYangFenXiReq;
    }

    public int getCaiPuListReq() {
        return caiPuListReq;
    }

    public void setCaiPuListReq(int caiPuListReq) {
        this.caiPuListReq = caiPuListReq;
    }

    public int getWaterFilterOver() {
        return waterFilterOver;
    }

    /**
     * Written back under "202032" like every other field, including when no setter was called,
     * because setUpdateMap sends all fields on each call.
     */
    public void setWaterFilterOver(int waterFilterOver) {
        this.waterFilterOver = waterFilterOver;
    }

    public int getPowerInfo() {
        return powerInfo;
    }

    public void setPowerInfo(int powerInfo) {
        this.powerInfo = powerInfo;
    }

    public int getLiBingJiReset() {
        return liBingJiReset;
    }

    public void setLiBingJiReset(int liBingJiReset) {
        this.liBingJiReset = liBingJiReset;
    }

    public int getLiBingJiLiBing() {
        return liBingJiLiBing;
    }

    public void setLiBingJiLiBing(int liBingJiLiBing) {
        this.liBingJiLiBing = liBingJiLiBing;
    }

    public int getZhiBingJiGongShui() {
        return zhiBingJiGongShui;
    }

    /**
     * Sent under "202036"; a later getUpdateMap overwrites it from the same key.
     */
    public void setZhiBingJiGongShui(int zhiBingJiGongShui) {
        this.zhiBingJiGongShui = zhiBingJiGongShui;
    }

    public int getManBingStat() {
        return manBingStat;
    }

    public void setManBingStat(int manBingStat) {
        this.manBingStat = manBingStat;
    }

    public int getDoorLengCangStat() {
        return doorLengCangStat;
    }

    public void setDoorLengCangStat(int doorLengCangStat) {
        this.doorLengCangStat = doorLengCangStat;
    }

    public int getDoorLengDongStat() {
        return doorLengDongStat;
    }

    public void setDoorLengDongStat(int doorLengDongStat) {
        this.doorLengDongStat = doorLengDongStat;
    }

    public int getDoorBaTaiStat() {
        return doorBaTaiStat;
    }

    public void setDoorBaTaiStat(int doorBaTaiStat) {
        this.doorBaTaiStat = doorBaTaiStat;
    }

    public int getOutBingKouStat() {
        return outBingKouStat;
    }

    public void setOutBingKouStat(int outBingKouStat) {
        this.outBingKouStat = outBingKouStat;
    }

    /**
     * Returns the raw int loaded from "202042", not a boolean, so callers compare it against the
     * values the appliance reports.
     */
    public int getIsFault() {
        return isFault;
    }

    public void setIsFault(int isFault) {
        this.isFault = isFault;
    }

    /**
     * Returns whatever getUpdateMap last read from "202043", or 0 if no load has run and no setter
     * was called.
     */
    public int getLengCangRealTemp() {
        return lengCangRealTemp;
    }

    public void setLengCangRealTemp(int lengCangRealTemp) {
        this.lengCangRealTemp = lengCangRealTemp;
    }

    public int getLengDongRealTemp() {
        return lengDongRealTemp;
    }

    public void setLengDongRealTemp(int lengDongRealTemp) {
        this.lengDongRealTemp = lengDongRealTemp;
    }

    public int getLeftChgRoomRealTemp() {
        return leftChgRoomRealTemp;
    }

    public void setLeftChgRoomRealTemp(int leftChgRoomRealTemp) {
        this.leftChgRoomRealTemp = leftChgRoomRealTemp;
    }

    public int getRightChgRoomRealTemp() {
        return rightChgRoomRealTemp;
    }

    /**
     * Last setter; the value is sent under "202046", the final key in both mapping methods.
     */
    public void setRightChgRoomRealTemp(int rightChgRoomRealTemp) {
        this.rightChgRoomRealTemp = rightChgRoomRealTemp;
    }

    /**
     * Sends all 46 fields on every call, not only the ones changed through setters, in the same
     * key order as getUpdateMap. Nothing tracks which values were edited, so a field that was
     * never loaded or set goes out as 0. This method only supplies each key with the current field
     * value; what updateItemValue does with the pair is up to the appliance object.
     */
    @Override
    public void setUpdateMap(MideaAppliance mideaAppliance) {
        // Uses the same key-to-field pairing as the reads: suLeng goes to "202001", and so on up
        // to rightChgRoomRealTemp at "202046".
        mideaAppliance.updateItemValue("202001", suLeng);
        mideaAppliance.updateItemValue("202002", suDong);
        mideaAppliance.updateItemValue("202003", zhiNeng);
        mideaAppliance.updateItemValue("202004", jieNeng);
        mideaAppliance.updateItemValue("202005", jiaRi);
        mideaAppliance.updateItemValue("202006", gaoBaoShi);
        mideaAppliance.updateItemValue("202007", guangBoBaoXian);
        mideaAppliance.updateItemValue("202008", zhenKongBaoXian);
        mideaAppliance.updateItemValue("202009", lengCangTempSet);
        mideaAppliance.updateItemValue("202010", lengDongTempSet);
        mideaAppliance.updateItemValue("202011", leftChgRoomTemp);
        mideaAppliance.updateItemValue("202012", rightChgRoomTemp);
        mideaAppliance.updateItemValue("202013", chgRoomFuncMode);
        mideaAppliance.updateItemValue("202014", lengCangRoomClose);
        mideaAppliance.updateItemValue("202015", zhiBingJiClose);
        mideaAppliance.updateItemValue("202016", leftChgRoomClose);
        mideaAppliance.updateItemValue("202017", rightChgRoomClose);
        mideaAppliance.updateItemValue("202018", lengDongRoomClose);
        mideaAppliance.updateItemValue("202019", chuLu);
        mideaAppliance.updateItemValue("202020", jiaShi);
        mideaAppliance.updateItemValue("202021", jieDong);
        mideaAppliance.updateItemValue("202022", tempMode);
        mideaAppliance.updateItemValue("202023", zhaoMingDeng);
        mideaAppliance.updateItemValue("202024", switchLcangDong);
        mideaAppliance.updateItemValue("202025", leiDaMode);
        mideaAppliance.updateItemValue("202026", zhiSuanNaiMode);
        mideaAppliance.updateItemValue("202027", quBingMode);
        mideaAppliance.updateItemValue("202028", suiBingMode);
        mideaAppliance.updateItemValue("202029", quShuiMode);
        mideaAppliance.updateItemValue("202030", yingYangFenXiReq);
        mideaAppliance.updateItemValue("202031", caiPuListReq);
        mideaAppliance.updateItemValue("202032", waterFilterOver);
        mideaAppliance.updateItemValue("202033", powerInfo);
        mideaAppliance.updateItemValue("202034", liBingJiReset);
        mideaAppliance.updateItemValue("202035", liBingJiLiBing);
        mideaAppliance.updateItemValue("202036", zhiBingJiGongShui);
        mideaAppliance.updateItemValue("202037", manBingStat);
        mideaAppliance.updateItemValue("202038", doorLengCangStat);
        mideaAppliance.updateItemValue("202039", doorLengDongStat);
        mideaAppliance.updateItemValue("202040", doorBaTaiStat);
        mideaAppliance.updateItemValue("202041", outBingKouStat);
        mideaAppliance.updateItemValue("202042", isFault);
        mideaAppliance.updateItemValue("202043", lengCangRealTemp);
        mideaAppliance.updateItemValue("202044", lengDongRealTemp);
        mideaAppliance.updateItemValue("202045", leftChgRoomRealTemp);
        // Final write. The order matches field declaration order, so the two mapping methods can
        // be compared line by line when a key or field changes.
        mideaAppliance.updateItemValue("202046", rightChgRoomRealTemp);
    }
}
