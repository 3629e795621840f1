/*
 * Wraps an imported appliance SDK behind the AirSDKBase operations: each method reads its
 * arguments from an Object varargs array, calls APIManager, CmdService, CmdBox or CmdApplianceAir,
 * and reports the result as an MMessage on success or an MError on failure, both tagged with an
 * integer action code. Results travel through sentUIMsg or sendUIErrorMsg to uiHandler on the main
 * looper, which hands them to the DataRecevie listener given to setListener. init must run first,
 * because it builds the apiManager, cmdService and cmdBox that nearly every method uses.
 * Air-control methods share cmdAir, currAir and controlAction with two asynchronous callbacks.
 * Schedule, sleep-curve, fan-node and command-set requests convert local clock times to UTC before
 * sending and back to local after reading.
 */
package com.velrotro.mideachina.manager.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selmeria.enc.Hex;
import com.selmeria.protocol.Response;
import com.selmeria.think.APIManager;
import com.selmeria.think.BoxWireless;
import com.selmeria.think.DeviceInfo;
import com.selmeria.think.LogInfo;
import com.selmeria.think.ServiceAPI;
import com.selmeria.think.SmartBox;
import com.ixralin.api.CallBackHandle;
import com.ixralin.api.EnumProtocol.EnumBaseService;
import com.ixralin.api.EnumProtocol.EnumMPrivateService;
import com.ixralin.api.EnumProtocol.EnumThirdService;
import com.ixralin.api.appliance.CmdApplianceAir;
import com.ixralin.api.appliance.ModelAir;
import com.ixralin.api.appliance.ModelAirWind;
import com.ixralin.api.command.CmdBox;
import com.ixralin.api.command.CmdService;
import com.ixralin.api.command.UserInfo;
import com.ixralin.api.command.UserLogin;
import com.ixralin.api.net.ResponseNet;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.bean.CosySleepInfo;
import com.velrotro.mideachina.bean.IndoorState;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MFengGuJieDian;
import com.velrotro.mideachina.bean.MGeXingDaoFeng;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.bean.MWifiInfo;
import com.velrotro.mideachina.bean.MYuYue;
import com.velrotro.mideachina.bean.MZhiLingJi;
import com.velrotro.mideachina.bean.adapter.BeanAdapterFactory;
import com.velrotro.mideachina.bean.shouhou.MContent;
import com.velrotro.mideachina.bean.shouhou.MDianLiangItem;
import com.velrotro.mideachina.bean.shouhou.MDianLiangRequest;
import com.velrotro.mideachina.bean.shouhou.MFenLeiInfo;
import com.velrotro.mideachina.bean.shouhou.MFengGuJieDianRequest;
import com.velrotro.mideachina.bean.shouhou.MFuWuJinDu;
import com.velrotro.mideachina.bean.shouhou.MFuWuWangDian;
import com.velrotro.mideachina.bean.shouhou.MGuZhaoDaiMa;
import com.velrotro.mideachina.bean.shouhou.MShouHouForm;
import com.velrotro.mideachina.bean.shouhou.MSuggest;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.listener.DataRecevie;
import com.velrotro.mideachina.util.DateUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 德朗SDK
 * 
 */
public class AirSDKDeLan extends AirSDKBase {
	/**
	 * Log tag; only sendSleep logs with it, and the other methods pass their own literal tags.
	 */
	private static final String TAG = "III";
	private static final String APP_KEY = "YOUR_APP_KEY";
	/**
	 * Built in initAPI and shared by every SDK call; CmdService, CmdBox and each CmdApplianceAir
	 * are constructed on top of this one manager.
	 */
	private APIManager apiManager;
	private CmdService cmdService;
	/**
	 * Created on demand and kept for the last air device touched; most air methods reuse it while
	 * the device's subSN matches and replace it otherwise, but getMAir always builds a fresh one.
	 */
	private CmdApplianceAir cmdAir;
	private CmdBox cmdBox;
	/**
	 * Receiver of all posted results. It is read only on the main thread inside uiHandler, and a
	 * null listener makes results disappear silently.
	 */
	private DataRecevie dataReceive;
	private Context context;
	private UserDao userDao;
	/**
	 * Last known state of the controlled air unit. sendControl and setPingXian replace it with the
	 * caller's MAir, and controlCallBack and sleepCallBack write the returned ModelAir into it
	 * before posting it.
	 */
	private MAir currAir;
	/**
	 * Action code that controlCallBack and sleepCallBack stamp on their results. sendControl and
	 * sendSleep set it to 5 and getMAir sets it to 20, so a reply reports whichever value was
	 * stored most recently, not the one current when its request was sent.
	 */
	private int controlAction;
	/**
	 * Appliance type code passed to cmdBox.addAppliance when a device is added.
	 */
	private static final int DEVICE_TYPE = 0xAB;
	/**
	 * Success code compared against every SDK and service result; it is also the usual return
	 * value.
	 */
	private static final int OKCode = 0;
	/**
	 * Appliance type string that goes into the "type" or "apcType" field of the service requests
	 * below.
	 */
	private static final String AC = "172";
	/**
	 * Map keys shared by the service request maps and the parsing of their list-of-map responses;
	 * request and response fields are looked up by these exact strings.
	 */
	private static final String REQUEST_CODE = "requestCode";
	private static final String SERVICE_CODE = "serviceCode";
	private static final String NAME = "name";
	private static final String CITY = "city";
	private static final String CODE = "code";
	private static final String ADDRESS = "address";
	private static final String PROVINCE = "province";
	private static final String DISTRICT = "district";
	private static final String STREET = "street";
	private static final String KEYWORD = "keyword";
	private static final String TITLE = "title";
	private static final String STREE = "stree";
	private static final String CONTENT = "content";
	private static final String SERIES = "series";
	private static final String MODEL = "model";
    private static final String TYPE = "type";

	/**
	 * Selectors for getHelpProcess, which maps each one to a query service and an action code.
	 */
	private static final int CHANGEJIANWENTI = 0x01;
	private static final int SHIYONGJIQIAO = 0x02;
	private static final int GUZHANGCHAXUN = 0x03;

	/**
	 * Handler message "what" values: uiHandler hands SEND_DATA_RECEIVE objects to
	 * dataReceive.dataReceive and SEND_ERROR_RECEIVE objects to dataReceive.error.
	 */
	protected static final int SEND_DATA_RECEIVE = 0x50;
	protected static final int SEND_ERROR_RECEIVE = 0x51;

	/**
	 * Stores the context and builds the DAO and the SDK objects. It always returns OKCode because
	 * nothing here reports failure.
	 */
	@Override
	public int init(Context context) {
		this.context = context;
		userDao = new UserDao();
		initAPI();
		return OKCode;
	}

	/**
	 * 初始化API 获取服务地址
	 */
	private APIManager initAPI() {
		String serverAddress = AContent.SERVER_ADDRESS;
		apiManager = new APIManager(context, serverAddress,
				1002, APP_KEY);
		cmdService = new CmdService(context, apiManager);
		cmdBox = new CmdBox(context, apiManager);
		// Turns off the SDK's debug and error logging.
		LogInfo.isDebug = false;
		LogInfo.isError = false;
		return apiManager;
	}

	/**
	 * 用户登录
	 */
	@Override
	public int userLogin(Object... args) {
		// args[0] must be an MUser carrying the name and password. The login request itself is
		// synchronous, and its code and payload are then passed into the anonymous handler through
		// sendMessage.
		final MUser user = (MUser) args[0];
		Response<UserLogin> result = apiManager.userLogin(context,
				user.getName(), user.getPassword());
		// Held in a final local so the callback can store the entered password on the saved user
		// record.
		final String userPwd = user.getPassword();
		new CallBackHandle<UserLogin>() {
			@Override
			public void callBack(int arg0, UserLogin t) {
				// On success the local user record is found by the server user name and reused, or
				// created if none exists. Its fields are refreshed from the response, and its
				// boxes are converted to MBox. If the payload or its box list is null, nothing is
				// posted at all.
				if (arg0 == OKCode) {
					if (t != null && t.getListBox() != null) {
						MUser u = null;
						List<MUser> users = userDao.findByUserName(t
								.getUserInfo().getUser());
						if (users.isEmpty()) {
							u = new MUser();
						} else {
							u = users.get(0);
						}
						// The server user id must be a decimal string, because parseLong throws
						// otherwise, inside the callback.
						u.setSid(Long.parseLong(t.getUserInfo().getUserId()));
						u.setName(t.getUserInfo().getUser());
						u.setPassword(userPwd);
						u.setState(t.getUserInfo().getState());
						String state = t.getUserInfo().getState();
						u.setMobile(t.getUserInfo().getMobile());
						u.setEmail(t.getUserInfo().getEmail());
						List<SmartBox> list = t.getListBox();
						MMessage message = new MMessage();
						ArrayList<MBox> liMBoxes = new ArrayList<MBox>();
						for (SmartBox box : list) {
							liMBoxes.add(BeanAdapterFactory.getMBox(box));
						}
						u.setBoxsList(liMBoxes);
						message.setAction(0);
						message.setArg1(u);
						Log.i("result", u.toString());
						// Action 0 carries the refreshed MUser. A failed login also uses action 0,
						// but as an MError holding the server code.
						sentUIMsg(message);
					}
				} else {
					MError error = new MError();
					error.setAction(0);
					error.setErrorCode(arg0);
					sendUIErrorMsg(error);
				}
			}
		}.sendMessage(result.getErrCode(), result.getT());
		// Returns OKCode whatever the outcome; the caller learns the real result only through the
		// listener.
		return OKCode;
	}

