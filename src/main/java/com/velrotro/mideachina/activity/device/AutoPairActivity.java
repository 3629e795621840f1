/*
 * A screen that takes a name for a new appliance, validates it and asks the smart-box manager to
 * add the appliance automatically under the current smart box. A tap on the button runs the name
 * checks, builds an MDevice on the first valid tap, shows a loading dialog and sends the request.
 * The reply comes back asynchronously. dataReceive handles action 7 by stopping the dialog,
 * storing the device locally and opening the device list. error handles action 7 by only stopping
 * the dialog.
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

public class AutoPairActivity extends SimpleActivity {
	private Button nextBtn;
	private EditText nameEdt;
	/**
	 * Created on the first valid tap and kept afterwards, so a retry reuses the same object and
	 * only its name changes.
	 */
	private MDevice currDevice;

	@Override
	public void dataReceive(MMessage cmd) {
		super.dataReceive(cmd);
		switch (cmd.getAction()) {
		// add appliance response
		case 7:
			stopTimerAndLoadingDialog();
			// The local record is written only when an action-7 response arrives, not when the
			// request is sent.
			currDevice.insert();
			Toast.makeText(getApplicationContext(),
					R.string.success_message_add_air, 0).show();
			nextStep();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError cmd) {
		super.error(cmd);
		switch (cmd.getAction()) {
		// On failure only the dialog is closed; the screen stays open so the user can edit the
		// name and tap again.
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
				String deviceName = nameEdt.getText().toString().trim();
				// The checks run in a fixed order (empty, allowed characters, length), and the
				// first one that fails shows its toast and ends the tap without sending anything.
				if (TextUtils.isEmpty(deviceName)) {
					Toast.makeText(getApplicationContext(),
							R.string.check_devicename_input_null_error, 0)
							.show();
					return;
				} else {
					if (InputVerifyUtil.checkDeviceName(deviceName) != InputVerifyUtil.Check_Result_Pass) {
						Toast.makeText(
								getApplicationContext(),
								getResources()
										.getString(
												R.string.check_devicename_input_type_error),
								0).show();
						return;
					}
					if (InputVerifyUtil.checkDeviceNameLength(deviceName) != InputVerifyUtil.Check_Result_Pass) {
						Toast.makeText(
								getApplicationContext(),
								getResources()
										.getString(
												R.string.check_devicename_input_length_error),
								0).show();
						return;
					}
				}
				MBox box = application.getCurrSmartBox();
				// The box SN, type and sub-code are set only when the device is first created, so
				// later taps keep the box SN taken on the first tap.
				if (currDevice == null) {
					currDevice = new MDevice();
					currDevice.setBoxSN(box.getBoxSN());
					currDevice.setDeviceType(1);
					// No code is entered on this screen, so the sub-code is left empty, unlike the
					// serial-number flow.
					currDevice.setDeviceSubCode("");
				}
				currDevice.setDeviceName(deviceName);
				AutoPairActivity.this
						.showLoadingDialog(
								AutoPairActivity.this,
								R.string.info_dialog_updateDeviceName_addDevice);
				// The answer arrives later through dataReceive or error with action 7, which close
				// the dialog opened just above.
				smartBoxManager.addApplianceAuto(currDevice);
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_auto_pair)));

		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AutoPairActivity.this.onBackPressed();
			}

		});
		setViewGone(rightBtn);

		this.setCenterViewLayout(R.layout.center_layout_device_auto_pair);
		nameEdt = (EditText) findViewById(R.id.device_name_input_edt);
		nextBtn = (Button) findViewById(R.id.auto_pair_btn);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// CLEAR_TOP removes screens above an existing device list, and finish drops this one, so
		// Back does not return to pairing.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		this.finish();
	}

}
