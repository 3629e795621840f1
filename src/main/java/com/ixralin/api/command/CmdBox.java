/*
 * Sends commands to the currently selected smart box through the manager's kernel and protocol
 * objects, and turns each reply into an error code, a string map or a device list. Most methods
 * read the selected box from the manager, have the protocol build an XML or byte payload, hand it
 * to a kernel send call, and parse the reply only when its result is 0. Negative numbers such as
 * -6, -7, -79 and -100 are produced locally for bad input, missing replies or exceptions.
 * Appliance add, edit and delete calls all go through the int-returning mideaApplianceManage,
 * which picks a legacy path for low box versions. Appliance control sends template-converted data
 * and writes the parsed reply back into the device object.
 */
package com.ixralin.api.command;

import android.content.Context;
import android.util.Log;

import com.selmeria.enc.Hex;
import com.selmeria.protocol.Dev10Protocol;
import com.selmeria.protocol.Dev11Protocol;
import com.selmeria.protocol.DevProtocol;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.ServiceResponse;
import com.selmeria.protocol.TemplateItem;
import com.selmeria.protocol.XmlTemplate;
import com.selmeria.think.APIManager;
import com.selmeria.think.BaseDevice;
import com.selmeria.think.BoxWireless;
import com.selmeria.think.DeviceInfo;
import com.selmeria.think.LogInfo;
import com.selmeria.think.MideaAppliance;
import com.selmeria.think.ServiceAPI;
import com.selmeria.think.ServiceKernel;
import com.selmeria.think.SmartBox;
import com.selmeria.utility.CharTools;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.CallBack;
import com.ixralin.api.EnumProtocol;
import com.ixralin.api.XmlToModel;
import com.ixralin.api.net.ResponseNet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has no state of its own apart from the log tag. Each method reads the selected box,
 * kernel and protocol from the manager at the time of the call, so changing the selection between
 * calls retargets them.
 */
public class CmdBox extends BaseCommand {

	/**
	 * This is the tag for the Log and LogInfo calls in this class; some calls log under "hw" or an
	 * empty tag instead.
	 */
	final static String tag="BoxCommand";
	public CmdBox(Context context, APIManager manager) {
		super(context, manager);
		
	}

	/**
	 * Two sources are used depending on the kernel model. For any model other than 1, the server's
	 * user device list is fetched and the appliance list of the box with the same devId is used.
	 * For model 1, the sub-list XML is sent straight to the box and its reply is parsed into a
	 * fresh list.
	 */
	public Response<List<DeviceInfo>> querySmartBoxApplinance()throws APIManagerNullException {
		ServiceKernel serviceApi = getManager().getKernel();
		DevProtocol pro=getManager().getProtocol();
		String devId = getManager().getSelectSmartBox().getDevId();
		String boxVer=getManager().getSelectSmartBox().getVerS();
		String sXml=pro.formatGetApplianceList(devId);
		byte[] xml = sXml.getBytes();
		int nErr;
		List<DeviceInfo> lst = null;
		if(serviceApi.getModel()!=1){
			List<SmartBox>boxs=new ArrayList<SmartBox>();
			nErr=serviceApi.queryUserDeviceListFromServer(0, boxs);
			for(SmartBox box:boxs){
				if(devId.equals(box.getDevId())){
					lst=box.getApplianceList();
					break;
				}
			}
			// When no server box matches the selected devId, an empty list is returned with the
			// server call's code, so a 0 code can still come with no appliances.
			if(lst==null){
				lst=new ArrayList<DeviceInfo>();
			}
			
		}else{
			lst=new ArrayList<DeviceInfo>();
		    ServiceResponse resp = serviceApi.sendBoxCommand(devId, 0,
				xml, 0, xml.length, 0, 19,pro);
		    // A missing reply gives -99 with no list set, unlike the other failure paths, which
		    // still attach an empty list.
		    if(resp==null){
		    	LogInfo.error(tag, "querySmartBoxApplinance resp = null ");
		    	return new Response<List<DeviceInfo>>(-99);
		    }
		    nErr=resp.mResult;
		    if (nErr == 0) {
			    StringBuilder retDevId=new StringBuilder();
				// The parser fills lst in place. On a non-zero send result this step is skipped,
				// and the empty list is returned with that code.
				nErr=pro.parseBoxResponseSubList(devId,boxVer, resp.mData, resp.mDataOffset, resp.mDataLen, lst, retDevId);			
		    }
		}       
		Response<List<DeviceInfo>> response=new Response<List<DeviceInfo>>(nErr);
		response.setT(lst);
		return response;
	}
	
