/*
 * Lets the user choose an infrared type for a remote and then name and store that remote. Two
 * panes swap through isEditName, changeMode and updateModle: a test pane and a name-entry pane. In
 * the test pane, openBtn sends a test command, and the detection button sends a type test and
 * opens a yes/no dialog. Answering the dialog sets currIRType to 2 for yes or 1 for no, then
 * switches to name entry. Saving checks the name, inserts an InfraredControl with devcieType and
 * currIRType, opens InfraredControlListActivity and closes this screen.
 */
package com.velrotro.mideachina.activity.infrared;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.InfraredControl;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.Iterator;
import java.util.Locale;

public class RemoteControlTypeActivity extends SimpleActivity {

	/**
	 * Counts calls to changeIRType: the first call picks type 1, the second type 2, and every
	 * later call type 1 again.
	 */
	private int count = 0;//点击次数

	private Button bt_detection;//检测dialog的按钮

	/**
	 * 如果是自定义型号，则是true，如果是添加型号就是false，此Activity还可以作为编辑型号时检测
	 */
	private boolean isEditName;//默认是false

	/**
	 * Infrared type written into the saved record, 1 or 2. It comes from the intent extra (default
	 * 1) and is then overwritten by the detection dialog answer or by changeIRType.
	 */
	private int currIRType = 1;

	/**
	 * 红外检测弹框是否已弹出，防止重复点击
	 */
	private boolean ClickCheck = false;

	/**
	 * 设备Type
	 */
	private String devcieType;
	/**
	 * 是否已经存在此型号
	 */
	private boolean haveRemoteCode;

	/**
	 * Sends the test commands. It is created in onCreate and set to type 2 there, whatever type
	 * the intent carried.
	 */
	private MAir mAir;
	//测试键
	private Button openBtn;
	//输入型号键
	private Button nameEditOK;
	//测试页
	private ViewGroup testLayout;
	//输入型号页面
	private ViewGroup editNameLayout;
	private EditText edtiNameEdt;
	/**
	 * Holds the detection dialog only while it is open and is null otherwise, so onDestroy
	 * dismisses only a dialog still showing.
	 */
	private Dialog showCheckDailgo;

