/*
 * Shows the current user's saved cities as a three-column grid. Here the user picks the current
 * city, which is stored as the user's cid. New cities are added through AddCitySelectActivity,
 * cities are deleted in edit mode, and a comfort test can be started. Cities are read from CityDao
 * by the user's sid. A placeholder MCity with id 999 is added as the "add" tile while there are
 * fewer than 9 cities and edit mode is off. Every change posts REFREASH_CITY_LIST, whose handler
 * reloads from the DAO, rebuilds the tile list and gives it to the adapter. Back first leaves edit
 * mode; otherwise it opens EnvironmentState if any city is saved and MainActivity if none is.
 */
package com.velrotro.mideachina.activity.health;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MainActivity;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.CityDao;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.MGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康模式设置界面
 */
public class HealthSettingActivity extends SimpleActivity {

	/**
	 * Row that starts the comfort test; the adapter hides it while edit mode is on.
	 */
	private RelativeLayout rlt_comfort_test;
	private MGridView cityListView;

	private CityAdapter cityAdapter;
	private CityDao cityDao;
	/**
	 * Placeholder tile built once in initData; its id 999 is how the adapter and the item click
	 * handler tell it apart from real cities.
	 */
	private MCity addCity;
	private Dialog showOpenDialog;

	/**
	 * True while the delete buttons are shown; changeMode toggles it and no other code writes it.
	 */
	private boolean editMode;

	private final static int REFREASH_CITY_LIST = 0x65;
	private final static int TAG = 0;

	private boolean isFromAddCitySelectActivity;