	/**
	 * Runs synchronously. The callback fires on the caller's thread before this returns, and an
	 * APIManagerNullException propagates without invoking it.
	 */
	@Deprecated
	public void querySmartBoxApplinance(final CallBack<List<DeviceInfo>> callBack)throws APIManagerNullException {
		Response<List<DeviceInfo>> response =  querySmartBoxApplinance();
		callBack.onResult(response.getErrCode(), response.getT());
	}

	/**
	 * The legacy path maps oper to a command name: 1 is add, 2 is delete, 3 is modify, 4 is add by
	 * auto code. Any other oper returns -6 before anything is sent.
	 */
	private int mideaApplianceManageV1(final int oper, final String boxSN,final String devVer,final int apcProVer,final String subSN, final String subId,
			final String name,final int type, final int chno, final int timeoutMills, final int enc)throws APIManagerNullException {
		ServiceKernel serviceApi = getManager().getKernel();
		int model=serviceApi.getModel();
		int serviceVer=serviceApi.getServerProVer();
		String sOperName;
		int addType = 0;
		DevProtocol pro=getManager().getProtocol();
		switch (oper) {
		case 1://add
			// For types 0, 1, 2 and 172, or any box whose apc protocol version is not 2, the plain
			// code command is used. Other types use CMD_ADD_APC. addType is 0 for oper 1 and 2 for
			// oper 4 in both branches.
			if(type==0||type==1||type==2||type==172||apcProVer!=2){
				addType = 0;
				sOperName = "CMD_CODE_CHECK";
			}else{
				sOperName = "CMD_ADD_APC";
				addType = 0;
			}
			break;
		case 2://del
			sOperName = "CMD_CODE_REMOVE";
			break;
		case 3://modify
			sOperName = "CMD_CODE_MODI";
			break;
		case 4://add by auto code
			if(type==0||type==1||type==2||type==172||apcProVer!=2){
				addType = 2;
				sOperName = "CMD_CODE_REMOTE";
			}else{
				sOperName = "CMD_ADD_APC";
				addType = 2;
			}
			break;
		default://error
			return -6;
		}

		// Delete and modify target an existing channel, so a channel number of 0 or less is
		// rejected with -6. Add operations do not check it.
		if((oper==2||oper==3)&&chno<=0)
			return -6;
		byte []xml=null;
		int ret;
		boolean bDefData=true;
		// Default data is dropped only for the combination of model 2 and server protocol version
		// 2.
		if(model==2&&serviceVer==2)
			bDefData=false;	
		xml=pro.getV1ApplianceMgrData(sOperName, addType, boxSN, "", subSN, name, chno, type,0,bDefData);			
		// A null payload from the protocol is sent with length 0 instead of failing here.
		ret = getManager().getKernel().sendSubMgrCommandV1_R(boxSN, timeoutMills, subSN, 0, oper,name, xml, 0, (xml==null)?0:xml.length, enc);
		return ret;
	}
	