	@Override
	public void onBackPressed(){
		// With haveRemoteCode true, back always closes the activity, even from the name-entry
		// pane.
		if(isEditName && (!haveRemoteCode) ){//正在输入型号时并且没有存在此型号时点击返回，只是由输入型号页面跳转到测试页面，而不是Activity关闭
			changeMode();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * 检查是否已存在同名的遥控器
	 */
	private boolean checkNameRepeat(String remoteName){
		// Scans every stored InfraredControl. The match is exact and case-sensitive, so "Remote"
		// and "remote" count as different names. It returns false when nothing is stored.
		for (Iterator iterator = InfraredControl.fetchAll(InfraredControl.class).iterator(); iterator.hasNext();) {
			InfraredControl control = (InfraredControl) iterator.next();
			if (control.getName().equals(remoteName)) {
				return true;
			}
		}
		return false;
	}

	private void saveRemote(String remoteName){
		// The device type and IR type come from activity state, so whatever currIRType holds at
		// this moment is what gets persisted.
		InfraredControl control = new InfraredControl();
		control.setName(remoteName);//设置名字
		control.setDevcieType(devcieType);
		control.setIrType(currIRType);
		control.insert();
		Log.i("IRINPUTTYPE", "devcieType: "+devcieType+" " +control.toString());

	}

	private void changeMode(){
		// A pure toggle: from name entry it returns to the test pane, and from the test pane it
		// opens name entry.
		isEditName = !isEditName;
		updateModle();
	}

	/**
	 * Title and pane visibility depend only on isEditName, and exactly one of the two panes is
	 * shown.
	 */
	private void updateModle(){
		if(!isEditName){//不是正在输入型号时
			setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.add_remote_control)));
			setViewVisable(testLayout);
			setViewGone(editNameLayout);
		}else{
			setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.titile_zidingyiyaokongqi)));
			setViewVisable(editNameLayout);
			setViewGone(testLayout);
		}
	}

	@Override
	protected void initUI() {
		super.initUI();


		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.remote_add_type)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();//finish();不能直接finish因为  isEditName 可能为真
			}
		});

		rightBtn.setVisibility(View.INVISIBLE);
		setCenterViewLayout(R.layout.remote_control_type);
		bt_detection= (Button) findViewById(R.id.detection_bt);

		openBtn = (Button) findViewById(R.id.infrared_open_btn);
		nameEditOK = (Button) findViewById(R.id.infrared_name_ok_btn);
		testLayout = (ViewGroup) findViewById(R.id.infrared_test_layout);

		editNameLayout = (ViewGroup) findViewById(R.id.infrared_input_name_layout);
		edtiNameEdt = (EditText) findViewById(R.id.infrared_name_edt);
		edtiNameEdt.requestFocus();

	}

	@Override
	protected void initListener() {
		super.initListener();

		bt_detection.setOnClickListener(this);
		openBtn.setOnClickListener(this);
		nameEditOK.setOnClickListener(this);

	}

	public void changeIRType(){
		count++;
		switch(count){
		case 1:
			currIRType = 1;
			break;
		case 2:
			currIRType = 2;
			break;
		default:
			currIRType = 1;
			break;
		}

		Log.i("IRTYPE", ""+currIRType);
		// Re-initializes the controller with the chosen type so that later test commands use it.
		mAir.initIrControl(getApplicationContext(), currIRType);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.detection_bt :
			// ClickCheck blocks a second dialog until one of the dialog's buttons clears it.
			if(!ClickCheck ){
				mAir.irTypeTest();//发送测试指令。
				showInfoDialog();
				ClickCheck = true;
			}
			break;
		case R.id.infrared_open_btn:
			mAir.testOpen();
			break;
		case R.id.infrared_name_ok_btn:
			// Checks run in order: empty, character format, length, duplicate. The first failure
			// shows its toast and nothing is saved.
			String remoteName = edtiNameEdt.getText().toString().trim();
			if(TextUtils.isEmpty(remoteName)){
				//为空
				Toast.makeText(getApplicationContext(), R.string.check_remote_input_null_error, Toast.LENGTH_SHORT).show();
			}else if(InputVerifyUtil.checkRemoteControlName(remoteName) != InputVerifyUtil.Check_Result_Pass){
				Toast.makeText(getApplicationContext(), R.string.check_remote_input_type_error, Toast.LENGTH_SHORT).show();
			}else if(InputVerifyUtil.checkRemoteControlNameLength(remoteName) != InputVerifyUtil.Check_Result_Pass){
				//超出范围
				Toast.makeText(getApplicationContext(), R.string.check_remote_input_length_error, Toast.LENGTH_SHORT).show();
			}else if(checkNameRepeat(remoteName)){
				//名字重复
				Toast.makeText(getApplicationContext(), "遥控器名字重复，请重新输入", Toast.LENGTH_SHORT).show();
			}
			else {
				saveRemote(remoteName);

				//跳转到型号列表页面
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), InfraredControlListActivity.class);
				// CLEAR_TOP brings an existing list activity forward and removes the screens above
				// it in the stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Calls the base back handler directly, skipping this class's onBackPressed, so
				// the screen closes even while isEditName is true.
				super.onBackPressed();
			}
			break;
		default:
			break;
		}

	}



	/**
	 * 红外信息确认弹框
	 */
	public void showInfoDialog() {
		//加载布局
		View infoView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_logout, null);
		// Back and outside touches cannot close the dialog, so ClickCheck is reset only through
		// one of its two buttons.
		showCheckDailgo = new AlertDialog.Builder(this).create();
		showCheckDailgo.setCancelable(false);
		showCheckDailgo.setCanceledOnTouchOutside(false);

		TextView info = (TextView) infoView.findViewById(R.id.main_text);
		if("en".equals(Locale.getDefault().getLanguage())){
			info.setTextSize(20);
		}
		info.setText(R.string.hint1);


		Button leftbut = (Button) infoView.findViewById(R.id.leftbutton);
		leftbut.setText(getString(R.string.n));
		leftbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Answer "no": keep type 1, move to name entry, and let the detection dialog open
				// again later.
				currIRType = 1;
				changeMode();
				showCheckDailgo.dismiss();
				showCheckDailgo = null;
				ClickCheck = false;
			}
		});

		Button rightbut = (Button) infoView.findViewById(R.id.rightbutton);
		rightbut.setText(R.string.y);
		rightbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Answer "yes": use type 2, otherwise the same as the "no" button.
				currIRType = 2;
				changeMode();
				showCheckDailgo.dismiss();
				showCheckDailgo = null;
				ClickCheck = false;
			}
		});
		showCheckDailgo.show();
		/*
		 * 注意，要在dialog.show()的后面，否则会出错，因为在dialog还没show之前是不存在window的
		 * 要不然就把它的尺寸定死了
		 */
		WindowManager.LayoutParams params =showCheckDailgo.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;//设置全局的属性
		// The dialog is 80% of the screen width, e.g. a 1080 px wide screen gives 864 px; its
		// height follows the content.
		params.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		showCheckDailgo.getWindow().setAttributes(params);
		showCheckDailgo.getWindow().setContentView(infoView);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		devcieType = intent.getStringExtra("INFRARED_DEVCIE_TYPE");//获取设备类型
		// All intent state is in place before the base class is created, and initData relies on
		// devcieType being set.
		currIRType = intent.getIntExtra("INFRARED_DEVCIE_TYPE_INT", 1);
		haveRemoteCode = intent.getBooleanExtra("IR_HAVE_REMOTE_TYPE", false);

		mAir = new MAir();
		mAir.initIrControl(getApplicationContext(), 2);//默认使用type2
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void initData() {
		if(!TextUtils.isEmpty(devcieType)){//传入了设备类型时直接进入输入型号页面
			isEditName = true;
		}
		updateModle();
		super.initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still open when the activity is destroyed, so it is not left
		// attached to a finished window.
		if (showCheckDailgo != null) {
			showCheckDailgo.dismiss();
			showCheckDailgo = null;
		}
	}

	@Override
	public void netStatusChange(NetworkInfo wifiNetworkInfo, WifiInfo wifiInfo) {

	}

}
