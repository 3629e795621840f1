/*
 * Provides a do-nothing implementation of AirSDKInft that concrete SDKs extend, overriding only
 * the operations they support. Every int operation here answers 0 and every void operation is
 * empty, so a caller gets the same result from any operation a subclass leaves alone. The only
 * state kept is the DataRecevie listener, which the constructor, setListener, getListener and
 * getDataReceive share, and the doDataReceive flag, which is only stored and read back. The UI
 * hooks sentUIMsg and sendUIErrorMsg are empty here, so nothing reaches a listener unless a
 * subclass overrides them.
 */
package com.velrotro.mideachina.manager.sdk;

import android.content.Context;

import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.listener.DataRecevie;
import com.velrotro.mideachina.manager.AirSDKInft;

public class AirSDKBase implements AirSDKInft{
	
	/**
	 * Stays null after the no-argument constructor until setListener is called, so getListener and
	 * getDataReceive return null until then.
	 */
	private DataRecevie dataReceive;
	/**
	 * Defaults to false; no method in this class changes its behaviour because of it.
	 */
	private boolean doDataReceive;
	public AirSDKBase() {
		
	}
	
	/**
	 * Same effect as calling setListener(dr) right after the no-argument constructor; passing null
	 * leaves the listener unset.
	 */
	public AirSDKBase(DataRecevie dr) {
		dataReceive = dr;
	}

	/**
	 * 0 is also the value AirSDKDebug uses as its OKCode, so a caller cannot tell from the return
	 * value alone whether an operation ran or was left at this default.
	 */
	@Override
	public int init(Context context) {
		return 0;
	}
	
	@Override
	public int userRegister(Object... args) {
		return 0;
	}

	@Override
	public int resetPwd(Object... args) {
		return 0;
	}

	/**
	 * The void operations give callers no status at all here, neither a return value nor a message
	 * to the listener.
	 */
	@Override
	public void updateApp() {
	}

	@Override
	public int userLogin(Object... args) {
		return 0;
	}
	
	@Override
	public int userForgetPwd(Object... args) {
		return 0;
	}
	
	@Override
	public int userLogout(Object... args) {
		return 0;
	}
	
	@Override
	public int checkAppUpdate(Context context) {
		return 0;
	}

	@Override
	public void scanSmartBox(Object... args) {
	}
	
	@Override
	public void stopScanSmartBxo(Object... args) {
	}
	
	@Override
	public int smartBoxBind(Object... args) {
		return 0;
	}
	
	@Override
	public int smartBoxUnBind(Object... args) {
		return 0;
	}
	
	@Override
	public int deviceAdd(Object... args) {
		return 0;
	}
	
	@Override
	public int deviceDelete(Object... args) {
		return 0;
	}
	
	@Override
	public int deviceUpdateName(Object... args) {
		return 0;
	}
	
	@Override
	public int sendSuggest(Object... args) {
		return 0;
	}

	/**
	 * Replaces the listener that getListener and getDataReceive return; passing null clears it.
	 */
	@Override
	public void setListener(DataRecevie dataReceive) {
		this.dataReceive = dataReceive;
		
	}
	
	@Override
	public DataRecevie getListener() {
		return dataReceive;
	}
	
	@Override
	public int reconnect(Object... args) {
		return 0;
	}
	
	/**
	 * Returns the same field as getListener.
	 */
	public DataRecevie getDataReceive() {
		return dataReceive;
	}
	
	public void setDataReceive(DataRecevie dataReceive) {
	}

	/**
	 * Only reflects the last value passed to setDoDataReceive.
	 */
	@Override
	public boolean isDoDataReceive() {
		return doDataReceive;
	}

	@Override
	public void setDoDataReceive(boolean doDataReceive) {
		this.doDataReceive = doDataReceive;
	}
	
	@Override
	public int readYuYue(Object... args) {
		return 0;
	}
	
	@Override
	public int addYuYue(Object... args) {
		return 0;
	}
	
	@Override
	public int openYuYue(Object... args) {
		return 0;
	}
	
	@Override
	public int closeYuYue(Object... args) {
		return 0;
	}
	
	@Override
	public int updateYuYue(Object... args) {
		return 0;
	}
	
	@Override
	public int deleteYuYue(Object... args) {
		return 0;
	}
	