	/**
	 * The input rules are checked first. Any oper except 4 needs a non-empty box SN and sub SN,
	 * and any oper except 2 (delete) needs a non-empty name. Either failure returns -79 with
	 * nothing sent.
	 */
	private int mideaApplianceManage(final int oper,final String boxSN,final String devVer,final int apcProVer, final String subSN, final String subId, 
			final String name, final int type, final int chnno, final int timeoutMills, final int enc)throws APIManagerNullException {
		int ret;
		if (oper != 4
				&& (boxSN == null || boxSN.length() == 0 || subSN == null || subSN
						.length() == 0)) {
			ret= -79;

		} else if (oper != 2
				&& (name == null || name.length() == 0)) {
			ret = -79;
		} else {
			ServiceKernel serviceApi = getManager().getKernel();
			// Low-version boxes get the legacy path with an XML payload. Newer boxes get a
			// management command with no payload, naming the sub device by subId when one is given
			// and by subSN otherwise.
			boolean bLow= CharTools.isLowVersion(devVer);
			if(bLow){
				ret=mideaApplianceManageV1(oper, boxSN, devVer,apcProVer, subSN, subId, name, type, chnno, timeoutMills, enc);
			}else{
				String strSlaverSN;
				if (subId == null || subId.length()==0)
					strSlaverSN = subSN;
				else
					strSlaverSN = subId;
				ret = serviceApi.sendSubMgrCommand_R(boxSN, timeoutMills, strSlaverSN, 0, oper,name, null, 0, 0, enc);
			}
		}
		return ret;
	}
	
	
	/**
	 * Here code is passed on as the sub SN. Box SN, version and apc protocol version come from the
	 * selected box, and timeout and enc are both 0.
	 */
	int mideaApplianceManage(int oper,String code, String name, int type,int chnno,String subId)throws APIManagerNullException {
		int ret;
		LogInfo.debug(tag, "appliance type=" + type);
		SmartBox box = getManager().getSelectSmartBox();
		// Renaming on a Wi-Fi box renames the box itself through setSmartBoxName, so type, channel
		// and SNs are ignored in that case.
		if (oper == 3&& box.isWifiDev()) {
			ret = setSmartBoxName(name);
		} else {
			String boxSN = box.getDevId();
			int timeOutMills = 0;
			ret = mideaApplianceManage(oper, boxSN,box.getVerS(),box.getApcProVer(), code, subId,name, type, chnno,timeOutMills, 0);
		}
		return ret;
	}


	public int addAppliance(boolean bAutoCode, String name,int type, String subSN) throws APIManagerNullException {
		 SmartBox box=getManager().getSelectSmartBox();
		// An air-conditioner type is rewritten before sending: with apc protocol version 2 it
		// becomes 172, otherwise 1. On the legacy path both values then select the plain code
		// command, e.g. add with pv 2 gives type 172 and CMD_CODE_CHECK.
		if (ServiceAPI.isAC(type)) {
			Log.d(tag, "smartbox pv="+ box.getApcProVer());
			if (box.getApcProVer() == 2) {
				type = 172;
			} else {
				type = 1;
			}

		}
		// Channel 0 and an empty subId are passed. Add operations never check the channel, and on
		// the newer path the empty subId falls back to subSN.
		if(bAutoCode)
			return mideaApplianceManage(4,subSN,name,type,0,"");
		return mideaApplianceManage(1,subSN,name,type,0,"");

	}

	/**
	 * Type, channel, sub SN and sub ID all come from deviceInfo. The legacy path rejects a channel
	 * of 0 or less, and the name must be non-empty.
	 */
	public int editAppliance(String newName,DeviceInfo deviceInfo) throws APIManagerNullException {
		return mideaApplianceManage(3,deviceInfo.getSubSN(),newName, deviceInfo.getType(), deviceInfo.getChnlNo(),deviceInfo.getSubId());
	}

	@Deprecated
	public int editAppliance(String newName, int channelId, String subSn, String subId) throws APIManagerNullException{
		// The type is looked up in the selected box's appliance list. Within each entry, subId is
		// tested before subSN, and the first entry matching either one wins. If nothing matches or
		// the list is null, the type stays 0.
		List<DeviceInfo> list = getSelectSmartBox().getApplianceList();
		int type = 0;
		if(list != null){
			for(DeviceInfo dv :list){
				if(dv.getSubId() !=null && dv.getSubId().equals(subId)){
					type = dv.getType();
					break;
				}
				if(dv.getSubSN()!=null && dv.getSubSN().equals(subSn)){
					type = dv.getType();
					break;
				}
			}
		}
		return mideaApplianceManage(3,subSn,newName, type, channelId,subId);
	}
	
