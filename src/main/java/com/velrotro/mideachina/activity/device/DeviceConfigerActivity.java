/*
 * A chooser screen that lists the ways to add either an appliance or a smart box. Intent extras
 * read in onCreate decide the mode. updateViewMode builds the title, the linked info text and the
 * list rows from isBindSmartBox and bindBoxType. Tapping a row either starts a scan through
 * startForResult, whose result code picks the next screen in onActivityResult, or goes straight to
 * a name or serial screen through nextActivity. nextActivity forwards the last scanned code and
 * the mode flags.
 */
package com.velrotro.mideachina.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.activity.wifi.WifiSettingActivity;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceConfigerActivity extends SimpleActivity
{

	private ListView listView;

	/**
	 * Defaults to 1 when the extra is missing. The value 1 picks the smart-box texts, and any
	 * other value picks the Wi-Fi appliance texts.
	 */
	private int bindBoxType;
	private List<String> currListData;

	private DeviceConfigAdapter listAdapter;
	private boolean isBindSmartBox;
	private boolean isSmartBoxManager;
	private TextView showInfoTv;
	/**
	 * Holds the last scanned code. It is null until a scan returns, so rows 1 and 2 pass null
	 * before any scan.
	 */
	protected String newDeviceCode;

	private void updateViewMode()
	{
		int typeStrId = R.string.titile_add_device;
		SpannableString showInfoStr = null;
		currListData = null;

		if (isBindSmartBox)
		{
			if (bindBoxType == 1)
			{
				typeStrId = R.string.bangdingzhongduan;
				showInfoStr = new SpannableString(
						getString(R.string.smartbox_setting_show_info));
				showInfoStr.setSpan(new ClickableSpan()
				{

					@Override
					public void onClick(View widget)
					{
						Intent intent = new Intent(DeviceConfigerActivity.this,
								WifiSettingActivity.class);
						DeviceConfigerActivity.this.startActivity(intent);
					}
				}, 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				showInfoStr.setSpan(new TextAppearanceSpan(this,
						R.style.LinkTextStyle), 17, 23,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
			{
				typeStrId = R.string.bingwifiair;
				showInfoStr = new SpannableString(
						getString(R.string.wifi_setting_show_info));
				showInfoStr.setSpan(new ClickableSpan()
				{

					@Override
					public void onClick(View widget)
					{
						Intent intent = new Intent(DeviceConfigerActivity.this,
								WifiSettingActivity.class);
						DeviceConfigerActivity.this.startActivity(intent);
					}
				}, 21, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				showInfoStr.setSpan(new TextAppearanceSpan(this,
						R.style.LinkTextStyle), 21, 31,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Both smart-box types share one row list.
			currListData = Arrays
					.asList(getResources().getStringArray(
							R.array.device_configer_register_finish));
		}
		else
		{
			currListData = Arrays.asList(getResources().getStringArray(
					R.array.add_device_list_two));
		}

		this.setTopTitle(MTextUtils.getFirstUpperText(getString(typeStrId)));
		
		// In appliance mode showInfoStr stays null, which a TextView shows as empty text. initUI
		// hides this view and nothing here makes it visible again.
		showInfoTv.setText(showInfoStr);
		// Without LinkMovementMethod, taps on the ClickableSpan never reach its onClick.
		showInfoTv.setMovementMethod(LinkMovementMethod.getInstance());
		// A new adapter is built on every mode change, so the list always matches the current
		// mode.
		listAdapter = new DeviceConfigAdapter(this.getApplicationContext(),
				currListData);

		listView.setAdapter(listAdapter);
	}

	@Override
	protected void backToLogin()
	{
		// Logs out, then opens login with auto-login off and the Wi-Fi configuration flag set.
		// CLEAR_TOP brings an existing login screen forward and drops the screens above it.
		logout();
		Intent intent = new Intent(DeviceConfigerActivity.this, LoginActivity.class);
		intent.putExtra("AUTO_LOGIN", false);
		intent.putExtra("EXTRA_WIFI_CONFIGER", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
	}

	public void changeToPairMode()
	{
		// Flips between appliance and smart-box mode and rebuilds the title, info text and list.
		isBindSmartBox = !isBindSmartBox;
		updateViewMode();
	}

	public class DeviceConfigAdapter extends BaseAdapter
	{
		private List<String> data = new ArrayList<String>();
		private LayoutInflater inflater;

		public DeviceConfigAdapter(Context baseContext, List<String> data)
		{
			// Copying into its own ArrayList keeps the adapter independent of the fixed-size list
			// that Arrays.asList returns.
			this.data.addAll(data);
			this.inflater = DeviceConfigerActivity.this.getLayoutInflater();
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public Object getItem(int position)
		{
			// getItem returns null and getItemId returns 0. The click listener relies on position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Row views are inflated only when the ListView has none to recycle.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.add_device_list_item,
						null);
			}

			TextView text = (TextView) convertView
					.findViewById(R.id.array_list_item_tv);
			text.setText(data.get(position));

			return convertView;
		}
	}

	@Override
	protected void initData()
	{
		super.initData();
		updateViewMode();
	}

	@Override
	protected void initListener()
	{
		super.initListener();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Positions follow the row order of the string arrays. Row 0 scans a code, row 1
				// opens manual entry (the smart-box name screen or the serial screen depending on
				// mode), and row 2 opens auto pairing in either mode.
				switch (position)
				{
					case 0:
						startForResult(QRCodePairActivity.class);
						break;
					case 1:
						if (isBindSmartBox)
						{
							nextActivity(newDeviceCode,
									UpdateSmartBoxNameActivity.class, false);
						}
						else
						{
							nextActivity(newDeviceCode,
									InputSNPairActivity.class, false);
						}
						break;
					case 2:
						nextActivity(newDeviceCode, AutoPairActivity.class,
								false);
						break;
					default:
						break;
				}

			}

		});
	}

	@Override
	protected void initUI()
	{
		super.initUI();

		this.initLeftBtn(null, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DeviceConfigerActivity.this.onBackPressed();
			}
		});
		this.setViewGone(rightBtn);
		this.setCenterViewLayout(R.layout.center_layout_add_device);

		showInfoTv = (TextView) findViewById(R.id.add_device_show_info);
		showInfoTv.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.add_device_list);

	}

	public void nextActivity(String deviceCode, Class<?> clazz,
			boolean isFromScan)
	{
		Intent intent = new Intent(this, clazz);
		intent.putExtra("IS_FROM_REGISTER", deviceCode);
		intent.putExtra("Extra_Bind_BOX_TYPE", bindBoxType);
		intent.putExtra("EXTRA_SMART_BOX_MANAGER", isSmartBoxManager);
		if (isFromScan)
		{
			intent.putExtra("EXTRE_FROM_SCAN", true);
		}
		this.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The switch reads resultCode, not requestCode, so the scanner's reply decides the branch.
		// For example, 200 means an appliance code and opens InputSNPairActivity, 300 means a
		// smart-box code, and any other result does nothing.
		switch (resultCode)
		{
			// scanned code for an appliance
			case 200:
				newDeviceCode = data.getStringExtra("IS_FROM_REGISTER");

				nextActivity(newDeviceCode, InputSNPairActivity.class, true);
				break;
			// scanned code for a smart box
			case 300:
				newDeviceCode = data.getStringExtra("IS_FROM_REGISTER");
				nextActivity(newDeviceCode, UpdateSmartBoxNameActivity.class, true);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Intent intent = this.getIntent();
		// The mode extras are read before super.onCreate.
		isBindSmartBox = intent.getBooleanExtra("Extra_Bind_SMARTBOX", false);
		bindBoxType = intent.getIntExtra("Extra_Bind_BOX_TYPE", 1);
		isSmartBoxManager = intent.getBooleanExtra("EXTRA_SMART_BOX_MANAGER", false);
		super.onCreate(savedInstanceState);
	}

	public void startForResult(Class<?> clazz)
	{
		Intent intent = new Intent(DeviceConfigerActivity.this, clazz);
		// The request code is 300 in smart-box mode and 200 otherwise. onActivityResult ignores it
		// and branches on the result code instead.
		int pairSystem;
		if (isBindSmartBox)
		{
			// bindBoxType is narrowed to two values for the scanner. For example, 1 stays 1, while
			// 0 or 3 are sent as 2.
			if (bindBoxType == 1)
			{
				intent.putExtra("Extra_Bind_BOX_TYPE", 1);
			}
			else
			{
				intent.putExtra("Extra_Bind_BOX_TYPE", 2);
			}
			pairSystem = 300;
		}
		else
		{
			pairSystem = 200;
		}
		intent.putExtra("Extra_Bind_SMARTBOX", isBindSmartBox);
		this.startActivityForResult(intent, pairSystem);
	}
}
