/*
 * Hosts one black 500 by 500 child and uses it as a surface for two-finger gestures. Both
 * constructors call addTouchView, which makes the panel the child's touch listener, so every touch
 * on the child reaches onTouch. onLayout sizes the child exactly from its layout params, while
 * onMeasure reports the panel as 100 by 100. onTouch keeps the start distance in oldDistance
 * between calls and only logs what it finds.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SeekbarTouchPanel extends ViewGroup  implements View.OnTouchListener{

	private PointF startPoint = new PointF();
	/**
	 * Distance between pointers 0 and 1 when the second finger went down; the move and pointer-up
	 * branches read it, and it stays 0 until a first ACTION_POINTER_DOWN.
	 */
	private float oldDistance;
	private LinearLayout view;
	private ViewGroup.LayoutParams layoutParams;
	boolean initFinish = false;
	private Context mContext;	
	GestureDetector gestureDetector;
	
	public SeekbarTouchPanel(Context context) {
		super(context);
		mContext = context;
		addTouchView();
	}

	public SeekbarTouchPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		addTouchView();
	}

		
	private void addTouchView(){
		Log.d("DDD","add View");
		view = new LinearLayout(mContext);
		view.setBackgroundColor(Color.BLACK);
		view.setOnTouchListener(this);
		
		LayoutParams params = new LayoutParams(500, 500);
		addView(view, params);
		
		
		
	}


	/**
	 * Measures the child at its fixed size and positions it at this group's top-left corner.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The panel's onMeasure never measures the child, so it is measured here with EXACTLY
		// specs; without this, getMeasuredWidth and getMeasuredHeight would not give the 500 by
		// 500 from the params.
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			Log.d("DDD", "SBG.GETwidth="+this.getWidth());
			// Replaces whatever super.onMeasure stored, so the parent's specs have no effect on
			// the reported size.
			setMeasuredDimension(100, 100);
	}

	
	@Override
	public boolean onTouch(View viewtouch, MotionEvent event) {
		Log.d("DDD","onTouch1");
		// Tracks the distance between the first two pointers of a pinch gesture
		switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
		case MotionEvent.ACTION_DOWN:
		        Log.d("DDD", "ACTION_DOWN");
		    	startPoint.set(event.getX(), event.getY());
		    	Log.d("DDD" , "起點，第一根手指"+event.getX()+"   "+event.getY());
		        
		        break;
		case MotionEvent.ACTION_MOVE:
		        if (event.getPointerCount() > 1) {

		        	Log.d("DDD","Moving"+((float) Math.sqrt((event.getX(0) - event.getX(1))*(event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1))*(event.getY(0) - event.getY(1)) )-oldDistance));
		        
		           
		        }
		        break;
		case MotionEvent.ACTION_UP:
			Log.d("DDD","action up");
			
			
		        break;
		case MotionEvent.ACTION_POINTER_UP:
			// The event still includes the lifting pointer, so indices 0 and 1 are valid; e.g.
			// fingers starting at (0,0) and (30,40) give oldDistance 50, and ending at (0,0) and
			// (60,80) give 100, a difference of 50.
			float newDistance = (float) Math.sqrt((event.getX(0) - event.getX(1))*(event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1))*(event.getY(0) - event.getY(1)) );
			float distance = newDistance - oldDistance;
			Log.d("DDD", "其中一個手指放開了");
			Log.d("DDD", "最後的距離是："+newDistance);
			Log.d("DDD", "相差的距離＝"+distance);
		        break;
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.d("DDD", "ACTION_POINTER_DOWN");
			Log.d("DDD" , "起點，第一根手指"+event.getX(1)+"   "+event.getY(1));
			
		        oldDistance = (float) Math.sqrt((event.getX(0) - event.getX(1))*(event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1))*(event.getY(0) - event.getY(1)) );

		        Log.d("DDD","原始距離＝"+oldDistance);
		        
		        break;
		
		}
		// Returning true consumes ACTION_DOWN, which lets the child keep receiving the move and
		// pointer events of the same gesture.
		return true;
	}

}
