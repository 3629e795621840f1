/*
 * Draws a vertical picker over any WheelAdapter and turns touch drags into changes of the current
 * item. Touch moves add up in scrollingOffset, which onDraw adds to every row's position. doScroll
 * turns each whole itemHeight of offset into one step of currentItem through setCurrentItem, which
 * tells the changing listeners, and it keeps the remainder. On release the offset is rounded to
 * the nearest row and reset, and scrolling listeners hear of the drag's end only if a move started
 * it.
 */
package com.velrotro.xbox.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view: shows visibleItems rows of the adapter around the current item, which sits
 * in the highlighted middle row. Dragging turns the wheel one item per row height; on release it
 * settles on the nearest item. Changing listeners hear every change of the current item,
 * scrolling listeners the start and end of each drag.
 */
public class WheelView extends View {
	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;

	// Wheel Values
	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;
	/**
	 * Row height in pixels, fixed at twice the text size: with scaledDensity 1 the text is 20 px
	 * and a row is 40 px.
	 */
	private int itemHeight;

	private Paint itemsPaint;
	private Paint centerPaint;

	// Scrolling
	private boolean isScrollingPerformed;
	/**
	 * Pixels the wheel is dragged past the current item's rest position; a positive value means
	 * dragged down, toward earlier items. It is set back to 0 when a touch ends.
	 */
	private int scrollingOffset;
	private float lastTouchY;

	// Listeners
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public WheelView(Context context) {
		super(context);
		initData();
	}

	private void initData() {
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextSize(20 * scaledDensity);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		itemsPaint.setColor(Color.BLACK);
		centerPaint = new Paint();
		centerPaint.setColor(0x4033B5E5);
		itemHeight = (int) (itemsPaint.getTextSize() * 2);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the adapter is wrapped round on a cyclic wheel and ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Java's % keeps the sign of the dividend, so -3 with 10 items stays -3, and the next
			// step turns it into 7.
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/** @return the text of the current item, or null without adapter */
	public String getCurrentText() {
		return adapter != null ? adapter.getItem(currentItem) : null;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter != null ? adapter.getMaximumLength() : 0;
		// Width allows 0.7 text size per character, at least two characters, plus one text size of
		// margin. Three characters at 20 px give 3*20*0.7+20 = 62.
		int width = (int) (Math.max(maxLength, 2) * itemsPaint.getTextSize() * 0.7f
				+ itemsPaint.getTextSize());
		int height = itemHeight * visibleItems;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2,
				centerPaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		float baseline = centerY - (itemsPaint.descent() + itemsPaint.ascent()) / 2;
		// One extra row is drawn beyond each edge, so rows sliding in during a drag are already
		// filled: 5 visible items draw offsets -3..3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text != null) {
				canvas.drawText(text, getWidth() / 2f, baseline + i * itemHeight
						+ scrollingOffset, itemsPaint);
			}
		}
	}

	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		// A non-cyclic wheel passes the raw index on and leaves the adapter to answer null past
		// either end. onDraw's count check keeps the modulo here from dividing by zero.
		if (isCyclic) {
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		return adapter.getItem(index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolling listeners are told once per gesture, at its first move; a tap with no move
			// causes neither a start nor a finish.
			if (!isScrollingPerformed) {
				isScrollingPerformed = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			doScroll((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// settle on the nearest item
			if (Math.abs(scrollingOffset) > itemHeight / 2) {
				// Completes a drag of more than half a row to a full row. For example, offset 25
				// with rows of 40 calls doScroll(15), which reaches 40 and steps one item back.
				// Smaller offsets are dropped by the reset below.
				doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight
						- scrollingOffset);
			}
			scrollingOffset = 0;
			invalidate();
			if (isScrollingPerformed) {
				isScrollingPerformed = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Moving down by a row height shows the previous item, moving up the next one.
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		// Integer division truncates toward zero, so only whole rows count. Offset 85 with rows of
		// 40 gives count 2 and leaves 5; -85 gives -2 and leaves -5.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic) {
			pos %= itemsCount;
			if (pos < 0) {
				pos += itemsCount;
			}
		} else if (pos < 0) {
			// At the first item, count is cut to the rows actually moved. The offset then keeps
			// the excess, and the check below discards it.
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - count * itemHeight;
		// On a non-cyclic wheel, an offset pointing past the first or last item is zeroed, so the
		// wheel cannot be dragged beyond its ends.
		if (!isCyclic && ((pos == 0 && scrollingOffset > 0)
				|| (pos == itemsCount - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
		invalidate();
	}
}
