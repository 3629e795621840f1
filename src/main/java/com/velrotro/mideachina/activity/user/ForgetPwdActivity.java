/*
 * Lets a user who forgot the password enter an account email and ask for either a password reset
 * or a new activation mail. initUI binds the views, initData creates the UserDao and initListener
 * wires both buttons. Each click validates the email and checks the network, then starts the base
 * timer and loading dialog and hands an MUser to smartBoxManager. Replies arrive in dataReceive or
 * error, which both stop the timer and dialog; after a reset, the locally saved password is
 * blanked, a centred notice appears and the handler returns to login one second later.
 */
package com.velrotro.mideachina.activity.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.velrotro.mideachina.util.PxUtil;
import com.velrotro.wifidemo.XPGWifiAdmin;

/**
 * 找回密码
 * 
 */
public class ForgetPwdActivity extends SimpleActivity {
	private EditText edt_email;
	private TextView tv_info;
	private Button btn_sendPwd;
	protected String email;
	private ImageButton btn_sendActivation;
	private static final int GETPWD_OK = 0;
	private static final int NO_ACTIVATE = 1;
	private static final int GETACTIVATION_OK = 2;
	//弹出窗口
	private AlertDialog dialog;
	private static final int Back_To_Login = 102;
	private UserDao userDao;
	private XPGWifiAdmin xpgWifiAdmin;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		xpgWifiAdmin = XPGWifiAdmin.getInstance(this.getApplicationContext());
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_sendPwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 输入非空验证
				email = edt_email.getText().toString().trim();
				// The email is trimmed first, so input of only spaces counts as empty and an
				// address with stray spaces still passes the format check.
				if (TextUtils.isEmpty(email)) {
					// 邮箱为空
					Toast.makeText(getApplicationContext(), R.string.email_null, Toast.LENGTH_SHORT).show();
				} else if (!InputVerifyUtil.isEmailValid(email)) {
					// 邮箱格式不正确
					Toast.makeText(getApplicationContext(), R.string.email_error, Toast.LENGTH_SHORT).show();
				} else {
					if (!xpgWifiAdmin.checkNetStatus(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), R.string.error_check_network, Toast.LENGTH_SHORT).show();
					} else {
						// The request carries the email in both the name and the email field.
						MUser user = new MUser();
						user.setName(email);
						user.setEmail(email);
						startOverTimer();
						// The local user is looked up by the same email before sending, so
						// dataReceive can blank its saved password later; it is null when no local
						// record has that name.
						originalUser = userDao.findByName(email);
						showLoadingDialog(ForgetPwdActivity.this, R.string.info_dialog_updateDeviceName_addDevice);
						smartBoxManager.resetPwdByEmail(user);
					}
				}
			}

		});
		// Same validation and network check as the reset button, but originalUser is not looked up
		// and the request is for an activation mail.
		btn_sendActivation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				email = edt_email.getText().toString().trim();
				if (TextUtils.isEmpty(email)) {
					// 邮箱为空
					Toast.makeText(getApplicationContext(), R.string.email_null, Toast.LENGTH_SHORT).show();
				} else if (!InputVerifyUtil.isEmailValid(email)) {
					// 邮箱格式不正确
					Toast.makeText(getApplicationContext(), R.string.email_error, Toast.LENGTH_SHORT).show();
				} else {
					if (!xpgWifiAdmin.checkNetStatus(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), R.string.error_check_network, Toast.LENGTH_SHORT).show();
					} else {
						MUser user = new MUser();
						user.setName(email);
						user.setEmail(email);
						startOverTimer();
						showLoadingDialog(ForgetPwdActivity.this, R.string.info_dialog_updateDeviceName_addDevice);
						smartBoxManager.reActiveByEmail(user);
					}
				}
			}

		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(ForgetPwdActivity.this.getString(R.string.Reset_password)));
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.foregetpwd_step);
		edt_email = (EditText) findViewById(R.id.forgetPwd_email_edt);
		tv_info = (TextView) findViewById(R.id.forgetPwd_info__tv);
		btn_sendActivation = (ImageButton) findViewById(R.id.forgetPwd_warn_iv);
		btn_sendPwd = (Button) findViewById(R.id.forgetPwd_send_pwd_btn);
	}
	@Override
	protected void initData() {
		super.initData();
		userDao = new UserDao();
	};
	@Override
	public void dataReceive(MMessage message) {
		super.dataReceive(message);
		switch (message.getAction()) {
		// 成功找回密码
		case 17:
			stopTimerAndLoadingDialog();
			if (mSharePreferences.getUserName().equals(email)) {
				mSharePreferences.setUserPwd("");
			}
			showMToast();
			// 只更新本机数据库中保存的密码
			if (originalUser != null) {
				originalUser.setPassword("");
				userDao.userUpdate(originalUser);
			}
			break;
		// 激活邮件已发送
		case 60:
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(), R.string.get_activation_hint, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		
		}
	}

	@Override
	public void error(MError error) {
		super.error(error);
		stopTimerAndLoadingDialog();
		error.getAction();
	}
	
	// 找回密码前本机保存的用户
	private MUser originalUser;
	/**
	 * Uses a large centred text view with 30 dp padding as the dialog content; for a 1080 px wide
	 * display the width becomes (int)(1080 * 0.90) = 972 px and the height wraps the text.
	 */
	public void showMToast(){
		TextView textView=new TextView(getApplicationContext());
		textView.setText(R.string.get_pwd_ok);
		textView.setTextSize(20);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		int padding=PxUtil.dip2px(getApplicationContext(), 30);
		textView.setPadding(padding, padding, padding, padding);
		textView.setBackgroundResource(R.drawable.m_toast_bg);
		dialog = new AlertDialog.Builder(ForgetPwdActivity.this).create();
		// The window attributes and content view are applied after show(), so they replace the
		// layout the alert sets up when first shown.
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.90);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(textView);
		// The dialog stays in the field so that the delayed message can dismiss it.
		handler.sendEmptyMessageDelayed(Back_To_Login, 1000);
	}
	
	// 提示显示后返回登录界面
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case Back_To_Login:
				// 结束对话框
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				// 返回登录界面
				Intent intent = new Intent(ForgetPwdActivity.this,
						LoginActivity.class);
				// 清空登录界面之上的activity
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the
				// activities above it, this one included, are closed instead of stacking a new
				// login screen.
				ForgetPwdActivity.this.startActivity(intent);
				break;
			
			}

		};
	};
}
