/*
 * Looks up the service progress of repair orders and shows each order as an expandable card with a
 * five-step timeline. A request goes through smartBoxManager.getFuWuJinDu in one of two ways: with
 * an empty order number on the first start, or with a validated number from the check button. The
 * reply arrives in dataReceive under action 27, and failures arrive in error. Results are sorted
 * newest first by their first step date and handed to JiLuListAdapter, which rebuilds each card's
 * step rows on every getView. Tapping a row flips the model's isOpen flag, which getView reads to
 * choose the summary or the detail layout.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.shouhou.MFuWuJinDu;
import com.velrotro.mideachina.listview.model.FuwuProgressInfo;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.util.PxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FuwuProgressCheckActivity extends SimpleActivity {

	private EditText edt_danhao;
	private Button btn_check;
	private ListView jilu_list;
	private JiLuListAdapter jiLuListAdapter;

	private List<FuwuProgressInfo> list = new ArrayList<FuwuProgressInfo>();
	/**
	 * True from initUI until the first onResume, so onStart sends the empty-number query on the
	 * start that follows initUI and not on later restarts.
	 */
	private boolean isOnCreate;
	
	

	/**
	 * Sends the same query as the check button but skips the input checks and the keyboard hiding;
	 * onStart passes an empty string here.
	 */
	private void readCheckProcess(String orderNum) {
		MFuWuJinDu checkProgress = new MFuWuJinDu();
		checkProgress.orderNum = orderNum;
		showLoadingDialog(this, R.string.info_dialog_query);
		smartBoxManager.getFuWuJinDu(checkProgress);
	}

	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		switch (mMessage.getAction()) {
		// Action 27 is the progress reply to requests from readCheckProcess and from the check
		// button.
		case 27:
			stopTimerAndLoadingDialog();
			
			List<MFuWuJinDu> fuwuData = (List<MFuWuJinDu>) mMessage.getArg1();
			// An empty reply still goes to setList, which clears cards left from an earlier query.
			// The toast depends on the field: a typed number yields the no-order message, while an
			// empty field, as on the first automatic query, yields the no-data message.
			if (fuwuData.size() == 0) {
				if(!TextUtils.isEmpty(edt_danhao.getText().toString().trim())){
					Toast.makeText(getApplicationContext(), R.string.info_dialog_nogongdanhao, 0).show();
					
				}else{
					Toast.makeText(getApplicationContext(), R.string.toast_fuwujindu_no_data, 0).show();
				}
			}
			jiLuListAdapter.setList(fuwuData);
			jiLuListAdapter.notifyDataSetChanged();
			
			System.out.println("hauhsadauisuh"+fuwuData);
			break;
		}
	}
	@Override
	public void error(MError mError) {
		switch (mError.getAction()) {
		// A failed progress query closes the loading dialog and asks the user to retry; other
		// actions are ignored here.
		case 27:
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(), R.string.info_dialog_tryagain, 0).show();
			break;
		}
	}
	
	/**
	 * Keeps hours and minutes by splitting on colons and joining the first two parts, so 12:30:45
	 * becomes 12:30. Any text before the first colon stays, so a date, a space and 12:30:45 keeps
	 * the date and gives 12:30. Empty or null input returns null. The input must hold at least one
	 * colon, or split[1] is out of range.
	 */
	public String getShiFen(String time){
		String shi =null;
		if(!TextUtils.isEmpty(time)){
			String[] split = time.split(":");
			shi=split[0]+":"+split[1];
		}
		return shi;
		
	}

	/**
	 * Adapter for the order cards; setList replaces its list whole, and the item click listener
	 * mutates its models in place.
	 */
	private class JiLuListAdapter extends BaseAdapter{
		private List<MFuWuJinDu> list = new ArrayList<MFuWuJinDu>();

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

		public List<MFuWuJinDu> getList() {
			return list;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MFuWuJinDu model = list.get(position);
			FuWuJinDuHolder holder;
			// Child views are inflated and looked up only for a fresh row; reused rows carry their
			// FuWuJinDuHolder in the view tag.
			if(convertView == null){
				convertView =  View.inflate(getApplicationContext(),
						R.layout.jilu_list_item, null);
				holder = new FuWuJinDuHolder();
				holder.simpleLayout =  (ViewGroup) convertView.findViewById(R.id.jindu_simple_info_layout);
				holder.detailsLayout =  (ViewGroup) convertView.findViewById(R.id.jindu_details_info_layout);
				holder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);
				holder.state = (TextView) convertView.findViewById(R.id.check_progress_state);
				holder.time = (TextView) convertView.findViewById(R.id.check_time);
				holder.fuwu_miaoshu = (TextView) convertView.findViewById(R.id.check_fuwu_miaoshu);
				holder.orderNumber = (TextView) convertView.findViewById(R.id.fuwujindu_ordernum_tv);
				holder.tiaoma = (TextView) convertView.findViewById(R.id.check_tiaoma);
				holder.processImg = (ImageView) convertView.findViewById(R.id.jindu_img);
				holder.processLinear =  (LinearLayout) convertView.findViewById(R.id.jindu_status_linearlayout);
				holder.processONLinear =  (LinearLayout) convertView.findViewById(R.id.jindu_img_on);
				holder.time_tv = (TextView) convertView.findViewById(R.id.time);
				holder.gongdanhao_tv= (TextView) convertView.findViewById(R.id.gongdanhao_tv);
				holder.tiaoma_tv = (TextView) convertView.findViewById(R.id.tiaoma);
				holder.liexing_tv=(TextView) convertView.findViewById(R.id.liexing);
				convertView.setTag(holder);
			}else{
				holder = (FuWuJinDuHolder) convertView.getTag();
			}
			
			// Only for an English default locale, the column label sizes drop to 10 and 7 sp.
			if("en".equals(language)){
				holder.time_tv.setTextSize(10);
				holder.gongdanhao_tv.setTextSize(10);
				holder.tiaoma_tv.setTextSize(7);
				holder.liexing_tv.setTextSize(7);
			}
			
			Map<String, String> processMapOn = model.status;
			

			// The step rows are rebuilt from scratch on every call, so a recycled row must drop
			// the rows of the item it showed before.
			holder.processLinear.removeAllViews();
			
			String currDate = null;
			String state = null;
			// Index of the last step, 0 to 4, whose dateN entry is non-empty, or -1 if none is.
			// For example, dates at 0, 1 and 3 give 3, so step 2 is also highlighted although it
			// has no date.
			int positonToAdd = -1;
			for (int i = 0; i < 5; i++) {
				
				currDate = processMapOn.get("date" + i);
				if(!TextUtils.isEmpty(currDate)){
					positonToAdd = i;
				}
			}
			
			String time = null;
			String lastCurrDate = null;
			String lastState = null;
			// Second pass: lastState ends as the state of the step at positonToAdd, and time holds
			// the raw date0; both feed the collapsed summary.
			for (int i = 0; i < 5; i++) {
				
				currDate = processMapOn.get("date" + i);
				state = processMapOn.get("state" + i);
				
				if(!TextUtils.isEmpty(currDate)){
					lastCurrDate = currDate;
					lastState = state;
				}
				if(i==0){
					time = currDate;
				}
				
				View view = getLayoutInflater().inflate(
						R.layout.jindu_detail_list_item, null);

				TextView statusDate = (TextView) view
						.findViewById(R.id.jindu_status_date_tv);
				TextView statusTime = (TextView) view
						.findViewById(R.id.jindu_status_time_tv);
				TextView statusStatus = (TextView) view
						.findViewById(R.id.jindu_status_status_tv);
				ImageView statusImg = (ImageView) view
						.findViewById(R.id.fuwujindu_process_image);
				
				// 已到达的步骤高亮显示
				if (i <= positonToAdd) {
					statusImg
							.setImageResource(R.drawable.service_schedule_yellow);
					// A reached step without its own date keeps the layout's default date text. A
					// date containing a space is split into day and time, and the time is cut to
					// hours and minutes.
					if (!TextUtils.isEmpty(currDate)) {
						String[] dateArray = currDate.split(" ");

						statusDate.setText(dateArray[0]);
						if (dateArray.length > 1) {
							statusTime.setText(getShiFen(dateArray[1]));
						} else {
							statusTime.setText("");
						}
					}
					statusStatus.setTextColor(getResources().getColor(
							R.color.ac_yellow));
				} else {
					// Unreached steps show the waiting label instead of a date but still show
					// their state text, which may be null.
					statusDate.setText(R.string.wait_deal);
				}
				statusStatus.setText(state);
				holder.processLinear.addView(view);
			}
			
			
			// Sizes the highlighted progress bar as one step spacing per reached step: 38dp when
			// positonToAdd is 0 or -1, 57dp for 1 or 2, and 58dp for 3 or 4. For example,
			// positonToAdd 3 gives dip2px of 58 multiplied by 3, and 0 gives a height of 0.
			int dp = 38;
			switch (positonToAdd) {
			case 1:
				dp = 57;
				break;
			case 2:
				dp = 57;
				break;
			case 3:
				dp = 58;
				break;
			case 4:
				dp = 58;
				break;
			}
			ViewGroup.LayoutParams layoutParams = holder.processONLinear
					.getLayoutParams();
			layoutParams.height = PxUtil.dip2px(
					getApplicationContext(), dp)
					* positonToAdd;
			holder.processONLinear.setLayoutParams(layoutParams);
			
			// The list's item click listener toggles isOpen. True shows the down arrow and the
			// detail layout; false shows the right arrow and the summary.
			if(model.isOpen){
				holder.jiantou.setImageResource(R.drawable.down_arrow_white);
				holder.simpleLayout.setVisibility(View.GONE);
				holder.detailsLayout.setVisibility(View.VISIBLE);
			}else{
				holder.jiantou.setImageResource(R.drawable.right_arrow_white);
				holder.detailsLayout.setVisibility(View.GONE);
				holder.simpleLayout.setVisibility(View.VISIBLE);
			}
			
			Log.i("FuWuJinDu", "lastCurrDate: " + lastCurrDate);
			holder.state.setText(lastState);
			// Only a date0 containing a colon is cut to hours and minutes; otherwise the raw
			// value, possibly null, is shown.
			holder.time.setText(time != null && time.contains(":") ? getShiFen(time) : time);
			holder.orderNumber.setText(model.orderNum);
			// model.des must be non-null, since trim is called on it.
			holder.fuwu_miaoshu.setText(model.des.trim());
			holder.tiaoma.setText(model.sn);

			return convertView;
		}

		/**
		 * Clears the old contents, then sorts the caller's list in place with FuWuJinDuCompare
		 * before copying it, so the passed list is reordered too.
		 */
		public void setList(List<MFuWuJinDu> list) {
			this.list.clear();
			Collections.sort(list,new FuWuJinDuCompare());
			this.list.addAll(list);
			notifyDataSetChanged();
		}

	}

	/**
	 * A time and status pair for one step row in JinDuStatusAdapter.
	 */
	public class StatusItem {
		public String time;
		public String status;

		public StatusItem(String time, String status) {
			super();
			this.time = time;
			this.status = status;
		}
	}

	/**
	 * Step list adapter with one row per StatusItem, copied at construction. The step icon is set
	 * to the highlighted image when the item's time is non-empty.
	 */
	public class JinDuStatusAdapter extends BaseAdapter {
		public List<StatusItem> data = new ArrayList<StatusItem>();

		public JinDuStatusAdapter(List<StatusItem> data) {
			super();
			this.data.addAll(data);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.jindu_detail_list_item, null);
			}
			TextView statusDate = (TextView) convertView
					.findViewById(R.id.jindu_status_date_tv);
			TextView statusStatus = (TextView) convertView
					.findViewById(R.id.jindu_status_status_tv);

			ImageView statusImg = (ImageView) convertView
					.findViewById(R.id.fuwujindu_process_image);

			StatusItem statusItem = data.get(position);
			Log.i("HuanJing", "statusItem: " + statusItem.time);
			if (!TextUtils.isEmpty(statusItem.time)) {
				statusImg.setImageResource(R.drawable.service_schedule_yellow);
			}

			statusDate.setText(statusItem.time);
			statusStatus.setText(statusItem.status);
			return convertView;
		}

	}
	
	/**
	 * View holder stored in each card's tag so getView can reuse the looked-up children instead of
	 * calling findViewById again.
	 */
	public class FuWuJinDuHolder{
		public ViewGroup simpleLayout;
		public ViewGroup detailsLayout;
		public ImageView jiantou;
		public boolean isShowDetail;
		
		public ImageView processImg;
		public LinearLayout processONLinear;
		public LinearLayout processLinear;
		
		public TextView state;
		public TextView time;
		public TextView fuwu_miaoshu;
		public TextView orderNumber;
		public TextView tiaoma;
		
		public TextView time_tv;
		public TextView gongdanhao_tv;
		public TextView tiaoma_tv;
		public TextView liexing_tv;

	}
	
	/**
	 * Orders cards by the date0 entry of each status map, later dates first, after trimming and
	 * parsing with DateUtil.getFuWuJinDu. If either entry is absent or empty, the result is 1
	 * regardless of argument order. Equal dates return 0, and a later arg0 returns -1.
	 */
	public class FuWuJinDuCompare  implements Comparator<MFuWuJinDu> {

		@Override
		public int compare(MFuWuJinDu arg0, MFuWuJinDu arg1) {
			int returnCode =1;
			Map<String, String> processMap1 = arg0.status;
			Map<String, String> processMap2 = arg1.status;

			String date1 =null;
			String date2 =null;
			
			if (processMap1.containsKey("date0")) {
				date1 = processMap1.get("date0").trim();
			}
			if (processMap2.containsKey("date0")) {
				date2 = processMap2.get("date0").trim();
			}
			if(TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2)){
				return returnCode;
			}
			Date date = DateUtil.getFuWuJinDu(date1);
			Date date3 = DateUtil.getFuWuJinDu(date2);
			if(date.after(date3)){
				returnCode = -1;
			}else if(date.before(date3)){
				returnCode = 1;
			}else{
				returnCode = 0;
			}
			Log.i("FuWuJinDu", "result: "+returnCode+" date1: "+date1+ " date2:"+date2);
			return returnCode;
		}
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		
		
		// Checks the trimmed order number. Empty numbers and numbers rejected by
		// InputVerifyUtil.checkGongdanNO each get their own toast. A valid number hides the
		// keyboard and sends the same request as readCheckProcess.
		btn_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String trim = edt_danhao.getText().toString().trim();
				if(TextUtils.isEmpty(trim)){
					Toast.makeText(getApplicationContext(), R.string.error_order_num_is_empty, 0).show();
				}else if(InputVerifyUtil.checkGongdanNO(trim) == InputVerifyUtil.Check_Result_Error){
					Toast.makeText(getApplicationContext(), R.string.check_gongdanno_type, 0).show();
				}else{
					InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(edt_danhao.getWindowToken(),0);
					MFuWuJinDu mFuWuJinDu = new MFuWuJinDu();
					mFuWuJinDu.orderNum = trim;
					showLoadingDialog(FuwuProgressCheckActivity.this, R.string.info_dialog_query);
					smartBoxManager.getFuWuJinDu(mFuWuJinDu);
				}
			}
		});
		
		
		jilu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which,
					long id) {

				FuWuJinDuHolder holder = (FuWuJinDuHolder) view.getTag();
				// Flips the expanded state on the model itself, not on the view, so the choice
				// survives row recycling; the refresh makes getView apply it.
				MFuWuJinDu item = (MFuWuJinDu) parent.getItemAtPosition(which);
				item.isOpen = !item.isOpen;
				jiLuListAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Default locale language, read in initUI; both adapters' getView compare it with en to shrink
	 * labels.
	 */
	private String language;
	@Override
	protected void initUI() {
		super.initUI();
		language = Locale.getDefault().getLanguage();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.fuwujindu)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.fuwu_progress_check);
		edt_danhao = (EditText) findViewById(R.id.danhao_edt);
		btn_check = (Button) findViewById(R.id.check_btn);
		jilu_list = (ListView) findViewById(R.id.jilu_list);
		isOnCreate = true;
	}

	@Override
	protected void initData() {
		super.initData();

		// The adapter must exist before a reply reaches dataReceive, which calls it without a null
		// check.
		jiLuListAdapter = new JiLuListAdapter();
		jilu_list.setAdapter(jiLuListAdapter);
	}

	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	@Override
	protected void onResume() {
		super.onResume();
		isOnCreate = false;
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(isOnCreate){
			readCheckProcess("");
		}
	}
	
}
