package com.velrotro.xbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 基础页面Adapter父类
 *
 * @param <T>
 */
public class BaseAdapter<T> extends ArrayAdapter<T> {
	protected Context context;

	// 父级view
	protected View parentView;

	// 数据源
	protected List<T> dataSource;

	/**
	 * The list passed in is kept as dataSource and is the same list the ArrayAdapter reads, so
	 * changes to one show in the other.
	 */
	public BaseAdapter(Context context, int textViewResourceId, List<T> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.dataSource = objects;
	}

	public BaseAdapter(Context context, int resId, int textViewResourceId,
			List<T> objects, View parentView) {
		super(context, resId, textViewResourceId, objects);
		this.context = context;
		this.parentView = parentView;
		this.dataSource = objects;
	}

	public BaseAdapter(Context context, int resId, int textViewResourceId,
			List<T> objects) {
		super(context, resId, textViewResourceId, objects);
		this.context = context;
		this.dataSource = objects;
	}

	/**
	 * 设置需要调整高度的parent view
	 * 
	 * @param view
	 */
	public void setParentView(View view) {
		parentView = view;
	}

	/**
	 * 高度自适应
	 * 
	 * @param column
	 *            列数
	 */
	public void resetHeight(int column) {
		// Total height sums only the first item of each row: with column 3 and 7 items, items 0, 3
		// and 6 are measured in, giving three rows. Column must not be zero, or the modulo throws.
		int itemsTotalHeight = 0;
		int count = this.getCount();

		for (int i = 0; i < count; i++) {
			View listItem = null;
			// A fresh view is inflated per item (convertView null) only when the parent is a
			// ViewGroup, such as a ListView or GridView; for any other parent listItem stays null
			// and measure throws.
			if (parentView instanceof ViewGroup) {
				listItem = this.getView(i, null, (ViewGroup) parentView);
			}

			listItem.measure(0, 0);
			if (i % column == 0) {
				itemsTotalHeight += listItem.getMeasuredHeight();
			}

		}

		if (parentView instanceof ListView) {
			ViewGroup.LayoutParams layoutParams = ((ListView) parentView)
					.getLayoutParams();
			// Adds one pixel per gap between items, e.g. 5 items add 4 pixels on top of the row
			// heights.
			layoutParams.height = itemsTotalHeight + 1 * (count - 1);
			((ListView) parentView).setLayoutParams(layoutParams);
		}
	}

	/**
	 * 按固定的单项高度设置高度
	 * 
	 * @param itemHeight
	 *            单项高度
	 */
	public void resetHeight(double itemHeight) {
		// Height is count times the given per-item height, truncated to int: 4 items at 48.5 give
		// 194. Items are measured but their sizes are not used.
		int count = this.getCount();

		for (int i = 0; i < count; i++) {
			// parentView must be a ListView here; any other view fails the cast.
			View listItem = this.getView(i, null, (ListView) parentView);

			listItem.measure(0, 0);

		}

		ViewGroup.LayoutParams layoutParams = ((ListView) parentView)
				.getLayoutParams();
		layoutParams.height = (int) (count * itemHeight);
		((ListView) parentView).setLayoutParams(layoutParams);
	}
}
