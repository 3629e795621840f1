/*
 * A password-change screen. sendModifInfo validates the three fields and calls
 * smartBoxManager.updateUserPwd behind a loading dialog. Success arrives in dataReceive as action
 * 15. It encrypts the new password with AES128_Util, saves it on the current user, and clears the
 * saved password, remember-password and auto-login preferences. It then calls nextStep, which logs
 * out and opens the login screen. Failure arrives in error as the same action and only closes the
 * dialog, leaving the form as it was.
 */
package com.velrotro.mideachina.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.util.AES128_Util;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends SimpleActivity {
	private EditText et_oldPwd;
	private EditText et_newPwd;
	private EditText et_2Pwd;
	private Button bt_ok;
	private CheckBox cb_isShowPwd;
	
	/**
	 * 修改完密码跳转到登陆界面的操作
	 */
	private void nextStep(){
		// 跳转到登陆界面
		Log.i("UpdatePWD", "UPDATE PASSOWRD");
		// The user is logged out before the login screen is started. The login screen is opened
		// with AUTO_LOGIN false and the static IS_FROM_UPDATE_PWD flag set.
		application.logout();
		Intent intent = new Intent(this,LoginActivity.class);
		// With CLEAR_TOP, if LoginActivity is already in the task, the activities above it are
		// finished and that instance is brought to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("AUTO_LOGIN", false);
		AContent.IS_FROM_UPDATE_PWD = true;
		startActivity(intent);
	}
	
	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch(msg.getAction()){
		case 15:
			stopTimerAndLoadingDialog();
			// arg1 must hold the new password as a String, or the cast throws. It is encrypted
			// before being stored on the user, and update() is called to save that change.
			String newPwd = (String) msg.getArg1();
			newPwd = AES128_Util.doEncrypt(newPwd);
			application.getCurrUser().setPassword(newPwd);
			application.getCurrUser().update();
			//清除保存的密码及自动登录设置
			mSharePreferences.setUserPwd("");
			mSharePreferences.setIsRemeberPwd(false);
			mSharePreferences.setIsAuto(false);
			nextStep();
			break;
		}
	}
	
	@Override
	public void error(MError e) {
		super.error(e);
		switch (e.getAction()) {
		case 15:
			stopTimerAndLoadingDialog();
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		bt_ok.setOnClickListener(this);
		cb_isShowPwd
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only the old and new password fields switch between plain text and
						// masked text. The confirmation field keeps its own transformation.
						if (isChecked) {
							et_oldPwd.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
							et_newPwd.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
							et_oldPwd.postInvalidate();
							et_newPwd.postInvalidate();
						} else {
							et_oldPwd.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
							et_newPwd
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
							et_oldPwd.postInvalidate();
							et_newPwd.postInvalidate();
						}
					}
				});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.modification_pwd)));
		initLeftBtn(null, new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.update_pwd);
		et_oldPwd = (EditText) findViewById(R.id.update_oldPwd);
		// Focus starts on the old password field when the screen opens.
		et_oldPwd.setFocusableInTouchMode(true);
		et_oldPwd.requestFocus();
		et_newPwd = (EditText) findViewById(R.id.update_newPwd);
		et_2Pwd = (EditText) findViewById(R.id.update_2Pwd);
		bt_ok = (Button) findViewById(R.id.update_ok);
		cb_isShowPwd = (CheckBox) findViewById(R.id.show_pwd_cb);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.update_ok:
			sendModifInfo();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Checks run in order, and the first failure shows a toast and stops. The request is sent only
	 * when both fields are non-empty, the new password passes the type check and the length
	 * check, and the confirmation matches the new password.
	 */
	public void sendModifInfo() {
		String old_pwd = et_oldPwd.getText().toString();
		String new_pwd = et_newPwd.getText().toString();
		String confirm_pwd = et_2Pwd.getText().toString();
		
		if(TextUtils.isEmpty(old_pwd)){
			Toast.makeText(getApplicationContext(), R.string.check_old_pwd_input_null_error, Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(new_pwd)){
			Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.check_new_pwd_input_null_error), Toast.LENGTH_SHORT).show();
		}else if(InputVerifyUtil.checkPassword(new_pwd) != InputVerifyUtil.Check_Result_Pass){
			Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.check_pwd_input_type_error), Toast.LENGTH_SHORT).show();
		}else if(InputVerifyUtil.checkPasswordLength(new_pwd) != InputVerifyUtil.Check_Result_Pass){
			Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.check_pwd_input_length_error), Toast.LENGTH_SHORT).show();
		}else if(!new_pwd.equals(confirm_pwd)){
			Toast.makeText(getApplicationContext(), R.string.check_pwd_input_same_error, Toast.LENGTH_SHORT).show();
		}else{
			// The dialog stays until action 15 reaches dataReceive or error, and both of those
			// stop it.
			showLoadingDialog(this,R.string.info_dialog_password);
			smartBoxManager.updateUserPwd(old_pwd, new_pwd);
		}
		
	}
	
	

}
