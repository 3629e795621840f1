/*
 * Finds service outlets for an area the user picks and lists each outlet's name, phone and
 * address. The area comes either from intent extras in onCreate or from AddCitySelectActivity,
 * opened by tapping the read-only field. updateNewCity stores province, city and district, and
 * updateAddressView writes them into the field. A click on the check button sends the area through
 * smartBoxManager.getFuWuWangDian; the click can be real or triggered from onCreate or after a
 * pick. The reply arrives in dataReceive under action 26 and is handed to JiLuListAdapter.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.health.AddCitySelectActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.shouhou.MFuWuWangDian;
import com.velrotro.mideachina.listview.model.FuwuWangDianInfo;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FuwuWangDianActivity extends SimpleActivity {

	private EditText edt_danhao;
	private Button btn_check;
	private ListView jilu_list;
	private JiLuListAdapter jiLuListAdapter;

	private List<FuwuWangDianInfo> list = new ArrayList<FuwuWangDianInfo>();

	/**
	 * Current area from the last intent read by updateNewCity; these three values, not the field
	 * text, are sent in the query.
	 */
	private String mProvince;
	private String city;
	private String mDistrict;
	private String sheng;
	private String shi;
	private TextView tv;

	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		switch (mMessage.getAction()) {
		// Action 26 is the outlet reply; an empty list shows a toast and still clears the previous
		// results through setList.
		case 26:
			stopTimerAndLoadingDialog();
			List<MFuWuWangDian> data = (List<MFuWuWangDian>) mMessage.getArg1();
			Log.i("MFuWuWangDian", "" + data);
			
			if(data.size()==0){
				Toast.makeText(getApplicationContext(), R.string.info_dialog_wangdian_nodata, 0).show();
			}
			
			jiLuListAdapter.setList(data);
			break;
		}
	}

	@Override
	public void error(MError mError) {
		super.error(mError);
		switch (mError.getAction()) {
		// A failed outlet query only closes the loading dialog; no message is shown.
		case 26:
			stopTimerAndLoadingDialog();

			break;
		}
	}


	private class JiLuListAdapter extends BaseAdapter {
		private List<MFuWuWangDian> list = new ArrayList<MFuWuWangDian>();

		public JiLuListAdapter() {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		public List<MFuWuWangDian> getList() {
			return list;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MFuWuWangDian model = list.get(position);
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.wangdian_list_item, null);
			}
			TextView wangdian_name = (TextView) convertView
					.findViewById(R.id.wangdian_name);
			TextView wangdian_liexing = (TextView) convertView
					.findViewById(R.id.wangdian_liexing);

			TextView wangdian_phone = (TextView) convertView
					.findViewById(R.id.wangdian_phone);
			TextView wangdian_dizhi = (TextView) convertView
					.findViewById(R.id.wangdian_dizhi);
			TextView address = (TextView) convertView
					.findViewById(R.id.address);
			TextView chanpin = (TextView) convertView
					.findViewById(R.id.chanpin_liexing);
			TextView phone = (TextView) convertView.findViewById(R.id.phone);
			
			// For an English default locale, the three column labels drop to 10 sp.
			if("en".equals(language)){
				address.setTextSize(10);
				chanpin.setTextSize(10);
				phone.setTextSize(10);
			}
			

			// The type column shows the same string resource for every outlet.
			wangdian_liexing.setText(R.string.kongtiao);
			wangdian_name.setText(model.name);

			wangdian_phone.setText(model.phone);

			String dizhi = model.address;
			// Empty addresses are passed as null, which a TextView shows as empty text.
			if (TextUtils.isEmpty(dizhi)) {
				dizhi =null;
			}
			
			wangdian_dizhi.setText(dizhi);

			return convertView;
		}

		public void setList(List<MFuWuWangDian> list) {
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}

	}

	@Override
	protected void initListener() {
		super.initListener();

		// The field is read-only, so taps open the area picker; its result comes back to
		// onActivityResult with request code 0.
		edt_danhao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FuwuWangDianActivity.this,
						AddCitySelectActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		

		btn_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The field text only gates the request; an empty field means no area has been
				// chosen yet.
				String str = edt_danhao.getText().toString().trim();
				if(!TextUtils.isEmpty(str) ){
					InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(edt_danhao.getWindowToken(),0);
					MFuWuWangDian mFuwuWangDian = new MFuWuWangDian();
					mFuwuWangDian.province = mProvince;
					mFuwuWangDian.city = city;
					mFuwuWangDian.district = mDistrict;
					showLoadingDialog(FuwuWangDianActivity.this, R.string.info_dialog_query);
					smartBoxManager.getFuWuWangDian(mFuwuWangDian);
				}else{
					Toast.makeText(getApplicationContext(), R.string.check_wangdian_null, 0).show();
				}
			}
		});
	}
	
	private String language;

	@Override
	protected void initUI() {
		super.initUI();
		language =Locale.getDefault().getLanguage();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.fuwuwangdianchaxun)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.fuwu_progress_check);
		edt_danhao = (EditText) findViewById(R.id.danhao_edt);
		// The layout is shared with the progress screen, so the field gets a new hint and becomes
		// read-only, and the layout's hint view is hidden.
		edt_danhao.setHint(R.string.hint_choose_area);
		setEditTextReadOnly(edt_danhao);
		edt_danhao.setTextColor(Color.BLACK);
		btn_check = (Button) findViewById(R.id.check_btn);
		jilu_list = (ListView) findViewById(R.id.jilu_list);
		
		tv = (TextView) findViewById(R.id.hint);
		tv.setVisibility(View.GONE);
		
	}

	@Override
	protected void initData() {
		super.initData();
		sheng = getString(R.string.sheng);
		shi = getString(R.string.shi);

		jiLuListAdapter = new JiLuListAdapter();
		jilu_list.setAdapter(jiLuListAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without data is ignored, and the result code is not checked.
		if (data != null) {
			switch (requestCode) {
			case 0:
				updateNewCity(data);
				// Clicks the check button 500 ms later through handler's
				// HANDLER_CHOOSELOCATION_FINISH message, which queries the new area.
				handler.sendEmptyMessageDelayed(
						FuwuWangDianActivity.HANDLER_CHOOSELOCATION_FINISH, 500);
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);

	}
	/**
	 * Handles messages in dispatchMessage; its one case, HANDLER_CHOOSELOCATION_FINISH, replays a
	 * check button click.
	 */
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_CHOOSELOCATION_FINISH :
				 btn_check.performClick();
				break;

			}
		};
	};
	private static final int HANDLER_CHOOSELOCATION_FINISH =1001;
	
	/**
	 * Builds the field text from the stored area: the province is dropped when it equals the city,
	 * and the district is dropped when it equals the city. Province A, city A, district B gives "A
	 * B"; province P, city C, district D gives "P C D". Text over 15 characters is shown at 12 sp.
	 * mProvince and city must be non-null.
	 */
	private void updateAddressView(){
		StringBuffer buffer = new StringBuffer();
		
		
		if(mProvince.equals(city)){
			buffer.append(city).append(" ");
		}else{
			buffer.append(mProvince).append(" ").append(city).append(" ");
		}
		if(!city.equals(mDistrict)){
			buffer.append(mDistrict);
		}
		String str = buffer.toString();
		edt_danhao.setText(str);
		edt_danhao.setSelection(str.length());
		if(str.length()>15){
			edt_danhao.setTextSize(12);
		}
	}
	
	/**
	 * Runs a search at once for the area in the launching intent. btn_check and its listener must
	 * already be set when super.onCreate returns, and the extras must carry the area names that
	 * updateAddressView needs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent!=null){
			
			updateNewCity(intent);
			btn_check.performClick();
		}
		
	}
	
	/**
	 * Reads the provinceName, cityName and districtName extras into the area fields; the local
	 * names shadow the sheng and shi fields, which stay unchanged.
	 */
	private void updateNewCity(Intent data) {
		String sheng = data.getStringExtra("provinceName");
		String shi = data.getStringExtra("cityName");
		String qu = data.getStringExtra("districtName");
		mProvince = sheng;
		city = shi;
		mDistrict = qu;
		
		updateAddressView();

	}

}
