/*
 * Shows the app version, a tappable link that opens a fixed web page, and a button that starts a
 * version check through SmartBoxSDKManager with this activity as the listener. The check result
 * comes back in dataReceive under action 55. An empty URL there shows an up-to-date tip, and any
 * other URL opens a confirm dialog whose OK button opens that URL in a browser. error closes the
 * loading dialog for the same action, so the dialog started by the button is closed on either
 * outcome.
 */
package com.velrotro.mideachina.activity.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.listener.DataRecevie;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.MTextUtils;

public class AboutActivity extends SimpleActivity implements DataRecevie
{
	private TextView meide_url;
	private TextView versionText;
	private Button checkUpdate;

	private boolean isShiYongGongJu;
	private String shiYongUrl;
	private Dialog showDeleteDialog;

	@Override
	public void onCreate(Bundle saveBundle)
	{
		Intent intent = getIntent();
		// Both extras are read from the launching intent before the base class setup runs, and
		// default to false and null when absent.
		isShiYongGongJu = intent.getBooleanExtra("Extra_SHI_YONG_SHUO_MING", false);
		shiYongUrl = intent.getStringExtra("EXTRA_SHI_YONG_GONG_JU_URL");
		super.onCreate(saveBundle);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
	}

	protected void openMidea()
	{
		// The address is handed to whatever app handles ACTION_VIEW. If no such app exists,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse("http://www.vendor.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.startActivity(intent);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initUI()
	{
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.about)));
		initLeftBtn(null, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.about);
		meide_url = (TextView) this.findViewById(R.id.meide_url);
		versionText = (TextView) this.findViewById(R.id.banben_tv);
		checkUpdate = (Button) this.findViewById(R.id.checkupdate);

		// If getVersionName throws, the error is only logged and the version view keeps whatever
		// text the layout gave it.
		try
		{
			versionText.setText(getVersionName());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		meide_url.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				openMidea();

			}
		});
		checkUpdate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This loading dialog stays up until dataReceive or error receives action 55.
				showLoadingDialog(AboutActivity.this, R.string.checking_version);
				SmartBoxSDKManager.getInstance().checkUpdate(AboutActivity.this);
			}
		});
	}

	@Override
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo)
	{
	}

	@Override
	public void dataReceive(MMessage msg)
	{

		// The button is made clickable again for every incoming message, not only the
		// version-check result.
		checkUpdate.setClickable(true);
		switch (msg.getAction())
		{
		// 55: result of the version check
		case 55:
			dissLoadingDialog();
			// arg1 is cast straight to String, so a non-String payload throws ClassCastException.
			// A null value is handled by isEmpty like an empty string.
			String url = (String) msg.getArg1();
			if (TextUtils.isEmpty(url))
			{
				showTip(getResources().getString(R.string.version_uptodate));
			}
			else
			{
				showCheckDialog(url);
			}

			break;

		default:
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
			dissLoadingDialog();
			break;
		}
	}

	public void showCheckDialog(final String url)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
		View view = layoutInflater.inflate(R.layout.dialog_update, null);

		// The dialog is kept in a field so the button listeners can dismiss it. It ignores back
		// presses and outside touches, so only its two buttons close it.
		showDeleteDialog = new AlertDialog.Builder(this).create();
		showDeleteDialog.setCancelable(false);
		showDeleteDialog.setCanceledOnTouchOutside(false);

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
		button_ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The browser is opened before the dialog is dismissed. updateNow replaces a null
				// URL with a fixed fallback address.
				updateNow(url);
				showDeleteDialog.dismiss();
			}

			private void updateNow(String url)
			{
				if (url == null || url.equals(null))
				{
					url = "http://www.baidu.com";
				}
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}

		});
		// The window size and content are set after show(), once the dialog's window exists. The
		// width is 90% of the display width, so a 1080-pixel-wide screen gives 972.
		showDeleteDialog.show();

		Window window = showDeleteDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lp.width = width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setContentView(view);
	}
}
