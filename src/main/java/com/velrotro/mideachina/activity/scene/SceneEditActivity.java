/*
 * Lets the user create a new air-conditioner scene or edit a stored one, choosing mode, fan speed,
 * temperature, icon and name, and saves or deletes it. onCreate reads the Intent to choose between
 * adding and editing and loads or builds currScene. The base setup then wires the views, and
 * updateData copies the scene's values into the radio groups. Every selection writes straight back
 * into currScene through moshiCheck, fengSuCheck, updateIcon or the temperature picker. saveChange
 * checks the name, takes the temperature from the displayed text and inserts or updates the scene;
 * the delete button removes it through handler2.
 */
package com.velrotro.mideachina.activity.scene;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MScene;
import com.velrotro.mideachina.dao.SceneDao;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.List;

import android.widget.NumberPicker;

public class SceneEditActivity extends SimpleActivity {

	private RadioGroup modeGroup;
	private RadioGroup fengsuGroup;
	private RadioGroup iconGroup;
	private Button delete;
	private ViewGroup tempLayout;
	private TextView fengsu;
	private TextView tempTV;
	private RadioButton cool;
	private RadioButton hot;
	private RadioButton auto;
	private RadioButton wind;
	private RadioButton wet;
	private RadioButton shangXia;
	private RadioButton zuoYou;
	private RadioButton quanXiang;
	private RadioButton guanBi;
	private RadioButton fengsu_l;
	private RadioButton fengsu_m;
	private RadioButton fengsu_s;
	private RadioButton fengsu_Auto;
	private RadioButton custom1_bt;
	private RadioButton custom2_bt;
	private RadioButton custom3_bt;
	private RadioButton custom4_bt;
	private EditText edt_name;
	private RelativeLayout rlt_name;
	private RelativeLayout rlt_icon;
	private TextView wendu_unit;

	// 上下 左右 全向
	private boolean isShangxia, isZuoyou, isQuanXiang;
	boolean isTempChage = true; // ture 为制冷租热 auto wet 模式
	protected int tempKind;

	int num = 12; // 最大输入字符个数
	private boolean isAddScene; // 根据Intent去判断是否为了添加一个情景模式还是修改已有的情景模式
	private MScene currScene; // 现只要逻辑是选了某个情景并简单修改
	private SceneDao sceneDao;
	private String modeName; // 名称
	private int temperature;
	/**
	 * Ignores the message content and redraws tempTV from the current temperature field in the
	 * device's unit; the picker sends the temperature itself as the message code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			tempTV.setText(String.valueOf(DateUtil.showTempreture(String.valueOf(temperature), application.getCurrMAir().getTemp_mode())));
		};
	};
	/**
	 * Handles only code 102, whose obj must be the scene id as a Long; it loads that scene again,
	 * deletes it and leaves the screen.
	 */
	private Handler handler2 = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 102:
				long id = (Long) msg.obj;
				application.getCurrUser();

				MScene mScene = sceneDao.findById(id);
				mScene.delete();

				onBackPressed();