	/**
	 * Saves a new city for the current user unless the same city and district pair is already
	 * saved. Province is not compared, so a city with the same city and district names but a
	 * different province still counts as a duplicate.
	 */
	private void addNewCity(String provinceName, String cityName,
			String districtName) {
		List<MCity> list = cityDao.findByUserId(application.getCurrUser()
				.getSid());
		boolean isExist = false;
		for (MCity curCity : list) {
			if (curCity.getDistrict().equals(districtName)
					&& curCity.getCity().equals(cityName)) {
				isExist = true;
				break;
			}
		}
		// A duplicate only shows a toast naming the district; nothing is stored.
		if (isExist) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_add_city) + districtName,
					Toast.LENGTH_SHORT).show();
		} else {
			MUser curUser = application.getCurrUser();
			MCity city = new MCity();
			city.setCity(cityName);
			city.setDistrict(districtName);
			city.setProvince(provinceName);
			city.setUid(curUser.getSid());
			city.insert();

			// A cid of 0 means the user has no current city yet, so the first city added becomes
			// the current one.
			if (curUser.getCid() == 0) {
				curUser.setCid(city.getId());
				new UserDao().userUpdate(curUser);
			}
			// The grid is refreshed 200 ms later through the handler rather than directly.
			handler.sendEmptyMessageDelayed(REFREASH_CITY_LIST, 200);
		}
	}

	/**
	 * dispatchMessage is overridden in place of handleMessage, so every message to this handler
	 * goes straight through this switch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message message) {
			switch (message.what) {
			case REFREASH_CITY_LIST:
				List<MCity> cityList = cityDao.findByUserId(application
						.getCurrUser().getSid());
				// With no cities there is nothing to edit, so the edit button is hidden.
				// changeMode only toggles the mode: when the last city is deleted in edit mode,
				// this call returns the screen to normal mode. Passing false stops it from posting
				// another refresh.
				if (cityList.isEmpty()) {
					rightImgBtn.setVisibility(View.GONE);
					changeMode(false);
				} else {
					rightImgBtn.setVisibility(View.VISIBLE);
				}
				
				// The add tile is shown only in normal mode and only below 9 cities. For example,
				// 8 cities give 9 tiles including the add tile, while 9 cities give just 9 tiles.
				// Deleting the last city in edit mode leaves only the add tile, because editMode
				// was switched off just above.
				if(!editMode && cityList.size() < 9){
					cityList.add(addCity);
				}
				
				Log.i("UserCity", "add city: " + cityList.toString());
				cityAdapter.setData(cityList);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Flips edit mode and swaps the right icon between the confirm and edit images. The back
	 * button is hidden while editing. The grid is refreshed only when asked, because the handler
	 * already rebuilds the list when it calls this.
	 */
	private void changeMode(boolean isNeedRefreshData) {
		editMode = !editMode;
		if (editMode) {
			rightImgBtn.setBackgroundResource(R.drawable.yes_icon_selector);
			setViewGone(leftBtn);
		} else {
			setViewVisable(leftBtn);
			rightImgBtn.setBackgroundResource(R.drawable.edit_bg);
		}

		if (isNeedRefreshData) {
			handler.obtainMessage(REFREASH_CITY_LIST).sendToTarget();
		}
	}

	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		// A reply for action 5 and an error for action 5 both stop the timer and the loading
		// dialog, so the screen does not stay in a loading state on either outcome.
		switch (mMessage.getAction()) {
		case 5:
			this.stopTimerAndLoadingDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void error(MError mError) {
		super.error(mError);
		switch (mError.getAction()) {
		case 5:
			this.stopTimerAndLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();

		cityDao = new CityDao();

		List<MCity> cityList = null;
		// With no current user, every stored city is listed instead of one user's cities.
		if (application.getCurrUser() != null) {
			long uid = application.getCurrUser().getSid();
			cityList = cityDao.findByUserId(uid);
		} else {
			cityList = MCity.fetchAll(MCity.class);
		}

		// 初始化数据
		addCity = new MCity();
		addCity.setCity("ADD");
		addCity.setId(999);
		addCity.setDistrict("ADD");
		
		// Same 9-city limit as the refresh handler; the adapter copies this list, so later changes
		// to it do not reach the grid.
		if(cityList.size() < 9){
			cityList.add(addCity);
		}

		cityAdapter = new CityAdapter(cityList);

		cityListView.setAdapter(cityAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		rlt_comfort_test.setOnClickListener(this);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored when the control model is 4; the cancel buttons and onClick use
				// the same check.
				if (application.getControlModel() == 4) {
					return;
				}
				Adapter adapter = parent.getAdapter();
				MCity city = (MCity) adapter.getItem(position);
				Log.i("CityItem", city.toString());
				MUser curUser = application.getCurrUser();
				// In edit mode the placeholder is not in the grid, so this branch runs only in
				// normal mode. The limit is checked against the stored cities, not the tiles.
				if (city.getId() == 999) {
					if (cityDao.findByUserId(curUser.getSid()).size() < 9) {
						Intent intent = new Intent();
						intent.setClass(HealthSettingActivity.this,
								AddCitySelectActivity.class);
						// Request code 0 is the case onActivityResult handles, where the chosen
						// names go to addNewCity.
						HealthSettingActivity.this.startActivityForResult(
								intent, 0);
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.error_city_over, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// Picking a city makes it the current one and saves the user. Outside edit
					// mode onBackPressed then leaves the screen; inside edit mode it only switches
					// edit mode off.
					curUser.setCid(city.getId());
					new UserDao().userUpdate(curUser);
					onBackPressed();
				}
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		this.setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.setting)));

		this.initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		this.setViewGone(this.rightBtn);
		this.setViewVisable(rightImgBtn);
		this.rightImgBtn.setBackgroundResource(R.drawable.edit_bg);
		// The right image button is the toggle between edit and normal mode.
		rightImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeMode(true);
			}
		});

		// The center layout must be set before the grid and the comfort test row can be found by
		// id.
		this.setCenterViewLayout(R.layout.health_setting);
		rlt_comfort_test = (RelativeLayout) this
				.findViewById(R.id.comfort_test_rlt);

		cityListView = (MGridView) this.findViewById(R.id.health_city_listview);
		cityListView.setNumColumns(3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null result intent, for example when the picker closes without data, adds nothing.
		if (intent == null) {
			return;
		}

		switch (requestCode) {
		case 0:
			this.addNewCity(intent.getStringExtra("provinceName"),
					intent.getStringExtra("cityName"),
					intent.getStringExtra("districtName"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first ends edit mode; it leaves the screen only when edit mode is already off.
		if (editMode) {
			changeMode(true);
		} else {
			List<MCity> cityList = cityDao.findByUserId(application
					.getCurrUser().getSid());
			Log.i("UserCity", "cityList： " + cityList.size() + " "
					+ cityList.toString());
			if (!cityList.isEmpty()) {
				Intent intent = new Intent(this, EnvironmentState.class);
				// CLEAR_TOP drops the activities above the target if it is already in the stack,
				// and this screen then finishes itself.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
			}

			this.finish();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (application.getControlModel() == 4) {
			return;
		}
		switch (v.getId()) {
		case R.id.comfort_test_rlt:
			// With status 0 the user is first asked whether to switch the unit on; the comfort
			// test opens only when status is not 0 and mode is not 5.
			if (application.getCurrMAir().getStatus() == 0) {
				showCheckDialog();
			} else if (application.getCurrMAir().getMode() == 5) {
				// 送风模式下无法进行舒适度测试
				Toast.makeText(getApplicationContext(),
						R.string.error_toast_comfirt_test_not_use_in_wind,
						Toast.LENGTH_SHORT).show();
			} else {
				nextAcitivty(ComfortTestActivity.class);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		isFromAddCitySelectActivity = intent.getBooleanExtra(
				"IS_FROM_AddCitySelectActivity", false);
		// An intent from the city picker can carry a new city straight into this screen; the city
		// is added only if all three names are non-empty.
		if (isFromAddCitySelectActivity) {
			String provinceName = intent.getStringExtra("provinceName");
			String cityName = intent.getStringExtra("cityName");
			String districtName = intent.getStringExtra("districtName");
			if (!provinceName.equals("") && !cityName.equals("")
					&& !districtName.equals("")) {
				addNewCity(provinceName, cityName, districtName);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismissing here keeps an open dialog from outliving the activity's window.
		if (showOpenDialog != null) {
			showOpenDialog.dismiss();
			showOpenDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// In normal mode a count of 1 means only the add tile is shown, so the edit button has
		// nothing to act on.
		if(cityAdapter.getCount() == 1){
			rightImgBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 询问是否开启空调
	 */
	public void showCheckDialog() {
		// Builds a yes/no dialog from a custom layout. Yes sets status 1, copies the app's sound
		// setting, sends the unit state through smartBoxManager and shows a loading dialog.
		View inflate = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_logout, null);
		showOpenDialog = new AlertDialog.Builder(this).create();

		TextView text_dialog = (TextView) inflate.findViewById(R.id.main_text);
		text_dialog.setText(R.string.comfort_condition);

		Button b1 = (Button) inflate.findViewById(R.id.leftbutton);
		b1.setText(R.string.n);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOpenDialog.dismiss();
				showOpenDialog = null;
			}
		});
		Button b2 = (Button) inflate.findViewById(R.id.rightbutton);
		b2.setText(R.string.y);
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOpenDialog.dismiss();
				showOpenDialog = null;
				showLoadingDialog(HealthSettingActivity.this,
						R.string.dialog_do_action);
				application.getCurrMAir().setStatus(1);
				application.getCurrMAir().setAirSound(
						application.isAirSoundOn());
				smartBoxManager.airControl(application.getCurrDevice(),
						application.getCurrMAir());
			}
		});

		// The content view and window attributes are applied after show(). The width is 80% of the
		// screen, for example 864 px on a 1080 px wide display.
		showOpenDialog.show();
		WindowManager.LayoutParams layoutParams = showOpenDialog.getWindow()
				.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = (int) (getWindowManager().getDefaultDisplay()
				.getWidth() * 0.8);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		showOpenDialog.getWindow().setAttributes(layoutParams);
		Window window = showOpenDialog.getWindow();
		window.setContentView(inflate);
	}

	// **********************************************************
	// 内部类
	// **********************************************************

	public class CityAdapter extends BaseAdapter {

		/**
		 * The adapter keeps its own list and copies in every list it is given, so callers' lists
		 * are never shared with it.
		 */
		private List<MCity> data = new ArrayList<MCity>();

		public CityAdapter(List<MCity> data) {
			this.data.addAll(data);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		public List<MCity> getData() {
			return data;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so item ids cannot tell cities apart; the click handler
			// reads the MCity instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Row views are reused when offered, so every view property below is set again on each
			// bind.
			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(
						R.layout.list_item_health_city, null);
			}

			RelativeLayout bgLayout = (RelativeLayout) convertView
					.findViewById(R.id.city_grid_item);
			TextView tv = (TextView) convertView.findViewById(R.id.city_tv);
			final ImageButton cancelBtn = (ImageButton) convertView
					.findViewById(R.id.cancle);

			final MCity itemCity = data.get(position);

			tv.setText(new StringBuffer().append(itemCity.getDistrict()).toString());
			// Deleting removes the row from storage. If the deleted city was the current one, the
			// user's cid goes back to 0 so that the next added city becomes current again. A
			// refresh then rebuilds the grid.
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (application.getControlModel() == 4) {
						return;
					}
					itemCity.delete();

					if (application.getCurrUser().getCid() == itemCity.getId()) {
						MUser curUser = application.getCurrUser();
						curUser.setCid(0);
						new UserDao().userUpdate(curUser);
					}
					handler.obtainMessage(REFREASH_CITY_LIST).sendToTarget();
				}
			});

			// Each bind also shows or hides the comfort test row to match edit mode.
			if (editMode) {
				cancelBtn.setVisibility(View.VISIBLE);
				rlt_comfort_test.setVisibility(View.INVISIBLE);
			} else {
				cancelBtn.setVisibility(View.GONE);
				rlt_comfort_test.setVisibility(View.VISIBLE);
			}

			// The current city is drawn blue with white text only outside edit mode. The
			// placeholder gets the add image with no text, and every other tile is drawn gray.
			if (application.getCurrUser().getCid() == itemCity.getId()
					&& !editMode) {
				tv.setTextColor(Color.WHITE);
				bgLayout.setBackgroundResource(R.drawable.bg_blue);
			} else {
				if (itemCity.getId() == 999) {
					bgLayout.setBackgroundResource(R.drawable.bg_add);
					tv.setText("");
				} else {
					tv.setTextColor(Color.BLACK);
					bgLayout.setBackgroundResource(R.drawable.bg_gray);
				}
			}

			return convertView;
		}

		/**
		 * Replaces the contents with a copy of the given list and redraws the grid.
		 */
		public void setData(List<MCity> data) {
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}

	}
}
