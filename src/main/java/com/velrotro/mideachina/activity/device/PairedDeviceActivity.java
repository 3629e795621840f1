/*
 * Shows the details of a paired appliance and lets the user rename or delete it; when the current
 * box has type 2, it works on the box itself instead. initData takes the current box and device
 * from the application and loads the matching name into the text field. The confirm button sends a
 * rename request through smartBoxManager, and the delete button opens a confirmation dialog that
 * sends a delete or unbind request. Replies come to dataReceive keyed by action code, which
 * mirrors the change in the local record and calls nextStep. error restores the old name, and
 * nextStep hands currDevice back to the application before leaving.
 */
package com.velrotro.mideachina.activity.device;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

/***
 * 已配对的设备详情
 */
public class PairedDeviceActivity extends SimpleActivity {

	private EditText deviceNameEdt;
	private Button deleteBtn;

	/**
	 * Built anew by each showCheckDialog call and kept in a field so its buttons and onPause can
	 * dismiss it.
	 */
	private AlertDialog showDeleteDialog;

	/**
	 * True only when the current box has type 2; then renaming and deleting act on the box rather
	 * than on an appliance.
	 */
	private boolean wifiBox;

	private MBox currSmartBox;
	private MDevice currDevice;

	private String deviceCode;

	/**
	 * Name loaded when the screen opened; used to spot an unchanged entry, in delete toasts, and
	 * to roll back currDevice after a failed or abandoned rename.
	 */
	private String oldDevcieName;

