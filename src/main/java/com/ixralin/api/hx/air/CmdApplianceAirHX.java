/*
 * Wraps the inherited BaseAppliance command methods for one appliance type, giving each public
 * operation a fixed command string: query sends "1", control sends "2" after flagging the model,
 * and fault query sends "4" with this object as the model and then reads its values. A static
 * fault-query variant works offline: it decodes a hex string, turns the bytes into XML through
 * XmlTemplate and then into a map through CmdBox, returning error code 1 if decoding fails. Two
 * static builders return fresh maps from fault keys to Chinese or English text, both with the same
 * keys.
 */
package com.ixralin.api.hx.air;

import android.content.Context;

import com.selmeria.enc.Hex;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.XmlTemplate;
import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.command.CmdBox;

import java.util.HashMap;
import java.util.Map;

/**
 * <li>Description: 空调对象类<b> com.ixralin.api.hx.air </b>
 */
public class CmdApplianceAirHX extends BaseAppliance {

    public CmdApplianceAirHX(Context mcontext, APIManager apiManager, DeviceInfo mDev)
            throws APIManagerNullException {
        // All setup is delegated to BaseAppliance, which also raises APIManagerNullException; this
        // class declares no fields of its own.
        super(mcontext, apiManager, mDev);
    }

    /**
     * 查询
     */
    public Response<BaseModel> sendQuery(int deviceId, final ModelAirHX modelAir) throws APIManagerNullException {
        // Delegates to the inherited four-argument sendQuery with command "1" and 0 as the third
        // argument; modelAir is passed through with nothing set on it first, unlike sendControl.
        return this.sendQuery(deviceId, "1", 0, modelAir);
    }

    /**
     * 控制
     *
     * @return 返回BaseModel对象
     * @throws APIManagerNullException
     */
    public Response<BaseModel> sendControl(int deviceId, final ModelAirHX modelAir) throws APIManagerNullException {
        // The flag is set on the caller's own model object before sending, so that object is
        // changed and still holds AMSetSendCmd 1 after the call returns; without this line command
        // "2" would carry whatever value the model held before.
        modelAir.setAMSetSendCmd(1);
        return this.sendControl(deviceId, "2", 0, modelAir);
    }

    /**
     * 故障查詢.
     */
    public Response<Map<String, String>> queryFault(int deviceId) throws APIManagerNullException {
        // This instance itself is handed to sendCmd, and getValues is read only after it returns,
        // so the map reflects what that call left on this object; reading getValues first would
        // give the earlier state. The int from sendCmd becomes the Response error code unchanged.
        int errorCode = sendCmd(deviceId, "4", 0, this);
        Map<String, String> errorCodeMap = this.getValues();
        return new Response<Map<String, String>>(errorCode, errorCodeMap);
    }

    /**
     * 本地故障查询，解码失败时返回错误码1
     */
    public static Response<Map<String, String>> queryFault(int deviceId, String values) {
        byte[] message = null;
        // Both the conversion and the decode sit inside the try, so a null values string, which
        // throws on toCharArray, is caught like a malformed hex string and becomes error code 1
        // instead of propagating. Example: "0A1B" decodes to the two bytes 0x0A and 0x1B.
        try {
            message = Hex.decodeHex(values.toCharArray());
        } catch (Exception e1) {
            return new Response<Map<String, String>>(1);
        }
        // Command "4" is the same one the instance queryFault sends, so local and remote fault
        // data go through the same command code; 4096 and deviceId are passed through as given.
        Response<String> responseXml =
                XmlTemplate.comToXmlByLib("4", 4096, deviceId, message);
        int errCode = responseXml.getErrCode();
        // Conversion to a map runs only when the code is 0 and XML text is present; otherwise a
        // Response is built from the code alone, so a 0 code with a null body still returns code 0
        // and no map.
        if (errCode == 0 && responseXml.getT() != null) {
            return CmdBox.xmlToMap(responseXml.getT().getBytes());
        }
        return new Response<Map<String, String>>(responseXml.getErrCode());
    }

