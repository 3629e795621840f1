/*
 * Draws a fixed bitmap resource at the view's top-left corner with the text 时间 painted over it.
 * The bitmap is decoded once by every constructor, and its half width and half height are stored
 * as the text anchor; the measure and touch overrides defer entirely to View.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.ac.iotappen.R;

public class AutoFlipView extends View{

	
	Context mContext;
	
	Bitmap background;
	float cx,cy;
	
	Paint textPaint1;
	Paint textPaint2;
	
	public AutoFlipView(Context context) {
		super(context);

		mContext = context;
		initSize();
		initPaint();
	}

	public AutoFlipView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		initSize();
		initPaint();
	}

	public AutoFlipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		initSize();
		initPaint();
	}

	private void initPaint() {
		textPaint1 = new Paint();
		textPaint1.setColor(getResources().getColor(R.color.deep_orange));
		// Text size is 20 raw pixels, not scaled for screen density.
		textPaint1.setTextSize(20);
	}

	private void initSize() {
		background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.zhileng_xiaoyuan);
		// Integer division happens before widening to float, so a bitmap 101 pixels wide gives cx
		// 50, not 50.5.
		cx = background.getWidth() / 2;
		cy = background.getHeight() / 2;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawBitmap(background, 0, 0, null);
		// drawText treats cx as the text's left edge and cy as its baseline, so the text starts at
		// the bitmap's centre rather than being centred on it.
		canvas.drawText("时间", cx, cy, textPaint1);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