	/**
	 * When true, nextStep only finishes and does not reopen the device list.
	 */
	private boolean isSmartBoxManager;

	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		// Each handled action stops the loading dialog and applies the server change locally: 7
		// inserts the device record, 9 updates it, 8 deletes it, and 21 stores the name carried in
		// arg1 on the current box.
		switch (mMessage.getAction()) {
		case 7: {// 设置云端空调名称返回
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(),
					R.string.toast_aciton_success, Toast.LENGTH_SHORT).show();
			currDevice.insert();
		}
			break;
		case 9:// 修改云端空调名称返回
		{
			stopTimerAndLoadingDialog();
			currDevice.update();
			Toast.makeText(getApplicationContext(),
					R.string.toast_aciton_success, Toast.LENGTH_SHORT).show();
		}
			break;
		case 8:// 删除云端空调列表
		{
			Toast.makeText(
					getApplicationContext(),
					oldDevcieName + getString(R.string.delete_ok),
					Toast.LENGTH_SHORT).show();
			stopTimerAndLoadingDialog();
			currDevice.delete();
		}
			break;
		case 21: {// 修改盒子名称
			stopTimerAndLoadingDialog();
			String newName = (String) mMessage.getArg1();
			application.getCurrSmartBox().setBoxName(newName);
			application.getCurrSmartBox().update();
			Toast.makeText(getApplicationContext(),
					R.string.toast_aciton_success, Toast.LENGTH_SHORT).show();
		}
			break;
		case 34: {// 用户解绑智能盒子
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(),
					oldDevcieName + getString(R.string.delete_ok),
					Toast.LENGTH_SHORT).show();
		}
			break;
		default:
			break;
		}
		// Runs after every message, including actions not listed above, so any reply closes the
		// screen.
		nextStep();
	}

	private void nextStep() {
		// Hands the renamed or newly created device back to the application before the screen
		// closes.
		application.setCurrDevice(currDevice);
		if (!isSmartBoxManager) {
			Intent intent = new Intent(getApplicationContext(),
					LoginDeviceListActivity.class);
			// CLEAR_TOP removes activities above an existing LoginDeviceListActivity instead of
			// stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void error(MError mError) {
		super.error(mError);
		switch (mError.getAction()) {

		case 34:
		case 21:
			stopTimerAndLoadingDialog();
			break;
		// For these actions the confirm handler has already written the new name into currDevice
		// before sending, so the old name is put back.
		case 7:// 设置云端空调名称返回
		case 8:// 删除云端空调列表
		case 9:// 更新云端名称
			stopTimerAndLoadingDialog();
			if (currDevice != null) {
				currDevice.setDeviceName(oldDevcieName); // 更新失败 还是显示原来名称
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		currSmartBox = application.getCurrSmartBox();
		if (currSmartBox != null) {
			// wifiBox stays false when there is no current box, so the appliance path is used.
			wifiBox = currSmartBox.getBoxType() == 2 ? true
					: false;
		}
		currDevice = application.getCurrDevice();
		currDevice.getSNInfo(getApplicationContext());
		if (!wifiBox) {
			oldDevcieName = currDevice.getDeviceName();
		} else {
			oldDevcieName = currSmartBox.getBoxName();
		}
		deviceNameEdt.setText(oldDevcieName);
		// Puts the cursor after the last character, for example at index 6 for "Living".
		deviceNameEdt.setSelection(oldDevcieName.length());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Used as the sub code of a new MDevice when a rename is confirmed with no current device.
		deviceCode = intent.getStringExtra("IS_FROM_REGISTER");
		isSmartBoxManager = intent.getBooleanExtra(
				"EXTRA_SMART_BOX_MANAGER", false);
		// The extras are read first so they are already set when super.onCreate runs.
		super.onCreate(savedInstanceState);

	}

	private void deleteOnClick() {
		showLoadingDialog(PairedDeviceActivity.this,
				R.string.info_dialog_deleteDevice);

		// The two requests are answered by different actions in dataReceive: deleteAppliance by 8
		// and unBindBox by 34.
		if (!wifiBox) {
			smartBoxManager.deleteAppliance(currDevice);
		} else {
			smartBoxManager.unBindBox(application.getCurrSmartBox()
					.getBoxSN(), "", application.getCurrUser());
		}

	}

	@Override
	protected void initListener() {
		super.initListener();

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCheckDialog();
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setViewVisable(leftBtn);
		setViewVisable(rightBtn);
		setTopTitle(MTextUtils
				.getFirstUpperText(getString(R.string.title_devcie_details)));
		leftBtn.setBackgroundResource(R.drawable.top_back_selector);
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightBtn.setBackgroundResource(R.drawable.yes_icon_selector);
		initRightBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String deviceName = deviceNameEdt.getText().toString()
						.trim();

				// A request goes out only when the trimmed text differs from the old name or there
				// was no old name; for example, old "Living" and typed " Living " match after
				// trimming, so nextStep closes with nothing sent.
				if (TextUtils.isEmpty(oldDevcieName)
						|| !oldDevcieName.equals(deviceName)) {
					// The checks run in order: empty, allowed characters, length. The first
					// failure shows its toast and nothing is sent.
					if (TextUtils.isEmpty(deviceName)) {
						Toast.makeText(getApplicationContext(),
								R.string.check_devicename_input_null_error,
								Toast.LENGTH_SHORT).show();

					} else if (InputVerifyUtil.checkDeviceName(deviceName) != InputVerifyUtil.Check_Result_Pass) {
						Toast.makeText(getApplicationContext(),
								R.string.check_devicename_input_type_error,
								Toast.LENGTH_SHORT).show();

					} else if (InputVerifyUtil.checkDeviceNameLength(deviceName) != InputVerifyUtil.Check_Result_Pass) {
						Toast.makeText(getApplicationContext(),
								R.string.check_devicename_input_length_error,
								Toast.LENGTH_SHORT).show();

					} else {
						showLoadingDialog(PairedDeviceActivity.this,
								R.string.info_dialog_updateDeviceName_addDevice);
						MBox mBox = application.getCurrSmartBox();
						if (!wifiBox) {
							if (currDevice == null) {
								currDevice = new MDevice();
								currDevice.setBoxSN(mBox.getBoxSN());
								currDevice.setDeviceType(1);
								currDevice.setDeviceSubCode(deviceCode);
							}
							// The new name is written before any reply arrives; error and
							// onBackPressed put oldDevcieName back if the request fails or the
							// user leaves.
							currDevice.setDeviceName(deviceName);
							smartBoxManager.updateApplianceName(currDevice);
						} else {
							smartBoxManager.updateSmartBoxName(2,
									application.getCurrSmartBox().getBoxSN(),
									deviceName);
						}

					}
				} else {
					nextStep();
				}

			}
		});
		// The center layout has to be set before the text field and delete button can be found.
		setCenterViewLayout(R.layout.center_layout_input_device_name);
		deviceNameEdt = (EditText) findViewById(R.id.add_deivce_input_device_name);
		deleteBtn = (Button) findViewById(R.id.add_device_remote_btn);
		setViewVisable(deleteBtn);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reverts a rename that was written into currDevice but not confirmed.
		if (currDevice != null) {
			currDevice.setDeviceName(oldDevcieName);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from staying on screen past a pause; the next delete
		// tap builds a fresh one.
		if (showDeleteDialog != null) {
			showDeleteDialog.dismiss();
			showDeleteDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 显示删除确认对话框
	public void showCheckDialog() {
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.dialog_logout, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		showDeleteDialog = builder.create();
		showDeleteDialog.setCancelable(false);
		showDeleteDialog.setCanceledOnTouchOutside(false);
		TextView tv = ((TextView) contentView.findViewById(R.id.main_text));
		tv.setText(R.string.delete_info_delte_air);
		Button leftBtn = ((Button) contentView.findViewById(R.id.leftbutton));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog.dismiss();
				showDeleteDialog = null;
			}
		});
		Button outBtn = ((Button) contentView.findViewById(R.id.rightbutton));
		outBtn.setText(R.string.delete_dialog_text);
		outBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击确认
				deleteOnClick();
				// The field still holds the dismissed dialog until onPause clears it.
				showDeleteDialog.dismiss();
			}
		});
		showDeleteDialog.show();
		// Window attributes are applied after show(); the width is 80 percent of the display, for
		// example 864 px on a 1080 px wide screen.
		WindowManager.LayoutParams layoutParams = showDeleteDialog.getWindow()
				.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = (int) (getWindowManager().getDefaultDisplay()
				.getWidth() * 0.8);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		showDeleteDialog.getWindow().setAttributes(layoutParams);
		// Replaces the dialog window's content with the inflated confirmation layout.
		showDeleteDialog.getWindow().setContentView(contentView);
	}
}
