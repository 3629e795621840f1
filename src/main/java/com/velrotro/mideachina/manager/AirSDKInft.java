/*
 * Declares the operations the UI layer asks of the SDK: sending messages and errors, holding a
 * shared DataRecevie listener with an on/off flag for data delivery, initialisation, and a long
 * list of account, device, smart box, schedule, command list and service calls. Nearly every call
 * takes Object varargs and returns an int. The compiler therefore checks neither the count nor the
 * types of the arguments, and each implementation decides what it reads from the array and what
 * the int means.
 */
package com.velrotro.mideachina.manager;

import android.content.Context;

import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.listener.DataRecevie;

public interface AirSDKInft {

	/**
	 * The only call here that takes no arguments and returns nothing.
	 */
	public void updateApp();
	
	//ui层发送报文
	void sentUIMsg(MMessage mMessage);
	
	//ui层不错log及错误提示
	void sendUIErrorMsg(MError mError);
	
	//ui设置公共监听事件
	void setListener(DataRecevie dataRecevie);
	/**
	 * A plain flag with a setter and a getter; the interface does not say how an implementation
	 * behaves when it is false.
	 */
	void setDoDataReceive(boolean doDataReceive);
	boolean isDoDataReceive();

	/**
	 * Named as the counterpart of setListener, though the interface does not require that the same
	 * object comes back.
	 */
	DataRecevie getListener();
	
	//SDK初始化
	int init(Context mContext);
	//注册
	int userRegister(Object... mParams);
	//登录
	int userLogin(Object... mParams); 

	//注销
	int userLogout(Object... mParams); 
		
	//修改用户名
	int updateUserName(Object... mParams);
	//修改用户密码
	int updateUserPwd(Object... mParams);
	//忘记密码
	int userForgetPwd(Object... mParams);
	//添加设备
	int deviceAdd(Object... mParams);
	//删除设备
	int deviceDelete(Object... mParams);
	//修改设备信息
	int deviceUpdateName(Object... mParams);
	int reActive(Object... object);
	//发送休眠命令
	int sendSleep(Object... object);

	//发送控制命令
	int sendControl(Object... object);
	int sendFengGuJieDianControl(Object... object);
	int sendFengGuJieDianUpdate(Object... object);
	//修改用户手机号
	int updateUserMobile(Object... mParams);
	
	//进入智能箱扫描
	void scanSmartBox(Object... object);
	/**
	 * Like scanSmartBox above, this and stopScanSmartBxo return void, so unlike most calls here
	 * they report no int result.
	 */
	void scanSmartBoxCloud(Object... object);
	void stopScanSmartBxo(Object... object);
	//获取设备列表
	int getDevciesFromBox(Object... object);
	//获取当前连接的box
	int getCurrentSmartBoxDevice(Object... object);
	
	int getMAir(Object... object);
	
	//获取电量
	int getDianLiang(Object... object);
	
	//获取使用教程
	int getShiYongJiQiao(Object... object);
	
	//获取故障代码查询
	int getGuZhangDaiMaChaXun(Object... object);

	//获取服务网点查询
	int getFuWuWangDianChaXun(Object... object);

	//获取服务进度查询
	int getFuWuJinDuChaXun(Object... object);
	//获取常见问题
	int getChangJianWenTi(Object... object);

	//获取环境温度
	int getHuanJingWenDu(Object... object);

	int getFanYingLeiBei(Object... object);

	//登录本地智能箱
	int loginLocalBox(Object... object);

	//修改智能箱名字
	int updateSmartBoxName(Object... object);
	
	//远程绑定智能箱
	int smartBoxBind(Object... object);
	
	//远程解绑智能箱
	int smartBoxUnBind(Object... object);
	//发送建议
	int sendSuggest(Object... object);

	int getServerNetStatus(Object... object);

	//个性导风
	int setGeXingDaoFeng(Object... object);
	int getGeXingDaoFeng(Object... object);
	int setPingXian(Object... object);
	
	
	
	int reconnect(Object... object);

	
	
	//预约接口
	int addYuYue(Object...object);
	int updateYuYue(Object...object);
	int deleteYuYue(Object...object);
	int openYuYue(Object...object);
	int closeYuYue(Object...object);
	int readYuYue(Object...object);
	int resetPwd(Object...object);
	int versionCheck(Object... object);
	
	
	int getApproveMessage(Object... object);
	int airCheck(Object... object);
	
	//智能箱wifi接口
	int setSmartBoxWifi(Object... object);
	int getSmartBoxWifi(Object... object);
	
	//报修
	int sendBaoXiu(Object... object);
	//报装
	int sendBaoZhuang(Object... object);
	//检查应用更新
	int checkAppUpdate(Context context);
	
	int readFengGuJieDian(Object... object);
	int openFengGuJieDian(Object... object);
	int closeFengGuJieDian(Object... object);
	int startCosySleep(Object... object);
	int getCosySleep(Object... object);
	int delCosySleep(Object... object);
	int closeCosySleep(Object... object);
	
	
	//指令列表接口
	int addCommandList(Object... object);
	int updateCommandList(Object... object);
	int deleteCommandList(Object... object);
	int openCommandList(Object... object);
	int closeCommandList(Object... object);
	int readCommandList(Object... object);
	
}