				break;
			}
		}
	};
	/**
	 * These mode-support flags stay true until onCreate asks AirFunCheckManager; while true,
	 * updateData keeps the stored mode as it is.
	 */
	private boolean isAuto = true;// 模式选择
	private boolean isHot = true;
	private boolean isWet = true;
	private int lastCheckId;

	/**
	 * 风速操作
	 * 
	 * @param checkedId
	 *            风速控件ID
	 */
	private void fengSuCheck(int checkedId) {
		// 102 is both the default and the value kept when a manual speed is refused, so a refused
		// choice leaves the scene at the auto speed.
		int temp_speed = 102;// 风速
		boolean checkedAuto = auto.isChecked();
		boolean checkedWet = wet.isChecked();
		switch (checkedId) {
		case R.id.scene_fengsu_auto:
			temp_speed = 102;
			break;
		case R.id.scene_fengsu_l:
			// Manual speeds are refused while auto or wet mode is checked. For example, picking
			// scene_fengsu_l in auto mode unchecks it, shows a toast, re-checks scene_fengsu_auto
			// and stores 102.
			if (checkedAuto || checkedWet) {
				fengsu_l.setChecked(false);
				checkedId = R.id.scene_fengsu_auto;
				Toast.makeText(getApplicationContext(), R.string.fengsu_disable, Toast.LENGTH_SHORT).show();
			} else {
				temp_speed = 80;
				checkedId = R.id.scene_fengsu_l;
			}
			break;
		case R.id.scene_fengsu_m:
			if (checkedAuto || checkedWet) {
				fengsu_m.setChecked(false);
				checkedId = R.id.scene_fengsu_auto;
				Toast.makeText(getApplicationContext(), R.string.fengsu_disable, Toast.LENGTH_SHORT).show();
			} else {
				temp_speed = 60;
				checkedId = R.id.scene_fengsu_m;
			}
			break;
		case R.id.scene_fengsu_s:
			if (checkedAuto || checkedWet) {
				fengsu_s.setChecked(false);
				checkedId = R.id.scene_fengsu_auto;
				Toast.makeText(getApplicationContext(), R.string.fengsu_disable, Toast.LENGTH_SHORT).show();
			} else {
				temp_speed = 40;
				checkedId = R.id.scene_fengsu_s;
			}
			break;
		default:
			// Any id not listed here, including no selection, stores -1 and checks the auto
			// button.
			temp_speed = -1;
			checkedId = R.id.scene_fengsu_auto;
			break;
		}
		Log.i("OnCheckChange", "on check");
		// Re-checking the group keeps the visible button in step with the speed stored on the next
		// line.
		fengsuGroup.check(checkedId);
		currScene.setSpeed(temp_speed);
	}

	/**
	 * 图标选择
	 * 
	 * @param kind
	 *            图标种类
	 */
	private void initIcon(int kind) {
		// Kinds 2 to 4 pick their own button; 1 and any other value fall back to custom1_bt.
		int checkedId = R.id.custom1_bt;
		switch (kind) {
		case 2:
			checkedId = R.id.custom2_bt;
			break;
		case 3:
			checkedId = R.id.custom3_bt;
			break;
		case 4:
			checkedId = R.id.custom4_bt;
			break;
		default:
			break;
		}
		iconGroup.check(checkedId);
	}

	/**
	 * 检查名字是否重复
	 */
	private boolean isNameRepeat(List<MScene> sceneList, String modeName2, boolean isAdd) {
		// When adding, any stored scene with the same name counts as a repeat. When editing, a
		// match counts only if the typed name differs from the field modeName, so keeping the
		// scene's own name passes. For example, editing "Sleep" and saving it as "Sleep" returns
		// false.
		for (MScene scene : sceneList) {
			if (isAdd) {
				if (scene.getName().equals(modeName2)) return true;
			} else {
				if (scene.getName().equals(modeName2) && !modeName2.equals(modeName)) return true;
			}
		}
		return false;
	}

	private void moshiCheck(int checkedId) {
		// An unknown id leaves mode at -1, and that value is stored in the scene.
		int mode = -1;
		switch (checkedId) {
		case R.id.scene_model_auto:
			// Auto and wet modes also force the fan speed back to auto through fengSuCheck,
			// because manual speeds are refused in those modes.
			isTempChage = true;
			fengSuCheck(R.id.scene_fengsu_auto);
			mode = 1;
			break;
		case R.id.scene_model_cool:
			isTempChage = true;
			mode = 2;
			break;
		case R.id.scene_model_hot:
			isTempChage = true;
			mode = 4;
			break;
		case R.id.scene_model_wet:
			isTempChage = true;
			fengSuCheck(R.id.scene_fengsu_auto);
			mode = 3;
			break;
		case R.id.scene_model_wind:
			// Wind is the only mode that clears isTempChage, which makes the temperature row show
			// a tip instead of the picker.
			isTempChage = false;
			mode = 5;
			break;
		}
		cool.setTextColor(Color.WHITE);
		hot.setTextColor(Color.WHITE);
		auto.setTextColor(Color.WHITE);
		wind.setTextColor(Color.WHITE);
		wet.setTextColor(Color.WHITE);
		tempLayout.setEnabled(true);
		currScene.setMode(mode);
	}

	private void updateData() {
		int sceneTemp = currScene.getTemperature();
		temperature = sceneTemp;
		Log.i("current temp_mode", application.getCurrMAir().getTemp_mode() + "      temp   " + sceneTemp);

		// A new scene always shows 17 in the device's unit, while the temperature field still
		// holds the scene's own value.
		if (isAddScene) {
			tempTV.setText(DateUtil.showTempreture(String.valueOf(17), application.getCurrMAir().getTemp_mode()));
		} else {
			tempTV.setText(DateUtil.showTempreture(String.valueOf(sceneTemp), application.getCurrMAir().getTemp_mode()));
		}
		setTopTitle(currScene.getName());
		int currMode = currScene.getMode();
		int currFengSu = currScene.getSpeed();
		int currIcon = currScene.getImgResKind();
		// A stored mode the device cannot run (1, 4 or 3 with its flag false) is rewritten to 2 in
		// the scene itself before the buttons are set.
		if (currMode == 1 && !isAuto) {// 自动
			currScene.setMode(2);
			currMode = 2;
		} else if (currMode == 4 && !isHot) {
			currScene.setMode(2);
			currMode = 2;
		} else if (currMode == 3 && !isWet) {
			currScene.setMode(2);
			currMode = 2;
		}
		updateMode(currMode);
		updateFengSu(currFengSu);
		initIcon(currIcon);
		Log.i("InitData", "init data: " + currFengSu);
	}

	/**
	 * 风速数据初始化
	 * 
	 * @param currFengSu
	 *            当前插入风速
	 */
	private void updateFengSu(int currFengSu) {
		int checkId;

		// Only 102, 80 and 40 have their own buttons; every other value, including 60 and -1,
		// selects the medium button.
		switch (currFengSu) {
		case 102:
			checkId = R.id.scene_fengsu_auto;
			break;
		case 80:
			checkId = R.id.scene_fengsu_l;
			break;
		case 40:
			checkId = R.id.scene_fengsu_s;
			break;
		default:
			checkId = R.id.scene_fengsu_m;
			break;
		}
		fengsuGroup.check(checkId);
		fengSuCheck(checkId);
	}

	/**
	 * 选图标
	 * 
	 * @param checkedId
	 *            选中的图标控件ID
	 */
	private void updateIcon(int checkedId) {
		// An id outside the four icon buttons leaves the stored icon kind unchanged.
		if (checkedId == R.id.custom1_bt) {
			currScene.setImgResKind(1);
		} else if (checkedId == R.id.custom2_bt) {
			currScene.setImgResKind(2);
		} else if (checkedId == R.id.custom3_bt) {
			currScene.setImgResKind(3);
		} else if (checkedId == R.id.custom4_bt) {
			currScene.setImgResKind(4);
		}
	}

	private void updateMode(int currMode) {
		int checkId;
		// Codes 1, 3, 4 and 5 have their own buttons; 2 and any unknown code select cool, and
		// moshiCheck then stores the code for that button.
		switch (currMode) {
		case 1:
			checkId = R.id.scene_model_auto;
			break;
		case 3:
			checkId = R.id.scene_model_wet;
			break;
		case 4:
			checkId = R.id.scene_model_hot;
			break;
		case 5:
			checkId = R.id.scene_model_wind;
			break;
		default:
			checkId = R.id.scene_model_cool;
			break;
		}
		modeGroup.check(checkId);
		moshiCheck(checkId);

	}

	@Override
	protected void initData() {
		super.initData();
		// AirFunCheckManager is pointed at the current device before onCreate asks it which modes
		// are supported.
		AirFunCheckManager.getInstance().setTargetSN(application.getCurrDevice().getDeviceSubCode());
		// 上下 左右 全向 暂时都为开
		isShangxia = true;
		isZuoyou = true;
		// The all-directions flag is derived from the other two, so it is true only when both are.
		isQuanXiang = isShangxia && isZuoyou;
		tempKind = application.getCurrMAir().getTemp_mode(); // 单位 0 ℃ 1 ℉
		if (tempKind == 1) {
			wendu_unit.setText("℉");
		} else {
			wendu_unit.setText("℃");
		}
		updateData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// fengsuGroup, iconGroup, tempLayout, delete and edt_name are assigned only in initUI, so
		// initUI must have run before this method or these calls throw on null.
		modeGroup = (RadioGroup) findViewById(R.id.scene_mode_group);
		modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				moshiCheck(checkedId);
			}
		});

		fengsuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				fengSuCheck(checkedId);
			}
		});

		iconGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				updateIcon(checkedId);
			}
		});

		tempLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker offers 14 steps from 17 to 30. In Celsius the value is the
				// temperature itself; in Fahrenheit the value is an index whose label comes from
				// unitValue.
				if (isTempChage) {
					final String[] unitValue = { "62", "64", "66", "68", "70", "72", "73", "75", "77", "79", "81", "82", "84", "86" };
					final String[] value = { "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30" };
					View diaView = LayoutInflater.from(SceneEditActivity.this).inflate(R.layout.dialog_numberpicker, null);
					Dialog wc_dialog = new Dialog(SceneEditActivity.this, R.style.yaoyiyaodialog);
					NumberPicker np_dialog = (NumberPicker) diaView.findViewById(R.id.numberPicker_dialog);
					if (tempKind == 0) {// 摄氏
						np_dialog.setMaxValue(30);
						np_dialog.setMinValue(17);
						// Temperatures below the picker minimum are raised to 17 before being
						// shown, so the field changes even if the user picks nothing.
						if (temperature < 17) {
							temperature = 17;
						}
						np_dialog.setValue(temperature);
					} else {
						np_dialog.setMaxValue(13);
						np_dialog.setMinValue(0);
						np_dialog.setDisplayedValues(unitValue);
						// The Fahrenheit picker always opens at index 0, whatever the scene's
						// current temperature.
						np_dialog.setValue(0);// 查找value中17对应的位置
					}
					np_dialog.setFocusable(true);
					np_dialog.setFocusableInTouchMode(true);
					np_dialog.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

						@Override
						public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
							if (tempKind == 0) {
								temperature = newVal;
							} else {
								// The stored temperature is always the Celsius string at the
								// chosen index. For example, index 2 shows "66" and stores 19.
								String key = String.valueOf(value[newVal]) + ".0";
								AContent.degree.get(key);
								temperature = Integer.valueOf(value[newVal]);
							}
							currScene.setTemperature(temperature);
							// The scene is updated first, and the label is redrawn through the
							// handler with the value carried as the message code.
							handler.sendEmptyMessage(temperature);
						}
					});
					// The window attributes are changed only after show(), and they pin the dialog
					// to the bottom at full width; the content view is set last.
					wc_dialog.show();
					WindowManager.LayoutParams wl = wc_dialog.getWindow().getAttributes();
					wl.gravity = Gravity.BOTTOM;
					wl.width = WindowManager.LayoutParams.MATCH_PARENT;
					wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
					wc_dialog.getWindow().setAttributes(wl);
					wc_dialog.getWindow().setContentView(diaView);
				} else showTip("Temperature can't be changed under Fan mode");
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion goes through handler2 with code 102 and the scene id, which is the only
				// code handler2 acts on.
				handler2.obtainMessage(102, Long.valueOf(currScene.getId())).sendToTarget();
			}
		});

		edt_name.addTextChangedListener(new TextWatcher() {

			private CharSequence nameText;
			private int selectionStart, selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nameText = s;
				System.out.println("s=" + s);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				s.length();
				selectionStart = edt_name.getSelectionStart();
				selectionEnd = edt_name.getSelectionEnd();
				// Limits the name to num (12) characters. When a 13th is typed at the end, the
				// selection is at 13 and the range [12, 13) is removed. The text is then set again
				// and the cursor moved to the end.
				if (nameText.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					edt_name.setText(s);
					edt_name.setSelection(s.length());
				}
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_scene_edit)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The text button is hidden, and the image button becomes the confirm control that calls
		// saveChange.
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setBackgroundDrawable(null);
		rightImgBtn.setImageResource(R.drawable.yes_icon_selector);
		rightImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveChange();
			}
		});
		// The center layout must be set before the findViewById calls below, or they find nothing.
		setCenterViewLayout(R.layout.center_layout_scene_edit);
		delete = (Button) findViewById(R.id.go_back);
		tempTV = (TextView) findViewById(R.id.scene_edit_wendu_tv);
		tempLayout = (ViewGroup) findViewById(R.id.scene_temp_layout);
		modeGroup = (RadioGroup) findViewById(R.id.scene_mode_group);
		fengsuGroup = (RadioGroup) findViewById(R.id.scene_fengsu_group);
		iconGroup = (RadioGroup) findViewById(R.id.icon_choice_rg);

		cool = (RadioButton) findViewById(R.id.scene_model_cool);
		hot = (RadioButton) findViewById(R.id.scene_model_hot);
		auto = (RadioButton) findViewById(R.id.scene_model_auto);
		wind = (RadioButton) findViewById(R.id.scene_model_wind);
		wet = (RadioButton) findViewById(R.id.scene_model_wet);

		shangXia = (RadioButton) findViewById(R.id.scene_fangxiang_shangxiafeng);
		zuoYou = (RadioButton) findViewById(R.id.scene_fangxiang_zuoyoufeng);
		quanXiang = (RadioButton) findViewById(R.id.scene_fangxiang_quanxiangfeng);
		guanBi = (RadioButton) findViewById(R.id.scene_fangxiang_guanbi);

		fengsu_l = (RadioButton) findViewById(R.id.scene_fengsu_l);
		fengsu_m = (RadioButton) findViewById(R.id.scene_fengsu_m);
		fengsu_s = (RadioButton) findViewById(R.id.scene_fengsu_s);
		fengsu_Auto = (RadioButton) findViewById(R.id.scene_fengsu_auto);

		custom1_bt = (RadioButton) findViewById(R.id.custom1_bt);
		custom2_bt = (RadioButton) findViewById(R.id.custom2_bt);
		custom3_bt = (RadioButton) findViewById(R.id.custom3_bt);
		custom4_bt = (RadioButton) findViewById(R.id.custom4_bt);
		fengsu = (TextView) findViewById(R.id.scene_speed_value);
		rlt_name = (RelativeLayout) findViewById(R.id.name_rlt);
		rlt_icon = (RelativeLayout) findViewById(R.id.icon_rlt);
		edt_name = (EditText) findViewById(R.id.name_edt);
		wendu_unit = (TextView) findViewById(R.id.scene_wendu_unit_tv);

		setViewTextSize(this.cool, this.getResources().getString(R.string.zhileng), 5, 19.0F, 7.0F);
		setViewTextSize(this.hot, this.getResources().getString(R.string.zhire), 5, 19.0F, 7.0F);
		setViewTextSize(this.auto, this.getResources().getString(R.string.zidong), 5, 19.0F, 7.0F);
		setViewTextSize(this.wind, this.getResources().getString(R.string.songfeng), 5, 19.0F, 7.0F);
		setViewTextSize(this.wet, this.getResources().getString(R.string.choushi), 5, 19.0F, 7.0F);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// An Intent without extras gives id -1, type -1 and edit mode, so the scene is looked up
		// with id -1.
		long id = intent.getLongExtra("SCENE_ID", -1L);
		int type = intent.getIntExtra("SCENE_TYPE", -1);

		isAddScene = intent.getBooleanExtra("ADD_SCENE", false);
		// currScene is assigned before super.onCreate because updateData and the listeners read
		// it.
		sceneDao = new SceneDao();
		if (isAddScene) {
			currScene = new MScene();
		} else {
			currScene = sceneDao.findById(id);
		}

		super.onCreate(savedInstanceState);

		// These flags are read after super.onCreate, so the updateData call made during
		// super.onCreate still sees their initial value of true; updateData runs again below with
		// the real flags, so an unsupported mode falls back to cool.
		isAuto = AirFunCheckManager.getInstance().checkCanUser("auto");
		isHot = AirFunCheckManager.getInstance().checkCanUser("hot");
		isWet = AirFunCheckManager.getInstance().checkCanUser("chushi");
		updateData();

		if (isAddScene) {
			rlt_icon.setVisibility(View.VISIBLE);
			rlt_name.setVisibility(View.VISIBLE);
			delete.setVisibility(View.GONE);
		} else {
			rlt_icon.setVisibility(View.GONE);
			rlt_name.setVisibility(View.GONE);
			// Type 7 is the same type saveChange passes to initData, and only scenes of that type
			// show the name and icon rows while editing. modeName is kept so that isNameRepeat can
			// accept the scene's own name.
			if (type == 7) {
				rlt_icon.setVisibility(View.VISIBLE);
				rlt_name.setVisibility(View.VISIBLE);
				modeName = currScene.getName();
				edt_name.setText(modeName);
			}
		}

		// Modes the device does not support are disabled here, after updateData has already moved
		// an unsupported stored mode to cool.
		if (!isAuto)
			auto.setEnabled(false);
		if (!isWet)
			wet.setEnabled(false);
		if (!isHot)
			hot.setEnabled(false);
		if (isAddScene) {
			setTopTitle(getString(R.string.add));
		}
	}

	protected void saveChange() { // Save
		long uid = application.getCurrUser().getSid();

		// Names are checked against every scene stored for the current device, including the one
		// being edited.
		List<MScene> sceneList = sceneDao.findByDevcieSN(application.getCurrDevice().getDeviceSubCode());

		// This local modeName hides the field of the same name; the field keeps the name loaded in
		// onCreate, which isNameRepeat compares against.
		String modeName = edt_name.getText().toString().trim();
		// The temperature comes from the label, not from the temperature field. In Fahrenheit the
		// label text is mapped through AContent.shushui_degree_H_S, and any text that does not
		// parse as an int throws NumberFormatException.
		int temp = tempKind == 1 ? Integer.parseInt(AContent.shushui_degree_H_S.get(tempTV.getText().toString().trim())) : Integer.parseInt(tempTV.getText().toString().trim());
		// Temperature and open status are written before the name checks, so a rejected save still
		// leaves them changed on the in-memory scene.
		currScene.setTemperature(temp);
		currScene.setOpenStatus(1);
		// A new scene needs a non-empty name that no scene of this device already uses; it is then
		// given the device, user, name and type 7 and inserted.
		if (isAddScene) {
			if (TextUtils.isEmpty(modeName)) {
				Toast.makeText(getApplicationContext(), R.string.model_name_nonull, Toast.LENGTH_SHORT).show();
				return;
			}
			if (isNameRepeat(sceneList, modeName, true)) {
				Toast.makeText(getApplicationContext(), R.string.model_name_nosame, Toast.LENGTH_SHORT).show();
				return;
			}
			currScene.initData(application.getCurrDevice().getDeviceSubCode(), uid, modeName, 7);
			currScene.insert();
		} else {
			// The name is checked only when its row is visible, which in edit mode happens only
			// for type 7 scenes; other scenes are updated without reading the name.
			if (rlt_name.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(modeName)) {
					Toast.makeText(getApplicationContext(), R.string.model_name_nonull, Toast.LENGTH_SHORT).show();
					return;
				}
				if (isNameRepeat(sceneList, modeName, false)) {
					Toast.makeText(getApplicationContext(), R.string.model_name_nosame, Toast.LENGTH_SHORT).show();
					return;
				}
				currScene.initData(application.getCurrDevice().getDeviceSubCode(), uid, modeName, 7);
				currScene.update();
			} else currScene.update();
		}

		Log.i("SceneUpdate", "currScene: " + currScene.toString());
		onBackPressed();
	}
}
