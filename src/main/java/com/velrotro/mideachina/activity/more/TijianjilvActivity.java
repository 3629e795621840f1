/*
 * Lists the stored health-check records of the current device as an expandable list: each record
 * is a group row with its date and counts, and its check items are the child rows. initData loads
 * the records, attaches each record's items, sorts them and hands a copy to RecordListAdapter, so
 * allData and the adapter hold separate lists. The top-right delete button opens a confirmation
 * dialog, and confirming runs clearData, which deletes everything stored and empties both lists.
 * initUI must run before initData, because initData sets the adapter on the list view that initUI
 * finds.
 */
package com.velrotro.mideachina.activity.more;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MAirCheckItem;
import com.velrotro.mideachina.bean.MAirCheckRecord;
import com.velrotro.mideachina.dao.AirCheckItemDao;
import com.velrotro.mideachina.dao.AirRecordDao;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.util.PxUtil;
import com.velrotro.mideachina.util.TimeCompare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TijianjilvActivity extends SimpleActivity {
	private ExpandableListView listView;
	private RecordListAdapter recordListAdapter;

	/**
	 * DAOs that load the records for a device and the items for each record.
	 */
	private AirRecordDao airRecordDao;
	private AirCheckItemDao airCheckItemDao;
	/**
	 * Records of the current device, each with its item list attached by initData; clearData
	 * deletes exactly these.
	 */
	private List<MAirCheckRecord> allData;

	/**
	 * Open confirmation dialog, or null when none is showing.
	 */
	private AlertDialog showDeleteDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Deletes each record's items and then the record itself, so no item is left whose record is
	 * gone. If there are no records, it only resets the screen.
	 */
	private  void clearData(){
		if(allData != null && !allData.isEmpty()){
			for (MAirCheckRecord record : allData) {
				for (MAirCheckItem item : record.getRecordItem()) {
					item.delete();
				}
				record.delete();
			}
			allData.clear();
		}
		
		setViewGone(rightBtn);
		// The adapter copied allData when it was built, so clearing allData above does not empty
		// the list on screen; its own list must be cleared and redrawn too.
		recordListAdapter.getData().clear();
		recordListAdapter.notifyDataSetChanged();
		Toast.makeText(getApplicationContext(), R.string.delete_tijian_history,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.tijianjilv)));
		setCenterViewLayout(R.layout.layout_tijianjilv);

		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Turns rightBtn into an icon-only delete button: a drawable on top, top padding taken
		// from a dimension, and no background or text.
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.delete_bt, 0,
				0);
		rightBtn.setPadding(0, PxUtil.dip2px(getApplicationContext(), getResources().getDimension(
				R.dimen.top_icon_padding)), 0, 0);
		rightBtn.setBackgroundDrawable(null);
		rightBtn.setText("");
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCheckDialog();
			}
		});

		listView = (ExpandableListView) findViewById(R.id.air_check_record_list);
		// Removes the default expand indicator, since getGroupView draws its own arrow image for
		// the expanded and collapsed states.
		listView.setGroupIndicator(null);
	}

	@Override
	protected void initData() {
		super.initData();

		airRecordDao = new AirRecordDao();
		airCheckItemDao = new AirCheckItemDao();

		// Records are chosen by the current device's sub code, and each record's items are then
		// fetched by that record's id.
		allData = airRecordDao.findByDeviceSn(application.getCurrDevice().getDeviceSubCode());
		Log.i("AirCheckData", allData.toString());
		if(allData != null&& !allData.isEmpty()){
			for (MAirCheckRecord record : allData) {
				List<MAirCheckItem> recordItem = airCheckItemDao.findByRecord(record.getId());
				record.setRecordItem(recordItem);
			}
		}
		
		TimeCompare comparator = new TimeCompare();
		
		// Ordering is whatever TimeCompare defines. The adapter is built after sorting, so the
		// rows appear in sorted order.
		Collections.sort(allData, comparator);
		
		if(allData.isEmpty()){
			// With no records there is nothing to delete, so the delete button is hidden.
			setViewGone(rightBtn);
		}
		
		recordListAdapter = new RecordListAdapter(allData);
		listView.setAdapter(recordListAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	
	/**
	 * Groups are records and children are their check items. Both group and child ids are simply
	 * their positions.
	 */
	public class RecordListAdapter extends BaseExpandableListAdapter {
		private List<MAirCheckRecord> data;

		public RecordListAdapter() {

		}

		/**
		 * Copies the given list, so later changes to the caller's list are not seen until
		 * getData() is changed and notifyDataSetChanged is called.
		 */
		public RecordListAdapter(List<MAirCheckRecord> list) {
			data = new ArrayList<MAirCheckRecord>();
			data.addAll(list);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return data.get(groupPosition).getRecordItem().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.aircheck_error_item_layout, null);
			}
			// Child rows use the same light blue as an expanded group row, so the group and its
			// items read as one block.
			convertView.setBackgroundColor(getResources().getColor(R.color.ac_blue_light));

			List<MAirCheckItem> recordItem = data.get(groupPosition).getRecordItem();
			MAirCheckItem item = null;
			if(recordItem != null && !recordItem.isEmpty()){
				item = recordItem.get(childPosition);
			}
			
			Log.i("AllData", "child: " + item.toString());
			TextView nameTv = (TextView) convertView.findViewById(R.id.check_item_name_tv);
			TextView statusTv = (TextView) convertView.findViewById(R.id.check_item_status_tv);
			TextView rangeTv = (TextView) convertView
					.findViewById(R.id.check_item_status_right_ranne_tv);

			StringBuffer sbBuffer = new StringBuffer();
			// With two ranges both are written, e.g. "(5-30,40-60)"; otherwise "(5-30)".
			if (item.isHave2Rang()) {
				sbBuffer.append("(").append(item.getMin()).append("-").append(item.getMax())
						.append(",").append(item.getMin2()).append("-").append(item.getMax2())
						.append(")");
			} else {
				sbBuffer.append("(").append(item.getMin()).append("-").append(item.getMax())
						.append(")");
			}

			// The display name comes from AContent.testNameMap, looked up by the item's tag.
			nameTv.setText(AContent.testNameMap.get(item.getTag()).getName());
			statusTv.setText(item.getValue());
			// The range is set as a hint, not as text, so it shows only while the field's text is
			// empty.
			rangeTv.setHint(sbBuffer.toString());

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return data.get(groupPosition).getRecordItem().size();
		}

		public List<MAirCheckRecord> getData() {
			return data;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return data.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			Log.i("AllData", "group: size" + data.size());
			return data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.air_check_record_item_layout,
						null);
			}

			TextView dateTv = (TextView) convertView.findViewById(R.id.record_info_date_tv);
			TextView totalTv = (TextView) convertView.findViewById(R.id.record_info_total_tv);
			TextView okTv = (TextView) convertView.findViewById(R.id.record_info_total_ok_tv);
			TextView errorTv = (TextView) convertView.findViewById(R.id.record_info_total_error_tv);
			TextView yijiance = (TextView)convertView.findViewById(R.id.yijiance);
			TextView zhengchang = (TextView)convertView.findViewById(R.id.zhengchang);
			TextView yichang = (TextView)convertView.findViewById(R.id.yichang);
			setViewTextSize(yijiance, getResources().getString(R.string.yijiance), 8, 15.0F, 12.0F);
			setViewTextSize(zhengchang, getResources().getString(R.string.zhengchang), 8, 15.0F, 12.0F);
			setViewTextSize(yichang, getResources().getString(R.string.yichang), 8, 15.0F, 12.0F);
			
			ImageView checkImg = (ImageView) convertView.findViewById(R.id.record_info_check_img);

			ImageView tijian_img = (ImageView) convertView.findViewById(R.id.tijian_img);

			MAirCheckRecord record = data.get(groupPosition);

			String datesString = record.getDate();
			
			try {
				// Trims the last three characters from dates longer than 16 characters, e.g. a
				// 19-character string becomes 16 characters. A null date throws here, is caught,
				// and the text is then set to null.
				if (datesString.length() > 16) {
					datesString = datesString.substring(0, datesString.length() - 3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			dateTv.setText(datesString);
			String totalNum = MTextUtils.getColorText("#4388bc", record.getOkCount() + record.getErrorCount()+"");
			
			Log.e("tijian", record.getOkCount() + record.getErrorCount()+"");
			// getColorText builds markup, and Html.fromHtml renders it so the count shows in that
			// colour. Ok counts are blue and error counts are orange.
			totalTv.setText(Html.fromHtml(totalNum));
			okTv.setText(Html.fromHtml(MTextUtils.getColorText("#4388bc", record.getOkCount() + "")));
			errorTv.setText(Html.fromHtml(MTextUtils.getColorText("#E69A2C", record.getErrorCount() + "")));

			// checkImg is enabled only while its group is expanded.
			checkImg.setEnabled(isExpanded);

			// Both branches set the arrow and the background, because a recycled convertView may
			// still carry the other state.
			if (isExpanded) {
				tijian_img.setBackgroundResource(R.drawable.down_arrow_2);
				convertView.setBackgroundColor(getResources().getColor(R.color.ac_blue_light));
			} else {
				tijian_img.setBackgroundResource(R.drawable.right_arrow_2);
				convertView.setBackgroundColor(Color.WHITE);
			}

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Unlike the constructor, this keeps the given list itself rather than a copy.
		 */
		public void setData(List<MAirCheckRecord> data) {
			this.data = data;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		showDeleteDialog = null;
	}
	
	/**
	 * Reuses the dialog_logout layout with replaced text. Because the dialog can't be cancelled,
	 * only its two buttons close it: the left one just dismisses, and the right one runs clearData
	 * first.
	 */
	public void showCheckDialog(){
		View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_logout, null);
		showDeleteDialog = new AlertDialog.Builder(this).create();
		showDeleteDialog.setCancelable(false);
		showDeleteDialog.setCanceledOnTouchOutside(false);
		
		TextView text = (TextView)dialogview.findViewById(R.id.main_text);
		text.setText(R.string.dialog_clean_data);
		Button leftbutton = (Button)dialogview.findViewById(R.id.leftbutton);
		leftbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog.dismiss();
				showDeleteDialog = null;
			}
		});
		Button rightbutton = (Button)dialogview.findViewById(R.id.rightbutton);
		rightbutton.setText(R.string.ok);
		rightbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearData();
				showDeleteDialog.dismiss();
				showDeleteDialog = null;
			}
		});
		
		// The window attributes and content are set only after show(), so the custom view replaces
		// the layout the AlertDialog puts in place while showing. The width is 80% of the display
		// width, e.g. 864 px on a 1080 px display, and a height of -2 means wrap content.
		showDeleteDialog.show();
		
		WindowManager.LayoutParams parms = showDeleteDialog.getWindow().getAttributes();
        parms.gravity = Gravity.CENTER;  
        parms.width = (int)(getWindowManager().getDefaultDisplay().getWidth()*0.8);  
        parms.height = -2;  
        showDeleteDialog.getWindow().setAttributes(parms);  
		showDeleteDialog.getWindow().setContentView(dialogview);
	}
}