	public int deleteAppliance(int channelId, String subSn, String subId) throws APIManagerNullException {
		// An empty name is allowed here because oper 2 skips the name check. The type is sent as
		// 0.
		return mideaApplianceManage(2, subSn, "", 0, channelId, subId);
	}


	/**
	 * 重设登录密码
	 * 
	 * @throws APIManagerNullException 
	 */
	public int resetUserPassword(String boxSN, String userName, String newPass)throws APIManagerNullException {
		// Both values are trimmed before sending; a null argument throws NullPointerException
		// here. The device version comes from the selected box, while the target is the boxSN
		// argument.
		userName = userName.trim();
		newPass = newPass.trim();
		String devVer=getManager().getSelectSmartBox().getVerS();
		return getManager().getKernel().resetPassword(boxSN,devVer, userName, newPass);
	}

	public int modifyPass(String sOldPass,String newPass) throws APIManagerNullException {
		// The kernel takes an empty first argument and the new password before the old one.
		return getManager().getKernel().modifyPass("", newPass, sOldPass);
	}
	
	public int modifySmartBoxLoginPassword(SmartBox box,String newPass)throws APIManagerNullException{
		return getManager().getKernel().modifyDeviceLoginPassword(box,box.getDevId(),box.getVerS(),newPass);
	}

	public int setSmartBoxTimer(String sTime)throws APIManagerNullException {
		SmartBox box=getSelectSmartBox();
		// The box serial, not its devId, is used both inside the XML and as the send target. The
		// trimmed time string is passed to the protocol unchanged.
		String sNewTimer = sTime.trim();
		DevProtocol pro = getProtocol();
		String sn = box.getSerial();
		String sXml = pro.formatSetBoxTimeData(sn,sNewTimer);
		byte[] xml = sXml.getBytes();
		return getKernel().sendBoxCommand_R(sn, 0, xml, 0, xml.length, 0,
				19, pro);
	}
	
	public Response<HashMap<String, String>> sendBoxQueryPosition(){
		Response<HashMap<String, String>>response=new Response<HashMap<String, String>>();
		try {
			// Any exception, including APIManagerNullException, leaves the initial response in
			// place with code -100.
			response=pubBoxHandle(EnumProtocol.EnumBoxCommand.PositionQuery,null);
		}catch (Exception e) {
			response.setErrCode(-100);
		}
		return response;
	}
	
	public Response<HashMap<String, String>> sendBoxSetPosition(String cityCode){
		Response<HashMap<String, String>>response=new Response<HashMap<String, String>>();
		try {
			HashMap<String, String>params=new HashMap<String, String>();
			// The city code travels under the single key "cityCode".
			params.put("cityCode", cityCode);
			response=pubBoxHandle(EnumProtocol.EnumBoxCommand.PositionSet,params);
		}catch (Exception e) {
			response.setErrCode(-100);
		}
		return response;
	}

