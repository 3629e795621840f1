/*
 * Shows the current smart box's serial number and editable name, and lets the user rename or
 * unbind it. initData takes the box from application.getCurrSmartBox() and fills views that initUI
 * binds, so initUI must have run first. The confirm icon checks the name and calls
 * updateSmartBoxName. The delete button opens a confirmation dialog that leads to unBindBox. Both
 * requests keep a loading dialog up until dataReceive or error stops it, and on success the screen
 * renames and saves the stored box, or shows a deleted toast, then goes back.
 */
package com.velrotro.mideachina.activity.device;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;

public class SmartBoxInfoActivity extends SimpleActivity {
	private EditText nameEdt;
	private TextView boxSNTV;
	private Button deleteBtn;
	/**
	 * Set in initData from the application's current box; deleteOnClick and the delete toast read
	 * its serial number and name.
	 */
	private MBox currSmartBox;
	/**
	 * Held so onPause can dismiss the confirmation dialog; each showCheckDialog call replaces it
	 * with a new one.
	 */
	private AlertDialog showDeleteDialog;

	private void deleteOnClick() {
		// The loading dialog stays up until dataReceive or error stops it.
		showLoadingDialog(this, R.string.info_dialog_doing);
		// Unbinds by serial number for the current user; the second argument is passed empty.
		smartBoxManager.unBindBox(currSmartBox.getBoxSN(), "", application.getCurrUser());
	}

	private void nextStep() {
		super.onBackPressed();
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		case 21:
			stopTimerAndLoadingDialog();
			// The new name travels in arg1; it is set on the application's current box and
			// update() is called before leaving, so other readers of that box see the new name.
			String newName = (String) msg.getArg1();
			application.getCurrSmartBox().setBoxName(newName);
			application.getCurrSmartBox().update();
			nextStep();
			break;
		case 34:
			stopTimerAndLoadingDialog();
			// Uses currSmartBox's name, so a box named Lounge gives Lounge followed by the
			// delete_ok text.
			Toast.makeText(getApplicationContext(),
					currSmartBox.getBoxName() + getString(R.string.delete_ok),
					Toast.LENGTH_SHORT).show();
			nextStep();
			break;
		}
	}

	@Override
	public void error(MError msg) {
		super.error(msg);
		switch (msg.getAction()) {
		// super.error has already run for every message; these two actions only need the loading
		// dialog dropped.
		case 21:
		case 34:
			stopTimerAndLoadingDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		currSmartBox = application.getCurrSmartBox();
		boxSNTV.setText(currSmartBox.getBoxSN());
		nameEdt.setText(currSmartBox.getBoxName());
		// Puts the cursor after the last character, so a 6-character name gives selection 6.
		nameEdt.setSelection(currSmartBox.getBoxName().length());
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
		setTopTitle(MTextUtils
				.getFirstUpperText(getString(R.string.zhongduan_detail)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The text button is hidden and the image button becomes the confirm control, with its
		// background cleared so only the icon shows.
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setBackgroundDrawable(null);
		rightImgBtn.setImageResource(R.drawable.yes_icon_selector);
		rightImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: empty, then character type, then length, and only the first
				// failure shows a toast; whitespace-only input is trimmed to empty and stops at
				// the first check.
				String boxName = nameEdt.getText().toString().trim();
				if (TextUtils.isEmpty(boxName)) {
					Toast.makeText(getApplicationContext(),
							R.string.check_smartbox_input_null_error,
							Toast.LENGTH_SHORT).show();
				} else if (InputVerifyUtil.checkSmartBoxName(boxName) != InputVerifyUtil.Check_Result_Pass) { 
					Toast.makeText(getApplicationContext(),
							R.string.check_smartbox_input_type_error,
							Toast.LENGTH_SHORT).show();
				} else if (InputVerifyUtil.checkSmartBoxNameLength(boxName) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(getApplicationContext(),
							R.string.check_smartbox_input_length_error,
							Toast.LENGTH_SHORT).show();
				} else {
					showLoadingDialog(SmartBoxInfoActivity.this,
							R.string.info_dialog_updateDeviceName_addDevice);
					// The serial number is read from the application's current box rather than
					// currSmartBox, though initData sets both from the same call.
					smartBoxManager.updateSmartBoxName(2, application
							.getCurrSmartBox().getBoxSN(), boxName);
				}
			}
		});
		// The views live in this center layout, so they can be looked up only after it is set.
		setCenterViewLayout(R.layout.center_layout_smartbox_info);
		nameEdt = (EditText) findViewById(R.id.update_smartbox_name_edt);
		boxSNTV = (TextView) findViewById(R.id.smartbox_info_sn);
		deleteBtn = (Button) findViewById(R.id.smartbox_info_delete_btn);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from staying attached while paused; the field is
		// cleared so the next showCheckDialog starts fresh.
		if (showDeleteDialog != null) {
			showDeleteDialog.dismiss();
			showDeleteDialog = null;
		}
	}

	public void showCheckDialog() {
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View view = inflater.inflate(R.layout.dialog_logout, null);

		// A bare dialog is created and shown first; its window layout and content are applied
		// after show().
		showDeleteDialog = new AlertDialog.Builder(this).create();
		TextView mainText = (TextView) view.findViewById(R.id.main_text);
		mainText.setText(R.string.delete_info_delte_air);
		Button leftButton = (Button) view.findViewById(R.id.leftbutton);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog.dismiss();
			}
		});
		Button rightButton = (Button) view.findViewById(R.id.rightbutton);
		rightButton.setText(R.string.delete_dialog_text);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the unbind before dismissing, so the loading dialog from deleteOnClick
				// stays in view.
				deleteOnClick();
				showDeleteDialog.dismiss();
			}
		});
		showDeleteDialog.show();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = showDeleteDialog.getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;
		// Width is 80% of the display width, truncated, e.g. 1080 px gives 864 px; height wraps
		// the content.
		params.width = (int) (display.getWidth() * 0.8);
		params.height = LayoutParams.WRAP_CONTENT;
		showDeleteDialog.getWindow().setAttributes(params);
		showDeleteDialog.getWindow().setContentView(view);
	}
}
