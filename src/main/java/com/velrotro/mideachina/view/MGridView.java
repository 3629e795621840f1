/*
 * GridView that, when its layout height is wrap_content, measures against a huge AT_MOST limit so
 * every row is laid out at its full height, for example inside a scrolling parent.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MGridView extends GridView {

	public MGridView(Context context) {
		super(context);
	}

	public MGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // wrap_content 时按最大高度测量，使所有行都显示出来
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // (1 << 29) - 1 is 536870911, a size large enough never to clip and still within a
            // MeasureSpec's size bits; with AT_MOST, GridView reports the summed height of all
            // rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
