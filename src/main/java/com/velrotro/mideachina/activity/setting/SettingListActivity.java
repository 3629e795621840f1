/*
 * Builds the settings screen as an expandable list whose groups and children depend on the control
 * mode held by application. Group and child clicks are dispatched by position to other screens, to
 * a clear-user-data dialog, or to a version check through SmartBoxSDKManager. The check result
 * arrives in dataReceive and is forwarded through handler, which shows a toast or the update
 * dialog. showDeleteDialog holds the open clear-data dialog, and onPause and the handler dismiss
 * it and set it back to null.
 */
package com.velrotro.mideachina.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.device.DeviceConfigerActivity;
import com.velrotro.mideachina.activity.device.LocalSmartBoxListAcitivity;
import com.velrotro.mideachina.activity.device.UpdateSmartBoxNameActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.AirCheckItemDao;
import com.velrotro.mideachina.dao.AirRecordDao;
import com.velrotro.mideachina.dao.CityDao;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.MTextUtils;

public class SettingListActivity extends SimpleActivity
{
	/**
	 * These codes are the handler's message types; the data-cleared case uses the literal 1
	 * instead of a constant.
	 */
	protected static final int UPDATA_CLIENT = 3;

	private Dialog showDeleteDialog;
	private ExpandableListView listView;

	protected static final int UPDATA_NONEED = 2;

	protected static final int GET_UNDATAINFO_ERROR = 4;

	protected static final int DOWN_ERROR = 5;

	private String[] generalsTypes;

	private String[][] generals;
	private DeviceAdapter adapter;

	private int controlModel;

	/**
	 * The handler is created with the activity on the main thread, so its dialogs and toasts run
	 * there whatever thread posts to it. Because it overrides dispatchMessage, a Runnable posted
	 * to it would not be run.
	 */
	private Handler handler = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
			case UPDATA_NONEED:
				Toast.makeText(getApplicationContext(), R.string.no_update, Toast.LENGTH_SHORT).show();
				break;

