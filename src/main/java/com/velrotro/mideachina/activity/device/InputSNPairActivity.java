/*
 * A screen that adds an appliance from a name and a serial number, either typed or prefilled from
 * a scan. onCreate reads the scanned code and the scan flag, and it fills the serial field when
 * the code looks usable. Otherwise it shows a scan error. The button checks both inputs, builds an
 * MDevice once with the current box SN and the serial, and sends addAppliance. dataReceive and
 * error then react to the reply.
 */
package com.velrotro.mideachina.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.LoginDeviceListActivity;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;

public class InputSNPairActivity extends SimpleActivity {
	private Button nextBtn;
	private EditText nameEdt;
	private EditText codeEdt;
	private MDevice currDevice;
	private String deviceCode;
	private boolean isFromScan;

	@Override
	public void dataReceive(MMessage cmd) {
		super.dataReceive(cmd);
		switch (cmd.getAction()) {
		// add appliance response
		case 7:
			stopTimerAndLoadingDialog();
			Toast.makeText(this.getApplicationContext(),
					R.string.success_message_add_air, 0).show();
			// The device is stored locally only for an action-7 response.
			currDevice.insert();
			break;
		default:
			break;
		}
		// nextStep sits outside the switch, so any message this screen receives, not just action
		// 7, opens the device list and closes the screen.
		nextStep();
	}

	@Override
	public void error(MError cmd) {
		super.error(cmd);
		switch (cmd.getAction()) {
		// On failure only the dialog is closed, leaving the inputs open for another try.
		case 7:
			stopTimerAndLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String sn = codeEdt.getText().toString().trim();
				String deviceName = nameEdt.getText().toString().trim();

				// The checks run in order: name empty, serial empty, name characters, name length,
				// serial format. The first failure shows its toast and nothing is sent.
				if (!InputVerifyUtil.checkStringNotEmpty(deviceName)) {
					Toast.makeText(getApplicationContext(),
							R.string.check_devicename_input_null_error, 0)
							.show();
				} else if (!InputVerifyUtil.checkStringNotEmpty(sn)) {
					Toast.makeText(getApplicationContext(),
							R.string.check_kongtiao_tioama, 0).show();
				} else if (InputVerifyUtil.checkDeviceName(deviceName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.check_devicename_input_type_error),
							0).show();
				} else if (InputVerifyUtil.checkDeviceNameLength(deviceName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.check_devicename_input_length_error),
							0).show();
				} else if (InputVerifyUtil.checkSN(sn) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.check_wifi_tiaoma_error), 0)
							.show();
				} else {
					MBox box = application.getCurrSmartBox();

					// The box SN and serial are set only when the device is first created. A later
					// tap updates just the name, and the serial from the first tap is kept.
					if (currDevice == null) {
						currDevice = new MDevice();
						currDevice.setBoxSN(box.getBoxSN());
						currDevice.setDeviceType(1);
						currDevice.setDeviceSubCode(sn);
					}
					currDevice.setDeviceName(deviceName);
					InputSNPairActivity.this
							.showLoadingDialog(
									InputSNPairActivity.this,
									R.string.info_dialog_updateDeviceName_addDevice);
					// The reply arrives later through dataReceive or error.
					smartBoxManager.addAppliance(currDevice);
				}
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_input_sn)));

		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputSNPairActivity.this.onBackPressed();
			}

		});
		setViewGone(rightBtn);

		this.setCenterViewLayout(R.layout.center_layout_input_device_sn);
		nameEdt = (EditText) findViewById(R.id.device_name_input_edt);
		codeEdt = (EditText) findViewById(R.id.sn_input_edt);
		nextBtn = (Button) findViewById(R.id.sn_input_btn);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		deviceCode = intent.getStringExtra("IS_FROM_REGISTER");
		isFromScan = intent.getBooleanExtra("EXTRE_FROM_SCAN", false);
		this.setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.custom_air_name)));
		if(isFromScan)
		{
			// A scanned code is accepted unless it is empty or checkSN returns Check_Result_Error.
			// The button needs Check_Result_Pass, so a prefilled code can still be rejected on
			// tap.
			if(!TextUtils.isEmpty(deviceCode) && InputVerifyUtil.checkSN(deviceCode) != InputVerifyUtil.Check_Result_Error)
			{
				codeEdt.setText(deviceCode);
			}else
			{
				Toast.makeText(this, R.string.scan_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void nextStep() {
		Intent intent = new Intent(this, LoginDeviceListActivity.class);
		// CLEAR_TOP brings the device list forward over any screens above it, and finish removes
		// this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		this.finish();
	}

}
