/*
 * Lets the signed-in user rename their account. It shows the current name, checks the new one, and
 * sends it through smartBoxManager together with the stored password. When a reply with action 14
 * arrives, the name is saved to the local user record and shared preferences, the user is logged
 * out, and the login screen opens. The loading dialog shown before the request is closed by
 * whichever of dataReceive or error handles action 14.
 */
package com.velrotro.mideachina.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更新用户名
 * 
 */
public class UpdateUserNameActivity extends SimpleActivity {

	private TextView oldNameEdt;
	private EditText newNameEdt;
	private Button okBtn;
	private InputMethodManager imm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A one-shot task runs 500 ms later on the Timer's own thread and asks the input method
		// service to show the soft keyboard for newNameEdt.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) newNameEdt
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(newNameEdt, 0);
			}
		}, 500);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils
				.getFirstUpperText(getString(R.string.update_user_name_title)));

		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		setViewGone(rightBtn);

		setCenterViewLayout(R.layout.center_layout_update_user_name);
		oldNameEdt = (TextView) findViewById(R.id.update_old_name_edt);
		newNameEdt = (EditText) findViewById(R.id.update_new_name_edt);
		// The field must be focusable in touch mode for requestFocus to give it focus, so the
		// keyboard request has a focused target.
		newNameEdt.setFocusableInTouchMode(true);
		newNameEdt.requestFocus();
		okBtn = (Button) findViewById(R.id.update_name_ok_btn);
	}

	@Override
	protected void initListener() {
		super.initListener();

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: empty, allowed characters, then length. The first
				// failure shows its own toast and returns, so no request is sent.
				String newName = newNameEdt.getText().toString();
				// 检测用户输入合法性
				if (TextUtils.isEmpty(newName)) {
					Toast.makeText(getApplicationContext(),
							R.string.check_new_username_input_null_error,
							Toast.LENGTH_SHORT).show();
					return;
				} else if (InputVerifyUtil.checkUserName(newName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.check_username_input_type_error),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (InputVerifyUtil.checkUserNameLength(newName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(
							getApplicationContext(),
							getResources()
									.getString(
											R.string.check_username_input_length_error),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 更新
				showLoadingDialog(UpdateUserNameActivity.this,
						R.string.info_dialog_updateUserName);
				// The password is taken from the current user. The dialog stays up until action 14
				// comes back through dataReceive or error.
				smartBoxManager.updateUserName(newName, application
						.getCurrUser().getPassword());
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		MUser user = application.getCurrUser();
		// The old name is shown in a TextView for display only and is never read back.
		oldNameEdt.setText(user.getName());
	}

	@Override
	public void dataReceive(MMessage message) {
		super.dataReceive(message);
		switch (message.getAction()) {
		case 14:
			stopTimerAndLoadingDialog();
			// The user is reloaded from the DAO by server id and renamed with the name carried in
			// the reply (arg1), not the text field. It is then persisted before being made the
			// application's current user.
			MUser user = new UserDao().findByUserServerId(application
					.getCurrUser().getSid());
			String newName = (String) message.getArg1();

			user.setName(newName);
			user.update();

			// 保存用户名
			mSharePreferences.setUserName(newName);
			application.setCurrUser(user);
			// The rename ends the session: nextStep logs out and sends the user to the login
			// screen.
			nextStep();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError e) {
		super.error(e);
		switch (e.getAction()) {
		case 14:
			// On failure only the dialog is closed, so the user stays on this screen with their
			// input intact.
			stopTimerAndLoadingDialog();
			break;

		default:
			break;
		}
	}

	private void nextStep() {
		Log.i("UpdatePWD", "UPDATE PASSOWRD");
		// 让当前用户登出
		application.logout();

		// 跳转到登陆界面
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP removes any activities above an existing LoginActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 下次登陆时不再自动登陆
		intent.putExtra("AUTO_LOGIN", false);
		// A static flag in AContent is set before the login screen starts, so that screen can tell
		// it was reached from a rename.
		AContent.IS_FROM_UPDATE_USERNAME = true;
		startActivity(intent);
		// This screen is finished so back does not return to it after logout.
		finish();
	}

}