	@Override
	public int sendControl(Object... args){
		
		return 0;
	}
	
	/**
	 * Empty, so any message built for the UI is dropped in this class; AirSDKDebug overrides it to
	 * log and forward to its listener.
	 */
	@Override
	public void sentUIMsg(MMessage message) {
		
	}
	
	/**
	 * Error counterpart of sentUIMsg, equally empty here.
	 */
	@Override
	public void sendUIErrorMsg(MError error) {
		
	}
	
	@Override
	public int getServerNetStatus(Object... args) {
		return 0;
	}
	
	@Override
	public int updateUserName(Object... args) {
		
		return 0;
	}

	@Override
	public int updateUserMobile(Object... args) {
		
		return 0;
	}

	@Override
	public int updateUserPwd(Object... args) {
		
		return 0;
	}

	@Override
	public int getFanYingLeiBei(Object... args) {
		return 0;
	}

	@Override
	public int getShiYongJiQiao(Object... args) {
		return 0;
	}

	@Override
	public int getChangJianWenTi(Object... args) {
		return 0;
	}
	
	@Override
	public int updateSmartBoxName(Object... args) {
		return 0;
	}

	@Override
	public int readCommandList(Object... args) {
		return 0;
	}
	
	@Override
	public int updateCommandList(Object... args) {
		return 0;
	}
	
	@Override
	public int openCommandList(Object... args) {
		return 0;
	}
	
	@Override
	public int closeCommandList(Object... args) {
		return 0;
	}
	
	@Override
	public int addCommandList(Object... args) {
		return 0;
	}
	
	@Override
	public int deleteCommandList(Object... args) {
		return 0;
	}

	@Override
	public int versionCheck(Object... args) {
		return 0;
	}

	@Override
	public int getSmartBoxWifi(Object... args) {
		return 0;
	}

	@Override
	public int setSmartBoxWifi(Object... args) {
		return 0;
	}

	@Override
	public int getDevciesFromBox(Object... args) {
		return 0;
	}

	@Override
	public void scanSmartBoxCloud(Object... args) {
	}

	@Override
	public int getDianLiang(Object... args) {
		return 0;
	}

	@Override
	public int loginLocalBox(Object... args) {
		return 0;
	}

	@Override
	public int getCurrentSmartBoxDevice(Object... args) {
		return 0;
	}
	
	@Override
	public int getMAir(Object... args) {
		return 0;
	}
	
	@Override
	public int getGeXingDaoFeng(Object... args) {
		return 0;
	}

	@Override
	public int setGeXingDaoFeng(Object... args) {
		return 0;
	}

	@Override
	public int getHuanJingWenDu(Object... args) {
		return 0;
	}

	@Override
	public int sendBaoZhuang(Object... args) {
		return 0;
	}

	@Override
	public int sendBaoXiu(Object... args) {
		return 0;
	}

	@Override
	public int setPingXian(Object... args) {
		return 0;
	}

	@Override
	public int sendSleep(Object... args) {
		return 0;
	}

	@Override
	public int startCosySleep(Object... args) {
		return 0;
	}

	@Override
	public int closeCosySleep(Object... args) {
		return 0;
	}

	@Override
	public int getCosySleep(Object... args) {
		return 0;
	}

	@Override
	public int delCosySleep(Object... args) {
		return 0;
	}

	@Override
	public int getFuWuWangDianChaXun(Object... args) {
		return 0;
	}

	@Override
	public int getFuWuJinDuChaXun(Object... args) {
		return 0;
	}

	@Override
	public int getGuZhangDaiMaChaXun(Object... args) {
		return 0;
	}

	@Override
	public int sendFengGuJieDianUpdate(Object... args) {
		return 0;
	}

	@Override
	public int openFengGuJieDian(Object... args) {
		return 0;
	}

	@Override
	public int closeFengGuJieDian(Object... args) {
		return 0;
	}

	@Override
	public int readFengGuJieDian(Object... args) {
		return 0;
	}

	@Override
	public int sendFengGuJieDianControl(Object... args) {
		return 0;
	}

	@Override
	public int getApproveMessage(Object... args) {
		return 0;
	}

	@Override
	public int airCheck(Object... args) {
		return 0;
	}

	@Override
	public int reActive(Object... args) {
		return 0;
	}

	
}
