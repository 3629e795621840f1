/*
 * Binds a phone number to the current account, or replaces it when the intent extra
 * EXTRA_UPDATE_PHONE is true, which only changes the title and hint. sendMessageProcess checks the
 * number, Wi-Fi and connectivity before asking smartBoxManager for an SMS code; a positive reply
 * reveals the code field and starts a countdown on the shared Timer that blocks resending. The
 * next button checks the code and the account password, then submits number and code. On success
 * dataReceive stores the new mobile in the local user record and the application, and the activity
 * finishes.
 */
package com.velrotro.mideachina.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.wifidemo.XPGWifiAdmin;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定或更换手机号页面
 *
 */
public class PhoneMessageActivity extends SimpleActivity {
	// 发送验证码后等待的秒数
	private static final int Send_Message_OverTime = 60;
	private XPGWifiAdmin xpgWifiAdmin;
	// 输入验证码的界面
	private RelativeLayout inputCheckSumLayout;
	// 手机号
	private EditText phoneEdt;
	// 发送验证码
	private Button sendMsgBtn;
	// 显示时间计时
	private TextView showTimeTv;
	// 获取短信验证码
	private EditText checkSumEdt;
	// 确定下一步
	private Button nextBtn;
	// 验证码计时
	private Timer timer;
	// 美的信息
	private TextView mediaInfoTV;
	/**
	 * 更换手机操作
	 */
	private boolean isFromUpdatePhone;
	private EditText pwdEdt;
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 10001:
				nextStep();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		// Cancelling the Timer also drops any countdown task still scheduled on it, so none keeps
		// updating views after destruction.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		super.onDestroy();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 取出 更新手机号的数据
		isFromUpdatePhone = getIntent().getBooleanExtra("EXTRA_UPDATE_PHONE", false);
		// The flag and the Timer are set before super.onCreate, so they are ready if the base
		// setup calls initUI, which reads isFromUpdatePhone.
		timer = new Timer();
		xpgWifiAdmin = XPGWifiAdmin.getInstance(this.getApplicationContext());
		super.onCreate(savedInstanceState);
		// 打开输入框
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs 500 ms later on a separate one-off Timer thread; initUI has already given
				// phoneEdt focus, so the keyboard opens for the phone field.
				InputMethodManager imm = (InputMethodManager) phoneEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(phoneEdt, 0);
			}
		}, 500);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// 发送短信验证码
		sendMsgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessageProcess();
			}
		});
		/**
		 * 对手机号进行下再进行一次发送消息
		 */
		showTimeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While a countdown task exists the user is only told to wait; once overTime has
				// cleared it, a tap sends a new code.
				if (!isSendMessage()) {
					// 发送验证
					sendMessageProcess();
				} else {
					Toast.makeText(getApplicationContext(), R.string.register_show_wait_msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
		/**
		 * 下一步
		 */
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneEdt.getText().toString().trim();
				String pwd = pwdEdt.getText().toString().trim();
				String checkSum = checkSumEdt.getText().toString().trim();
				// Checks run in order: code empty, password empty, password match, code format,
				// code length; only the first failure is reported.
				if (TextUtils.isEmpty(checkSum)) {
					Toast.makeText(getApplicationContext(), R.string.check_checkma_input_null_error, Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(pwd)) {
					Toast.makeText(getApplicationContext(), R.string.check_pwd_input_null_error, Toast.LENGTH_SHORT).show();
				} else if (!application.getCurrUser().getPassword().equals(pwd)) {
					Toast.makeText(getApplicationContext(), R.string.pwd_error, Toast.LENGTH_SHORT).show();
				} else {
					if (InputVerifyUtil.checkYanZhengMa(checkSum) != InputVerifyUtil.Check_Result_Pass) {
						Toast.makeText(getApplicationContext(), R.string.check_checkma_input_null_error, Toast.LENGTH_SHORT).show();
					} else if (InputVerifyUtil.checkYanZhengMaLength(checkSum) != InputVerifyUtil.Check_Result_Pass) {
						Toast.makeText(getApplicationContext(), R.string.check_checkma_input_type_error, Toast.LENGTH_SHORT).show();
					} else {
						// 提交手机号和验证码
						startOverTimer();
						// 操作，显示有弹出对话框
						showLoadingDialog(PhoneMessageActivity.this, R.string.info_dialog_password);
						smartBoxManager.updateUserMobile(phone, checkSum);
					}
				}
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		// 初始化顶部
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.center_layout_phone_message);
		phoneEdt = (EditText) findViewById(R.id.register_phone_edt);
		pwdEdt = (EditText) findViewById(R.id.register_pwd_edt);
		phoneEdt.setFocusableInTouchMode(true);
		phoneEdt.requestFocus();
		sendMsgBtn = (Button) findViewById(R.id.register_send_msg_btn);
		inputCheckSumLayout = (RelativeLayout) findViewById(R.id.input_check_sum_layout);
		showTimeTv = (TextView) findViewById(R.id.register_show_time_tv);
		checkSumEdt = (EditText) findViewById(R.id.register_checksum_edt);
		nextBtn = (Button) findViewById(R.id.register_next_btn);
		
		mediaInfoTV = (TextView) findViewById(R.id.register_show_midea_info_tc);
		
		// The flag only picks title and hint; the rest of the flow is the same for binding and
		// replacing.
		if (isFromUpdatePhone) {
			setTopTitle(MTextUtils.getFirstUpperText(PhoneMessageActivity.this.getString(R.string.new_update_phone)));
			phoneEdt.setHint(R.string.new_new_phone);
		} else {
			setTopTitle(MTextUtils.getFirstUpperText(PhoneMessageActivity.this.getString(R.string.new_bind_phone)));
			phoneEdt.setHint(R.string.hint_input_phone);
		}
	}

	/**
	 * 发送消息到用户手机中 情况 1：手机号为空或不正确 情况 2：wifi没有开启 情况 3：网络不可用
	 */
	private void sendMessageProcess() {
		String phone = phoneEdt.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			// 手机号空
			Toast.makeText(getApplicationContext(), R.string.check_phone_input_null_error, Toast.LENGTH_SHORT).show();
		} else if (InputVerifyUtil.checkPhoneNumber(phone) != InputVerifyUtil.Check_Result_Pass) {
			Toast.makeText(getApplicationContext(), R.string.check_phone_input_type_error, Toast.LENGTH_SHORT).show();
		} else {
			// 判断是否 开启wifi
			if (!xpgWifiAdmin.getmWifiManager().isWifiEnabled()) {
				//wifi没有
				new AlertDialog.Builder(this).setTitle(getString(R.string.setting_wifi)).setMessage(getString(R.string.open_wifi)).setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only switches Wi-Fi on; no code is requested, so the user must tap send
						// again.
						xpgWifiAdmin.openWifi();
					}
				}).setNegativeButton(getString(R.string.quxiao), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

			} else {
				// 判断是否可以连接上网络
				if (!isConnectInternet()) {
					// Wi-Fi being on is not enough: with no available active network the request
					// stops here.
					Toast.makeText(getApplicationContext(), R.string.net_disable, Toast.LENGTH_SHORT).show();
				} else {
					// Unlike the submit path, no base timer is started; the dialog closes when
					// action 19 arrives in dataReceive or error.
					showLoadingDialog(PhoneMessageActivity.this, R.string.dialog_do_action);
					// 发送短信消息
					smartBoxManager.sendSMSRequest(3, phone);
				}
			}
		}
	}

	/**
	 * 判断是否可以连接上网络
	 * @return
	 */
	public boolean isConnectInternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false, as does one that reports itself unavailable.
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	@Override
	public void dataReceive(MMessage message) {
		super.dataReceive(message);
		switch (message.getAction()) {
		case 16:
			Toast.makeText(getApplicationContext(), R.string.change_no_success, Toast.LENGTH_SHORT).show();
			Log.i("USERINFO", application.getCurrUser().toString());
			stopTimerAndLoadingDialog();
			// Needs a local record with the current user's server id; it gets the mobile from
			// arg1, is saved and then becomes the application's current user.
			MUser u = new UserDao().findByUserServerId(application.getCurrUser().getSid());
			u.setMobile((String) message.getArg1());
			u.update();
			application.setCurrUser(u);
			nextStep();
			break;
		case 19:
			stopTimerAndLoadingDialog();
			showSMSTimerView();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError error) {
		super.error(error);
		switch (error.getAction()) {
		case 19:
		case 16:
			stopTimerAndLoadingDialog();
		default:
			break;
		}
	}

	/**
	 * 对应界面一些操作
	 */
	private void showSMSTimerView() {
		// The phone field and send button are locked before the countdown starts, so the number
		// cannot change while its code is pending.
		setViewVisable(inputCheckSumLayout);
		// 手机号只读
		setEditTextReadOnly(phoneEdt);
		sendMsgBtn.setEnabled(false);
		sendMsgBtn.setClickable(false);
		startMessageSendOverTimer();
	}

	/**
	 * 用来判断是否已经发送了短信
	 * 如果发送了 true 
	 * 没有 false
	 * @return boolean
	 */
	public boolean isSendMessage() {
		// True from startMessageSendOverTimer until stopSendOverTimer clears the task at timeout.
		return sendOverTimeTask != null ;
	}

	/**
	 * 当发送消息的时候，等待60秒
	 */
	private TimerTask sendOverTimeTask;

	private void startMessageSendOverTimer() {
		// Each run lowers timeCount first; with no initial delay and a 1000 ms period the first
		// run shows 59 at once, the run about 58 s later shows 1, and the next reaches 0 and calls
		// overTime.
		sendOverTimeTask = new TimerTask() {

			// Kept per task, so a resend counts down again from Send_Message_OverTime.
			private int timeCount = Send_Message_OverTime;

			@Override
			public void run() {
				timeCount--;
				// 60 秒没有获取到
				if (timeCount > 0) {
					changeTimeText();
					showTimeTv.setClickable(false);
				} else {
					overTime();
				}
			}

			/**
			 * 改变时间
			 */
			private void changeTimeText() {
				PhoneMessageActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String string = getString(R.string.register_show_send_time);
						// "##" becomes blue bold markup holding "%", then every "%" is replaced by
						// the count; with 42 left, "Wait ## s" becomes "Wait <font
						// color='blue'><b>42</b></font> s" for Html.fromHtml.
						string = string.replace("##", "<font color='blue'><b>%</b></font>");
						String showContent = string.replace("%", Integer.toString(timeCount));
						Log.i("HtmlContent", showContent);
						showTimeTv.setText(Html.fromHtml(showContent));
						sendMsgBtn.setBackgroundResource(R.drawable.grey_btn_bg);
					}
				});
			}

			/**
			 * 超出时间
			 */
			private void overTime() {
				// 获取验证码超时
				stopSendOverTimer();
				// stopSendOverTimer cancelled this task from its own run, so no further ticks
				// follow and isSendMessage is false when the resend link becomes clickable.
				PhoneMessageActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String string = "<font color='blue'>" + getString(R.string.register_resend) + "</font>";
						showTimeTv.setText(Html.fromHtml(string));
						showTimeTv.setClickable(true);
						// 使手机号可以编辑
						setEditTextWrite(phoneEdt);
					}
				});
			}
		};
		// Timer tasks run on the Timer's thread, which is why the view updates above go through
		// runOnUiThread.
		timer.schedule(sendOverTimeTask, 0, 1000);
	}

	/**
	 * 停止获取验证码的过程
	 */
	public void stopSendOverTimer() {
		if (sendOverTimeTask != null) {
			sendOverTimeTask.cancel();
			sendOverTimeTask = null;
		}
	}
	/**
	 * 下一步操作
	 */
	public void nextStep() {
		finish();
	}

	/**
	 * 接收到验证码的输入框
	 * 
	 * @param checksum
	 */
	public void receiveMessage(String checksum) {
		// Null or empty input is ignored; otherwise the trimmed code fills the field and nextBtn
		// is clicked, so the same checks and submission run as for a manual tap.
		if (!TextUtils.isEmpty(checksum)) {
			checkSumEdt.setText(checksum.trim());
			nextBtn.performClick();
		}
	}
	
	
}