	/**
	 * 退出用户
	 */
	@Override
	public int userLogout(Object... args) {
		// Posts action 1 after the SDK logs out. A thrown exception is reported as action 2 with
		// code 1000.
		try {
			apiManager.logout();
			MMessage message = new MMessage();
			message.setAction(1);
			sentUIMsg(message);
		} catch (Exception e) {
			// 自定义错误
			MError error = new MError();
			error.setAction(2);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 用户注册
	 */
	@Override
	public int userRegister(Object... args) {
		int errCode = 0;
		try {
			// args[0] is an MUser whose name, password and email fill the UserInfo, and whose
			// verification code goes to cmdService.userRegister with the fixed type value 3.
			MUser user = (MUser) args[0];
			UserInfo userInfo = new UserInfo();
			userInfo.setUser(user.getName());
			userInfo.setPass(user.getPassword());
			userInfo.setEmail(user.getEmail());
			errCode = cmdService.userRegister(3, user.getVerifyCode(), userInfo);
			// Success posts action 2 with the submitted MUser. Both a server error and an
			// exception use action 1, the exception with code 1000.
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(2);
				message.setArg1(user);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(1);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			// 自定义错误
			MError error = new MError();
			error.setAction(1);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		// Returns the service code, or 0 when the call threw before assigning it.
		return errCode;

	}

	/**
	 * 重置密码
	 */
	@Override
	public int userForgetPwd(Object... args) {
		int errCode = 0;
		// Takes the MUser from args[0] outside the try, so a wrong argument type is not turned
		// into an MError.
		MUser user = (MUser) args[0];
		try {
			// Sends name, mobile, new password and SMS code in one request; both outcomes are
			// reported under action 17.
			errCode = cmdService.userRestPassword(user.getName(),
					user.getMobile(), user.getPassword(), user.getVerifyCode());
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(17);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(17);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			// 自定义错误
			MError error = new MError();
			error.setAction(17);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return errCode;
	}

	/**
	 * 通过邮件重置密码
	 */
	@Override
	public int resetPwd(Object... args) {
		// The email-based reset shares action 17 with userForgetPwd, so the listener handles both
		// reset paths the same way.
		MUser user = (MUser) args[0];
		String email = user.getEmail();
		String name = user.getName();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", name);
		map.put("email", email);
		try {
			// The request goes through the generic pubHandleToInt with APP_KEY and no extra
			// payload, and the resulting int is the service error code.
			int errCode = cmdService.pubHandleToInt(
					EnumBaseService.ResetPaswordByEmail, map, APP_KEY, null);
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(17);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(17);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(17);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 获取短信验证码
	 */
	@Override
	public int getApproveMessage(Object... args) {
		// args[0] is the SMS type as an Integer and args[1] the mobile number. errCode starts at
		// -1, so a call that throws returns -1 while action 19 reports code 1000.
		int smsType = (Integer) args[0];
		String mobile = (String) args[1];
		int errCode = -1;
		try {
			Log.i("SmsType", "smsType: " + smsType);
			errCode = cmdService.getSMSCode(smsType, null, mobile);
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(19);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(19);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(19);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return errCode;
	}

	/**
	 * 修改用户名
	 */
	@Override
	public int updateUserName(Object... args) {
		int errCode = 0;
		// Success echoes the old name, not the new one, as arg1 of action 14.
		String name = (String) args[0];// 原始的用户名
		String newName = (String) args[1];// 新的用户名
		try {
			errCode = cmdService.userModifyUserName(name, newName);
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(14);
				message.setArg1(name);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(14);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			// 自定义错误
			MError error = new MError();
			error.setAction(14);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return errCode;
	}

	/**
	 * 修改用户密码
	 */
	@Override
	public int updateUserPwd(Object... args) {
		int errCode = 0;
		String oldPwd = (String) args[0];
		String newPass = (String) args[1];
		try {
			// Success carries the new password as arg1 of action 15, which lets the caller update
			// its stored credentials.
			errCode = cmdService.userModifyPass(oldPwd, newPass);

			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(15);
				message.setArg1(newPass);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(15);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			// 自定义错误
			MError error = new MError();
			error.setAction(15);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return errCode;
	}

	/**
	 * 修改用户手机号码
	 */
	@Override
	public int updateUserMobile(Object... args) {
		int errCode = 0;
		String oldMobile = (String) args[0];
		String mobile = (String) args[1];
		try {
			// Success carries the old mobile number as arg1 of action 16.
			errCode = cmdService.userUpdateMobile(oldMobile, mobile);
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(16);
				message.setArg1(oldMobile);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(16);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			// 自定义错误
			MError error = new MError();
			error.setAction(16);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return errCode;
	}

	/**
	 * 扫描局域网Box
	 */
	@Override
	public void scanSmartBox(Object... args) {
		// Starts a LAN scan. Each callback delivery carries one SmartBox and is posted as an MBox
		// under action 4, while scan errors use action 3.
		try {
			apiManager.boxScan(context, new CallBackHandle<SmartBox>() {

				@Override
				public void callBack(int arg0, SmartBox t) {
					if (arg0 == OKCode) {
						MBox box = BeanAdapterFactory.getMBox(t);
						MMessage message = new MMessage();
						message.setAction(4);
						message.setArg1(box);
						sentUIMsg(message);
					} else {
						MError error = new MError();
						error.setAction(3);
						error.setErrorCode(arg0);
						sendUIErrorMsg(error);
					}
				}
			}, 0);
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(3);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
	}

	/**
	 * 扫描Box云端
	 */
	@Override
	public void scanSmartBoxCloud(Object... args) {
		// args[0] is read but not sent; the cloud box list comes from cmdService.querySmart alone.
		MUser user = (MUser) args[0];
		try {
			Response<List<SmartBox>> response = cmdService.querySmart();
			// The synchronous response is replayed into refreshListCallBack, which posts action 3
			// with the converted list or action 4 with the error code.
			refreshListCallBack
					.sendMessage(response.getErrCode(), response.getT());
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			// An exception here is reported under action 0, not the action 4 used for a failed
			// cloud query.
			error.setAction(0);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
	}

	/**
	 * 停止扫描局域网Box
	 */
	@Override
	public void stopScanSmartBxo(Object... args) {
		// Stops the LAN scan started by scanSmartBox. There is no try block, so SDK exceptions
		// reach the caller.
		apiManager.boxScanStop(context);
	}

	/**
	 * Box绑定
	 */
	@Override
	public int smartBoxBind(Object... args) {
		// Arguments arrive as serial, name, password, but userBindBoxV2 receives them as serial,
		// password, name. Keep that order when changing either side. Both outcomes use action 10.
		String boxSN = (String) args[0];
		String boxName = (String) args[1];
		String password = (String) args[2];
		int errCode = 0;
		try {
			errCode = cmdService.userBindBoxV2(boxSN, password, boxName, null);
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(10);
				sentUIMsg(message);
			} else {

				MError error = new MError();
				error.setAction(10);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(10);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();

		}
		return errCode;
	}

	/**
	 * Box 反绑定
	 */
	@Override
	public int smartBoxUnBind(Object... args) {
		String boxSN = (String) args[0];
		String boxPwd = (String) args[1];
		int errCode = 0;
		try {
			// Makes the box the manager's selected box before the unbind request, which is sent by
			// serial. The result is posted under action 34.
			SmartBox sb = BeanAdapterFactory.getSmartBox(boxSN);
			apiManager.setSelectSmartBox(sb);
			errCode = cmdService.userUnBindBox(boxSN);
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(34);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(34);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(34);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return errCode;
	}

	/**
	 * 修改Box名字
	 */
	@Override
	public int updateSmartBoxName(Object... args) {
		String boxSN = (String) args[0];
		final String boxName = (String) args[1];
		// args[2] decides whether a box login runs first: 1 logs in with the fixed box password
		// and renames inside the login callback, and any other value renames straight away through
		// cmdBox.
		int needLogin = (Integer) args[2];
		SmartBox sb = BeanAdapterFactory.getSmartBox(boxSN);
		apiManager.setSelectSmartBox(sb);
		if (needLogin == 1) {
			apiManager.boxLogin(context, sb, "12345678",
					new CallBackHandle<List<DeviceInfo>>() {
						@Override
						public void callBack(int arg0, List<DeviceInfo> t) {
							Log.i("SettingDevcie", "login success");
							// A failed login and a failed rename both report action 21 with the
							// returned code. Success posts action 21 with the new name as arg1.
							if (arg0 == OKCode) {
								try {
									// An exception here posts the error and ends the callback
									// before any success is posted.
									arg0 = cmdBox.setSmartBoxName(boxName);
								} catch (Exception e) {
									MError error = new MError();
									error.setAction(21);
									error.setErrorCode(1000);
									sendUIErrorMsg(error);
									e.printStackTrace();
									return;
								}
								Log.i("SettingDevcie", "change name: " + arg0);
								if (arg0 == OKCode) {
									MMessage message = new MMessage();
									message.setAction(21);
									message.setArg1(boxName);
									sentUIMsg(message);
								} else {
									MError error = new MError();
									error.setAction(21);
									error.setErrorCode(arg0);
									sendUIErrorMsg(error);
								}
							} else {
								MError error = new MError();
								error.setAction(21);
								error.setErrorCode(arg0);
								sendUIErrorMsg(error);
							}
						}
					});
		} else {
			// The no-login path reports through the same action 21 messages as the callback path.
			try {
				int errCode = cmdBox.setSmartBoxName(boxName);
				if (errCode == OKCode) {
					MMessage message = new MMessage();
					message.setAction(21);
					message.setArg1(boxName);
					sentUIMsg(message);
				} else {
					MError error = new MError();
					error.setAction(21);
					error.setErrorCode(errCode);
					sendUIErrorMsg(error);
				}
			} catch (Exception e) {
				MError error = new MError();
				error.setAction(21);
				error.setErrorCode(1000);
				sendUIErrorMsg(error);
				e.printStackTrace();
			}
		}
		// Returns OKCode without waiting for the rename; the outcome reaches the caller only as a
		// message.
		return OKCode;
	}

	/**
	 * 添加智能终端设备（空调）
	 */
	@Override
	public int deviceAdd(Object... args) {
		// args are box serial, device id and pairing password. The box is selected first so the
		// add request goes to it.
		String boxSN = (String) args[0];
		String deviceId = (String) args[1];
		String txtPwd = (String) args[2];
		selectSmartBox(boxSN);
		// The marker password "AUTO_PAIRED_DEVICE" sets the auth flag for addAppliance; the marker
		// string itself is still passed as the password.
		boolean isAuth = "AUTO_PAIRED_DEVICE".equals(txtPwd);
		int errCode = -1;
		try {
			errCode = cmdBox.addAppliance(isAuth, deviceId, DEVICE_TYPE,
					txtPwd);
			// Action 7 reports the outcome. errCode stays -1 if addAppliance throws.
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(7);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(7);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(7);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		return errCode;
	}

	/**
	 * 删除智能终端设备（空调）
	 */
	@Override
	public int deviceDelete(Object... args) {
		int errCode = -1;
		MDevice mDevice = (MDevice) args[0];
		// A device is identified by its box serial for selection, then by channel number, sub code
		// and sub id for the delete itself. Action 8 reports the outcome.
		selectSmartBox(mDevice.getBoxSN());
		try {
			errCode = cmdBox.deleteAppliance(mDevice.getChannelNo(),
					mDevice.getDeviceSubCode(), mDevice.getSubId());
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(8);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(8);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(8);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}

		return errCode;
	}

	/**
	 * 修改智能终端设备名字（空调）
	 */
	@Override
	public int deviceUpdateName(Object... args) {
		MDevice mDevice = (MDevice) args[0];
		selectSmartBox(mDevice.getBoxSN());
		Log.i("MDevice", mDevice.toString());
		int errCode = -1;
		try {
			// The rename sends the new name with the same channel, sub code and sub id triple used
			// by deviceDelete. Action 9 reports the outcome.
			errCode = cmdBox.editAppliance(mDevice.getDeviceName(),
					mDevice.getChannelNo(), mDevice.getDeviceSubCode(),
					mDevice.getSubId());
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(9);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(9);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(9);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		return errCode;
	}

	/**
	 * 控制空调
	 */
	@Override
	public int sendControl(Object... args) {
		// args are the MDevice and the desired MAir state. The MAir becomes currAir, so the
		// callback fills the device's reply into this same object.
		MDevice mDevice = (MDevice) args[0];
		currAir = (MAir) args[1];
		DeviceInfo deviceInfo = BeanAdapterFactory.getDeviceInfo(mDevice);
		// Control results are posted as action 5 by controlCallBack, but only if no other air call
		// has changed controlAction by the time the reply arrives.
		controlAction = 5;
		try {
			// Rebuilds the command object only when none exists or the stored one targets another
			// subSN. For example, controlling unit A then unit B builds twice, while controlling B
			// again reuses the B instance.
			if (cmdAir == null
					|| !cmdAir.getDeviceInfo().getSubSN()
							.equals(deviceInfo.getSubSN())) {
				cmdAir = new CmdApplianceAir(context, apiManager, deviceInfo);
			}
			Log.d("SendData", "currAir: " + currAir.toString());
			// The request is asynchronous as far as this method is concerned: the returned state
			// arrives in controlCallBack, and this method returns OKCode straight away.
			cmdAir.sendControl(currAir.getModelAir(), controlCallBack);
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(controlAction);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		return OKCode;
	}

	/**
	 * Shared by sendControl and getMAir. On success it writes the returned ModelAir into currAir,
	 * creating an MAir if none is held, and posts currAir under controlAction. On failure it posts
	 * the code under the same action.
	 */
	final CallBackHandle<ModelAir> controlCallBack = new CallBackHandle<ModelAir>() {
		@Override
		public void callBack(int arg0, ModelAir t) {
			if (arg0 == OKCode) {
				if (currAir == null) {
					currAir = new MAir(t);
				} else {
					currAir.setModelAir(t);
				}

				Log.d("RecevieData", "控制刷新 turbo = " + t.getTurboState()
						+ "  模式 = " + t.getMode());
				MMessage message = new MMessage();
				message.setAction(controlAction);
				message.setArg1(currAir);
				sentUIMsg(message);

			} else {
				MError error = new MError();
				error.setAction(controlAction);
				error.setErrorCode(arg0);
				sendUIErrorMsg(error);
			}
		}
	};

	/**
	 * 设置睡眠
	 */
	@Override
	public int sendSleep(Object... args) {
		// Argument order differs from sendControl: args[0] is the sleep mode as an Integer,
		// args[1] the temperature curve as a double array, and args[2] the MDevice.
		int sleepMode = (Integer) args[0];
		double[] arrayOfDouble = (double[]) args[1];
		DeviceInfo deviceInfo = BeanAdapterFactory.getDeviceInfo((MDevice) args[2]);
		controlAction = 5;
		try {
			if (cmdAir == null
					|| !cmdAir.getDeviceInfo().getSubSN()
							.equals(deviceInfo.getSubSN())) {
				cmdAir = new CmdApplianceAir(context, apiManager, deviceInfo);
			}
			// The curve goes out through cmdAir, and the reply arrives in sleepCallBack. The loop
			// after it only logs the curve values.
			cmdAir.sendSleep(sleepMode, arrayOfDouble, sleepCallBack);
			for (int i = 0; i < arrayOfDouble.length; i++) {
				Log.d(TAG, "tem = " + arrayOfDouble[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(controlAction);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		return OKCode;
	}

	/**
	 * Does the same as controlCallBack without its log line: it merges the returned state into
	 * currAir and posts it under controlAction, which is 5 after sendSleep.
	 */
	final CallBackHandle<ModelAir> sleepCallBack = new CallBackHandle<ModelAir>() {
		@Override
		public void callBack(int arg0, ModelAir t) {
			if (arg0 == OKCode) {
				if (currAir == null) {
					currAir = new MAir(t);
				} else {
					currAir.setModelAir(t);
				}

				MMessage message = new MMessage();
				message.setAction(controlAction);
				message.setArg1(currAir);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(controlAction);
				error.setErrorCode(arg0);
				sendUIErrorMsg(error);
			}
		}
	};

	/**
	 * 更新App
	 */
	@Override
	public void updateApp() {
	}

	/**
	 * 检查App版本
	 */
	@Override
	public int checkAppUpdate(Context context) {
		// Reads the installed versionCode so it can be compared with the version the server
		// reports.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(),
					0);

			StringBuilder sb = new StringBuilder();
			// The query string combines the fixed app id and client type with this app's package
			// name; the response map is expected to hold "verCode" and "downURL".
			sb.append("/app/version?");
			sb.append("appId=1000");
			sb.append("&clientType=1");
			sb.append("&packageName=" + packInfo.packageName);
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(sb.toString(), 0,
							ServiceAPI.getAppKey(), null, "getAppVer", (Map<String, String>) null);
			if (response.getErrCode() == OKCode) {
				String dowadUrl = null;
				Map<String, String> jsonOB = response.getT();
				if (jsonOB != null) {
					String newVersion = jsonOB.get("verCode");
					dowadUrl = jsonOB.get("downURL");
					// The download URL is kept only when the server version is newer. For example,
					// installed 12 and server 13 yields the URL, while server 12 yields null. A
					// missing or non-numeric verCode throws, which becomes action 55 with code
					// 1000.
					if (Integer.parseInt(newVersion) <= packInfo.versionCode) {
						dowadUrl = null;
					}
				}
				MMessage message = new MMessage();
				message.setAction(55);
				message.setArg1(dowadUrl);
				// A null arg1 under action 55 means no update; a non-null value is the download
				// address.
				sentUIMsg(message);

			} else {// error
				MError error = new MError();
				error.setAction(55);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(55);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		// Returns 1 in every case, unlike the OKCode returns elsewhere.
		return 1;
	}

	/**
	 * 提交意见
	 */
	@Override
	public int sendSuggest(Object... args) {
		MSuggest mSuggest = (MSuggest) args[0];
		// The MSuggest name, phone and content fill the opinion request, with the phone sent under
		// "mobile" and a fixed type of "1".
		String userName = mSuggest.name;
		String mobile = mSuggest.phone;
		String content = mSuggest.content;
		Map<String, String> params = new HashMap<String, String>();
		params.put(("userName"), userName);
		params.put(("type"), "1");
		params.put(("content"), content);
		params.put(("mobile"), mobile);
		try {
			ResponseNet response = cmdService.pubHandle(
					EnumMPrivateService.MOpinion, params);
			if (response.getError() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(22);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(22);
				error.setErrorCode(response.getError());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(22);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		// The outcome goes out as action 22, but the return value comes from the base class
		// implementation.
		return super.sendSuggest(args);
	}

	/**
	 * 通过邮件重新激活
	 */
	@Override
	public int reActive(Object... args) {
		int errCode = 0;
		MUser user = (MUser) args[0];
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", user.getName());
		params.put("email", user.getEmail());
		try {
			// Sends user name and email to the e-mail re-activation service and reports the
			// outcome under action 60.
			errCode = cmdService.pubHandleToInt(EnumBaseService.ReActiveByEmail,
					params);
			Log.i("response", errCode + "");
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(60);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(60);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(60);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 重新连接
	 */
	@Override
	public int reconnect(Object... args) {
		try {
			// Asks the manager to re-establish its connection and reports the code under action
			// 40. The return value comes from the base class.
			int errCode = apiManager.restConnect(context);
			if (errCode == OKCode) {
				MMessage message = new MMessage();
				message.setAction(40);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(40);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(40);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		return super.reconnect(args);
	}

	/**
	 * box登录
	 */
	@Override
	public int loginLocalBox(Object... args) {
		int errCode = 0;
		// Logs into the box synchronously with the fixed box password and no callback, so the
		// return value of boxLogin is the result. It is posted under action 39 and also returned.
		String boxSN = (String) args[0];
		SmartBox sb = BeanAdapterFactory.getSmartBox(boxSN);
		apiManager.setSelectSmartBox(sb);
		errCode = apiManager.boxLogin(context, sb, "12345678", null);
		if (errCode == OKCode) {
			MMessage message = new MMessage();
			message.setAction(39);
			sentUIMsg(message);
		} else {
			MError error = new MError();
			error.setAction(39);
			error.setErrorCode(errCode);
			sendUIErrorMsg(error);
		}
		return errCode;
	}

	/**
	 * 通过box刷新设备
	 */
	@Override
	public int getDevciesFromBox(Object... args) {
		String boxSN = (String) args[0];
		// The box object is selected and then captured by the callback, which refills its
		// appliance list.
		SmartBox sb = BeanAdapterFactory.getSmartBox(boxSN);
		apiManager.setSelectSmartBox(sb);
		apiManager.boxLogin(context, sb, "12345678",
				new CallBackHandle<List<DeviceInfo>>() {
					@Override
					public void callBack(int arg0, List<DeviceInfo> t) {
						// On success the box's appliance list is cleared and replaced with the
						// devices the login returned, so no stale entries remain. The box is then
						// posted as an MBox under action 13.
						if (arg0 == OKCode) {
							sb.getApplianceList().clear();
							sb.getApplianceList().addAll(t);
							MMessage message = new MMessage();
							message.setAction(13);
							message.setArg1(BeanAdapterFactory.getMBox(sb));
							sentUIMsg(message);
						} else {
							MError error = new MError();
							error.setAction(13);
							error.setErrorCode(arg0);
							sendUIErrorMsg(error);
						}
					}
				});
		// Returns before the login callback has necessarily run; the device list arrives only as
		// action 13.
		return OKCode;
	}

	/**
	 * 获取环境温度
	 */
	@Override
	public int getHuanJingWenDu(Object... args) {
		// args[0] is an MCity. Only its city and district are sent, and the province is read but
		// not used.
		MCity mCity = (MCity) args[0];
		String province = mCity.getProvince();
		String city = mCity.getCity();
		String street = mCity.getDistrict();
		HashMap<String, String> map = new HashMap<String, String>();
		// Cuts the district at its first "(", so "Haidian(North)" becomes "Haidian", while a name
		// without a bracket is sent unchanged.
		int index = street.indexOf("(");
		if (index != -1) {
			street = street.substring(0, index);
		}
		map.put("city", city);
		map.put("district", street);
		Log.i("HuanJing", mCity.toString());
		Log.i("HuanJing", map.toString());
		try {
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(EnumThirdService.WeatherService,
							map);
			if (response.getErrCode() == OKCode) {
				{
					MMessage message = new MMessage();
					message.setAction(33);
					ArrayList<IndoorState> indoors = new ArrayList<IndoorState>();
					List<Map<String, String>> temps = response.getT();
					// Flattens the response: every key and value pair of every returned map
					// becomes one IndoorState with a trimmed value. Two maps with two entries each
					// give four states. A null value throws and is reported as code 1000.
					for (Map<String, String> map2 : temps) {
						Log.i("CityList", map2.toString());
						Set<String> keys = map2.keySet();
						for (String key : keys) {
							String value = map2.get(key).trim();
							IndoorState indoor = new IndoorState();
							indoor.setKindName(key);
							indoor.setContent(value);
							indoors.add(indoor);
						}
					}
					// The states are stored on the caller's MCity, which is then posted under
					// action 33.
					mCity.setStatusList(indoors);
					message.setArg1(mCity);
					sentUIMsg(message);
				}
			} else {// error
				MError error = new MError();
				error.setAction(33);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(33);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 获取空调服务电量
	 */
	@Override
	public int getDianLiang(Object... args) {
		// args[0] is an MDianLiangRequest whose type, box serial, device serial and date form the
		// power query.
		MDianLiangRequest request = (MDianLiangRequest) args[0];
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("type", request.getType());
		map.put("devId ", request.getBoxSN());
		map.put("subId ", request.getDevSN());
		map.put("date ", request.getDate());

		Log.i("DianLiang", "params: " + map.toString());
		try {
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(EnumThirdService.PowerService,
							map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(31);
				ArrayList<MDianLiangItem> alItems = new ArrayList<MDianLiangItem>();
				;
				List<Map<String, String>> listMap = response.getT();
				Log.i("TempDianLiang", "listMap: " + listMap.toString());
				if (listMap == null) {
					return OKCode;
				}
				// Builds one item for each returned map that has a "value" entry, pairing it with
				// that map's "key" entry. For example, {key:"01", value:"3.2"} gives an item
				// ("01", "3.2"), and a map without "value" is skipped.
				for (Map<String, String> map2 : listMap) {
					Set<String> keys = map2.keySet();
					if (keys == null) {
						continue;
					}
					for (String key : keys) {
						if (key.equals("value")) {
							String k = map2.get("key");
							String v = map2.get("value");
							alItems.add(new MDianLiangItem(k, v));
						}
					}
				}
				// The item list is posted under action 31.
				message.setArg1(alItems);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(31);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(31);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 获取服务网点查询
	 */
	@Override
	public int getFuWuWangDianChaXun(Object... args) {
		// args are province, city, district and street names; they are sent with the appliance
		// type to the service-site query.
		String provinceName = (String) args[0];
		String cityName = (String) args[1];
		String districtName = (String) args[2];
		String streeName = (String) args[3];
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", AC);
		map.put(PROVINCE, provinceName);
		map.put(CITY, cityName);
		map.put(DISTRICT, districtName);
		map.put(STREET, streeName);
		Log.i("PublicMessage", map.toString());
		try {
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(EnumMPrivateService.MSites,
							map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(26);
				ArrayList<MFuWuWangDian> alMFuWuWangDians = new ArrayList<MFuWuWangDian>();
				List<Map<String, String>> listMap = response.getT();
				// Each row becomes an MFuWuWangDian. The code is copied as is, other fields are
				// trimmed, and a field whose key is missing stays null. The street is read from
				// the response key "stree", not the request key "street".
				for (Map<String, String> map2 : listMap) {
					MFuWuWangDian dian = null;
					String code = map2.get(CODE);
					String name = map2.containsKey(NAME) ? map2.get(NAME)
							.trim() : null;
					String address = null;
					String privince = null;
					String city = null;
					String district = null;
					if (map2.containsKey(ADDRESS)) {
						address = map2.get(ADDRESS).trim();
					}
					if (map2.containsKey(PROVINCE)) {
						privince = map2.get(PROVINCE).trim();
					}
					if (map2.containsKey(CITY)) {
						city = map2.get(CITY).trim();
					}
					if (map2.containsKey(DISTRICT)) {
						district = map2.get(DISTRICT).trim();
					}
					String stree = map2.containsKey(STREE) ? map2.get(STREE)
							.trim() : null;
					String phone = map2.containsKey("phone") ? map2
							.get("phone").trim() : null;
					dian = new MFuWuWangDian();
					dian.code = code;
					dian.name = name;
					dian.address = address;
					dian.province = privince;
					dian.city = city;
					dian.district = district;
					dian.street = stree;
					dian.phone = phone;
					alMFuWuWangDians.add(dian);
				}
				// The site list is posted under action 26.
				message.setArg1(alMFuWuWangDians);
				sentUIMsg(message);
			} else {// error
				MError error = new MError();
				error.setAction(26);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(26);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 获取服务进度查询
	 */
	@Override
	public int getFuWuJinDuChaXun(Object... args) {
		String queryOrderNum = (String) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// The order number is added only when non-empty, so an empty query sends an empty map.
		if (!TextUtils.isEmpty(queryOrderNum)) {
			map.put("orderNum", queryOrderNum);
		}
		try {
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(
							EnumMPrivateService.MProgressBySN, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(27);
				ArrayList<MFuWuJinDu> alMFuWuJinDus = new ArrayList<MFuWuJinDu>();
				MFuWuJinDu jinDu = null;
				List<Map<String, String>> listMap = response.getT();
				// Every row must contain orderNum, sn, des and date0 to date4 with state0 to
				// state4. A missing key makes trim throw, and the whole query is reported as code
				// 1000.
				for (Map<String, String> map2 : listMap) {
					Map<String, String> status = new HashMap<String, String>();
					String orderNum = map2.get("orderNum").trim();
					String sn = map2.get("sn").trim();
					String des = map2.get("des").trim();

					String date0 = map2.get("date0").trim();
					String state0 = map2.get("state0").trim();
					String date1 = map2.get("date1").trim();
					String state1 = map2.get("state1").trim();
					String date2 = map2.get("date2").trim();
					String state2 = map2.get("state2").trim();
					String date3 = map2.get("date3").trim();
					String state3 = map2.get("state3").trim();
					String date4 = map2.get("date4").trim();
					String state4 = map2.get("state4").trim();

					// The status map holds fixed keys date0 to state4 and also uses the date1 to
					// date4 values as keys for their states. For example, a row whose date1 is X
					// also maps X to state1. date0 is stored only under its fixed key.
					status.put("date0", date0);
					status.put("state0", state0);

					status.put("date1", date1);
					status.put("state1", state1);

					status.put("date2", date2);
					status.put("state2", state2);

					status.put("date3", date3);
					status.put("state3", state3);

					status.put("date4", date4);
					status.put("state4", state4);

					status.put(date1, state1);
					status.put(date2, state2);
					status.put(date3, state3);
					status.put(date4, state4);

					jinDu = new MFuWuJinDu();
					jinDu.des = des;
					jinDu.sn = sn;
					jinDu.orderNum = orderNum;
					jinDu.status = status;
					alMFuWuJinDus.add(jinDu);
				}
				// The progress list is posted under action 27.
				message.setArg1(alMFuWuJinDus);
				sentUIMsg(message);
			} else {// error
				MError error = new MError();
				error.setAction(27);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(26);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;

	}

	/**
	 * 获取故障代码查询
	 */
	@Override
	public int getGuZhangDaiMaChaXun(Object... args) {
		// The fault code from args[0] is sent as the keyword, with empty code and model fields.
		// getHelpProcess routes it to the fault-code service under action 25.
		MGuZhaoDaiMa mGuZhaoDaiMa = (MGuZhaoDaiMa) args[0];
		String guZhangDaiMa = mGuZhaoDaiMa.code;
		Log.i("GuZhaoDaiMa", mGuZhaoDaiMa.toString());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", AC);
		map.put(CODE, "");
		map.put(KEYWORD, guZhangDaiMa);
		map.put(MODEL, "");
		getHelpProcess(GUZHANGCHAXUN, map);
		return OKCode;
	}

	/**
	 * 获取常见问题
	 */
	@Override
	public int getChangJianWenTi(Object... args) {
		// The keyword from args[0] goes to the common-questions service, and the results arrive
		// under action 24.
		String keyWord = (String) args[0];
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("type", AC);
		request.put(KEYWORD, keyWord);
		getHelpProcess(CHANGEJIANWENTI, request);
		return OKCode;
	}

	/**
	 * Shared by the three help queries. The selector picks both the service and the action code
	 * used for success, failure and exceptions; any other selector leaves the service null and the
	 * action 0.
	 */
	private void getHelpProcess(int whichQuery, HashMap<String, String> request) {
		EnumMPrivateService queryService = null;
		int msgAction = 0;
		try {
			switch (whichQuery) {
			case CHANGEJIANWENTI:
				queryService = EnumMPrivateService.MQuestions;
				msgAction = 24;
				break;
			case SHIYONGJIQIAO:
				queryService = EnumMPrivateService.MPracSkills;
				msgAction = 23;
				break;
			case GUZHANGCHAXUN:
				queryService = EnumMPrivateService.MFaultCode;
				msgAction = 25;
				break;

			default:
				break;
			}
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(queryService, request);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(msgAction);
				ArrayList<MContent> dataList = new ArrayList<MContent>();
				List<Map<String, String>> tempMaps = response.getT();
				// Each returned map becomes an MContent built from type, content, keyword and
				// title in that order, and an absent key gives a null field.
				for (Map<String, String> map : tempMaps) {
					String typeString = null;
					String titleString = null;
					String keyword = null;
					String content = null;
					String extraString = null;
					if (map.containsKey(TYPE)) {
						typeString = map.get(TYPE);
					}
					if (map.containsKey(TITLE)) {
						titleString = map.get(TITLE);
					}
					if (map.containsKey(KEYWORD)) {
						keyword = map.get(KEYWORD);
					}
					if (map.containsKey(CONTENT)) {
						content = map.get(CONTENT);
					}
					if (map.containsKey(SERIES)) {
						extraString = map.get(SERIES);
					}
					if (map.containsKey(MODEL)) {
						extraString = map.get(MODEL);
					}
					if (map.containsKey(CODE)) {
						extraString = map.get(CODE);
					}
					Log.i("HelpContent", "key: " + keyword);
					dataList.add(new MContent(typeString, content, keyword,
							titleString));
				}
				message.setArg1(dataList);
				sentUIMsg(message);
			} else {// error
				MError error = new MError();
				error.setAction(msgAction);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}

		} catch (Exception e) {
			MError error = new MError();
			error.setAction(msgAction);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}

	}

	/**
	 * 获取使用技巧
	 */
	@Override
	public int getShiYongJiQiao(Object... args) {
		// The keyword from args[0] goes to the usage-tips service, and the results arrive under
		// action 23.
		String keyWord = (String) args[0];
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("type", AC);
		request.put(KEYWORD, keyWord);
		getHelpProcess(SHIYONGJIQIAO, request);
		return OKCode;
	}

	/**
	 * 获取个性导风角度
	 */
	@Override
	public int getGeXingDaoFeng(Object... args) {
		// args[0] is the MDevice, and the same cmdAir reuse rule as sendControl applies.
		DeviceInfo deviceInfo = BeanAdapterFactory.getDeviceInfo((MDevice) args[0]);
		try {
			if (cmdAir == null
					|| !cmdAir.getDeviceInfo().getSubSN()
							.equals(deviceInfo.getSubSN())) {
				cmdAir = new CmdApplianceAir(context, apiManager, deviceInfo);
			}
			// Reads the deflector settings synchronously. The posted MGeXingDaoFeng holds the
			// left-right angle as x and the up-down angle as y, plus the whole ModelAirWind so
			// setGeXingDaoFeng can send it back.
			Response<ModelAirWind> response = cmdAir.getWindDeflector(
					0, null);
			if (response.getErrCode() == OKCode) {
				ModelAirWind airWind = response.getT();

				int x = airWind.getLtRtDaoFengTiaoCurAngle();
				int y = airWind.getUpDnDaoFengTiaoCurAngle();
				MGeXingDaoFeng feng = new MGeXingDaoFeng(x, y);
				feng.modelAirWind = airWind;
				MMessage message = new MMessage();
				message.setAction(36);
				message.setArg1(feng);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(36);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(36);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		return OKCode;
	}

	/**
	 * 获取空调状态
	 */
	@Override
	public int getMAir(Object... args) {
		// A null device posts nothing and still returns OKCode.
		MDevice device = (MDevice) args[0];
		if (device != null) {
			DeviceInfo deviceInfo = BeanAdapterFactory.getDeviceInfo(device);
			// Switches controlCallBack to action 20 so the state read here is told apart from
			// control replies. A fresh CmdApplianceAir is always built, and it replaces any cached
			// one.
			controlAction = 20;
			try {
				cmdAir = new CmdApplianceAir(context, apiManager, deviceInfo);
				DeviceInfo deviceInfo2 = cmdAir.getDeviceInfo();

				Log.i("DeviceInfo", "getPhyStatus: "
						+ deviceInfo.getPhyStatus() + " getApcProVer: "
						+ deviceInfo.getApcProVer() + " getBoxDevId: "
						+ deviceInfo.getBoxDevId() + " getChnlNo: "
						+ deviceInfo.getChnlNo() + " getDevVer: "
						+ deviceInfo.getDevVer() + " getModel: "
						+ deviceInfo.getModel() + " getName: "
						+ deviceInfo.getName() + " getpVersion: "
						+ deviceInfo.getpVersion() + " getSubId: "
						+ deviceInfo.getSubId() + " getSubType: "
						+ deviceInfo.getSubType() + " getSubSN: "
						+ deviceInfo.getSubSN() + " getType: "
						+ deviceInfo.getType());
				if (deviceInfo != null && deviceInfo2 != null) {
					Log.i("ReadAir", "currsn: " + deviceInfo2.getSubSN()
							+ " read: " + deviceInfo.getSubSN());
					Log.i("ReadAir", "currBox: " + deviceInfo2.getBoxDevId()
							+ " read: " + deviceInfo.getBoxDevId());

				} else {
					Log.i("ReadAir", "controlAction: " + controlAction);
				}
				// The query reply arrives in controlCallBack, which writes it into currAir and
				// posts it.
				cmdAir.sendQuery(controlCallBack);
			} catch (Exception e) {
				MError error = new MError();
				error.setAction(controlAction);
				error.setErrorCode(1000);
				sendUIErrorMsg(error);
				e.printStackTrace();
			}
		}
		return OKCode;
	}

	/**
	 * 定时控制新增
	 */
	@Override
	public int addYuYue(Object... args) {
		// args[0] is the MYuYue. Device serial, sub id, box serial and appliance type identify the
		// target unit, and the name is fixed as "yuyue".
		MYuYue mYuYue = (MYuYue) args[0];
		String sn = mYuYue.getDeviceSn();
		String subid = mYuYue.getDeviceId();
		boolean isAirOpen = mYuYue.isAirControlStatus();
		boolean isRepeat = mYuYue.isRepeate();
		String time = mYuYue.getTime();
		String deviceSN = mYuYue.getBoxSn();
		String weekdays = mYuYue.getXingQi();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sn", sn);
		map.put("subId", subid);
		map.put("devSN", deviceSN);
		map.put("apcType", AC);
		Log.i("TestSend", "devSN: " + deviceSN);
		Log.i("TestSend", "apcType: " + map.toString());
		map.put("name", "yuyue");
		;
		map.put("kaiguan", String.valueOf(isAirOpen ? 1 : 0));
		// The local "HH:mm" time gets today's date so DateUtil.local2UTC can convert it. The last
		// five characters of the result become the UTC time sent, so a result ending " 00:30"
		// sends "00:30".
		String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");
		String loctionTime = currentTime + " " + time;
		String utcTime = DateUtil.local2UTC(loctionTime, "yyyy-MM-dd HH:mm",
				"yyyy-MM-dd HH:mm");
		String utcHm = utcTime.substring(utcTime.length() - 5, utcTime.length());
		map.put("time", utcHm);
		// The weekday pattern is shifted only when the conversion moves the time across midnight
		// (see isChangeYuYueXiQing).
		String utcXingQi = isChangeYuYueXiQing(false, weekdays, time, utcHm);
		map.put("xingqi", utcXingQi);
		Log.d("yuYueXingQi", "srcX " + weekdays + " tarX: " + utcXingQi + " loc: " + time + " utc: " + utcHm);
		map.put("chongfu", String.valueOf(isRepeat ? 1 : 0));
		Log.i("YuYue", map.toString());

		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.ControlAppointAdd, map);

			Map<String, String> resultMap = response.getT();
			if (response.getErrCode() == OKCode) {
				// On success the server's controlAppointId is posted under action 48, so the
				// caller can address this schedule later.
				String controlAppointId = resultMap.get("controlAppointId");
				MMessage message = new MMessage();
				message.setAction(48);
				message.setArg1((controlAppointId));
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(48);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(48);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 定时控制更新
	 */
	@Override
	public int updateYuYue(Object... args) {
		MYuYue mYuYue = (MYuYue) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// Updates an existing schedule by its sid, using the same local-to-UTC time and weekday
		// conversion as addYuYue. The outcome is reported under action 49.
		map.put("controlAppointId", String.valueOf(mYuYue.getSid()));
		map.put("name", mYuYue.getName());
		map.put("kaiguan", String.valueOf(mYuYue.isAirControlStatus() ? 1 : 0));
		String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");
		String time = mYuYue.getTime();
		String utcTime = DateUtil.local2UTC(currentTime + " " + time,
				"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
		String utcHm = utcTime.substring(utcTime.length() - 5, utcTime.length());
		map.put("time", utcHm);
		String utcXingQi = isChangeYuYueXiQing(false, mYuYue.getXingQi(), time, utcHm);
		map.put("xingqi", utcXingQi);
		Log.i("yuYueXingQi", "srcX " + mYuYue.getXingQi() + " tarX: " + utcXingQi + " loc: " + time + " utc: " + utcHm);
		map.put("chongfu", String.valueOf(mYuYue.isRepeate() ? 1 : 0));
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.ControlAppointUpdate, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(49);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(49);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(49);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 定时控制关闭
	 */
	@Override
	public int closeYuYue(Object... args) {
		MYuYue mYuYue = (MYuYue) args[0];
		// The schedule sid is sent as controlAppointId to close the schedule, and the outcome is
		// reported under action 53.
		String controlAppointId = mYuYue.getSid();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("controlAppointId", String.valueOf(controlAppointId));
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.ControlAppointClose, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(53);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(53);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(53);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 定时控制打开
	 */
	@Override
	public int openYuYue(Object... args) {
		MYuYue mYuYue = (MYuYue) args[0];
		// Same request shape as closeYuYue but for the start service, with action 52.
		String controlAppointId = mYuYue.getSid();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("controlAppointId", String.valueOf(controlAppointId));
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.ControlAppointStart, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(52);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(52);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(52);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 定时控制删除
	 */
	@Override
	public int deleteYuYue(Object... args) {
		MYuYue mYuYue = (MYuYue) args[0];
		// Same request shape as closeYuYue but for the delete service, with action 50.
		String controlAppointId = mYuYue.getSid();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("controlAppointId", String.valueOf(controlAppointId));
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.ControlAppointDelete, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(50);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(50);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(50);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 定时控制读取
	 */
	@Override
	public int readYuYue(Object... args) {
		// Lists schedules for the unit identified by serial, sub id, box serial and appliance
		// type.
		MYuYue mYuYue = (MYuYue) args[0];
		String sn = mYuYue.getDeviceSn();
		String subid = mYuYue.getDeviceId();
		String subType = AC;
		String deviceSN = mYuYue.getBoxSn();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sn", sn);
		map.put("subId", subid);
		map.put("devSN", deviceSN);
		map.put("apcType", subType);
		try {
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(
							EnumBaseService.ControlAppointQueryList, map);
			if (response.getErrCode() == OKCode) {
				List<Map<String, String>> tempList = response.getT();
				ArrayList<MYuYue> alYuYues = new ArrayList<MYuYue>();
				for (Map<String, String> temp : tempList) {
					Log.i("YuYueMap", "temp: " + temp.toString());
					String controlAppointId = temp.get("controlAppointId");
					String snTemp = temp.get("sn");
					String subIdTemp = temp.get("subId");
					String name = temp.get("name");
					String kaiguan = temp.get("kaiguan");
					String xingqi = temp.get("xingqi");
					String time = temp.get("setTime");
					String chongfu = temp.get("chongfu");
					String status = temp.get("status");
					// The stored UTC setTime is prefixed with today's date in dotted form and
					// converted by DateUtil.utc2Local. Its last five characters become the local
					// time shown.
					String currentTime = DateUtil
							.getCurrentTime("yyyy.MM.dd");
					String utcTime = DateUtil.utc2Local(currentTime + " " + time,
							"yyyy.MM.dd HH:mm",
							"yyyy.MM.dd HH:mm");
					String location = utcTime.substring(utcTime.length() - 5,
							utcTime.length());

					MYuYue mYuYue2 = new MYuYue();
					mYuYue2.setSid(controlAppointId);
					mYuYue2.setName(name);
					mYuYue2.setDeviceSn(snTemp);
					mYuYue2.setDeviceId(subIdTemp);
					// kaiguan, chongfu and status must be integer strings, where 1 means on,
					// repeat and open. A null or non-numeric value aborts the whole list as action
					// 51 with code 1000.
					boolean isAitControlOn = Integer.parseInt(kaiguan) == 1;
					boolean isRepeat = Integer.parseInt(chongfu) == 1;
					boolean isOpen = Integer.parseInt(status) == 1;
					mYuYue2.setAirControlStatus(isAitControlOn);
					mYuYue2.setRepeate(isRepeat);
					mYuYue2.setOpenStatus(isOpen);
					mYuYue2.setTime(location);
					// Converts in the UTC-to-local direction, passing the local time first and the
					// UTC time second, as isChangeYuYueXiQing expects.
					String localXingQi = isChangeYuYueXiQing(true, xingqi, location, time);
					Log.e("yuYueXingQi", "srcX " + xingqi + " tarX: " + localXingQi + " loc: " + location + " utc: " + time);
					mYuYue2.setXingQi(localXingQi);
					alYuYues.add(mYuYue2);
				}
				MMessage message = new MMessage();
				message.setAction(51);
				message.setArg1(alYuYues);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(51);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(51);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 风机节点开启
	 */
	@Override
	public int openFengGuJieDian(Object... args) {
		MFengGuJieDian mFengGuJieDian = (MFengGuJieDian) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// The node's local start and end dates and times are joined as "yyyy-MM-dd HH:mm" and
		// converted to UTC as whole values, so a time that crosses midnight also moves its date.
		String startDate = mFengGuJieDian.getStartDate();
		String endDate = mFengGuJieDian.getEndDate();
		String startTime = mFengGuJieDian.getStartTime();
		String endTime = mFengGuJieDian.getEndTime();

		String startDateTime = startDate + " " + startTime;
		String endDateTime = endDate + " " + endTime;
		Log.w("SendFengGu", "startDateLoc: " + startDateTime
				+ " endDateLoc: " + endDateTime);
		String format = "yyyy-MM-dd HH:mm";
		String startAllTimeUTC = DateUtil.local2UTC(startDateTime, format, format);
		String endAllTimeUTC = DateUtil.local2UTC(endDateTime, format, format);

		// Splits each UTC value: characters 0 to 9 are the date and from index 11 on is the time.
		// Every split has its own fallback to the current date or time if the string is too short
		// or null.
		try {
			startDate = startAllTimeUTC.substring(0, 10);
		} catch (Exception e) {
			startDate = DateUtil.getCurrentTime("yyyy-MM-dd");
		}
		try {
			endDate = endAllTimeUTC.substring(0, 10);
		} catch (Exception e) {
			endDate = DateUtil.getCurrentTime("yyyy-MM-dd");
		}
		try {
			startTime = startAllTimeUTC.substring(11);
		} catch (Exception e) {
			startTime = DateUtil.getCurrentTime("HH:mm");
		}
		try {
			endTime = endAllTimeUTC.substring(11);
		} catch (Exception e) {
			endTime = DateUtil.getCurrentTime("HH:mm");
		}
		Log.d("SendFengGu", "startDate: " + startDate + " endDate: " + endDate
				+ " startTime: " + startTime + " endTime: " + endTime);
		map.put("sn", mFengGuJieDian.getDeviceSn());
		map.put("subId", mFengGuJieDian.getDeviceId());
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		// The setting type is sent as its decimal string, alongside the device serial and sub id.
		map.put("type", String.valueOf(mFengGuJieDian.getSettingType()));
		Log.i("SendFengGu", "sendData: " + map.toString());
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(EnumBaseService.EleStart, map);
			Map<String, String> resultMap = response.getT();
			if (response.getErrCode() == OKCode) {
				Log.i("FengGu", "map: " + resultMap.toString());
				// On success the server's "eid" is posted under action 39; it is the id later used
				// to close the node.
				String eid = resultMap.get("eid");
				MMessage message = new MMessage();
				message.setAction(39);
				message.setArg1(eid);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(39);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(39);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 风机节点关闭
	 */
	@Override
	public int closeFengGuJieDian(Object... args) {
		MFengGuJieDian mFengGuJieDian = (MFengGuJieDian) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// The node sid is sent as "eid", and the outcome is reported under action 40.
		map.put("eid", String.valueOf(mFengGuJieDian.getSid()));
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(EnumBaseService.EleClose, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(40);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(40);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(40);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 风机节点更新
	 */
	@Override
	public int sendFengGuJieDianUpdate(Object... args) {
		MFengGuJieDian mFengGuJieDian = (MFengGuJieDian) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// Uses the same local-to-UTC date and time split as openFengGuJieDian, but sends to the
		// update service and reports under action 56.
		String startDate = mFengGuJieDian.getStartDate();
		String endDate = mFengGuJieDian.getEndDate();
		String startTime = mFengGuJieDian.getStartTime();
		String endTime = mFengGuJieDian.getEndTime();

		String startDateTime = startDate + " " + startTime;
		String endDateTime = endDate + " " + endTime;
		Log.w("SendFengGu", "startDateLoc: " + startDateTime
				+ " endDateLoc: " + endDateTime);
		String format = "yyyy-MM-dd HH:mm";
		String startAllTimeUTC = DateUtil.local2UTC(startDateTime, format, format);
		String endAllTimeUTC = DateUtil.local2UTC(endDateTime, format, format);

		try {
			startDate = startAllTimeUTC.substring(0, 10);
		} catch (Exception e) {
			startDate = DateUtil.getCurrentTime("yyyy-MM-dd");
		}
		try {
			endDate = endAllTimeUTC.substring(0, 10);
		} catch (Exception e) {
			endDate = DateUtil.getCurrentTime("yyyy-MM-dd");
		}
		try {
			startTime = startAllTimeUTC.substring(11);
		} catch (Exception e) {
			startTime = DateUtil.getCurrentTime("HH:mm");
		}
		try {
			endTime = endAllTimeUTC.substring(11);
		} catch (Exception e) {
			endTime = DateUtil.getCurrentTime("HH:mm");
		}
		Log.d("SendFengGu", "startDate: " + startDate + " endDate: " + endDate
				+ " startTime: " + startTime + " endTime: " + endTime);
		map.put("sn", mFengGuJieDian.getDeviceSn());
		map.put("subId", mFengGuJieDian.getDeviceId());
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		map.put("type", String.valueOf(mFengGuJieDian.getSettingType()));
		Log.i("SendFengGu", "sendData: " + map.toString());
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(EnumBaseService.EleUpdate, map);
			Map<String, String> resultMap = response.getT();
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(56);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(56);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(56);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 风机节点查询
	 */
	@Override
	public int readFengGuJieDian(Object... args) {
		MFengGuJieDian mFengGuJieDian = (MFengGuJieDian) args[0];
		HashMap<String, String> map = new HashMap<String, String>();

		// Lists the nodes for one device serial and sub id.
		map.put("sn", mFengGuJieDian.getDeviceSn());
		map.put("subId", mFengGuJieDian.getDeviceId());
		try {

			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(
							EnumBaseService.EleQueryList, map);
			if (response.getErrCode() == OKCode) {
				List<Map<String, String>> listMap = response.getT();
				List<MFengGuJieDian> alFengGuJieDians = new ArrayList<MFengGuJieDian>();
				for (Map<String, String> temp : listMap) {
					Log.i("FengGu", temp.toString());
					String eid = temp.get("eid");
					String sn = temp.get("sn");
					String subId = temp.get("subId");
					String status = temp.get("status");
					String startTime = temp.get("startTime");
					String endTime = temp.get("endTime");
					String type = temp.get("type");
					String startDate = temp.get("startDate");
					String endDate = temp.get("endDate");
					// Date and time are joined so the UTC-to-local conversion can shift the date
					// when the time crosses midnight.
					startDate = startDate + " " + startTime;
					endDate = endDate + " " + endTime;
					try {
						startDate = startDate.replace(".", "-");
						endDate = endDate.replace(".", "-");
					} catch (Exception e) {
						e.printStackTrace();
						startDate = DateUtil
								.getCurrentTime("yyyy-MM-dd HH:mm");
						;
						endDate = DateUtil
								.getCurrentTime("yyyy-MM-dd HH:mm");
						;
					}
					// The server dates may use dots, so they are normalised to dashes above to
					// match the parse pattern. The last five characters are taken as times
					// below and the first ten as dates.
					String startAllTimeUTC = DateUtil.utc2Local(startDate,
							"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
					String endAllTimeUTC = DateUtil.utc2Local(endDate,
							"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
					Log.i("FengGu", "startAllTimeLOCAL: " + startAllTimeUTC);
					Log.i("FengGu", "endAllTimeLOCAL: " + endAllTimeUTC);

					// Characters 0 to 9 of the converted local value become the date and the last
					// five the time. The type must be an integer string, or the whole read fails
					// with code 1000.
					startTime = startAllTimeUTC.substring(
							startAllTimeUTC.length() - 5,
							startAllTimeUTC.length());
					endTime = endAllTimeUTC.substring(endAllTimeUTC.length()
							- 5, endAllTimeUTC.length());

					MFengGuJieDian mFengGuJieDian2 = new MFengGuJieDian();
					mFengGuJieDian2.setSid(eid);
					mFengGuJieDian2.setDeviceSn(sn);
					mFengGuJieDian2.setDeviceId(subId);
					mFengGuJieDian2.setStartTime(startTime);
					mFengGuJieDian2.setEndTime(endTime);
					mFengGuJieDian2.setStartDate(startAllTimeUTC.substring(0, 10));
					mFengGuJieDian2.setEndDate(endAllTimeUTC.substring(0, 10));
					mFengGuJieDian2.setSettingType(Integer.parseInt(type));
					// A status that is empty, null, "null" or "NULL" counts as "0", which means
					// closed; only a parsed 1 means open.
					if (TextUtils.isEmpty(status) || "null".equals(status)
							|| "NULL".equals(status)) {
						status = "0";
					}
					mFengGuJieDian2.setOpenStatus(Integer.parseInt(status) == 1);
					Log.d("SendFengGu", mFengGuJieDian2.toString());
					alFengGuJieDians.add(mFengGuJieDian2);
				}
				// The converted node list is posted under action 41.
				MMessage message = new MMessage();
				message.setAction(41);
				message.setArg1(alFengGuJieDians);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(41);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(41);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 风机节点增加控制
	 */
	@Override
	public int sendFengGuJieDianControl(Object... args) {
		// args[0] is the request and args[1] a Boolean. The start and end date and time fields are
		// added only when it is true, so false sends only the device ids.
		MFengGuJieDianRequest request = (MFengGuJieDianRequest) args[0];
		boolean addSchedule = (Boolean) args[1];
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("devId", request.devId);
		map.put("subId ", request.subId);
		if (addSchedule) {
			map.put("startTime ", request.startTime);
			map.put("endTime ", request.endTime);
			map.put("startDate ", request.startDate);
			map.put("endDate ", request.endDate);
		}
		try {
			// Goes through the raw pubHandle, so only the error code is read; the outcome is
			// reported under action 32.
			ResponseNet response = cmdService.pubHandle(
					EnumThirdService.PowerService, map);
			if (response.getError() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(32);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(32);
				error.setErrorCode(response.getError());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(32);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 获取指令集列表
	 */
	@Override
	public int readCommandList(Object... args) {
		// Requests the command sets with an empty parameter map.
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(
							EnumBaseService.LearnCommandsGetList, map);
			if (response.getErrCode() == OKCode) {
				List<Map<String, String>> temps = response.getT();
				ArrayList<MZhiLingJi> zhiLingJis = new ArrayList<MZhiLingJi>();
				for (Map<String, String> temp : temps) {
					Log.i("ZhiLing", "temp: " + temp.toString());
					String commandSetId = temp.get("commandSetId");
					String name = temp.get("name");
					String stauts = temp.get("stauts");
					String startTime = temp.get("startTime");
					String endTime = temp.get("endTime");
					String startDate = temp.get("startDate");
					String endDate = temp.get("endDate");
					String currentTime = DateUtil
							.getCurrentTime("yyyy.MM.dd");
					// Each UTC start and end time is prefixed with today's dotted date and
					// converted to local.
					String utc_start_time = currentTime + " " + startTime;
					String utc_end_time = currentTime + " " + endTime;
					String startDateTemp = DateUtil.utc2Local(utc_start_time,
							"yyyy.MM.dd HH:mm",
							"yyyy.MM.dd HH:mm");
					String startLoct = startDateTemp.substring(
							startDateTemp.length() - 5, startDateTemp.length());
					String endDateTemp = DateUtil.utc2Local(utc_end_time,
							"yyyy.MM.dd HH:mm",
							"yyyy.MM.dd HH:mm");
					String endLoct = endDateTemp.substring(
							endDateTemp.length() - 5, endDateTemp.length());
					String format = "yyyy-MM-dd";
					String startDateTemp2 = DateUtil.utc2Local(startDate,
							format, format);
					String endDateTemp2 = DateUtil.utc2Local(endDate, format,
							format);
					MZhiLingJi zhiLingJi = new MZhiLingJi();
					zhiLingJi.setSid(commandSetId);
					zhiLingJi.setName(name);
					// The whole converted "yyyy.MM.dd HH:mm" strings are stored as start and end
					// times, while the dates are converted separately in "yyyy-MM-dd" form.
					zhiLingJi.setStartTime(startDateTemp);
					zhiLingJi.setEndTime(endDateTemp);
					zhiLingJi.setStartDate(startDateTemp2);
					zhiLingJi.setEndDate(endDateTemp2);
					// The status is read from the response key "stauts" as spelled.
					zhiLingJi.setCurrStatus(stauts);
					zhiLingJis.add(zhiLingJi);
				}
				// The command-set list is posted under action 45.
				MMessage message = new MMessage();
				message.setAction(45);
				message.setArg1(zhiLingJis);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(45);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(45);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}

		return OKCode;
	}

	/**
	 * 增加指令集
	 */
	@Override
	public int addCommandList(Object... args) {
		MZhiLingJi mZhiLingJi = (MZhiLingJi) args[0];
		String startTime = mZhiLingJi.getStartTime();
		String endTime = mZhiLingJi.getEndTime();
		String startDate = mZhiLingJi.getStartDate();
		String endDate = mZhiLingJi.getEndDate();
		String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");
		String utc_start_time = startTime;
		String utc_end_time = endTime;
		// getStartTime already holds the learn date ("yyyy-MM-dd HH:mm:ss"). The last five
		// characters of the result ("HH:mm") are sent.
		String format = "yyyy-MM-dd HH:mm:ss";
		String startTime2 = DateUtil.local2UTC(utc_start_time, format,
				"yyyy-MM-dd HH:mm");
		startTime2 = startTime2.substring(startTime2.length() - 5,
				startTime2.length());
		String endTime2 = DateUtil.local2UTC(utc_end_time, format, "yyyy-MM-dd HH:mm");
		endTime2 = endTime2.substring(endTime2.length() - 5, endTime2.length());
		String format2 = "yyyy-MM-dd";
		// The start and end dates are converted to UTC separately from the times, in plain
		// "yyyy-MM-dd" form.
		String startDate2 = DateUtil.local2UTC(startDate, format2, format2);
		String endDate2 = DateUtil.local2UTC(endDate, format2, format2);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", mZhiLingJi.getName());
		map.put("startTime", startTime2);
		map.put("endTime", endTime2);
		map.put("startDate", startDate2);
		map.put("endDate", endDate2);
		Log.i("SendZhiLing", map.toString());
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.LearnCommandsAdd, map);
			Map<String, String> temp = response.getT();
			if (response.getErrCode() == OKCode) {
				// On success the new commandSetId is posted under action 42.
				String commandSetId = temp.get("commandSetId");
				MMessage message = new MMessage();
				message.setAction(42);
				message.setArg1(commandSetId);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(42);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(42);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 关闭指令集
	 */
	@Override
	public int closeCommandList(Object... args) {
		MZhiLingJi mZhiLingJi = (MZhiLingJi) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// The set's sid is sent as commandSetId to close the set, and the outcome is reported
		// under action 47.
		map.put("commandSetId", String.valueOf(mZhiLingJi.getSid()));
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.LearnCommandsClose, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(47);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(47);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(47);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 开启指令集
	 */
	@Override
	public int openCommandList(Object... args) {
		MZhiLingJi mZhiLingJi = (MZhiLingJi) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// Same request shape as closeCommandList but for the start service, with action 46.
		map.put("commandSetId", String.valueOf(mZhiLingJi.getSid()));
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.LearnCommandsStart, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(46);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(46);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(46);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 删除指令集
	 */
	@Override
	public int deleteCommandList(Object... args) {
		MZhiLingJi mZhiLingJi = (MZhiLingJi) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// Same request shape as closeCommandList but for the delete service, with action 44.
		map.put("commandSetId", String.valueOf(mZhiLingJi.getSid()));
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.LearnCommandsDel, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(44);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(44);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(44);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 更新指令集
	 */
	@Override
	public int updateCommandList(Object... args) {
		MZhiLingJi mZhiLingJi = (MZhiLingJi) args[0];
		String startDate = mZhiLingJi.getStartDate();
		String endDate = mZhiLingJi.getEndDate();
		String format = "yyyy-MM-dd";
		// Only the name and dates are updated, with each date converted to UTC on its own. The
		// outcome is reported under action 43.
		String startDate2 = DateUtil.local2UTC(startDate, format, format);
		String endDate2 = DateUtil.local2UTC(endDate, format, format);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", mZhiLingJi.getName());
		map.put("commandSetId", String.valueOf(mZhiLingJi.getSid()));
		map.put("startDate", startDate2);
		map.put("endDate", endDate2);
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.LearnCommandsUpdate, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(43);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(43);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(43);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 关闭睡眠曲线
	 */
	@Override
	public int closeCosySleep(Object... args) {
		// args[0] is the curve sid; the outcome is reported under action 71.
		String sid = (String) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sid", sid);
		int action = 71;
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.CloseSleepCurve, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(action);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(action);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(action);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 开始睡眠曲线
	 */
	@Override
	public int startCosySleep(Object... args) {
		CosySleepInfo cosySleepInfo = (CosySleepInfo) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		// The start and end times get today's date, are converted by DateUtil.local2UTC, and keep
		// their last five characters as the UTC "HH:mm" values sent.
		String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");
		String starTime = cosySleepInfo.getStartTime();
		String endTime = cosySleepInfo.getEndTime();
		String startTimeTemp = currentTime + " " + starTime;
		String endTimeTemp = currentTime + " " + endTime;
		String startDateTime = DateUtil.local2UTC(startTimeTemp,
				"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
		String startTime2 = startDateTime.substring(
				startDateTime.length() - 5, startDateTime.length());
		String endDatetime = DateUtil.local2UTC(endTimeTemp,
				"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
		String endTime2 = endDatetime.substring(endDatetime.length() - 5,
				endDatetime.length());

		String name = cosySleepInfo.getName();
		try {
			// The name is URL-encoded as UTF-8, which getCosySleep reverses. If encoding fails,
			// the raw name is sent.
			name = URLEncoder.encode(name, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("timeShow", cosySleepInfo.getName()+"     "+startTime2+"     "+endTime2);
		map.put("subSN", cosySleepInfo.getSubSN());
		String devSN = cosySleepInfo.getBoxSn();
		// A null or empty box serial is sent as an empty string instead.
		map.put("devSN", TextUtils.isEmpty(devSN) ? "" : devSN);
		map.put("apcType", AC);
		Log.i("TestSend", "devSN: " + cosySleepInfo.getBoxSn());
		Log.i("TestSend", "apcType: " + map.toString());
		map.put("name", name);
		map.put("startTime", startTime2);
		map.put("endTime", endTime2);
		map.put("curveType", String.valueOf(cosySleepInfo.getCurveType()));
		map.put("mode", String.valueOf(cosySleepInfo.getMode()));
		map.put("windSpeed", String.valueOf(cosySleepInfo.getWindSpeed()));
		// The time zone field is always "0", sent with the already converted UTC times.
		map.put("timeZone", "0");
		map.put("timeSlot", String.valueOf(cosySleepInfo.getTimeSlot()));
		map.put("sleepInfo", cosySleepInfo.getSleepInfo());
		map.put("startFlag", String.valueOf(cosySleepInfo.getStartFlag()));
		map.put("sid", cosySleepInfo.getSid());
		map.put("executeType", String.valueOf(cosySleepInfo.getExecuteType()));

		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.StartSleepCurve, map);
			Map<String, String> resultMap = response.getT();
			if (response.getErrCode() == OKCode) {
				Log.i("SHUMIAN", "map: " + resultMap.toString());
				String sid = resultMap.get("sid");
				MMessage message = new MMessage();
				message.setAction(70);
				// The returned sid is posted with action 70 only when the curve type is not 1; for
				// type 1 the message carries no sid.
				if (cosySleepInfo.getCurveType() != 1) {
					message.setArg1(sid);
				}
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(70);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(70);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}

		return OKCode;
	}

	/**
	 * 获取睡眠曲线
	 */
	@Override
	public int getCosySleep(Object... args) {
		// args[0] is the appliance subSN and args[1] the box serial.
		String subSN = (String) args[0];
		String devSN = (String) args[1];
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("subSN", subSN);
		map.put("devSN", devSN);
		
		map.put("apcType", AC);
		try {
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(EnumBaseService.GetSleepCurve, map);
			List<Map<String, String>> listMap = response.getT();
			ArrayList<CosySleepInfo> alSleepInfos = new ArrayList<CosySleepInfo>();
			if (response.getErrCode() == OKCode) {
				for (Map<String, String> map2 : listMap) {

					String sid = map2.get("sid");
					String subSNTemp = map2.get("subSN");
					String name = map2.get("name");
					String startTime = map2.get("startTime");
					String endTime = map2.get("endTime");
					String executeType = map2.get("executeType");
					String timeZone = map2.get("timeZone");
					String timeSlot = map2.get("timeslot");
					String mode = map2.get("mode");
					String windSpeed = map2.get("windSpeed");
					String sleepInfo = map2.get("sleepInfo");
					String curveType = map2.get("curveType");
					String phyStatus = map2.get("phyStatus");

					// Defaults used when parsing fails. All six parses share one try, so a bad
					// value keeps the fields already parsed and leaves the rest at their defaults.
					// For example, a bad mode keeps the parsed executeType and timeZone but gives
					// mode 2, windSpeed 102, curveType 1 and phyStatus 0.
					int executeTypeTemp = 1;
					int timeZoneTemp = 8;
					int modeTemp = 2;
					int windSpeedTemp = 102;
					int curveTypeTemp = 1;
					int phyStatusTemp = 0;
					try {
						executeTypeTemp = Integer.valueOf(executeType);
						timeZoneTemp = Integer.valueOf(timeZone);
						modeTemp = Integer.valueOf(mode);
						windSpeedTemp = Integer.valueOf(windSpeed);
						curveTypeTemp = Integer.valueOf(curveType);
						phyStatusTemp = Integer.valueOf(phyStatus);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String currentTime = DateUtil
							.getCurrentTime("yyyy.MM.dd");
					String startTimeTemp = currentTime + " " + startTime;
					String endTimeTemp = currentTime + " " + endTime;
					// The UTC times get today's dotted date, are converted to local, and keep
					// their last five characters.
					startTimeTemp = DateUtil.utc2Local(startTimeTemp,
							"yyyy.MM.dd HH:mm",
							"yyyy.MM.dd HH:mm");
					String startTime2 = startTimeTemp.substring(
							startTimeTemp.length() - 5, startTimeTemp.length());
					endTimeTemp = DateUtil.utc2Local(endTimeTemp,
							"yyyy.MM.dd HH:mm",
							"yyyy.MM.dd HH:mm");
					String endTime2 = endTimeTemp.substring(
							endTimeTemp.length() - 5, endTimeTemp.length());
					try {
						name = URLDecoder.decode(name, "utf-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					CosySleepInfo sleepInfo2 = new CosySleepInfo();
					// The raw UTC start time is kept next to the converted local one.
					sleepInfo2.setUTCStartTime(startTime);
					sleepInfo2.setSid(sid);
					sleepInfo2.setSubSN(subSNTemp);
					sleepInfo2.setName(name);
					sleepInfo2.setStartTime(startTime2);
					sleepInfo2.setEndTime(endTime2);
					sleepInfo2.setExecuteType(executeTypeTemp);
					sleepInfo2.setTimeZone(timeZoneTemp);
					// The time slot is fixed at 60 for every entry, and the "timeslot" value read
					// above is not applied.
					sleepInfo2.setTimeSlot(60);
					sleepInfo2.setMode(modeTemp);
					sleepInfo2.setWindSpeed(windSpeedTemp);
					sleepInfo2.setSleepInfo(sleepInfo);
					sleepInfo2.setCurveType(curveTypeTemp);
					// The server's phyStatus becomes the start flag.
					sleepInfo2.setStartFlag(phyStatusTemp);
					alSleepInfos.add(sleepInfo2);
				}
				// The decoded curve list is posted under action 73.
				MMessage message = new MMessage();
				message.setAction(73);
				message.setArg1(alSleepInfos);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(73);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(73);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}

		return OKCode;
	}

	/**
	 * 删除睡眠曲线
	 */
	@Override
	public int delCosySleep(Object... args) {
		// args[0] is the curve sid; the outcome is reported under action 72.
		String sid = (String) args[0];
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sid", sid);
		int action = 72;
		try {
			Response<Map<String, String>> response = cmdService
					.pubHandleToMap(
							EnumBaseService.DeleteSleepCurve, map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(action);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(action);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(action);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 收发数据
	 */
	@Override
	public void sentUIMsg(MMessage message) {
		// Messages are queued to uiHandler only while isDoDataReceive() is true; otherwise they
		// are logged and dropped.
		Log.i("ReceiveData", "dataReceive : " + isDoDataReceive() + " "
				+ message.toString());
		if (isDoDataReceive()) {
			uiHandler.obtainMessage(SEND_DATA_RECEIVE, message).sendToTarget();
		}
	}

	/**
	 * The error counterpart of sentUIMsg, with the same gate; errors go to the listener's error
	 * method.
	 */
	@Override
	public void sendUIErrorMsg(MError error) {
		Log.i("ReceiveData", "dataReceive : " + isDoDataReceive() + " "
				+ error.toString());
		if (isDoDataReceive()) {
			uiHandler.obtainMessage(SEND_ERROR_RECEIVE, error).sendToTarget();
		}
	}

	/**
	 * 云端Box列表回调
	 */
	final CallBackHandle<List<SmartBox>> refreshListCallBack = new CallBackHandle<List<SmartBox>>() {
		@Override
		public void callBack(int arg0, List<SmartBox> t) {
			// A successful cloud query posts the converted box list under action 3, while a
			// failure posts the code under action 4.
			if (arg0 == OKCode) {
				MMessage message = new MMessage();
				List<MBox> list = new ArrayList<MBox>();
				for (SmartBox t1 : t) {
					list.add(BeanAdapterFactory.getMBox(t1));
				}
				message.setAction(3);
				message.setArg1(list);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(4);
				error.setErrorCode(arg0);
				sendUIErrorMsg(error);
			}
		}
	};

	/**
	 * Converts the serial into a SmartBox and makes it the manager's selected box. deviceAdd,
	 * deviceDelete and deviceUpdateName call this before their cmdBox request.
	 */
	public void selectSmartBox(String boxSN) {
		SmartBox box = BeanAdapterFactory.getSmartBox(boxSN);
		apiManager.setSelectSmartBox(box);
	}

	/**
	 * Replacing the listener takes effect for messages handled after this point, including ones
	 * already queued on the handler.
	 */
	@Override
	public void setListener(DataRecevie dataReceive) {
		this.dataReceive = dataReceive;
	}

	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posted
	 * them. Messages with other "what" values are ignored.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case SEND_DATA_RECEIVE:
				MMessage mMessage = (MMessage) msg.obj;
				if (dataReceive != null) {
					dataReceive.dataReceive(mMessage);
				}
				break;
			case SEND_ERROR_RECEIVE:
				MError mError = (MError) msg.obj;
				if (dataReceive != null) {
					dataReceive.error(mError);
				}
				break;
			}

		}
	};

	@Override
	public int setGeXingDaoFeng(Object... args) {
		// args are the MDevice and an MGeXingDaoFeng whose modelAirWind, normally obtained from
		// getGeXingDaoFeng, is sent back as the new deflector setting.
		MDevice mDevice = (MDevice) args[0];
		MGeXingDaoFeng mGeXingDaoFeng = (MGeXingDaoFeng) args[1];
		DeviceInfo deviceInfo = BeanAdapterFactory.getDeviceInfo(mDevice);
		try {
			if (cmdAir == null
					|| !cmdAir.getDeviceInfo().getSubSN()
							.equals(deviceInfo.getSubSN())) {
				cmdAir = new CmdApplianceAir(context, apiManager, deviceInfo);
			}
			Response<ModelAirWind> response = cmdAir.setWindDeflector(
					0, mGeXingDaoFeng.modelAirWind);
			// The angles echoed by the device are posted under action 37 in a new MGeXingDaoFeng
			// together with the returned ModelAirWind.
			if (response.getErrCode() == OKCode) {
				ModelAirWind airWind = response.getT();

				int x = airWind.getLtRtDaoFengTiaoCurAngle();
				int y = airWind.getUpDnDaoFengTiaoCurAngle();
				MGeXingDaoFeng feng = new MGeXingDaoFeng(x, y);
				feng.modelAirWind = airWind;
				MMessage message = new MMessage();
				message.setAction(37);
				message.setArg1(feng);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(37);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(37);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		return OKCode;
	}

	/**
	 * 报修
	 */
	@Override
	public int sendBaoXiu(Object... args) {
		MShouHouForm form = (MShouHouForm) args[0];
		// The form supplies its request bytes, which are sent to the repair-report service.
		// Success and server errors use action 29.
		byte[] params = form.getBaoXiuData();
		try {
			ResponseNet response = cmdService.pubHandle(
					EnumMPrivateService.MRepairReport, params);
			if (response.getError() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(29);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(29);
				error.setErrorCode(response.getError());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(26);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 报装
	 */
	@Override
	public int sendBaoZhuang(Object... args) {
		MShouHouForm form = (MShouHouForm) args[0];
		// Reads the same getBaoXiuData bytes as sendBaoXiu but sends them to the install-report
		// service, reporting under action 28.
		byte[] params = form.getBaoXiuData();
		try {
			ResponseNet response = cmdService.pubHandle(
					EnumMPrivateService.MInstallReport, params);
			if (response.getError() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(28);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(28);
				error.setErrorCode(response.getError());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(26);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * args are the MDevice and an Integer index that selects which run parameters
	 * queryApplianceRunParams returns. The map is posted unchanged under action 35.
	 */
	@Override
	public int airCheck(Object... args) {
		int errCode = 0;
		MDevice mDevice = (MDevice) args[0];
		int querySelect = (Integer) args[1];
		Log.i("AirIndexCheck", "index: " + querySelect);
		try {
			DeviceInfo deviceInfo = BeanAdapterFactory.getDeviceInfo(mDevice);
			if (cmdAir == null
					|| !cmdAir.getDeviceInfo().getSubSN()
							.equals(deviceInfo.getSubSN())) {
				cmdAir = new CmdApplianceAir(context, apiManager, deviceInfo);
			}
			Response<Map<String, String>> response = cmdAir
					.queryApplianceRunParams(
							0, querySelect);
			errCode = response.getErrCode();
			if (errCode == OKCode) {
				Map<String, String> resultMap = response.getT();
				Log.i("AirCheck", "resultMap: " + resultMap.toString());
				MMessage message = new MMessage();
				message.setAction(35);
				message.setArg1(resultMap);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(35);
				error.setErrorCode(errCode);
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(35);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		// Returns the query's error code, or 0 when an exception came before it was set.
		return errCode;
	}

	/**
	 * 版本检测
	 */
	@Override
	public int versionCheck(Object... args) {
		// No device or server is contacted; action 80 always carries the fixed version string.
		try {
			MMessage message = new MMessage();
			message.setAction(80);
			message.setArg1("0.0.055");
			sentUIMsg(message);
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(80);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 设置屏显
	 */
	@Override
	public int setPingXian(Object... args) {
		 // args are the MDevice, the current MAir, which becomes currAir, and a Boolean sent as 1
		 // when true and 0 when false.
		 MDevice mDevice = (MDevice) args[0];
		currAir = (MAir) args[1];
		
		boolean allClose = (Boolean) args[2];
		DeviceInfo deviceInfo = BeanAdapterFactory.getDeviceInfo(mDevice);
		try {

			if (cmdAir == null
					|| !cmdAir.getDeviceInfo().getSubSN()
							.equals(deviceInfo.getSubSN())) {
				cmdAir = new CmdApplianceAir(context, apiManager, deviceInfo);
			}
			int temp = allClose ? 1 : 0;
			// The display command goes out with the current ModelAir. Only the returned error code
			// is used, and it is reported under action 38.
			Response<ModelAir> response = cmdAir.digitalDisplay(
					0, temp, currAir.getModelAir());
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(38);
				sentUIMsg(message);
			} else {
				MError error = new MError();
				error.setAction(38);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(38);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}
		return OKCode;
	}

	/**
	 * 获取连接服务器网络状态
	 */
	@Override
	public int getServerNetStatus(Object... args) {
		// Turns the testNet value into a level from 1 to 5: below 1000 gives 1, below 2000 gives
		// 2, below 3000 gives 3, below 5000 gives 4, and anything else gives 5. For example, 1500
		// gives 2 and 5000 gives 5. The level is posted under action 18 and the raw value
		// returned.
		int netStatus = (int) cmdService.testNet();
		int showStatus = 0;
		if (netStatus < 1000) {
			showStatus = 1;
		} else if (netStatus < 2000) {
			showStatus = 2;
		} else if (netStatus < 3000) {
			showStatus = 3;
		} else if (netStatus < 5000) {
			showStatus = 4;
		} else {
			showStatus = 5;
		}
		MMessage message = new MMessage();
		message.setAction(18);
		message.setArg1(showStatus);
		sentUIMsg(message);
		return netStatus;
	}

	@Override
	public int setSmartBoxWifi(Object... args) {
		String smartboxSN = (String) args[0];
		MWifiInfo wifiInfo = (MWifiInfo) args[1];
		int errcode = 0;
		try {
			// The SSID's bytes are hex-encoded before sending, while the password and security
			// flag go through as given.
			String settingWifiSSID = Hex.encodeHexString(wifiInfo.getSsid()
					.getBytes());
			errcode = apiManager.setSmartBoxWifi(smartboxSN, settingWifiSSID,
					wifiInfo.getPassword(), wifiInfo.getSecurityFlag(), 80,
					0, 0);

			Log.e("WIFIINFO", "result:" + errcode + " boxSN:"
					+ smartboxSN + "settingWifiSSID: " + settingWifiSSID
					+ " ssid:" + wifiInfo.getSsid() + " sf:"
					+ wifiInfo.getSecurityFlag());

			// Only success is posted, under action 12. A non-zero result is returned without an
			// MError; only an exception produces one.
			if (errcode == 0) {
				MMessage message = new MMessage();
				message.setAction(12);
				sentUIMsg(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MError error = new MError();
			error.setAction(12);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
		}

		return errcode;
	}

	@Override
	public int getSmartBoxWifi(Object... args) {
		String smartboxSN = (String) args[0];
		int errcode = 0;
		// Selects the box and logs into it synchronously before asking for the Wi-Fi list.
		SmartBox smartBox = BeanAdapterFactory.getSmartBox(smartboxSN);
		apiManager.setSelectSmartBox(smartBox);
		errcode = apiManager.boxLogin(context, smartBox, "12345678", null);
		if (errcode == 0) {
			Response<List<BoxWireless>> response = apiManager
					.getSmartBoxWifiList(smartboxSN, "123456");
			errcode = response.getErrCode();
			// Converted networks are posted under action 11.
			if (errcode == 0) {
				List<BoxWireless> list = response.getT();
				List<MWifiInfo> wifiInfos = new ArrayList<MWifiInfo>();
				for (BoxWireless boxWireless : list) {
					wifiInfos.add(BeanAdapterFactory.getWifiInfo(boxWireless));
				}
				MMessage message = new MMessage();
				message.setAction(11);
				message.setArg1(wifiInfos);
				sentUIMsg(message);
			}
		}
		// A failure from either the login or the list query ends up here, as one action 11 error
		// with that step's code.
		if (errcode != 0) {
			MError error = new MError();
			error.setAction(11);
			error.setErrorCode(errcode);
			sendUIErrorMsg(error);
		}
		return OKCode;
	}

	@Override
	public int getFanYingLeiBei(Object... args) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Requests the categories for this appliance type under service code "C".
		map.put(TYPE, AC);
		map.put(SERVICE_CODE, "C");
		try {
			Response<List<Map<String, String>>> response = cmdService
					.pubHandleToListMap(
							EnumMPrivateService.MCategoryInfoList,
							map);
			if (response.getErrCode() == OKCode) {
				MMessage message = new MMessage();
				message.setAction(30);
				List<MFenLeiInfo> alInfos = new ArrayList<MFenLeiInfo>();
				List<Map<String, String>> listMap = response.getT();
				// Each row becomes an MFenLeiInfo. The type is copied as is, the other fields are
				// trimmed, and absent keys stay null. The list is posted under action 30.
				for (Map<String, String> map2 : listMap) {
					String type = map2.get(TYPE);
					String serviceCode = map2.containsKey(SERVICE_CODE) ? map2
							.get(SERVICE_CODE).trim() : null;

					String requestCode = map2.containsKey(REQUEST_CODE) ? map2
							.get(REQUEST_CODE).trim() : null;
					String name = map2.containsKey(NAME) ? map2.get(NAME)
							.trim() : null;
					MFenLeiInfo info = new MFenLeiInfo();
					info.type = type;
					info.serviceCode = serviceCode;
					info.requestCode = requestCode;
					info.name = name;
					alInfos.add(info);
				}
				message.setArg1(alInfos);
				sentUIMsg(message);
			} else {// error
				MError error = new MError();
				error.setAction(30);
				error.setErrorCode(response.getErrCode());
				sendUIErrorMsg(error);
			}
		} catch (Exception e) {
			MError error = new MError();
			error.setAction(30);
			error.setErrorCode(1000);
			sendUIErrorMsg(error);
			e.printStackTrace();
		}
		return OKCode;
	}

	/**
	 * 本地与UTC时间跨天时，将星期串循环移动一位
	 */
	private String isChangeYuYueXiQing(boolean isUTC2Local, String originXingQi, String startTime, String endTime){
		// An empty or null pattern returns "1111111".
		String xingqi = "1111111";
		if(TextUtils.isEmpty(originXingQi)) return xingqi;
		boolean hasZero = false;
		// A pattern without any '0' is returned unchanged, because no time comparison is made and
		// compareTime stays 0.
		for (int i = 0; i < originXingQi.length(); i++) {
			char c = originXingQi.charAt(i);
			boolean isZero = "0".equals(String.valueOf(c));
			if(isZero){
				hasZero = true;
				break;
			}
		}
		int compareTime = 0;
		if(hasZero){
			// startTime is the local "HH:mm" and endTime the UTC one, in both directions.
			// Date.compareTo returns exactly -1, 0 or 1, which the branches below test.
			Date locationDate = DateUtil.getTargetDate(startTime, "HH:mm");
			Date utcDate = DateUtil.getTargetDate(endTime, "HH:mm");
			if(!isUTC2Local){
				compareTime = locationDate.compareTo(utcDate);
			}else{
				compareTime = utcDate.compareTo(locationDate);
			}
		}
		Log.i("yuYueXingQi", "compare: "+compareTime);
		StringBuffer sb = new StringBuffer();
		// UTC to local, with the UTC time later on the clock than the local one: the last
		// character moves to the front, so "0000001" becomes "1000000".
		if(isUTC2Local && compareTime == 1){
			String last = originXingQi.substring(originXingQi.length() - 1);
			String toEnd = originXingQi.substring(0, originXingQi.length() - 1);
			sb.append(last).append(toEnd);
		}else if(compareTime == -1 && !isUTC2Local){
			String endOfFirst = originXingQi.substring(1);
			String first = originXingQi.substring(0, 1);
			sb.append(endOfFirst).append(first);
		}else{
			sb.append(originXingQi);
		}
		
		Log.i("yuYueXingQi", "compare: "+ compareTime + " sb: "+ sb.toString());
		
		return sb.toString();
	}

}
