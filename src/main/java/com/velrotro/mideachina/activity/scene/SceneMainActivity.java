/*
 * Shows the scenes stored for the current device in a two-column grid and turns a tap into either
 * an air-conditioner command or an edit screen. updateDeviceScene loads scenes from SceneDao by
 * device code, filters them by edit state and hands a copy to the nested adapter, whose getView
 * also adds or drops the add tile. In normal mode a tap copies a scene's settings onto the
 * application's current MAir and sends it through SmartBoxSDKManager. The reply arrives in
 * dataReceive or error, and both post message 101 to return to MainActivity. In edit mode a tap
 * opens SceneEditActivity, and the delete button removes a scene through message 102. The flags
 * isEdit, isMax and currSceneType are shared by the activity, the adapter and the handler, and
 * decide what each tile shows and does.
 */
package com.velrotro.mideachina.activity.scene;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MainActivity;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.health.ComfortTestActivity;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MScene;
import com.velrotro.mideachina.dao.SceneDao;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneMainActivity extends SimpleActivity {
	private SceneDao sceneDao;

	private SceneGridViewAdapter sceneGridViewAdapter;
	/**
	 * Shared add tile shown at the end of the grid in edit mode; it is recognized everywhere by
	 * scene type 999 rather than by identity.
	 */
	private MScene addScene;
	private GridView sceneGv;
	/**
	 * True while the grid is in edit mode; only changeMode flips it.
	 */
	private boolean isEdit;
	/**
	 * True when the user has fewer than six scenes, which lets getView append the add tile while
	 * editing.
	 */
	private boolean isMax;
	private AlertDialog showOpenDialog;
	private AlertDialog showDeleteDialog;
	private Dialog showActionDialog;
	/**
	 * Scene type most recently applied from this screen, used to detect a repeated tap; -1 means
	 * none and is set in onPause and after a send error.
	 */
	private int currSceneType;
	private List<MScene> currUserScene;
	/**
	 * Sound flag read once in onCreate and copied into every command sent through sendData.
	 */
	private boolean airSoundOn;

	/**
	 * Capability flags read once in onCreate; SceneModel uses them to replace unsupported modes
	 * with mode 2.
	 */
	private boolean isAuto;
	private boolean isHot;
	private boolean isWet;

	@Override
	protected void initData() {
		super.initData();
		addScene = new MScene();
		addScene.initData("", -1L, getString(R.string.add), 999);
		addScene.setOpenStatus(1);
		addScene.setMode(2);
		addScene.setTemperature(26);
		addScene.setSpeed(4);
		addScene.setWind(4);
		sceneDao = new SceneDao();
		sceneGridViewAdapter = new SceneGridViewAdapter();
		// sceneGv is assigned in initUI, so this call relies on initUI having run first; otherwise
		// setAdapter would throw a NullPointerException.
		sceneGv.setAdapter(sceneGridViewAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initUI() {
		super.initUI();

		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.titile_scene)));
		initLeftBtn(null, new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setBackgroundDrawable(null);
		rightImgBtn.setImageResource(R.drawable.edit_bg);
		rightImgBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Control model 4 disables editing entirely; nextStep checks the same value.
				if (application.getControlModel() == 4) {
					return;
				}
				long currUserSid = application.getCurrUser().getSid();
				List<MScene> sceneList = sceneDao.findByUserId(currUserSid);
				// Counts all scenes of the current user, not just this device's; for example, five
				// stored scenes give isMax true and six give false.
				if (sceneList.size() < 6) {
					isMax = true;
				} else {
					isMax = false;
				}
				changeMode();
			}
		});
		setCenterViewLayout(R.layout.center_layout_scene_manager);
		sceneGv = (GridView) findViewById(R.id.scene_manager_gridview);
		sceneGv.setNumColumns(2);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAuto = AirFunCheckManager.getInstance().checkCanUser("auto");
		isHot = AirFunCheckManager.getInstance().checkCanUser("hot");
		isWet = AirFunCheckManager.getInstance().checkCanUser("chushi");
		initSetting();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the active type on pause means the next tap on the same scene sends it again
		// instead of showing the already-started dialog.
		currSceneType = -1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateDeviceScene();
		// Returning to this screen always leaves edit mode, because changeMode toggles isEdit back
		// to false.
		if (isEdit) {
			changeMode();
		}
		sceneGridViewAdapter.notifyDataSetChanged();
	}

	private void changeMode() {
		isEdit = !isEdit;
		int rightBg = isEdit ? R.drawable.yes_icon_selector : R.drawable.edit_bg;
		int topTitle = isEdit ? R.string.titile_scene_edit : R.string.titile_scene;
		// While editing the back button is hidden, and the right image button shows the confirm
		// icon that ends edit mode.
		if (isEdit) {
			setViewGone(leftBtn);
		} else {
			setViewVisable(leftBtn);
		}
		setTopTitle(topTitle);
		rightImgBtn.setImageResource(rightBg);
		// The list is rebuilt because the edit flag changes which scenes are shown and whether the
		// add tile is appended.
		updateDeviceScene();
		sceneGridViewAdapter.notifyDataSetChanged();
	}

	private void initSetting() {
		airSoundOn = application.isAirSoundOn();
	}

	/**
	 * Called from onDestroy; it empties the adapter's list, then drops the references to the
	 * adapter, the scene list and the action dialog.
	 */
	public void recycle() {
		if (sceneGridViewAdapter != null) {
			sceneGridViewAdapter.data.clear();
			sceneGridViewAdapter = null;
		}
		if (currUserScene != null) {
			currUserScene.clear();
			currUserScene = null;
		}
		if (showActionDialog != null) {
			showActionDialog = null;
		}
	}

	/**
	 * The converted temperature and the sound flag are written to the application's current MAir,
	 * not to mAir; every caller here passes that same object, so both changes reach the command.
	 */
	public void sendData(MAir mAir) {
		// convert the temperature according to the current temperature mode before sending
		double temperature = Double.valueOf(DateUtil.showTempreture(String.valueOf(application.getCurrMAir().getTemperature()), application.getCurrMAir().getTemp_mode()));
		application.getCurrMAir().setTemperature(temperature);
		application.getCurrMAir().setAirSound(airSoundOn);
		SmartBoxSDKManager.getInstance().airControl(application.getCurrDevice(), mAir);
	}

	/**
	 * Asks whether to switch the unit on before a comfort test; on confirm it sets status 1, shows
	 * a loading dialog and sends the current MAir, leaving the answer to dataReceive or error.
	 */
	public void showCheckDialog() {
		View checkDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_logout, null);
		showOpenDialog = new AlertDialog.Builder(this).create();
		TextView mainTextTv = (TextView) checkDialogView.findViewById(R.id.main_text);
		mainTextTv.setText(R.string.comfort_condition);
		Button leftbutton = (Button) checkDialogView.findViewById(R.id.leftbutton);
		leftbutton.setText(R.string.n);
		leftbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showOpenDialog.dismiss();
				showOpenDialog = null;
			}
		});
		Button rightbutton = (Button) checkDialogView.findViewById(R.id.rightbutton);
		rightbutton.setText(R.string.y);
		rightbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showOpenDialog.dismiss();
				showOpenDialog = null;
				showLoadingDialog(SceneMainActivity.this, R.string.dialog_do_action);
				application.getCurrMAir().setStatus(1);
				application.getCurrMAir().setAirSound(application.isAirSoundOn());
				smartBoxManager.airControl(application.getCurrDevice(), application.getCurrMAir());
			}
		});
		showOpenDialog.show();
		LayoutParams params = showOpenDialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// The dialog spans 80 percent of the screen width, e.g. 864 pixels on a 1080-pixel
		// display.
		params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		params.height = LayoutParams.WRAP_CONTENT;
		showOpenDialog.getWindow().setAttributes(params);
		showOpenDialog.getWindow().setContentView(checkDialogView);
	}

	/**
	 * position is not used; the scene is simply forwarded to SceneModel.
	 */
	protected void userSceneSetting(MScene mScene, int position) {
		SceneModel(mScene);
	}

	private void SceneModel(MScene scene) {
		MAir currAir = application.getCurrMAir();
		if (currAir != null) {
			// A null scene resends the current state unchanged, apart from the conversion done in
			// sendData.
			if (scene == null) {
				sendData(application.getCurrMAir());
			} else {
				currAir.setStatus(scene.getOpenStatus());
				currAir.setMode(scene.getMode());
				// Modes the device lacks fall back to mode 2; for example, a scene with mode 4 on
				// a unit where "hot" is unavailable is sent as mode 2.
				if (currAir.getMode() == 1 && !isAuto) {
					currAir.setMode(2);
				} else if (currAir.getMode() == 4 && !isHot) {
					currAir.setMode(2);
				} else if (currAir.getMode() == 3 && !isWet) {
					currAir.setMode(2);
				}
				currAir.setWindValue(scene.getSpeed());
				currAir.setAirDirection(scene.getWind());
				currAir.setTemperature(scene.getTemperature());
				// A normal scene always switches the 8-degree heat function off; only the type 6
				// tile turns it on.
				currAir.setOpen8DegreeHot(false);
				Log.i("SceneUpdate", "air:" + currAir.toString());
				sendData(currAir);
			}
		}
	}

	public class SceneGridViewAdapter extends BaseAdapter {
		/**
		 * Holds the tiles actually drawn; setData replaces it with a copy of the given list, and
		 * getView may append or remove the add tile.
		 */
		private List<MScene> data = new ArrayList<MScene>();

		public SceneGridViewAdapter(List<MScene> devices) {
			this();
			data.addAll(devices);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		public List<MScene> getData() {
			return data;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values because getView reads data directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup arg2) {
			SceneHolder holder = null;
			if (converView == null) {
				converView = getLayoutInflater().inflate(R.layout.scene_grid_view_item, null);
				holder = new SceneHolder();
				holder.icon = (ImageView) converView.findViewById(R.id.scene_grid_item_device_icon_img);
				holder.sceneNameTv = (TextView) converView.findViewById(R.id.scene_item_name_tv);
				holder.deleteBtn = (ImageButton) converView.findViewById(R.id.deleteBtn);
				converView.setTag(holder);
			} else {
				holder = (SceneHolder) converView.getTag();
			}
			// The add tile is also managed during drawing. While editing with fewer than six user
			// scenes it is appended if absent. Outside edit mode the last entry is removed
			// whenever any add tile is present, which relies on the add tile sitting at the end.
			if (isEdit) {
				if (isMax) {
					if (!haveAddDevice(data)) {
						data.add(addScene);
					}
				}
			} else {
				if (haveAddDevice(data)) {
					data.remove(data.size() - 1);
				}
			}
			final MScene mScene = data.get(position);
			if (isEdit) {
				holder.deleteBtn.setVisibility(View.VISIBLE);
				// The add tile never shows a delete button.
				if (mScene.getSceneType() == 999) {
					holder.deleteBtn.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.deleteBtn.setVisibility(View.INVISIBLE);
			}

			converView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isEdit) {
						// The add tile opens the editor for a new scene; any other tile opens the
						// existing scene by id and type.
						if (mScene.getSceneType() == 999) {
							nextStep(mScene, false);
						} else {
							nextStep(mScene, true);
						}
					} else {
						if (application.getControlModel() != 4) {
							// Type 5 is the comfort test: a switched-off unit first asks to be
							// turned on, mode 5 shows a toast instead, and otherwise
							// ComfortTestActivity opens.
							if (mScene.getSceneType() == 5) {
								if (application.getCurrMAir().getStatus() == 0) {
									showCheckDialog();
								} else {
									if (application.getCurrMAir().getMode() == 5) {
										Toast.makeText(getApplicationContext(), R.string.error_toast_comfirt_test_not_use_in_wind, Toast.LENGTH_SHORT).show();
									} else {
										nextAcitivty(ComfortTestActivity.class);
									}
								}
							} else if (mScene.getSceneType() == 6) {
								// Type 6 starts the 8-degree heat function with the unit on, mode
								// 4 and wind value 80, but only when the capability check passes.
								if (AirFunCheckManager.getInstance().checkCanUser(true, "baduzhire")) {
									showScanaDialog(mScene, getString(R.string.zhengzaiqidong));
									MAir air = application.getCurrMAir();
									air.setOpen8DegreeHot(true);
									air.setStatus(1);
									air.setMode(4);
									air.setWindValue(80);
									sendData(air);
								}

							} else {
								// A different scene is applied and remembered; tapping the active
								// one only shows the already-started dialog and returns to
								// MainActivity after one second.
								if (mScene.getSceneType() != currSceneType) {
									showScanaDialog(mScene, getString(R.string.zhengzaiqidong));
									currSceneType = mScene.getSceneType();
									userSceneSetting(mScene, position);
								} else {
									showScanaDialog(mScene, getString(R.string.yiqidong));
									handler.sendEmptyMessageDelayed(101, 1000);
								}
							}
						}
					}

				}

				// Passes the scene id and type for an existing scene, or only the ADD_SCENE flag
				// for a new one; control model 4 blocks it.
				private void nextStep(MScene mScene, boolean isExist) {
					if (application.getControlModel() == 4) {
						return;
					}
					long sceneId = mScene.getId();
					int sceneType = mScene.getSceneType();
					Intent intent = new Intent(SceneMainActivity.this, SceneEditActivity.class);
					if (isExist) {
						intent.putExtra("SCENE_ID", sceneId);
						intent.putExtra("SCENE_TYPE", sceneType);
						intent.putExtra("ADD_SCENE", false);
					} else {
						intent.putExtra("ADD_SCENE", true);
					}
					startActivity(intent);
				}
			});
			holder.deleteBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showDeleteDialog(mScene);
				}
			});

			int imgRes = getImageSceneIcon(mScene);
			holder.icon.setImageResource(imgRes);
			// The tile of the active scene type is drawn with its icon disabled.
			if (currSceneType == mScene.getSceneType()) {
				holder.icon.setEnabled(false);
			} else {
				holder.icon.setEnabled(true);
			}
			String name = getSceneName(mScene);
			// The add tile has an empty name, so its label is hidden.
			if (name.equals("")) {
				holder.sceneNameTv.setVisibility(View.GONE);
			} else {
				holder.sceneNameTv.setVisibility(View.VISIBLE);
				holder.sceneNameTv.setText(name);
			}
			return converView;
		}

		/**
		 * Edit mode uses plain icons and normal mode uses selector drawables; types without a
		 * case, such as 3 and 4, get -1.
		 */
		private int getImageSceneIcon(MScene mScene) {
			int imgRes = R.drawable.scene_icon_movement;;
			switch (mScene.getSceneType()) {
			case 1:
				imgRes = isEdit ? R.drawable.scene_icon_sun : R.drawable.scene_summer_selector;
				break;
			case 2:
				imgRes = isEdit ? R.drawable.scene_icon_winter : R.drawable.scene_winter_selector;
				break;
			case 5:
				// keeps the default icon
				break;
			case 6:
				imgRes = isEdit ? R.drawable.scene_icon_fandong : R.drawable.scene_fangdong_selector;
				break;
			case 7:
				imgRes = imgRes(mScene.getImgResKind());
				break;
			case 999:
				imgRes = R.drawable.scene_icon_add;
				break;
			default:
				imgRes = -1;
			}
			return imgRes;
		}

		private String getSceneName(MScene mScene) {
			String name = null;
			// Types 1 to 6 map to entries 0 to 5 of the scene_name array, type 7 uses the stored
			// name and type 999 gives an empty name.
			String[] names = getResources().getStringArray(R.array.scene_name);
			switch (mScene.getSceneType()) {
			case 1:
				name = names[0];
				break;
			case 2:
				name = names[1];
				break;
			case 3:
				name = names[2];
				break;
			case 4:
				name = names[3];
				break;
			case 5:
				name = names[4];
				break;
			case 6:
				name = names[5];
				break;
			case 7:
				name = mScene.getName();
				break;
			case 999:
				name = "";
				break;
			}
			return name;
		}

		/**
		 * Custom scenes pick an icon by kind 1 to 4; any other kind keeps scene_icon_ac, and kind
		 * 4 outside edit mode reuses the first custom selector.
		 */
		private int imgRes(int imgResKind) {
			int resId = R.drawable.scene_icon_ac;
			switch (imgResKind) {
			case 1:
				resId = isEdit ? R.drawable.scene_icon_ac : R.drawable.scene_mode_custom1_selector;
				break;
			case 2:
				resId = isEdit ? R.drawable.scene_icon_home : R.drawable.scene_mode_custom2_selector;
				break;
			case 3:
				resId = isEdit ? R.drawable.scene_icon_user : R.drawable.scene_mode_custom3_selector;
				break;
			case 4:
				resId = isEdit ? R.drawable.scene_icon_holliday : R.drawable.scene_mode_custom1_selector;
				break;
			}

			return resId;
		}

		/**
		 * Scans the whole list because the add tile is found by type 999, not by position.
		 */
		private boolean haveAddDevice(List<MScene> data) {
			for (MScene mScene : data) {
				if (mScene.getSceneType() == 999) {
					return true;
				}
			}
			return false;
		}

		public class SceneHolder {
			ImageView icon;
			TextView sceneNameTv;
			ImageButton deleteBtn;
		}

		public SceneGridViewAdapter() {
			super();
		}

		public void setData(List<MScene> data) {
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// Message 101 leaves the scene screen: it opens MainActivity with CLEAR_TOP and
			// IS_READ_DATA false, then finishes this activity.
			case 101:
				// The dialog is absent when showScanaDialog never ran or recycle cleared this
				// field in onDestroy.
				if (showActionDialog != null) {
					showActionDialog.dismiss();
				}
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("IS_READ_DATA", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			// Message 102 carries the scene id as a Long in obj; the row is looked up, deleted and
			// the grid reloaded on the handler's thread.
			case 102:
				long id = (Long) msg.obj;
				application.getCurrUser();
				MScene mScene = sceneDao.findById(id);
				mScene.delete();
				updateDeviceScene();
				sceneGridViewAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	/**
	 * Shows a non-cancellable status dialog sized to 80 percent of the screen width and 20 percent
	 * of its height; it stays open until message 101 or an error dismisses it.
	 */
	private void showScanaDialog(MScene mScene, String str) {
		showActionDialog = new Dialog(this, R.style.yaoyiyaodialog);
		showActionDialog.setCanceledOnTouchOutside(false);
		showActionDialog.setCancelable(false);
		View checkLogoutDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_yaoyiyao, null);
		TextView mText = (TextView) checkLogoutDialogView.findViewById(R.id.mtext);
		// The text is the given status string, a space and the scene name.
		mText.setText(str + " " + mScene.getName());
		LayoutParams params = showActionDialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		params.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.2);
		showActionDialog.getWindow().setAttributes(params);
		showActionDialog.getWindow().setContentView(checkLogoutDialogView);
		showActionDialog.show();

	}

	public void showDeleteDialog(final MScene object) {
		View checkLogoutDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_logout, null);
		showDeleteDialog = new AlertDialog.Builder(this).create();
		showDeleteDialog.setCancelable(false);
		showDeleteDialog.setCanceledOnTouchOutside(false);
		TextView mainTextTv = (TextView) checkLogoutDialogView.findViewById(R.id.main_text);
		mainTextTv.setText(R.string.delete_info_shushui);
		Button leftButton = (Button) checkLogoutDialogView.findViewById(R.id.leftbutton);
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog.dismiss();
			}
		});
		Button rightButton = (Button) checkLogoutDialogView.findViewById(R.id.rightbutton);
		rightButton.setText(R.string.delete_dialog_text);
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion is posted to the handler as message 102 instead of running inside the
				// click listener.
				handler.obtainMessage(102, Long.valueOf(object.getId())).sendToTarget();
				showDeleteDialog.dismiss();
			}
		});
		showDeleteDialog.show();
		LayoutParams params = showDeleteDialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		params.height = LayoutParams.WRAP_CONTENT;
		showDeleteDialog.getWindow().setAttributes(params);
		showDeleteDialog.getWindow().setContentView(checkLogoutDialogView);
	}

	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		// Action 5 is the reply to an air control command.
		switch (mMessage.getAction()) {
		case 5:
			MAir mAir = (MAir) mMessage.getArg1();
			Log.i("SceneUpdate", "Service air:" + mAir.toString());
			System.out.println("8度是否开启----" + mAir.getOpen8DegressHot());
			// The returned state becomes the current MAir before the screen leaves for
			// MainActivity 100 ms later.
			application.setCurrMAir(mAir);
			handler.sendEmptyMessageDelayed(101, 100);
			break;
		}
	}

	@Override
	public void error(MError mError) {
		super.error(mError);
		switch (mError.getAction()) {
		case 5:
			stopTimerAndLoadingDialog();
			// After a failed command the active type is cleared so the same scene can be tried
			// again, and the screen still returns to MainActivity after one second.
			currSceneType = -1;
			handler.sendEmptyMessageDelayed(101, 1000);
			if (showActionDialog != null) {
				showActionDialog.dismiss();
			}
			break;
		}
	}

	private void updateDeviceScene() {
		// Scenes are loaded by the device's sub code, so the grid shows only the current device's
		// scenes.
		String deviceSN = application.getCurrDevice().getDeviceSubCode();
		List<MScene> mSceneList = sceneDao.findByDevcieSN(deviceSN);
		for (int i = 0; i < mSceneList.size(); i++) {
			Log.e("状态", "update Device Scene " + mSceneList.get(i).getName() + "   " + mSceneList.get(i).getMode());
		}
		currUserScene = new ArrayList<MScene>();
		for (MScene mScene : mSceneList) {
			// scene types 5 and 6 are hidden while editing
			boolean isNotEditSubtraction = (mScene.getSceneType() == 5 || mScene.getSceneType() == 6) && isEdit;
			if (!isNotEditSubtraction) {
				currUserScene.add(mScene);
			}
		}
		sceneGridViewAdapter.data.clear();
		// The add placeholder is appended only in edit mode when four or fewer scenes remain, so
		// at most five real scenes plus one add tile fill the grid.
		if (isEdit && currUserScene.size() <= 4)
			currUserScene.add(addScene);
		Log.e("状态", "清空数据");
		// setData copies currUserScene into the adapter's own list and notifies the grid.
		sceneGridViewAdapter.setData(currUserScene);
	}

}
