/*
 * Shows a row of dot buttons, one per page, and marks the current page with a second bitmap.
 * initViews loads the two dot bitmaps once, setPageSize rebuilds the row, and setCurrentPage
 * repaints every dot. setPageSize must run first, since setCurrentPage only touches dots that
 * already exist.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.branoro.ac.iotappen.R;
import com.velrotro.xbox.util.ImageFactoryUtil;
import com.velrotro.mideachina.util.PxUtil;

import java.util.ArrayList;
import java.util.List;

public class VSPageControl extends LinearLayout {

	private Context context;

	private List<ImageButton> pageButtons = new ArrayList<ImageButton>();

	private int pageSize = 0;

	private int currentPage = 0;

	private int[] pageControlBgids = { R.drawable.xiangdao_dian1,
			R.drawable.xiangdao_dian2 };
	private Bitmap[] topPageControlBitmap = new Bitmap[2];

	public int getCurrentPage() {
		return currentPage;
	}

	public int ss() {
		return 2;
	}

	public int getPageSize() {
		return pageSize;
	}

	public VSPageControl(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		initViews();
	}

	public VSPageControl(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		initViews();

	}

	public void initViews() {
		setGravity(0x51);
		// The slots are filled crosswise: slot 0 holds the second drawable and slot 1 the first,
		// and setCurrentPage gives slot 1 to the current dot.
		this.topPageControlBitmap[0] = ImageFactoryUtil.getInstance().getBitmap(
				context, this.pageControlBgids[1]);
		this.topPageControlBitmap[1] = ImageFactoryUtil.getInstance().getBitmap(
				context, this.pageControlBgids[0]);
	}

	/**
	 * An index outside 0 to size minus one matches no dot, so every dot gets the slot 0 image; the
	 * value is stored without a range check.
	 */
	public void setCurrentPage(int paramInt) {
		this.currentPage = paramInt;

		for (int i = 0; i < pageButtons.size(); i++) {
			ImageButton temp = pageButtons.get(i);
			if (i == currentPage) {
				temp.setImageBitmap(topPageControlBitmap[1]);
			} else {
				temp.setImageBitmap(topPageControlBitmap[0]);
			}
		}

	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		pageButtons.clear();
		this.removeAllViews();

		// New dots all use the same drawable as slot 0, so none is highlighted until
		// setCurrentPage runs; a size of 0 leaves the row empty.
		for (int i = 0; i < this.pageSize; i++) {
			ImageButton pageButton = new ImageButton(context);

			LayoutParams params = new LayoutParams(
					PxUtil.dip2px(context, 12.0F),
					PxUtil.dip2px(context, 12.0F));
			params.leftMargin = PxUtil.dip2px(context, 5.0F);

			pageButton.setBackgroundDrawable(null);
			pageButton.setImageBitmap(ImageFactoryUtil.getInstance().getBitmap(
					context, R.drawable.xiangdao_dian2));
			pageButtons.add(pageButton);

			this.addView(pageButton, params);
		}
	}
}