			case DOWN_ERROR:
				Toast.makeText(getApplicationContext(), R.string.down_fail, Toast.LENGTH_LONG).show();
				break;
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(getApplicationContext(), R.string.get_version_fail, Toast.LENGTH_LONG).show();
				break;
			case UPDATA_CLIENT:
				String url = (String) msg.obj;
				showUpdataDialog(url);
				break;
			// 1: local user data has been cleared
			case 1:
				// Setting the field back to null keeps onPause from dismissing the same dialog
				// again.
				if (showDeleteDialog != null)
				{
					showDeleteDialog.dismiss();
					showDeleteDialog = null;
				}
				Toast.makeText(getApplicationContext(), R.string.toast_clean_local_record, Toast.LENGTH_SHORT).show();
				nextAcitivty(LoginActivity.class);
				break;
			default:
				break;
			}
		}
	};

	private View findViewById;

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterViewLayout(R.layout.devicelist);
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_seting_list)));
		initLeftBtn(null, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();

			}
		});
		setViewGone(rightBtn);
		// This call resolves to the activity method, not to the findViewById field above.
		listView = (ExpandableListView) findViewById(R.id.expandableListView1);

	}

	@Override
	protected void initData()
	{
		super.initData();
		Resources resources = getResources();
		// Only modes 1 and 2 are handled. Any other mode leaves -1 here and generals null, and
		// getStringArray(-1) then throws Resources.NotFoundException.
		int generalsTypeRes = -1;

		controlModel = application.getControlModel();
		// 1: local control, 2: remote control
		switch (controlModel)
		{
		case 1:
			generalsTypeRes = R.array.setting_list_family;
			String[] generalArray3 = {};
			String[] generalArray4 = {};
			// There is one child array per group, and mode 1 has no children. The group array
			// resource must have at most 3 entries here, and at most 5 in mode 2, or the adapter
			// indexes past generals.
			generals = new String[][] { generalArray3, generalArray4, generalArray4 };
			break;

		case 2:
			generalsTypeRes = R.array.setting_list_remote;
			String[] general1 = resources.getStringArray(R.array.setting_user_manager);
			String[] general2 = resources.getStringArray(R.array.setting_smartbox_manager);
			String[] general3 = {};
			String[] general4 = {};
			String[] general5 = {};
			generals = new String[][] { general1, general2, general3, general4, general5 };
			break;
		}

		generalsTypes = resources.getStringArray(generalsTypeRes);

		adapter = new DeviceAdapter(generalsTypes, generals);
		listView.setAdapter(adapter);

	}

	@Override
	protected void initListener()
	{
		super.initListener();
		// Expanding one group collapses every other group, so at most one group is open at a time.
		listView.setOnGroupExpandListener(new OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int arg0)
			{
				int count = adapter.getGroupCount();
				for (int i = 0; i < count; i++)
				{
					if (arg0 != i)
					{
						listView.collapseGroup(i);
					}
				}
			}
		});

		// In mode 1, groups 0, 1 and 2 open software settings, the about screen and the version
		// check. In mode 2, groups 2, 3 and 4 do the same, while groups 0 and 1 only expand.
		listView.setOnGroupClickListener(new OnGroupClickListener()
		{

			@Override
			public boolean onGroupClick(ExpandableListView arg0, View v, int groupPosition, long arg3)
			{
				switch (groupPosition)
				{
				case 0:
				{
					if (controlModel == 1)
					{
						Intent intent = new Intent(getApplicationContext(), SoftwareSettingActivity.class);
						startActivity(intent);
					}

					break;
				}
				case 1:
				{
					if (controlModel == 1)
					{
						Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
						startActivity(intent);
					}

					break;
				}
				case 2:
				{

					if (controlModel == 1)
					{
						showLoadingDialog(SettingListActivity.this, R.string.checking_version);
						SmartBoxSDKManager.getInstance().checkUpdate(SettingListActivity.this);
					}
					else
					{
						Intent intent = new Intent(getApplicationContext(), SoftwareSettingActivity.class);
						startActivity(intent);
					}

					break;
				}
				case 3:
				{
					Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
					startActivity(intent);
					break;
				}
				case 4:
				{
					showLoadingDialog(SettingListActivity.this, R.string.checking_version);
					SmartBoxSDKManager.getInstance().checkUpdate(SettingListActivity.this);
					break;
				}

				default:
					break;
				}

				// Returning false lets the list run its default expand and collapse for the
				// clicked group.
				return false;
			}
		});

		// Child clicks are dispatched by child position first, then by group. Only groups 0 and 1
		// in mode 2 have children in either mode, so those are the only groups this switch can
		// receive.
		listView.setOnChildClickListener(new OnChildClickListener()
		{

			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4)
			{
				Intent intent = new Intent();
				boolean isNeedStartActivity = true;
				switch (childPosition)
				{
				case 0:
				{
					if (groupPosition == 0)
					{
						intent.setClass(getApplicationContext(), UpdatePwdActivity.class);

					}
					else if (groupPosition == 1)
					{
						intent.setClass(getApplicationContext(), LocalSmartBoxListAcitivity.class);
						intent.putExtra("EXTRA_SMART_BOX_MANAGER", true);
					}

					break;
				}
				case 1:
				{
					if (groupPosition == 0)
					{
						showClearUserDataDialog();
						isNeedStartActivity = false;
					}
					else if (groupPosition == 1)
					{
						// A fresh intent replaces the empty one, with its component and extras set
						// at construction.
						intent = new Intent(getApplicationContext(), UpdateSmartBoxNameActivity.class);
						intent.putExtra("Extra_Bind_BOX_TYPE", 2);
						intent.putExtra("Extra_Bind_SMARTBOX", true);
						intent.putExtra("EXTRA_SMART_BOX_MANAGER", true);
						intent.putExtra("isFromList", true);
					}

					break;
				}
				case 2:
				{
					if (groupPosition == 0)
					{
						showClearUserDataDialog();
						isNeedStartActivity = false;
					}
					else if (groupPosition == 1)
					{
						intent = new Intent(getApplicationContext(), DeviceConfigerActivity.class);
						intent.putExtra("Extra_Bind_BOX_TYPE", 2);
						intent.putExtra("Extra_Bind_SMARTBOX", true);
						intent.putExtra("EXTRA_SMART_BOX_MANAGER", true);
					}

					break;
				}
				default:
					break;
				}
				// The clear-data branches clear this flag, so only branches that picked a screen
				// start one.
				if (isNeedStartActivity)
				{
					startActivity(intent);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The clear-data dialog is closed and dropped when the activity pauses, for example when
		// clearLoginData leaves for the login screen.
		if (showDeleteDialog != null)
		{
			showDeleteDialog.dismiss();
			showDeleteDialog = null;
		}
	}

	private void clearLoginData()
	{
		// Every stored user is deleted, along with the cities CityDao finds for that user's sid,
		// except the user whose name equals the fixed local-user name.
		CityDao cityDao = new CityDao();
		new AirRecordDao();
		new AirCheckItemDao();
		for (MUser mUser : MUser.fetchAll(MUser.class))
		{
			if (!"Midea_Air_Local_User".equals(mUser.getName()))
			{
				for (MCity mCity : cityDao.findByUserId(mUser.getSid()))
				{
					mCity.delete();
				}
				mUser.delete();
			}
		}
		// The saved user name and the remember-password and auto-login flags are reset, so no
		// stored login details remain.
		mSharePreferences.setUserName("");
		mSharePreferences.setIsRemeberPwd(false);
		mSharePreferences.setIsAuto(false);

		// backToLogin logs out and opens the login screen once; onPause closes the dialog.
		Toast.makeText(getApplicationContext(), R.string.toast_clean_local_record, Toast.LENGTH_SHORT).show();
		backToLogin();
	}

	/**
	 * Shows a confirm dialog that ignores back presses and outside touches. Cancel only dismisses
	 * it, and the clear button runs clearLoginData without dismissing it. The width is 80% of the
	 * display width, so a 1080-pixel screen gives 864.
	 */
	public void showClearUserDataDialog()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
		View view = layoutInflater.inflate(R.layout.dialog_logout, null);

		showDeleteDialog = new AlertDialog.Builder(this).create();
		showDeleteDialog.setCancelable(false);
		showDeleteDialog.setCanceledOnTouchOutside(false);

		TextView dialogText = (TextView) view.findViewById(R.id.main_text);
		dialogText.setText(R.string.delete_show_info);

		Button button_cancle = (Button) view.findViewById(R.id.leftbutton);
		button_cancle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				showDeleteDialog.dismiss();
			}
		});

		Button button_ok = (Button) view.findViewById(R.id.rightbutton);
		button_ok.setText(R.string.clear_dialog_btn_text);
		button_ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{

				clearLoginData();
			}
		});
		showDeleteDialog.show();

		Window window = showDeleteDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		lp.width = width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setContentView(view);
	}

	public void showUpdataDialog(final String url)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
		View view = layoutInflater.inflate(R.layout.dialog_logout, null);

		TextView dialogText = (TextView) view.findViewById(R.id.main_text);
		dialogText.setText(getResources().getString(R.string.version_find));
		// This dialog is a local variable, not showDeleteDialog, so onPause and the handler's case
		// 1 do not dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		// In this dialog the left button is the update action and the right button cancels, the
		// reverse of AboutActivity's update dialog.
		Button button_ok = (Button) view.findViewById(R.id.leftbutton);
		button_ok.setText(R.string.update_version);
		dialog.setCancelable(false);
		button_ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				updateNow(url);
				dialog.dismiss();
			}

			private void updateNow(String url)
			{
				// A null URL falls back to a fixed address before the browser is opened.
				if (url == null || url.equals(null))
				{
					url = "http://www.baidu.com";
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		});

		Button button_cancle = (Button) view.findViewById(R.id.rightbutton);
		button_cancle.setText(R.string.cancle_version);
		button_cancle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.show();

		// As in showClearUserDataDialog, the window is sized after show() to 80% of the display
		// width, with its height wrapping the content.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		lp.width = width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setContentView(view);
	}



	@Override
	public void dataReceive(MMessage message)
	{
		// The base class handles the message first, then action 55 is handled here.
		super.dataReceive(message);
		switch (message.getAction())
		{
		// 55: result of the version check
		case 55:
			// An empty URL posts UPDATA_NONEED, "no update"; otherwise UPDATA_CLIENT carries the URL
			// to the update dialog.
			stopTimerAndLoadingDialog();
			// arg1 must be a String or null; null counts as empty and posts UPDATA_NONEED.
			String url = (String) message.getArg1();
			if (TextUtils.isEmpty(url))
			{
				handler.sendEmptyMessage(UPDATA_NONEED);
			}
			else
			{
				// The URL travels in msg.obj, and the main-thread handler opens showUpdataDialog
				// in its UPDATA_CLIENT case.
				handler.obtainMessage(UPDATA_CLIENT, url).sendToTarget();
			}
			break;
		}
	}

	@Override
	public void error(MError msg)
	{
		super.error(msg);
		switch (msg.getAction())
		{
		case 55:
			// A failed check for action 55 only ends the wait. The base class error handler has
			// already run.
			stopTimerAndLoadingDialog();
			break;
		}
	}

	public void call()
	{
		// ACTION_DIAL only opens the dialer with the fixed number filled in; it does not place the
		// call.
		Uri uri = Uri.parse("tel:4000000000");
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	@Override
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo)
	{

	}


	/**
	 * Backs the list directly with the two arrays, so group i shows generalsTypes[i] and its
	 * children are generals[i]. Group and child ids are their positions, which hasStableIds
	 * reports as stable because the arrays never change after construction.
	 */
	private class DeviceAdapter extends BaseExpandableListAdapter
	{
		private String[] generalsTypes;

		private String[][] generals;

		public DeviceAdapter(String[] generalsTypes, String[][] generals)
		{
			this.generalsTypes = generalsTypes;
			this.generals = generals;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return generals[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int arg0, int arg1)
		{
			return arg1;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(SettingListActivity.this).inflate(R.layout.child_devicelist_item, null);
			}
			// A reused row is repainted on every bind, so it never keeps another row's styling.
			convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
			TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			name_tv.setTextColor(getResources().getColor(R.color.blue));
			name_tv.setText(getChild(groupPosition, childPosition).toString());
			return convertView;
		}

		@Override
		public int getChildrenCount(int arg0)
		{
			return generals[arg0].length;
		}

		@Override
		public Object getGroup(int arg0)
		{
			return generalsTypes[arg0];
		}

		@Override
		public int getGroupCount()
		{
			return generalsTypes.length;
		}

		@Override
		public long getGroupId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup arg3)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(SettingListActivity.this).inflate(R.layout.devicelist_item, null);
			}
			TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			ImageView jiantou_iv = (ImageView) convertView.findViewById(R.id.jiantou_iv);
			name_tv.setText(getGroup(groupPosition).toString());
			int arrowResId = 0;
			// The down arrow appears only for an expanded group that has children. A group with no
			// children, such as every group in mode 1, always shows the right arrow.
			if (isExpanded && generals[groupPosition].length > 0)
			{
				arrowResId = R.drawable.down_arrow_2;
			}
			else
			{
				arrowResId = R.drawable.right_arrow_2;
			}
			jiantou_iv.setImageResource(arrowResId);
			return convertView;
		}

		@Override
		public boolean hasStableIds()
		{
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{

			return true;
		}
	}

}
