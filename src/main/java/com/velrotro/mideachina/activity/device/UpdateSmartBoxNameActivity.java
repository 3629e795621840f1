/*
 * Collects a name and serial number for a device to bind, either typed or filled in from a QR
 * scan, and binds it to the current user. The launch extras read in onCreate set the hint texts
 * and decide whether a preset serial is filled in. They also choose where back and success go: the
 * local smart box list or the login device list. The ok button checks the inputs with rules chosen
 * by bindBoxType, then calls bindUser. Action 10 success shows a toast and moves on, while error
 * retries the ok button several times before giving up. The scan button comes back through
 * onActivityResult, which overwrites the same fields from the result intent.
 */
package com.velrotro.mideachina.activity.device;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.LoginDeviceListActivity;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.wifi.WifiSettingActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateSmartBoxNameActivity extends SimpleActivity {

	private EditText nameEdt;
	private ImageView jianTouImg;
	private ListView snListView;
	private EditText snEdt;
	private Button okBtn;
	private List<String> kongTiaoSn;
	private List<String> moKuaiSn;
	private AlertDialog showDeleteDialog;
	/**
	 * Read from the launch intent and again from any scan result, defaulting to -1; the value 2
	 * switches checks and toast texts to a second set, while 1 only changes the hints.
	 */
	private int bindBoxType;
	private SNListAdapter snListAdapter;
	/**
	 * Serial number passed under the IS_FROM_REGISTER extra, at launch or in the scan result.
	 */
	private String qrScanSn;
	private String targetMoKuaiSN;
	private EditText edt_sn;
	/**
	 * Chooses the local smart box list or the login device list as the target for back, success
	 * and the dialog's negative button.
	 */
	private boolean isFromSmartBoxManager;
	private Button btn_scan;
	private boolean isFromScan;
	private boolean isFromSetting;
	/**
	 * When set together with isFromSmartBoxManager, back uses the default behavior instead of
	 * starting the list screen.
	 */
	private boolean isFromList;
	/**
	 * Counts error callbacks that triggered an automatic retry; see error.
	 */
	private int count = 0;

	/**
	 * Both branches use FLAG_ACTIVITY_CLEAR_TOP on the target list screen, and this activity
	 * finishes after starting it.
	 */
	private void nextStep() {
		Intent intent = new Intent();

		if (isFromSmartBoxManager) {
			intent.setClass(getApplicationContext(),
					LocalSmartBoxListAcitivity.class);
			intent.putExtra("EXTRA_SMART_BOX_MANAGER", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			intent.setClass(getApplicationContext(),
					LoginDeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}

		finish();
	}

	/*
	 * 打开二维码扫描界面，结果在 onActivityResult 中处理
	 */
	private void scan() {
		Intent intent = new Intent(this, QRCodePairActivity.class);
		// The scanner gets type 2 and the manager flag; onActivityResult reads the same keys from
		// the result intent in place of the current values.
		intent.putExtra("Extra_Bind_BOX_TYPE", 2);
		intent.putExtra("Extra_Bind_SMARTBOX", true);

		if (isFromSmartBoxManager) {
			intent.putExtra("EXTRA_SMART_BOX_MANAGER", true);
		} else {
			intent.putExtra("EXTRA_SMART_BOX_MANAGER", false);
		}

		// Request code 0; onActivityResult checks neither it nor the result code.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void backToLogin() {
		startActivity(new Intent(this, WifiSettingActivity.class));
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {

		case 10:
			stopTimerAndLoadingDialog();
			// Any type but 2 gets the generic added toast; type 2 gets the second message.
			if (bindBoxType != 2) {
				Toast.makeText(getApplicationContext(), R.string.add_sn_success,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.success_message_add_air, Toast.LENGTH_SHORT)
						.show();
			}
			nextStep();
			break;
		}
	}

	@Override
	public void error(MError msg) {
		// The first five errors each re-click the ok button, which checks the inputs again and
		// calls bindUser again. With count 0 through 4 the call retries and count ends at 5, so
		// the sixth error reaches super.error. While retrying, errors are not filtered by action;
		// afterwards only an action 10 error closes the loading dialog and resets count to 0.
		if (count < 5) {

			count++;
			Log.i("xpg", "count     " + count);
			okBtn.performClick();

		} else {
			super.error(msg);
			switch (msg.getAction()) {

			case 10:

				dissLoadingDialog();
				count = 0;
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initListener() {
		super.initListener();
		snListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The shown item fills snEdt, and the moKuaiSn entry at the same position becomes
				// the target, so moKuaiSn must hold at least as many entries as the adapter.
				String data = (String) snListAdapter.getItem(position);
				snEdt.setText(data);
				targetMoKuaiSN = moKuaiSn.get(position);
				// Clicking the arrow from code collapses the list and flips the arrow icon back.
				jianTouImg.performClick();
				hideSoftInput();
			}
		});
		jianTouImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				// Switches the list between GONE and VISIBLE and swaps the arrow image to match;
				// an INVISIBLE list counts as shown and gets hidden.
				if (snListView.getVisibility() == View.GONE) {
					snListView.setVisibility(View.VISIBLE);
					jianTouImg.setImageResource(R.drawable.top_arrow_2);
				} else {
					snListView.setVisibility(View.GONE);
					jianTouImg.setImageResource(R.drawable.down_arrow_2);
				}
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String boxName = nameEdt.getText().toString().trim();
				// The serial number sent comes from edt_sn, not from snEdt, which the list
				// selection fills.
				String sn = edt_sn.getText().toString().trim();
				// Only the first failing check shows a toast. The name type and length rules use
				// the smart box checks unless bindBoxType is 2, where the device-name checks
				// apply. The serial check is the same for every type and must return
				// Check_Result_Pass.
				if (!InputVerifyUtil.checkStringNotEmpty(boxName)) {
					showToastInfo(bindBoxType, R.string.check_name_bianma,
							R.string.check_wifi_name);
				} else if (TextUtils.isEmpty(sn)) {
					showToastInfo(bindBoxType, R.string.check_zhongduan_bianma,
							R.string.check_wifi_tioama);
				} else if (bindBoxType != 2
						&& InputVerifyUtil.checkSmartBoxName(boxName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(getApplicationContext(),
							R.string.check_zhongduan_name_error,
							Toast.LENGTH_SHORT).show();
				} else if (bindBoxType == 2
						&& InputVerifyUtil.checkDeviceName(boxName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(getApplicationContext(),
							R.string.check_wifi_name_error, Toast.LENGTH_SHORT)
							.show();
				} else if (bindBoxType != 2
						&& InputVerifyUtil.checkSmartBoxNameLength(boxName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(getApplicationContext(),
							R.string.check_smartbox_input_length_error,
							Toast.LENGTH_SHORT).show();
				} else if (bindBoxType == 2
						&& InputVerifyUtil.checkDeviceNameLength(boxName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(getApplicationContext(),
							R.string.check_wifi_name_max, Toast.LENGTH_SHORT)
							.show();
				} else if (InputVerifyUtil.checkSN(sn) != InputVerifyUtil.Check_Result_Pass) {
					showToastInfo(bindBoxType,
							R.string.check_zhongduan_bianma_error,
							R.string.check_wifi_tiaoma_error);
				} else {

					showLoadingDialog2(UpdateSmartBoxNameActivity.this,
							getString(R.string.info_dialog_doing));
					// The loading dialog stays up until dataReceive or error closes it.
					smartBoxManager.bindUser(sn, boxName, "12345678",
							application.getCurrUser());

				}
			}
		});
		btn_scan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				scan();

			}
		});

	}

	@Override
	protected void initUI() {
		super.initUI();
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.center_layout_update_smartbox_name);

		// Every view comes from the center layout set just above, so these lookups must follow
		// setCenterViewLayout.
		nameEdt = (EditText) findViewById(R.id.box_name_input_edt);
		jianTouImg = (ImageView) findViewById(R.id.wifi_air_add_jiantou_img);
		snListView = (ListView) findViewById(R.id.add_wifi_sn_list);
		snEdt = (EditText) findViewById(R.id.sn_input_edt);
		okBtn = (Button) findViewById(R.id.update_smartbox_name_btn);
		edt_sn = (EditText) findViewById(R.id.device_sn);
		btn_scan = (Button) findViewById(R.id.scan_btn);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result intent is read, whatever the request or result code; a null
		// result leaves every field unchanged.
		if (data != null) {
			qrScanSn = data.getStringExtra("IS_FROM_REGISTER");
			// These overwrite the launch values, so a result without these keys resets the type to
			// -1 and the manager flag to false.
			bindBoxType = data.getIntExtra("Extra_Bind_BOX_TYPE", -1);

			isFromSmartBoxManager = data.getBooleanExtra(
					"EXTRA_SMART_BOX_MANAGER", false);

			isFromScan = data.getBooleanExtra("EXTRE_FROM_SCAN", false);
			if (isFromScan) {
				// Accepts any checkSN result other than Check_Result_Error, while the ok button
				// requires Check_Result_Pass, so a value filled in here can still be rejected on
				// submit.
				if (!TextUtils.isEmpty(qrScanSn)
						&& InputVerifyUtil.checkSN(qrScanSn) != InputVerifyUtil.Check_Result_Error) {
					// The last configured serial number in preferences is cleared before the
					// scanned one is shown.
					mSharePreferences.setLastConfigerSN("");// 先清空保存的sn号
					edt_sn.setText(qrScanSn);
				} else {
					Toast.makeText(this, R.string.scan_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The flag returns to an existing list instance by clearing the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (isFromSmartBoxManager) {
			if (isFromList) {
				
				super.onBackPressed();
			
				return;
			}
			intent.setClass(UpdateSmartBoxNameActivity.this,
					LocalSmartBoxListAcitivity.class);
			intent.putExtra("EXTRA_SMART_BOX_MANAGER", true);
		} else {
			intent.setClass(UpdateSmartBoxNameActivity.this,
					LoginDeviceListActivity.class);
		}
		startActivity(intent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are read first; the views used further down are bound in initUI and are touched
		// only after super.onCreate returns.
		Intent intent = getIntent();
		qrScanSn = intent.getStringExtra("IS_FROM_REGISTER");
		bindBoxType = intent.getIntExtra("Extra_Bind_BOX_TYPE", -1);

		isFromSmartBoxManager = intent.getBooleanExtra(
				"EXTRA_SMART_BOX_MANAGER", false);

		isFromScan = intent.getBooleanExtra("EXTRE_FROM_SCAN", false);
		isFromSetting = intent.getBooleanExtra("EXTRA_FROM_SETTING",
				false);
		isFromList = intent.getBooleanExtra("isFromList", false);
		super.onCreate(savedInstanceState);

		// Only types 2 and 1 change the hints; -1 or any other value keeps the layout's hints.
		switch (bindBoxType) {
		case 2:
			snEdt.setHint(R.string.hint_input_wifi_sn);
			nameEdt.setHint(R.string.name_hint);
			break;
		case 1:
			snEdt.setHint(R.string.hint_input_smartbox_sn);
			nameEdt.setHint(R.string.hint_smartbox_name);
			break;
		}

		// Fills the serial field from IS_FROM_REGISTER when coming from settings or a scan; a
		// missing extra leaves the field empty.
		if (isFromSetting || isFromScan) {
			edt_sn.setText(qrScanSn);
		}
		setTopTitle(MTextUtils
				.getFirstUpperText(getString(R.string.add_device)));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (showDeleteDialog != null) {
			showDeleteDialog = null;
		}
	}

	public void showCheckDialog() {
		final LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View view = inflater.inflate(R.layout.dialog_logout, null);

		showDeleteDialog = new AlertDialog.Builder(this).create();
		// The dialog can't be closed by back or by an outside touch, so the user must pick one of
		// the two buttons.
		showDeleteDialog.setCancelable(false);
		showDeleteDialog.setCanceledOnTouchOutside(false);
		TextView mainText = (TextView) view.findViewById(R.id.main_text);
		// The message depends on the type and on whether the serial came from a scan; other types
		// keep the layout's text.
		switch (bindBoxType) {
		case 2:
			if (isFromScan) {
				mainText.setText(R.string.toast_add_scan_air);
			} else {
				mainText.setText(R.string.toast_add_air);

			}
			break;
		case 1:
			if (isFromScan) {
				mainText.setText(R.string.toast_add_scan_air_box);
			} else {
				mainText.setText(R.string.toast_add_air_box);
			}
			break;

		default:
			break;
		}

		Button leftButton = (Button) view.findViewById(R.id.leftbutton);
		leftButton.setText(R.string.n);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is cleared after dismissing, then the manager flag picks onBackPressed
				// or the login device list with CLEAR_TOP.
				showDeleteDialog.dismiss();
				showDeleteDialog = null;
				if (isFromSmartBoxManager) {

					onBackPressed();
				} else {
					Intent intent = new Intent(
							UpdateSmartBoxNameActivity.this,
							LoginDeviceListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		Button rightButton = (Button) view.findViewById(R.id.rightbutton);
		rightButton.setText(R.string.y);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens WifiSettingActivity through this class's backToLogin override.
				backToLogin();
			}
		});
		showDeleteDialog.show();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = showDeleteDialog.getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;
		// Centered at 80% of the display width, e.g. 720 px gives 576 px, with wrapped height.
		params.width = (int) (display.getWidth() * 0.8);
		params.height = LayoutParams.WRAP_CONTENT;
		showDeleteDialog.getWindow().setAttributes(params);
		showDeleteDialog.getWindow().setContentView(view);
	}

	/**
	 * Uses wifiId when type is 2 and normalId for every other value, including -1.
	 */
	public void showToastInfo(int type, int normalId, int wifiId) {
		if (type != 2) {
			Toast.makeText(getApplicationContext(), normalId,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), wifiId, Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Holds its own copy of a string list; setData only replaces the contents, so the caller must
	 * call notifyDataSetChanged for the rows to change.
	 */
	class SNListAdapter extends BaseAdapter {
		private List<String> data = new ArrayList<String>();

		public SNListAdapter() {
		}

		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public Object getItem(int position) {

			return data.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0, so item ids can't tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused and only its text is reset.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.wifi_list_item, null);
			}
			TextView wifiName = (TextView) convertView
					.findViewById(R.id.spinner_item_tv);
			String str = data.get(position);
			wifiName.setText(str);
			Log.i("WifiConfigerList", "getView: " + str);
			return convertView;
		}

		public void setData(List<String> values) {
			data.clear();
			data.addAll(values);

		}

	}
}