	/**
	 * 抽出的标准方法
	 */
	public ResponseNet pubHandle(int cmd, String xml)throws APIManagerNullException {
			
		ResponseNet response = null;
		SmartBox box = getSelectSmartBox();
		// Both a missing selected box and an empty devId give -3 with no data.
		if (box == null) {
			response=new ResponseNet(-3);
		} else {
			String devId = box.getDevId();
			if (devId != null && devId.length() != 0) {
				DevProtocol pro = getProtocol();
				Log.d(tag,"pubHandle->xml:"+xml);
				ServiceResponse resp = getKernel().sendBoxXmlCommand(devId, 0,
						xml, 0, 19, pro);
				// On failure only the code is kept. On success the reply buffer is attached with
				// its own offset and length, so callers must honour that offset.
				if (resp.mResult != 0)
				{
					response=new ResponseNet(resp.mResult);
				}
				else
				{
					response=new ResponseNet(resp.mResult);
					response.setData(resp.getData(), resp.mDataOffset, resp.mDataLen);
				}
			} else {
				response = new ResponseNet(-3);
			}
		}
		
		return response;
	}
	/**
	 * Formats the parameters for the command, sends them to the selected box and parses the reply.
	 */
	public Response<HashMap<String, String>> pubBoxHandle(EnumProtocol.EnumBoxCommand command,HashMap<String, String>map) throws APIManagerNullException {
		SmartBox box = getSelectSmartBox();
		DevProtocol pro = getProtocol();
		// The protocol formats the command's parameters for the selected box, and the null map
		// passed by the position query is handed to it as is.
		String xml = pro.formatMapParams(command, box, map);
		ResponseNet response = pubHandle(command.getV2Cmd(), xml);
	
		// On a non-zero code the response carries that code and no map. On success XmlToModel
		// builds the map from the reply bytes.
		return  (response.getError() != 0 ? new Response<HashMap<String, String>>(response.getError())
				: XmlToModel.xmlToMap(command, response.getData(),response.getOffset(),response.getLength()));
	}
	public Response<String> getSmartBoxTime() throws APIManagerNullException{
		SmartBox box = getSelectSmartBox();
		final String boxSN = box.getSerial();
		DevProtocol pro = getProtocol();
		String sXml = pro.formatGetBoxTimeData(boxSN);
		byte[] xml = sXml.getBytes();
		ServiceResponse response = getKernel().sendBoxCommand(boxSN, 0,
				xml, 0, xml.length, 0, 19, pro);
		// A missing reply gives -1, and a non-zero send result is passed back as the code.
		if (response==null)
		{

			return (new Response<String>(-1));
		}
		
		else
		{
			
			if (response.mResult!=0)
			{
				return (new Response<String>(response.mResult));
			}
			else
			{
				// Success always returns code 0, but the time is left as "" when the reply has no
				// payload or the timer parse does not return 0.
				String sXmlTimer = "";
				if (response.mDataLen > 0) {
					StringBuilder strTime = new StringBuilder();
					if (pro.parseGetBoxTimerResponse(response.mData,
							response.mDataOffset, response.mDataLen,
							box.getVerS(), strTime) == 0) {
						sXmlTimer = strTime.toString();
					}
				}
				return (new Response<String>(response.mResult,sXmlTimer));
			}
		}
		
		
		
	}
	
	
	
	/**
	 * 
	 * @param command 命令模块
	 * @param isCommand 发命令or发文件
	 * @param enc
	 * @param params 参数
	 * @return
	 * @throws APIManagerNullException
	 */
	private Response<HashMap<String, String>> sendCmdBox(EnumProtocol.EnumBoxCommand command,boolean isCommand,int enc,HashMap<String, String>params) throws APIManagerNullException{
		// On a non-zero send result only the code is set on this default response. Otherwise it is
		// replaced by the parsed map.
		Response<HashMap<String, String>> response = new Response<HashMap<String, String>>();
		SmartBox box;
		box = getManager().getSelectSmartBox();
		String boxSN = box.getDevId();
		final String boxVer=box.getVerS();
		DevProtocol pro = getManager().getProtocol();
		String xml = pro.formatMapParams(command, box, params);
		ServiceResponse resp = getManager().getKernel().sendBoxXmlCommand(boxSN, 0,
				xml, 0, 19, pro);	
		if (resp.mResult != 0)
		{
			response.setErrCode(resp.mResult);
		}
		else
		{
			response = XmlToModel.xmlToMap(command, resp.getData(), resp.mDataOffset, resp.mDataLen);
		}
	
		return response;
	
}

