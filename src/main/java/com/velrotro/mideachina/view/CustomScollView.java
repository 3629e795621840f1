/*
 * Lets an inner scroll view keep its gesture from an outer one by setting the outer view's
 * intercept lock on each event it sees. With no outer view set, it acts as a plain ScrollView.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView inside another: while a finger is on it, the outer ScrollView given with
 * setParent_scrollview is kept from taking the touch, so this one scrolls.
 */
public class CustomScollView extends ScrollView {

	private ScrollView parent_scrollview;

	public CustomScollView(Context context) {
		super(context);
	}

	public CustomScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parent_scrollview != null) {
			// True for every action except UP and CANCEL, so the outer view stays locked for the
			// whole gesture and is released as soon as the gesture ends.
			boolean down = ev.getAction() != MotionEvent.ACTION_UP
					&& ev.getAction() != MotionEvent.ACTION_CANCEL;
			parent_scrollview.requestDisallowInterceptTouchEvent(down);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setParent_scrollview(ScrollView parent_scrollview) {
		this.parent_scrollview = parent_scrollview;
	}
}