    /**
     * 中文列表.
     */
    public static Map<String, String> getListMap() {
        // A new HashMap is built on every call, so callers may change the result without affecting
        // later calls, at the cost of re-creating every entry each time; iteration order follows
        // HashMap hashing, not the order of the put calls.
        Map<String, String> LIST_MAP = new HashMap<String, String>();
        // Many different keys map to identical text, so a message cannot be turned back into a
        // single key; looking up a key not put here returns null.
        LIST_MAP.put("errOutCtrlDriver", "室外控制板异常");
        LIST_MAP.put("errDianLiuHuGanQi", "室外控制板异常");
        LIST_MAP.put("errDianYaBianYaQi", "室外控制板异常");
        LIST_MAP.put("errOutEnvTempSenser", "室外环境温度传感器故障");
        LIST_MAP.put("errPaiQiTempSenser", "排气温度传感器故障");
        LIST_MAP.put("errOutPanGuanTempSenser", "室外盘管温度传感器故障");
        LIST_MAP.put("errOutEeprom", "室外EEPROM出错");
        LIST_MAP.put("errOutMaxCurrentBaoHu", "室外控制板异常");
        LIST_MAP.put("errPFCGuoLiuBaoHu", "室外控制板异常");
        LIST_MAP.put("errMuXianVolQianYa", "室外控制板异常");
        LIST_MAP.put("errMuXianVolGuoYa", "室外控制板异常");
        LIST_MAP.put("errJiaoLiuDianQianYa", "输入电源电压过低");
        LIST_MAP.put("errJiaoLiuDianGuoYa", "输入电源电压过高");
        LIST_MAP.put("errIPMGuoRe", "室外控制板异常");
        LIST_MAP.put("errIPMGuoLiu", "室外控制板异常");
        LIST_MAP.put("errOutFengJiDuZhuan", "室外机异常");
        LIST_MAP.put("errYaSuoJiSiBu", "室外机异常");
        LIST_MAP.put("errYaSuoJiStartFail", "室外机异常");
        LIST_MAP.put("errOutPFCBaoHu", "室外机异常");
        LIST_MAP.put("errInFangDongJiGuoZai", "室外机异常");
        LIST_MAP.put("errYaSuoJiGuanKeTemp", "室外机异常");
        LIST_MAP.put("errPaiQiTempHigher", "室外机异常");
        LIST_MAP.put("errOutEnvTempLower", "室外环境温度过低保护");
        LIST_MAP.put("errXiTongYaLiGuoGao", "室外机异常");
        LIST_MAP.put("errOutSanReQiTempGuoGao", "室外机异常");
        LIST_MAP.put("errXiTongDiPinZhenDong", "室外机异常");
        LIST_MAP.put("errYaSuoJiPiPei", "室外机异常");
        LIST_MAP.put("errLengMeiXieLou", "室外机异常");
        LIST_MAP.put("errOutPanGuanFangGuoZai", "室外机异常");
        LIST_MAP.put("errNiBianQiIPMDianPing", "室外控制板或压缩机异常");
        LIST_MAP.put("errNiBianQiIPMBianYan", "室外控制板或压缩机异常");
        LIST_MAP.put("errDianLiuTuiDingQianXig", "室外控制板或压缩机异常");
        LIST_MAP.put("errSuDuTuiDingQianXiang", "室外控制板或压缩机异常");
        LIST_MAP.put("errShiBuJianChu", "室外控制板或压缩机异常");
        LIST_MAP.put("errNiBianQiACGuoDianLiu", "室外控制板或压缩机异常");
        LIST_MAP.put("errNiBianQiDCDiDianYa", "室外控制板或压缩机异常");
        LIST_MAP.put("errNiBianQiDCGuoDianYa", "室外控制板或压缩机异常");
        LIST_MAP.put("errNiBianQiPWMLuoJiSet", "室外控制板或压缩机异常");
        LIST_MAP.put("errADPianZhiYiChang", "室外控制板或压缩机异常");
        LIST_MAP.put("errPFCDiDianYaJianChu", "室外控制板或压缩机异常");
        LIST_MAP.put("errDCVoltageJianChu", "室外控制板或压缩机异常");
        LIST_MAP.put("errPFCGuoDianLiuJianChu", "室外控制板或压缩机异常");
        LIST_MAP.put("errPFCTingDianJianChu", "室外控制板或压缩机异常");
        LIST_MAP.put("errPFCIPMDianPing", "室外控制板或压缩机异常");
        LIST_MAP.put("errPFCIPMBianYan", "室外控制板或压缩机异常");
        LIST_MAP.put("errDriverEeprom", "室外控制板或压缩机异常");
        LIST_MAP.put("errMCE", "室外控制板或压缩机异常");
        LIST_MAP.put("errDianJiParamSet", "室外控制板或压缩机异常");
        LIST_MAP.put("errDianLiuCaiYangDianZu", "室外控制板或压缩机异常");
        LIST_MAP.put("errTempYiChang", "室外控制板或压缩机异常");
        LIST_MAP.put("errPFCPWMInit", "室外控制板或压缩机异常");
        LIST_MAP.put("errPFCPWMSet", "室外控制板或压缩机异常");
        LIST_MAP.put("errNiBianQiPWMInit", "室外控制板或压缩机异常");
        LIST_MAP.put("errInTempSenser", "室内温度传感器故障");
        LIST_MAP.put("errInPanGuanTempSenser", "室内盘管温度传感器故障");
        // Some values from here on begin with a space, and they are returned exactly as written,
        // so callers that compare or display these strings see that space.
        LIST_MAP.put("errInHumitySenser", " 室内湿度传感器故障");
        LIST_MAP.put("errInPaiShuiBang", " 室内排水泵故障");

        LIST_MAP.put("errInFengJiDianJiRun", "室内风机电机运转异常故障");
        LIST_MAP.put("errGuiJiGeShanBaoHu", " 柜机格珊保护告警");
        LIST_MAP.put("errInDianYaGuoLingCheck", " 室内电压过零检出故障");
        LIST_MAP.put("errInOutTongXin", " 室内外通信故障");
        LIST_MAP.put("errInCtrlShowBoard", " 室内控制板与显示板通信故障");
        LIST_MAP.put("errInCtrlKeyBoard", "室内控制板与按键板通信故障");
        LIST_MAP.put("errInCtrlWifiBoard", " WiFi控制板与室内控制板通信故障");
        LIST_MAP.put("errInCtrlDianLiangBoard", " 室内控制板与室内电量板通信故障");
        LIST_MAP.put("errInCtrlBoardEeprom", " 室内控制板EEPROM出错");
        return LIST_MAP;
    }

