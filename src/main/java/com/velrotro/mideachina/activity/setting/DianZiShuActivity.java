/*
 * Shows a web page inside a WebView, using the URL passed in the launching intent. initUI
 * lower-cases only the URL's scheme, then loads the URL if it contains "http". Otherwise it shows
 * a toast and leaves the view empty.
 */
package com.velrotro.mideachina.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

public class DianZiShuActivity extends SimpleActivity
{

	private boolean isShiYongGongJu;
	private String shiYongUrl;
	private WebView webView;

	@Override
	public void onCreate(Bundle saveBundle)
	{
		Intent intent = getIntent();
		isShiYongGongJu = intent.getBooleanExtra("Extra_SHI_YONG_SHUO_MING", false);
		// shiYongUrl must be set here, before initUI reads it.
		shiYongUrl = intent.getStringExtra("EXTRA_SHI_YONG_GONG_JU_URL");
		super.onCreate(saveBundle);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_dianzishu_contnet)));
		initLeftBtn(null, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.shiyonggongju);
		webView = (WebView) this.findViewById(R.id.shiyonggongju_webview);
		// A plain WebViewClient keeps followed links inside this WebView instead of passing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		if (shiYongUrl != null)
		{
			// Only the scheme is lowercased before loading; the path and query keep their case.
			int schemeEnd = shiYongUrl.indexOf(':');
			if (schemeEnd > 0)
			{
				shiYongUrl = shiYongUrl.substring(0, schemeEnd).toLowerCase() + shiYongUrl.substring(schemeEnd);
			}
			Log.i("DianZiShu", shiYongUrl);
		}
		// The "http" check is case-sensitive and also matches "https". It passes for an upper-case
		// scheme only because of the rewrite above. A null or empty URL takes the toast branch.
		if (!TextUtils.isEmpty(shiYongUrl) && shiYongUrl.contains("http"))
		{
			webView.loadUrl(shiYongUrl);
		}
		else
		{
			Toast.makeText(getApplicationContext(), R.string.scan_dianzishu, Toast.LENGTH_SHORT).show();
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
	}
}
