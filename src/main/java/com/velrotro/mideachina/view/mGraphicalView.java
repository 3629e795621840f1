/*
 * Wraps an achartengine chart view with a flag that showup sets and a finished touch clears.
 * showup stores a point and sets longClick, which getLongClick reports. onTouchEvent resets the
 * flag on ACTION_UP and asks for a redraw. It then hands every event to GraphicalView, which does
 * all drawing and measuring.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;

public class mGraphicalView extends GraphicalView{

	public mGraphicalView(Context context, AbstractChart chart) {
		super(context, chart);
		mContext = context;
		initDrawable();
	}

	private Paint circlePaint;
	private Bitmap circleBitmap;
	public boolean longClick = false;
	private float pointX, pointY;
	private Context mContext;
	private float absPoint;
	private void initDrawable(){
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStrokeWidth(5);
		circlePaint.setStyle(Paint.Style.FILL);
		// The eight-digit form is read with alpha first, so this fill is partly transparent.
		circlePaint.setColor(Color.parseColor("#5033b5e5"));
	
		
	}
	public boolean getLongClick(){
		return longClick;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getX();
		pointY = event.getY();
		absPoint = pointY - pointY;
		switch (event.getAction()) {
       
        case MotionEvent.ACTION_UP: 
        	longClick = false;
        	invalidate();
        	break;
       
       
        	
		}
	
		
	// The event is always passed on, so the chart's own touch handling still runs after the flag
	// update.
	return super.onTouchEvent(event);
	}

	public void showup(double x, double y) {
		longClick = true;
		pointX =(float) x;
		pointY = (float)y;
	}
	
	
}
