/*
 * Shows the signed-in user's Wi-Fi boxes as a pull-to-refresh list and routes a tap to the device
 * screen or, in edit mode, to pairing or unbinding. Lists are requested either from the current
 * smart box (control model 1) or from the cloud for the current user, and results arrive through
 * dataReceive or error from the base activity. List results are posted to the handler, which
 * splits the boxes into smartBoxList and wifiBoxList, rebuilds the adapter's rows and toggles the
 * empty-state layout. The isEdit flag is shared by the title bar, the list rows and nextStep, so
 * showEditMode must run before the adapter is redrawn.
 */
package com.velrotro.mideachina.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MainActivity;
import com.velrotro.mideachina.activity.device.PairedDeviceActivity;
import com.velrotro.mideachina.activity.device.UpdateSmartBoxNameActivity;
import com.velrotro.mideachina.activity.setting.SettingListActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.PxUtil;
import com.velrotro.wifidemo.XPGWifiAdmin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginDeviceListActivity extends SimpleActivity{
	private Button deviceEdtBtn,deviceAddBtn;
	
	private PullToRefreshListView smartBoxListView;
	
	/**
	 * Boxes whose type is not 2. They are never shown as rows and are only searched first by
	 * findTargetBox.
	 */
	private List<MBox> smartBoxList;
	/**
	 * Type-2 boxes that have at least one device, online ones first. This is the list shown when
	 * the control model is not 1.
	 */
	private List<MBox> wifiBoxList;
	
	
	private SmartBoxListAdapter smartBoxListAdapter;
	
	/**
	 * Handler message codes. They are separate from the MMessage action numbers in dataReceive, so
	 * action 13 there is not this value 13.
	 */
	protected static final int Read_Appliance_Finish = 13;
	protected static final int SHOW_ERROR = 14;
	protected static final int REFRESH_COMPLETE = 15;
	protected static final int AFTER_GET_DEVCIE_LIST = 16;
	/**
	 * isReadAir is true only while a tapped device's air state is being fetched. It gates action
	 * 20 in dataReceive and error so a stray reply cannot open a screen.
	 */
	private boolean isReadAir,isEdit;
	/**
	 * Set from the launching intent. While true, onResume skips the automatic cloud scan and the
	 * bind dialog's buttons start the refresh instead.
	 */
	private boolean isShowBindPhoneDialog;
	private MDevice currentDevice;
	
	private AlertDialog showDeleteDialog;	
	public int currentPosition;
	private LinearLayout showStatusLayout;
	private RelativeLayout noDeviceLayout;

	private AlertDialog dialog;

	private RelativeLayout bottomLayout;
	private TextView showNetStatusTV;
	private Button showAddWifiTv;

	
	/**
	 * The Handler is built without a Looper, so it binds to the thread that creates the activity,
	 * and list updates posted from dataReceive run there.
	 */
	private Handler handler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case Read_Appliance_Finish:
				stopTimerAndLoadingDialog();
				List<MBox> boxList = (List<MBox>)msg.obj;
				
				List<MBox> showBoxList = new ArrayList<MBox>();
				// Both lists are replaced on every result, so findTargetBox only sees the latest
				// reply.
				wifiBoxList = new ArrayList<MBox>();
				smartBoxList = new ArrayList<MBox>();
				if (smartBoxListView!=null) {
					smartBoxListView.onRefreshComplete();
				}
				// Rows are cleared and edit mode is left before any branch, so a reply always
				// leaves the list in normal mode with only the new rows.
				if (smartBoxListAdapter!=null&&smartBoxListAdapter.boxList!=null) {
					smartBoxListAdapter.boxList.clear();
				}
				showEditMode(false);
				// Only a non-null empty list shows the no-device layout; a non-null list with
				// items goes to the else branch.
				if (boxList!=null &&( boxList.isEmpty())) {
					if (bottomLayout!=null) {
						bottomLayout.setVisibility(View.GONE);
					}
					if (smartBoxListView!=null) {
						smartBoxListView.setVisibility(View.GONE);
					}
					if (noDeviceLayout!=null) {
						noDeviceLayout.setVisibility(View.VISIBLE);
					}
					

				}else {
					noDeviceLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
					if (smartBoxListView!=null) {
						smartBoxListView.setVisibility(View.VISIBLE);
					}

					for (Iterator iterator = boxList.iterator(); iterator
							.hasNext();) {
						MBox mBox = (MBox) iterator.next();
						Log.d("haiwai", "每个box的具体信息 mBox = "+mBox);

						// Boxes of a type other than 2 are kept for lookup only. Type-2 boxes with
						// no devices are dropped because getView reads the first device of each
						// row. Online boxes are inserted at index 0, so online A, online B and
						// then offline C end up as B, A, C.
						if (mBox.getBoxType()!=2) {
							smartBoxList.add(mBox);
						}else {
							if (mBox.isOnline()) {
								if (mBox.getDeviceList().size()>0) {
									wifiBoxList.add(0,mBox);

								}
							}else {
								if (mBox.getDeviceList().size()>0) {

									wifiBoxList.add(mBox);
								}
							}
						}
						
					}					

					// In control model 1 nothing is added, so the list stays empty even when the
					// reply had boxes.
					if (application.getControlModel()!=1) {
						showBoxList.addAll(wifiBoxList);

					}
					if ((smartBoxListAdapter!=null&&smartBoxListAdapter.boxList!=null)) {
						smartBoxListAdapter.boxList.addAll(showBoxList);
						smartBoxListAdapter.notifyDataSetChanged();

					}
				}

				break;
			case SHOW_ERROR:
				// SHOW_ERROR only stops the timeout timer; REFRESH_COMPLETE only ends the pull
				// animation.
				stopOverTimer();
				break;
			case REFRESH_COMPLETE:
				if (smartBoxListView!=null) {
					smartBoxListView.onRefreshComplete();
				}
				break;

			default:
				break;
			}
		};
	};
	
	
	

	@Override
	protected void initUI() {
		super.initUI();
	
		setTopTitle(getString(R.string.titile_select_device));
		setViewVisable(leftBtn);
		initLeftBtn(null, new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		// In control model 1 there is no settings or edit-confirm button in the title bar;
		// showEditMode applies the same rule when leaving edit mode.
		if(application.getControlModel()==1){
			setViewGone(rightBtn);

		}else {
			setViewVisable(rightBtn);
		}
		
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.login_device_more_icon_selector, 0, 0);
		rightBtn.setPadding(0, PxUtil.dip2px(getApplicationContext(), 8), 0, 0);
		rightBtn.setBackgroundDrawable(null);
		rightBtn.setSoundEffectsEnabled(true);
		
		initRightBtn(null, new OnClickListener() {

			@Override
			public void onClick(View v) {


				// The right button has two roles: in edit mode it confirms, leaves edit mode and
				// reloads; otherwise it opens the settings list. Action 34 in dataReceive relies
				// on the first role.
				if (isEdit) {
					showEditMode(false);
					refreshData();
					smartBoxListAdapter.notifyDataSetChanged();

				}else {
					nextAcitivty(SettingListActivity.class);	
				}
			}
		});

		
		
		
		setCenterViewLayout(R.layout.center_layout_login_device_list);
		showStatusLayout = (LinearLayout) findViewById(R.id.show_device_status_layout);

		noDeviceLayout = (RelativeLayout) findViewById(R.id.no_device_layout);
		
		bottomLayout = (RelativeLayout) findViewById(R.id.login_device_list_bottom_layout);
		deviceEdtBtn = (Button) findViewById(R.id.login_device_list_add_devcie_btn);
		deviceAddBtn = (Button) findViewById(R.id.login_device_list_add_devcie_btn_to_scan);
		showNetStatusTV = (TextView) findViewById(R.id.add_device_show_info);
		showAddWifiTv = (Button) findViewById(R.id.add_btn);
		smartBoxListView = (PullToRefreshListView) findViewById(R.id.login_device_listview);
		smartBoxListAdapter = new SmartBoxListAdapter();
		smartBoxListView.setAdapter(smartBoxListAdapter);
		// Both the empty-state layout and the add button start the same add-device screen.
		initAddSmartBoxTVINFO();
	}
	


	private void initAddSmartBoxTVINFO() {
		noDeviceLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addDevice();
			}
		});
		showAddWifiTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addDevice();
			}
		});
		
	}

	private void addDevice() {
		Intent localIntent = new Intent();
        localIntent.setClass(this, UpdateSmartBoxNameActivity.class);
        // The false extra is passed to UpdateSmartBoxNameActivity; its meaning is decided there.
        localIntent.putExtra("EXTRA_SMART_BOX_MANAGER", false);
        startActivity(localIntent);
	}

	@Override
	protected void initListener() {
		super.initListener();
		deviceEdtBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditMode(true);
				// showEditMode must run first so that getView sees isEdit as true and shows each
				// row's delete button.
				smartBoxListAdapter.notifyDataSetChanged();

			}

		});
		smartBoxListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh is already disabled in edit mode; this check also drops a
				// refresh that was started before edit mode began.
				if (!isEdit) {
					refreshData();

				} 
				
			}
		});
		deviceAddBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addDevice();
				

			}
		});
		
	}



	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling a dialog leaves edit mode and reloads the list, so the screen does not stay
		// half-edited.
		super.onCancel(dialog);
		showEditMode(false);
		refreshData();
	}
	
	/**
	 * 刷新设备列表
	 */
	private void refreshData(){
		
		// Control model 1 reads from the current smart box; any other model asks the cloud for the
		// current user. The result comes back as action 3 or 13 in dataReceive.
		if(application.getControlModel()==1){
			scanDeviceFromLocal();

		}else {
			
			scanDeviceFromCloud();
		}
	}
	
	private void scanDeviceFromCloud() {
		smartBoxManager.scanCloudDeviceList(application.getCurrUser());
	}

	private void scanDeviceFromLocal() {
		MBox currSmartBox = application.getCurrSmartBox();
		// With no current smart box, no request is made, so a loading dialog opened by the caller
		// stays until the timeout.
		if (currSmartBox!=null) {
		
			
			smartBoxManager.getDeviceFromSmartBox(currSmartBox.getBoxSN());
			
		}
	}

	/**
	 * 显示删除模式
	 * @param b
	 */
	private void showEditMode(boolean b) {
		isEdit = b;
		// Edit mode turns off pull-to-refresh so that a reload cannot rebuild the rows while
		// delete buttons are showing. Both branches set the same title.
		if (isEdit) {
			setTopTitle(getString(R.string.titile_select_device));
			if (smartBoxListView!=null) {
				smartBoxListView.setMode(Mode.DISABLED);
			}
		}else {
			setTopTitle(getString(R.string.titile_select_device));
			//隐藏或显示下拉刷新功能
			if (smartBoxListView!=null) {
				smartBoxListView.setMode(Mode.PULL_DOWN_TO_REFRESH);

			}

		}

		int nonEditVisibility = isEdit?View.GONE:View.VISIBLE;
		int addBtnVisable = isEdit?View.VISIBLE:View.GONE;
		int rightBtnID = isEdit?R.drawable.yes_icon_selector:R.drawable.login_device_more_icon_selector;
		
		// In edit mode the right button is always shown as the confirm icon. Outside edit mode it
		// follows the control-model rule from initUI.
		if(isEdit){
			rightBtn.setVisibility(View.VISIBLE);	
		}else{
			if (application.getControlModel()==1) {
				rightBtn.setVisibility(View.GONE);
			}else {
				rightBtn.setVisibility(View.VISIBLE);	
			}
		}
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, rightBtnID, 0, 0);

		// The back button and the edit button hide in edit mode, and the scan-add button shows
		// only in edit mode.
		leftBtn.setVisibility(nonEditVisibility);
		deviceEdtBtn.setVisibility(nonEditVisibility);
		deviceAddBtn.setVisibility(addBtnVisable);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent();
		// The extra is read before super.onCreate, so the flag is already set when later lifecycle
		// steps check it.
		isShowBindPhoneDialog = getIntent().getBooleanExtra("isShowActiveUser", false);
		
		super.onCreate(savedInstanceState);
		
		// These layouts are only assigned in initUI, so this needs initUI to have run inside
		// super.onCreate. Both stay hidden until the first list result arrives.
		bottomLayout.setVisibility(View.GONE);
		noDeviceLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The bind prompt is shown only in control model 2. onResume, which runs after this, skips
		// its scan while the flag is set.
		if(this.isShowBindPhoneDialog && application.getControlModel()==2){
			showBindDialog();
		}

	}
	


	@Override
	protected void onResume() {
		super.onResume();
		// Without network nothing is requested and no loading dialog is shown. Otherwise a 60*1000
		// timeout is started, and on expiry overTimer reports error code -9.
		if (XPGWifiAdmin.getInstance(getApplicationContext()).checkNetStatus(getApplicationContext())) {
			if(application.getControlModel()==1){
				startOverTimer(60*1000);
				showLoadingDialog(this, R.string.info_dialog_refresh_smart_box_list);
				scanDeviceFromLocal();
			}else {
				if (!isShowBindPhoneDialog) {
					startOverTimer(60*1000);
					showLoadingDialog(this, R.string.info_dialog_refresh_smart_box_list);
					scanDeviceFromCloud();
				}
			}
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Everything is reset on pause, so onResume reloads from scratch, and the bind dialog is
		// dismissed so it cannot outlive the visible screen.
		bottomLayout.setVisibility(View.GONE);
		noDeviceLayout.setVisibility(View.GONE);
		showEditMode(false);
		if (dialog!=null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
			// Rows are dropped on stop, and the next result refills them.
			if (smartBoxListAdapter!=null) {
				if (smartBoxListAdapter.boxList!=null) {
					smartBoxListAdapter.boxList.clear();
				}
				smartBoxListAdapter.notifyDataSetChanged();
			}
	}
	
	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		// Action 3 carries a whole list of boxes, and action 13 carries one box that is wrapped
		// into a list, so both reach the handler in the same form.
		switch (mMessage.getAction()) {
		case 3:
			handler.obtainMessage(Read_Appliance_Finish, mMessage.getArg1()).sendToTarget();
			break;
		case 20:
			// Action 20 carries the air state requested by a row tap. It is stored on the
			// application before nextStep opens MainActivity with currentDevice.
			if (isReadAir) {
				stopTimerAndLoadingDialog();
				MAir mAir = (MAir) mMessage.getArg1();
				application.setCurrMAir(mAir);
				Log.d("EEE", "dataReceive Login "+ ((MAir)mMessage.getArg1()).getTemperature()+"   "+ ((MAir)mMessage.getArg1()).getTemperature2nd() );
				nextStep(currentDevice);
			}
			break;
		case 13:
			MBox wifiBox = (MBox) mMessage.getArg1();
			ArrayList<MBox> wifiBoxList = new ArrayList<MBox>();
			wifiBoxList.add(wifiBox);
			handler.obtainMessage(Read_Appliance_Finish, wifiBoxList).sendToTarget();	
			break;
			
		// Action 34 is the reply to unBindBox. performClick on the right button leaves edit mode
		// and reloads only because delete is reachable only in edit mode; if isEdit were false, it
		// would open the settings list instead.
		case 34:
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(), getString(R.string.delete_ok), Toast.LENGTH_SHORT).show();
			smartBoxListAdapter.boxList.clear();
			smartBoxListAdapter.notifyDataSetChanged();
			rightBtn.performClick();
			break;
			
		default:
			break;
		}
		
	}
	
	
	
	@Override
	public void error(MError mError) {
		// Every error ends the pull animation and edit mode before the error is shown.
		if (smartBoxListView!=null) {
			smartBoxListView.onRefreshComplete();
		}
		showEditMode(false);
		toastErrorInfo(mError);
		// Local handling runs only when baseErrorAction returns false. Error code 5003 triggers a
		// reload.
		if(!baseErrorAction(mError))	{
			stopTimerAndLoadingDialog();
			if (mError.getErrorCode()==5003) {
				refreshData();
			}
			switch (mError.getAction()) {
			case 4:
				stopTimerAndLoadingDialog();
				break;
			case 20:
				// Clearing isReadAir makes a late action 20 reply be ignored after its request
				// failed.
				if (isReadAir) {
					isReadAir=false;
					stopTimerAndLoadingDialog();
				}
				break;
			case 34:
				stopTimerAndLoadingDialog();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void overTimer() {
		super.overTimer();
		if (smartBoxListView!=null) {
			smartBoxListView.onRefreshComplete();
		}
		MError mError = new MError();
		mError.setErrorCode(-9);
		toastErrorInfo(mError);
	}
	
	@Override
	public void onBackPressed() {
		// Back first leaves edit mode. A second back logs out, clears the stack above
		// LoginActivity and releases the list data.
		if(isEdit){
			showEditMode(false);

		}else {
			logout();
			super.onBackPressed();
			
			
			Intent intent=  new Intent(this,LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			recycle();
		}
	}

	/**
	 * This runs after finish. Later handler messages pass because the handler checks the list view
	 * and adapter for null, but the other views are still used directly.
	 */
	public void recycle() {
		dissLoadingDialog();
		
		if (smartBoxListAdapter!=null) {
			smartBoxListAdapter.recycle();
			if (smartBoxListAdapter.boxList!=null) {
				smartBoxListAdapter.boxList.clear();
			}
			smartBoxListAdapter = null;
		}
		if (smartBoxListView!=null) {
			smartBoxListView = null;
		}
		if(wifiBoxList!=null){
			wifiBoxList.clear();
			wifiBoxList = null;
		}
		if(smartBoxList!=null){
			smartBoxList.clear();
			smartBoxList=null;
		}
	}


	/**
	 * Each row is one MBox from boxList. Its first device is the target of a tap.
	 */
	public class SmartBoxListAdapter extends BaseAdapter{
		
		/**
		 * Holders are added once per newly inflated row and are released only in recycle.
		 */
		private List<SBHolder> holderList = new ArrayList<SBHolder>();
		private List<MBox> boxList = new ArrayList<MBox>();
		
		public SmartBoxListAdapter() {
			
		}
	
		
		public SmartBoxListAdapter(List<MBox> boxList) {
			this();
			this.boxList.addAll(boxList);
		}

		public List<MBox> getBoxList() {
			return boxList;
		}

		public void setBoxList(List<MBox> boxList) {
			this.boxList = boxList;
		}

		@Override
		public int getCount() {
			return boxList.size();
		}

		/**
		 * getItem returns null and getItemId returns 0 for every position, so rows cannot be read
		 * back through the adapter.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		

		


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// This holds the position most recently bound, not the one the user tapped.
			currentPosition = position;
			final MBox mBox = boxList.get(position);
			// This needs a non-empty device list, which the handler's filter ensures for every
			// type-2 box it shows.
			final MDevice mDevice = mBox.getDeviceList().get(0);
			SBHolder sbHolder = null;
			if (convertView==null) {
				convertView = getLayoutInflater().inflate(R.layout.air_device_item, null);
				sbHolder = new SBHolder();
				sbHolder.deviceIcon = (ImageView) convertView.findViewById(R.id.device_icon);
				sbHolder.device_name = (TextView) convertView.findViewById(R.id.device_name);
				sbHolder.deleteBtn = (ImageButton) convertView.findViewById(R.id.delete_btn);
				sbHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.jiantou_btn);

				holderList.add(sbHolder);
				convertView.setTag(sbHolder);
			}else{
				sbHolder = (SBHolder) convertView.getTag();
			}
			
			
			//得到智能模块
			MBox targetBox = findTargetBox(mDevice.getBoxSN());

			if (mBox!=null) {
				if (mBox.isOnline()) {
					sbHolder.deviceIcon.setImageResource(R.drawable.online);
					sbHolder.device_name.setTextColor(getResources().getColor(R.color.ac_blue));


				}else {
					sbHolder.deviceIcon.setImageResource(R.drawable.offline);
					sbHolder.device_name.setTextColor(getResources().getColor(R.color.ac_grey));

				}
				String name = mBox.getBoxName();
				// A box without a name falls back to the generic Wi-Fi name.
				if (TextUtils.isEmpty(name)) {
					name = getString(R.string.wifi_name);
				}
				sbHolder.device_name.setText(name);
			}
			// The lookup result is copied to a final local so the click listeners can capture it.
			final MBox targetBox2 = targetBox;
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					application.setCurrSmartBox(targetBox2);
					if (mDevice!=null) {
						application.setCurrSmartBox(targetBox2);

						// In edit mode a tap opens pairing through nextStep, except for offline
						// boxes whose type is not 2. In normal mode an online box fetches the air
						// state first, and nextStep runs only when action 20 arrives.
						if (isEdit) {
							if (!(targetBox2.isOnline()) && (targetBox2.getBoxType()!=2)) {
								Toast.makeText(getApplicationContext(), R.string.error_toast_samrtbox_offline, Toast.LENGTH_SHORT).show();

							}else {
								nextStep(mDevice);

								
							}
						}else {
							if(targetBox2.isOnline()){
								isReadAir=true;
								
								showLoadingDialog(LoginDeviceListActivity.this, R.string.info_dialog_getDevice);
								Log.i("targetDevice", mDevice.toString());
								currentDevice= mDevice;
								SmartBoxSDKManager.getInstance().getMAir(currentDevice);


							}else {
								Toast.makeText(getApplicationContext(), R.string.info_dialog_device_offline, Toast.LENGTH_SHORT).show();

							}
						}
					}
		
					
				}
			});
			sbHolder.deleteBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The box to delete is stored on the application because deleteOnClick reads
					// it back from there.
					application.setCurrSmartBox(targetBox2);
					showCheckDialog();
					
				}
			});

			// The row's controls swap in edit mode: the delete button shows and the arrow is kept
			// INVISIBLE so the row layout does not shift.
			if(isEdit){
				sbHolder.deleteBtn.setVisibility(View.VISIBLE);
				sbHolder.arrowIcon.setVisibility(View.INVISIBLE);

			}else {
				sbHolder.deleteBtn.setVisibility(View.INVISIBLE);
				sbHolder.arrowIcon.setVisibility(View.VISIBLE);
				
			}
			return convertView;
		}
		
		/**
		 * This returns true as soon as any device has type 999, the same type the grid adapter
		 * draws as the add-device tile; a null list gives false.
		 */
		private boolean haveAddDevice(List<MDevice> targetDevicelist) {
			boolean haveAdd = false;
			if (targetDevicelist!=null) {
				for (Iterator iterator = targetDevicelist.iterator(); iterator
						.hasNext();) {
					MDevice mDevice = (MDevice) iterator.next();
					if(mDevice.getDeviceType()==999){
						return true;
					}
					
				}
			}
			return haveAdd;
		}

		public class SBHolder{
			ImageView deviceIcon;

			TextView device_name;
			
			ImageButton deleteBtn;
			
			ImageView arrowIcon;
			
		}
		
		public void recycle() {
			try {
				// This clears only the holder list; the rows are released by the activity's
				// recycle.
				if (holderList!=null) {
					holderList.clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
	}

	public void showCheckDialog() {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_logout, null);
		showDeleteDialog = new AlertDialog.Builder(this).create();
		// The dialog can only be closed with its two buttons, and the right button starts the
		// unbind.
		showDeleteDialog.setCancelable(false);
		showDeleteDialog.setCanceledOnTouchOutside(false);
		
		TextView tv = (TextView)view.findViewById(R.id.main_text);
		tv.setText(R.string.delete_info_delte_air);
		Button leftbutton = (Button) view.findViewById(R.id.leftbutton);
		leftbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog.dismiss();
				showDeleteDialog = null;

			}
		});
		
		Button rightbutton = (Button) view.findViewById(R.id.rightbutton);
		rightbutton.setText(R.string.delete_dialog_text);
		rightbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteOnClick();
				showDeleteDialog.dismiss();

			}
		});
		// The custom view is set after show, and the window is centred at 80% of the display
		// width, so a 1080-pixel-wide display gives 864.
		showDeleteDialog.show();
		Window dialogWindow = showDeleteDialog.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(params);
		dialogWindow.setContentView(view);
	}

	private void deleteOnClick(){
		showLoadingDialog(this, R.string.info_dialog_deleteDevice);
		// The unbind request uses the box saved by the row's delete button and an empty second
		// argument. Its result arrives as action 34 in dataReceive or in error.
		smartBoxManager.unBindBox(application.getCurrSmartBox().getBoxSN(), "",application.getCurrUser());
	}
	
	public void showBindDialog() {
				View view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.dialog_logout, null);
				TextView mainText = (TextView) view.findViewById(R.id.main_text);
				mainText.setText(getResources().getString(R.string.info_dialog_unbindPhone));
				dialog = new AlertDialog.Builder(this).create();
				Button leftbutton = (Button) view.findViewById(R.id.leftbutton);
				leftbutton.setText(R.string.cancle);
				dialog.setCancelable(false);
				leftbutton.setOnClickListener(new OnClickListener() {
		
					@Override
					public void onClick(View v) {
						// Both buttons clear the flag so onResume goes back to automatic cloud
						// scans. The send button also asks for re-activation by email and then
						// reloads under a loading dialog.
						isShowBindPhoneDialog=false;
						dialog.dismiss();
						refreshData();
					}
				});
				Button rightbutton = (Button) view.findViewById(R.id.rightbutton);
				rightbutton.setText(R.string.fasong);
				rightbutton.setOnClickListener(new OnClickListener() {
		
					@Override
					public void onClick(View v) {
						isShowBindPhoneDialog=false;
						smartBoxManager.reActiveByEmail(application.getCurrUser());
						dialog.dismiss();
						
						showLoadingDialog(LoginDeviceListActivity.this, R.string.info_dialog_refresh_smart_box_list);
						refreshData();
					}
				});
				// The window is resized after show just as in showCheckDialog: centred, 80% of the
				// display width, wrapping its content.
				dialog.show();
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams params = dialogWindow.getAttributes();
				params.gravity = Gravity.CENTER;
				params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialogWindow.setAttributes(params);
				dialogWindow.setContentView(view);
	}





	/**
	 * This grid adapter draws each device as a tile: type 999 gets the add icon with no name, box
	 * types other than 2 get the device name and a fixed icon, and type 2 takes its icon and name
	 * from the matching box.
	 */
	public class DeviceListGridAdapter extends BaseAdapter{
		
		
		private List<MDevice> data = new ArrayList<MDevice>();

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
			return 0;
		}

		public class DeviceGridView{
			ImageView deviceIcon;
			TextView deviceNameTv;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			DeviceGridView deviceGridView = null;
			
			if (convertView==null) {
				convertView = getLayoutInflater().inflate(R.layout.device_grid_view_item, null);
				deviceGridView = new DeviceGridView();
				deviceGridView.deviceIcon = (ImageView) convertView.findViewById(R.id.grid_item_device_icon);
				deviceGridView.deviceNameTv = (TextView) convertView.findViewById(R.id.grid_item_device_name);
				convertView.setTag(deviceGridView);

			}else {
				deviceGridView = (DeviceGridView) convertView.getTag();

			}
			
			MDevice mDevice = data.get(position);
			if (mDevice.getDeviceType()==999) {
				deviceGridView.deviceIcon.setImageResource(R.drawable.add_device);
				deviceGridView.deviceNameTv.setText("");

			}else {
				if (mDevice.getBoxType()!=2) {
					//显示设备名
					deviceGridView.deviceNameTv.setText(mDevice.getDeviceName());
					deviceGridView.deviceIcon.setImageResource(R.drawable.new_setting_guanli_icon_kongtiao1);

				}else {
					//得到智能模块
					MBox targetBox = findTargetBox(mDevice.getBoxSN());

					// If no box matches, the recycled tile's previous icon and text are left
					// unchanged.
					if (targetBox!=null) {
						if (targetBox.isOnline()) {
							deviceGridView.deviceIcon.setImageResource(R.drawable.device_list_online);

						}else {
							deviceGridView.deviceIcon.setImageResource(R.drawable.device_list_offline);

						}
						String name = targetBox.getBoxName();
						if (TextUtils.isEmpty(name)) {
							name = getString(R.string.wifi_name);
						}
						deviceGridView.deviceNameTv.setText(name);
					}
					
				}
			}
			
			return convertView;
		}

		public List<MDevice> getData() {
			return data;
		}

		public void setData(List<MDevice> data) {
			this.data = data;
		}
	
		
		
	}

	/**
	 * The SN is compared ignoring case, and smartBoxList is searched before wifiBoxList. This
	 * returns null when neither list exists or nothing matches.
	 */
	public MBox findTargetBox(String mDeviceBoxSN) {
		MBox targetBox= null;

		if (smartBoxList!=null) {
			for (Iterator iterator = smartBoxList.iterator(); iterator.hasNext();) {
				MBox mBox = (MBox) iterator.next();
				if (mBox.getBoxSN().equalsIgnoreCase(mDeviceBoxSN)) {
					targetBox = mBox;
					break;
				}

			}
		}	
		if (targetBox==null) {
			if (wifiBoxList!=null) {
				for (Iterator iterator = wifiBoxList.iterator(); iterator.hasNext();) {
					MBox mBox = (MBox) iterator.next();
					if (mBox.getBoxSN().equalsIgnoreCase(mDeviceBoxSN)) {
						targetBox = mBox;
						break;
					}

				}
			}
		}
		return targetBox;
	}
	
	/**
	 * The current device and the check manager's target SN are set before the screen is chosen
	 * from isEdit: pairing in edit mode, MainActivity otherwise. Clearing isReadAir afterwards
	 * stops a second action 20 from opening the screen again.
	 */
	public void nextStep(final MDevice mDevice) {
		application.setCurrDevice(mDevice);
		AirFunCheckManager.getInstance().setTargetSN(mDevice.getDeviceSubCode());
		Intent nextIntent = new Intent();	
		
		if (isEdit) {
			nextIntent.setClass(getApplicationContext(), PairedDeviceActivity.class);
		}else {
			nextIntent.setClass(getApplicationContext(), MainActivity.class);

		}
		nextIntent.putExtra("Curr_Manager_Device_Box_SN", mDevice.getBoxSN());
		nextIntent.putExtra("Curr_Manager_Device",mDevice.getDeviceSubCode());
		startActivity(nextIntent);
		
		isReadAir=false;
	}
}
