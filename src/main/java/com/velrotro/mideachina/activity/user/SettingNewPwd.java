/*
 * Shows two new-password fields and closes the screen once InputVerifyUtil.checkPwdEqual accepts
 * the trimmed values; otherwise it shows a mismatch toast. initUI hides the right header button
 * and binds the views that initListener then wires up.
 */
package com.velrotro.mideachina.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;

public class SettingNewPwd extends SimpleActivity {

	private EditText et_newPwd,et_2newPwd;
	private Button bt_ok;
	
	@Override
	protected void initListener() {
		super.initListener();
		bt_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pwd = et_newPwd.getText().toString().trim();
				String pwd2 = et_2newPwd.getText().toString().trim();
				// Only equality is checked; on a match the screen just finishes, and this class
				// takes no other action with the password.
				boolean checkPwdEqual = InputVerifyUtil.checkPwdEqual(pwd, pwd2);
				if (checkPwdEqual) {
					finish();
				} else {
					Toast.makeText(getApplicationContext(), R.string.check_pwd_input_same_error, Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.forget_pwd)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.center_layout_forget_pwd);
		et_newPwd = (EditText) findViewById(R.id.pwd_edt);
		et_2newPwd = (EditText) findViewById(R.id.pwd_2_edt);
		bt_ok = (Button) findViewById(R.id.ok);
	}

}