	public int sendMideaApplianceControl(final int funId,final String cmd, final BaseDevice dev,
			final int timeoutMills,final int enc)throws APIManagerNullException {
		// A device without device info sends brand 0.
		int brand = 0;
		if(dev.getDeviceInfo()!=null)
			brand = dev.getDeviceInfo().getBrand();
		return sendMideaApplianceControl(funId,brand,cmd,dev,timeoutMills,enc);
		
	}
	public int sendMideaApplianceControl(final int funId,final int brand,final String cmd, final BaseDevice dev,
			final int timeoutMills,final int enc)throws APIManagerNullException {
		if(dev==null)
			throw new APIManagerNullException("sendMideaApplianceControl BaseDevice is null");
		int ret;
		String devId = dev.getDevId();
		// An empty devId, or a missing version on both the device and the selected box, returns -6
		// before any data is built.
		if (devId == null || devId.length()==0) {
			return -6;
		}
		String sVer = dev.getBoxVer();
		if (sVer == null || sVer.length()==0) {
			sVer = getSelectSmartBox().getVerS();
			if (sVer == null) {
				return -6;
			}	
		}
		// TransferData fills this pair: index 0 holds its result code and index 1 the number of
		// bytes to send.
		int []result={0,0};
		ServiceKernel kernel = getKernel();
		// As with the brand in the overload above, a device without device info
		// uses protocol version 0.
		int pVersion = 0;
		if(dev.getDeviceInfo()!=null)
			pVersion = dev.getDeviceInfo().getApcVer();
		byte []newxml=XmlTemplate.TransferData(brand,pVersion, cmd,dev, kernel.getServerProVer(), kernel.getModel(), result);
		if(newxml!=null&&newxml.length>0){
				try {
					// When there is a payload, it is logged in hex under the "hw" tag.
					String datas = Hex.byte2HexStr(newxml);
					Log.d("hw", datas);
					datas = new String(newxml, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		}
		// With no payload or a length of 0 or less, nothing is sent and TransferData's code is
		// returned. For example, a result of {-6, 0} returns -6.
		if(newxml==null||result[1]<=0)
			return result[0];
		
		
		// a fixed 5000 ms timeout is used; timeoutMills is ignored
		ServiceResponse response = kernel.sendComCommand(funId,
				devId, dev.getSubId(), 5000, newxml,0,
				result[1], enc,sVer,0,19);
		// A missing reply is reported as -7.
		if (response == null) {
			LogInfo.debug(tag, "sendMideaApplianceControl response=null");
			ret= -7;
		}
		else
		{
			// The parse result is mapped through DevProtocol.getErrCode before returning, as in
			// pubDevHandle.
			ret = onDealRunInfoResponse(brand,pVersion,devId, dev, response,cmd);
			ret=DevProtocol.getErrCode(ret);
		}
		return ret;
	}

	/**
	 * Any reply with a non-zero result returns that result unchanged. On success the device is
	 * marked with physical status 1, and the reply goes through up to three parse stages.
	 */
	private int onDealRunInfoResponse(final int brand,final int pVersion,final String boxSN,final BaseDevice child, final ServiceResponse response, final String cmd) {
		int ret;
		if (response.mResult != 0) {
			ret = response.mResult;
		} else {
			child.setPhyStatus(1);
			boolean bComData=true;
			// The box version is read as a float with 2.0f as the default, so only versions below
			// 2.0, such as "1.5", take the UART hex step.
			final float ver=CharTools.string2Float(child.getBoxVer(), 2.0f);
			if(ver<2.0){
				ret=Dev10Protocol.parseUartHexResponse(response);
				// That step returns every error except -14. With -14 the parse continues, but the
				// reply is no longer converted to template XML.
				if(ret!=0&&ret!=-14)
					return ret;
				if(ret!=0)
					bComData=false;
			}
			response.mResult = child.parseCommandData(cmd, response.mData, response.mDataOffset,
					response.mDataLen);
			// Only -16 from the device's own parser goes on to the template stage; every other
			// code, including 0, is final.
			if (response.mResult != -16) {
				ret=response.mResult;
				return ret;
			}
			
			// Devices that are not MideaAppliance instances return the -16 code at this point.
			if(child instanceof MideaAppliance){
				boolean bTemplateXml=false;
				if(bComData){
					Response<String> soResponse =XmlTemplate.comToXmlByLib(cmd,brand,pVersion,child.getProType(),child.getType(),child.getSubType(),child.getApcProVer(), response.mData, 
							response.mDataOffset, response.mDataLen);

					// A missing conversion result or a null XML string gives -7, and a negative
					// conversion code is returned as is.
					if (soResponse==null) {
						LogInfo.debug(tag, "onDealRunInfoResponse sXML errCode is NULL");
						return -7;
					} else if (soResponse.getErrCode()<0) {
						return soResponse.getErrCode();
					} else if (soResponse.getT()==null) {
						LogInfo.debug(tag, "onDealRunInfoResponse sXML String is NULL");
						return -7;
					}
					
					String sXML = soResponse.getT();
					// The reply buffer is replaced by the template XML so the parse below reads it
					// from offset 0. The length is the byte length of the encoded XML.
					byte[] xmlBytes = sXML.getBytes();
					response.setData(xmlBytes,0,xmlBytes.length);
					bTemplateXml=true;
				}

				Map<String,TemplateItem> lstRunInfo=new HashMap<String, TemplateItem>();
				// Converted replies are parsed as template XML. Otherwise the raw reply is parsed
				// with the V1 air-conditioner parser.
				if(bTemplateXml)
					response.mResult = XmlTemplate.parseXmlTemplateResponse(child.getType(),
						child.getSubType(), response.mData, response.mDataOffset,
						response.mDataLen, lstRunInfo);
				else
					response.mResult = XmlTemplate.parseV1ACXmlResponse(child.getType(), child.getSubType(),  response.mData, response.mDataOffset,response.mDataLen,lstRunInfo);

				MideaAppliance appliance=(MideaAppliance)child;
				// The parsed items are applied to the appliance whatever the parse result, and
				// that result is then returned.
				appliance.updateAllItemValue(lstRunInfo);

			}
			ret=response.mResult;
	
		}
		return ret;
	}

	public int setSmartBoxName(String name)throws APIManagerNullException {
		HashMap<String, String> params=new HashMap<String, String>();
		try {
			// The name is URL-encoded as UTF-8, so "Living Room" is sent as "Living+Room". If
			// encoding throws, the raw name is sent.
			name=URLEncoder.encode(name, "utf-8");
		} catch (UnsupportedEncodingException e) {		
			e.printStackTrace();
		}
		// Newer boxes take the name under the key "value", and low-version boxes under "name".
		if(!CharTools.isLowVersion(getSelectSmartBox().getVerS())){
			params.put("value", name);
		}else{
			params.put("name", name);
		}
		Response<HashMap<String, String>>response=pubBoxHandle(EnumProtocol.EnumBoxCommand.BoxNameSet,params);
		return response.getErrCode();		
	}

	public ResponseNet pubDevHandle(int funid,DeviceInfo deviceInfo,byte[] hexData,int timeoutMills,
			final int enc)throws APIManagerNullException {
		Log.i("hw","pubDevHandle");
		ResponseNet response;
		int ret;
		SmartBox box=getSelectSmartBox();
		String devId = box.getDevId();
		// An empty devId on the selected box returns -6 before anything is sent.
		if (devId == null || devId.length()==0) {
			response=new ResponseNet(-6);
			return response;
		}
		String sVer = getSelectSmartBox().getVerS();
		int[] result = new int[2];
		result[0] = 0;
		ServiceKernel kernel = getKernel();
		int pVersion=getManager().getPVersion();
		byte[] newxml = hexData;
		boolean bLowDev=false;
		// Boxes that are not Wi-Fi devices need the raw hex data wrapped by Dev11Protocol with the
		// box id, sub ID, apc protocol version and channel. The outer XML is left out when the
		// manager mode is 2.
		if(!box.isWifiDev())
			bLowDev=true;
		if(bLowDev)
		{
			Dev11Protocol devPro = new Dev11Protocol();
			boolean bAddOutXml = true;
			if(getManager().getMode() == 2)
				bAddOutXml = false;
			newxml = devPro.fromatComData(box.getDevId(), deviceInfo.getSubId(),  deviceInfo.getApcProVer(), deviceInfo.getChnlNo(), newxml, 0, newxml.length, bAddOutXml);
			Log.d("","xml 1="+new String(newxml));
		}
		// The length sent is that of the wrapped data on low boxes, or of hexData itself
		// otherwise.
		result[1]=newxml.length;
			
		ServiceResponse response1 = kernel.sendComCommand(funid,
				devId, deviceInfo.getSubId(),timeoutMills,  newxml,0,
				result[1], enc,sVer,0,19);
		if (response1 == null) {
			LogInfo.debug(tag, "sendMideaApplianceControl response=null");
			response=new ResponseNet(-7);
		}
		else
		{
			ret=response1.mResult;
			if(bLowDev)
			{
				// For low boxes, a successful reply is also checked with the UART hex parser, and
				// its result replaces the send result.
				if(ret==0)
				{
					Log.d("","xml 2="+new String(response1.getData(),response1.mDataOffset,response1.mDataLen));
					ret=Dev10Protocol.parseUartHexResponse(response1);
				}
			}
			// In mode 1 a successful payload is copied into its own array at offset 0, so the
			// returned data no longer shares the larger reply buffer.
			if(ret==0&&getManager().getMode()==0x01){
				byte xmltem[]=new byte[response1.mDataLen];
				System.arraycopy(response1.getData(), response1.mDataOffset, xmltem, 0, response1.mDataLen);
				response1.setData(xmltem, 0, xmltem.length);
			}
			 ret=DevProtocol.getErrCode(ret);
			// The data is attached whatever the code, so callers must check the error before
			// reading it.
			response = new ResponseNet(ret);
			response.setData(response1.getData(), response1.mDataOffset, response1.mDataLen);
		}
		return response;
	}



	/**
	 * Sends the value under the single key "value" and returns only the resulting error code.
	 */
	public int setParamsValue(EnumProtocol.EnumBoxCommand command,String value) throws APIManagerNullException {
		HashMap<String, String>map= new HashMap<String, String>();
		map.put("value",value);
		Response<HashMap<String, String>>response=pubBoxHandle(command,map);
		return response.getErrCode();	
	}

	public int setApplianceSN(String sn)throws APIManagerNullException {
		return setParamsValue(EnumProtocol.EnumBoxCommand.ApplianceSet, sn);
	}

	public int setWifiSSID(String applianceSN, BoxWireless wifi,String boxSN, String wifiPassWord, int timeoutMills, int enc)throws APIManagerNullException {
			// The Wi-Fi settings go to the manager only if setting the appliance SN returned 0.
			// Otherwise that failure code is returned and nothing more is sent.
			int ret = setApplianceSN(applianceSN);
			if(ret==0){
				ret=getManager().setSmartBoxWifi(wifi, boxSN, wifiPassWord, timeoutMills, enc);	
			}
			return ret;
	}

	public int setWIFILED(String sn, int onOff) throws APIManagerNullException {
		// The switch value is sent as its decimal string, so 1 becomes "1".
		return setParamsValue(EnumProtocol.EnumBoxCommand.WifiLEDSet, String.valueOf(onOff));
	}
	public int setApplianceWifi(String sn) throws APIManagerNullException {
		return setParamsValue(EnumProtocol.EnumBoxCommand.ApplianceWifiSet, sn);
	}
	
	
	public static Response<Map<String, String>> xmlToMap(byte[] xmlData) {
		Map<String,TemplateItem> lstRunInfo=new HashMap<String, TemplateItem>();
		// The XML is parsed with type and subtype 0; a null array throws NullPointerException at
		// the length read.
		int result =XmlTemplate.parseXmlTemplateResponse(0,0, xmlData, 0, xmlData.length, lstRunInfo);
		Response<Map<String, String>> response=new Response<Map<String, String>>(result);
		// A map of key to item value is built only when the result is 0, with null items skipped.
		// Any other result returns its code with no map.
		if(result==0){
			Map<String, String> map = new HashMap<String, String>();
			response.setT(map);
			TemplateItem item;
			if(lstRunInfo!=null)
			for(String key: lstRunInfo.keySet()){
				item=lstRunInfo.get(key);
				if(item!=null)
					map.put(key, item.getValue());
			}
		}
		return response;
	}
}
