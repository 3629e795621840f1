/*
 * Builds a pick-a-product screen from fixed category and item names and hands the picked item back
 * to the caller. The five category names become the group rows of an ExpandableListView, and the
 * rows of `generals` become their children, all served through `DeviceAdapter`. Tapping a group
 * flips the `open` flag in that row's `ViewHolder`, which only changes the arrow icon drawn by
 * `getGroupView`. Tapping a child ends the activity with a result. `initData` uses `listView`, so
 * it depends on `initUI` having already looked the view up.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

/**
 * 产品列表
 */
public class ProductTypeSelectActivity extends SimpleActivity {

	private ExpandableListView listView;
	private DeviceAdapter adapter;
	/**
	 * Row i holds the children of group i in `generalsTypes`, so this array needs at least as many
	 * rows as there are group names, or `getChildrenCount` indexes past its end.
	 */
	private String[][] generals;
	private int[] generallogos;
	private String[] generalsTypes;
	int[] indicator = { R.drawable.menu_indi, R.drawable.menu_indi,
			R.drawable.menu_indi, R.drawable.menu_indi, R.drawable.menu_indi };
	
	@Override
	protected void initData() {
		super.initData();
		generalsTypes = new String[] { "空调", "冰箱/冷柜", "洗衣机", "厨房/卫浴家电", "生活家电" };
		generals = new String[][] { { "空调1", "空调2", "空调3", "空调4" },
				{ "冰箱1", "冰箱2", "空调3", "空调4" },
				{ "洗衣机1", "洗衣机2", "洗衣机3", "洗衣机4" },
				{ "卫浴1", "卫浴2", "卫浴3", "卫浴4" },
				{ "家电1", "家电2", "家电3", "家电4" } };
		generallogos = new int[5];
		// The adapter keeps references to these same arrays, not copies, and `listView` must
		// already have been set by `initUI` here.
		adapter=new DeviceAdapter(generalsTypes, generals);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The tag is the `ViewHolder` attached in `getGroupView`. Flipping `open` changes
				// nothing but the arrow icon, which is redrawn after `notifyDataSetChanged`.
				ViewHolder holderTmp=(ViewHolder)v.getTag();
				if(holderTmp.open){
					holderTmp.open=false;
				}else{
					holderTmp.open=true;
				}
				adapter.notifyDataSetChanged();
				// Returning false leaves the actual expand or collapse to `ExpandableListView`'s
				// default group-click handling.
				return false;
			}
		});
		// A tapped child returns its text as "decive_type" with RESULT_FIRST_USER and closes the screen.
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// For example, group 2 and child 0 give "洗衣机1", which is `generals[2][0]`.
				String  decive_type= adapter.getChild(groupPosition,childPosition).toString();
				Intent  in =new Intent();
				in.putExtra("decive_type", decive_type);
				setResult(RESULT_FIRST_USER, in);
				finish();
				// Returning true marks the child click as handled.
				return true;
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The center layout is set before the lookup of `expandableListView1` below, which is
		// expected to be in that layout.
		setCenterViewLayout(R.layout.devicelist);
		setTopTitle(MTextUtils
				.getFirstUpperText(getString(R.string.changpin_liexing)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setViewGone(rightBtn);
		listView=(ExpandableListView)findViewById(R.id.expandableListView1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	/**
	 * Group positions index into `generalsTypes` and child positions into `generals[group]`. Ids
	 * are simply those positions.
	 */
	private class DeviceAdapter extends BaseExpandableListAdapter{
		private String[] generalsTypes;
		private String[][] generals;
		
		public DeviceAdapter(String[] generalsTypes, String[][] generals) {
			this.generalsTypes=generalsTypes;
			this.generals=generals;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			 return generals[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			 return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			 // A fresh row is inflated on every call and `convertView` is ignored, so child rows
			 // never carry recycled state. Each row is forced to 80 pixels high.
			 convertView=LayoutInflater.from(ProductTypeSelectActivity.this).inflate(R.layout.child_devicelist_item, null);
	            convertView.setLayoutParams(new AbsListView.LayoutParams(
	                    ViewGroup.LayoutParams.FILL_PARENT, 80));
	            TextView name=(TextView)convertView.findViewById(R.id.name_tv);
	            name.setText(getChild(groupPosition,childPosition).toString());
	            return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return generals[groupPosition].length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			 return generalsTypes[groupPosition];
		}

		@Override
		public int getGroupCount() {
			 return generalsTypes.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			 return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			 ViewHolder hodler;
			    // Group rows are recycled. A new row gets a new `ViewHolder` stored as its tag,
			    // while a reused row gets its holder back from the tag.
			    if(convertView==null){
			     convertView=LayoutInflater.from(ProductTypeSelectActivity.this).inflate(R.layout.devicelist_item,null);
			       convertView.setLayoutParams(new AbsListView.LayoutParams(
			         ViewGroup.LayoutParams.FILL_PARENT, 100));
			     hodler=new ViewHolder();
			     hodler.tv=(TextView)convertView.findViewById(R.id.name_tv);
			     hodler.iv=(ImageView)convertView.findViewById(R.id.jiantou_iv);
			       convertView.setTag(hodler);
			    }else{
			     hodler=(ViewHolder)convertView.getTag();
			    }
			    hodler.tv.setText(getGroup(groupPosition).toString());
			    hodler.tv.setTextColor(Color.parseColor("#000000"));
			    // The icon follows the holder's `open` flag, not the `isExpanded` argument:
			    // `menu_check` when open, `menu_indi` otherwise.
			    if(hodler.open){
			    	hodler.iv.setImageResource(R.drawable.menu_check);
			    }else{
			    	hodler.iv.setImageResource(R.drawable.menu_indi);
			    }
			    return convertView;
		}

		@Override
		public boolean hasStableIds() {
			 // Ids equal positions in arrays that are only assigned in `initData`, so each id
			 // keeps pointing at the same item.
			 return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	
	}
	/**
	 * Per-row state for a group view. `open` starts false, so a newly built group row first shows
	 * `menu_indi`.
	 */
	private class ViewHolder{
		ImageView iv;
		TextView tv;
		boolean open=false;
	}
}