    /**
     * 英文列表.
     */
    public static Map<String, String> getListMaps() {
        // Built like getListMap, fresh on each call, with the same fault keys put in the same
        // order, so a key found in one map can also be looked up in the other.
        Map<String, String> LIST_Maps = new HashMap<String, String>();
        LIST_Maps.put("errOutCtrlDriver", "Outdoor control panle  abnormal");
        LIST_Maps.put("errDianLiuHuGanQi", "Outdoor control panle  abnormal");
        LIST_Maps.put("errDianYaBianYaQi", "Outdoor control panle  abnormal");
        LIST_Maps.put("errOutEnvTempSenser", "Outdoor ambient temperature sensor fault");
        LIST_Maps.put("errPaiQiTempSenser", "Outdoor exhaust gas temperature sensor fault");
        LIST_Maps.put("errOutPanGuanTempSenser", "Outdoor coil pipe temperature sensor fault");
        LIST_Maps.put("errOutEeprom", "Outdoor EEPROM error");
        LIST_Maps.put("errOutMaxCurrentBaoHu", "Outdoor control panle  abnormal");
        LIST_Maps.put("errPFCGuoLiuBaoHu", "Outdoor control panle  abnormal");
        LIST_Maps.put("errMuXianVolQianYa", "Outdoor control panle  abnormal");
        LIST_Maps.put("errMuXianVolGuoYa", "Outdoor control panle  abnormal");
        LIST_Maps.put("errJiaoLiuDianQianYa", "Outdoor input power voltage over-low");
        LIST_Maps.put("errJiaoLiuDianGuoYa", "Input power voltage overhigh");
        LIST_Maps.put("errIPMGuoRe", "Outdoor control panle  abnormal");
        LIST_Maps.put("errIPMGuoLiu", "Outdoor control panle  abnormal");
        LIST_Maps.put("errOutFengJiDuZhuan", "Outdoor unit abnormal");
        LIST_Maps.put("errYaSuoJiSiBu", "Outdoor unit abnormal");
        LIST_Maps.put("errYaSuoJiStartFail", "Outdoor unit abnormal");
        LIST_Maps.put("errOutPFCBaoHu", "Outdoor unit abnormal");
        LIST_Maps.put("errInFangDongJiGuoZai", "Outdoor unit abnormal");
        LIST_Maps.put("errYaSuoJiGuanKeTemp", "Outdoor unit abnormal");
        LIST_Maps.put("errPaiQiTempHigher", "Outdoor unit abnormal");
        LIST_Maps.put("errOutEnvTempLower", "Outdoor ambient temperature over-low protection");
        LIST_Maps.put("errXiTongYaLiGuoGao", "Outdoor unit abnormal");
        LIST_Maps.put("errOutSanReQiTempGuoGao", "Outdoor unit abnormal");
        LIST_Maps.put("errXiTongDiPinZhenDong", "Outdoor unit abnormal");
        LIST_Maps.put("errYaSuoJiPiPei", "Outdoor unit abnormal");
        LIST_Maps.put("errLengMeiXieLou", "Outdoor unit abnormal");
        LIST_Maps.put("errOutPanGuanFangGuoZai", "Outdoor unit abnormal");
        LIST_Maps.put("errNiBianQiIPMDianPing", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errNiBianQiIPMBianYan", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errDianLiuTuiDingQianXig", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errSuDuTuiDingQianXiang", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errShiBuJianChu", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errNiBianQiACGuoDianLiu", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errNiBianQiDCDiDianYa", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errNiBianQiDCGuoDianYa", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errNiBianQiPWMLuoJiSet", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errADPianZhiYiChang", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errPFCDiDianYaJianChu", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errDCVoltageJianChu", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errPFCGuoDianLiuJianChu", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errPFCTingDianJianChu", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errPFCIPMDianPing", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errPFCIPMBianYan", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errDriverEeprom", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errMCE", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errDianJiParamSet", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errDianLiuCaiYangDianZu", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errTempYiChang", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errPFCPWMInit", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errPFCPWMSet", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errNiBianQiPWMInit", "Outdoor control panle or compressor abnormal");
        LIST_Maps.put("errInTempSenser", "Indoor temperature sensor fault");
        LIST_Maps.put("errInPanGuanTempSenser", "Indoor coil pipe temperature sensor fault");
        LIST_Maps.put("errInHumitySenser", "Indoor humidity sensor fault");
        LIST_Maps.put("errInPaiShuiBang", "Indoor drainage pump failure");
        LIST_Maps.put("errInFengJiDianJiRun", "Indoor fan motor abnormal running fault");
        LIST_Maps.put("errGuiJiGeShanBaoHu", "Cabinet alarm protection grille");
        LIST_Maps.put("errInDianYaGuoLingCheck", "Indoor zero voltage detection fault");
        LIST_Maps.put("errInOutTongXin", "Outdoor and indoor communication fault");
        LIST_Maps.put("errInCtrlShowBoard", "Indoor control panel and display panel communication fault");
        LIST_Maps.put("errInCtrlKeyBoard", "Indoor control panel and key-press panel communication fault");
        LIST_Maps.put("errInCtrlWifiBoard", "WIFI control panel and indoor control panel communication fault");
        LIST_Maps.put("errInCtrlDianLiangBoard", "Indoor control panel and indoor electric-quantity panel communicaiton fault");
        LIST_Maps.put("errInCtrlBoardEeprom", "Indoor control panel EEPROM error");
        return LIST_Maps;
    }
    public void test(){

    }
}
