/*
 * Draws the 26 letters in equal slices of its height and maps the y position of a touch to one
 * slice. While a finger is down or moving, it shows that letter and scrolls the list given to
 * setListView; any other action hides the overlay. Both setters are optional: without them the
 * touch is still consumed, but nothing is shown or moved.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The letters A to Z down the side of a list. Touching a letter shows it in the overlay TextView
 * and moves the list to the first row the adapter's SectionIndexer gives for that letter's
 * character code (nothing moves when it gives -1).
 */
public class SideBar extends View {

	private char[] letters;
	private ListView list;
	private TextView mDialogText;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		letters = new char[26];
		for (int i = 0; i < 26; i++) {
			letters[i] = (char) ('A' + i);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A 520-pixel view gives 20-pixel slices and text size 16, and the first baseline sits at
		// 18, two pixels above the bottom of its slice.
		float height = (float) getHeight() / letters.length;
		paint.setColor(Color.GRAY);
		paint.setTextSize(height * 0.8f);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		float x = getWidth() / 2f;
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(String.valueOf(letters[i]), x, height * (i + 1) - height * 0.1f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Uses the same slicing as onDraw: y 45 in 20-pixel slices gives index 2, 'C'; a finger
		// dragged above or below the view is held at A or Z.
		int i = (int) (event.getY() / ((float) getHeight() / letters.length));
		if (i >= letters.length) {
			i = letters.length - 1;
		} else if (i < 0) {
			i = 0;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (mDialogText != null) {
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(String.valueOf(letters[i]));
			}
			ListAdapter adapter = list != null ? list.getAdapter() : null;
			// ListView wraps its adapter once headers or footers are added, so the wrapper is
			// removed to reach the SectionIndexer.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				// The char widens to its character code, so 'C' is asked for as section 67.
				int position = ((SectionIndexer) adapter).getPositionForSection(letters[i]);
				if (position != -1) {
					list.setSelection(position);
				}
			}
		} else if (mDialogText != null) {
			mDialogText.setVisibility(View.INVISIBLE);
		}
		// Returning true keeps this view receiving the MOVE and UP events of the gesture.
		return true;
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}
}
