/*
 * Draws a background circle, then a progress arc or sector over it starting at the top, then the
 * percentage text. All appearance values are read once from XML attributes in the constructor.
 * setProgress clamps the value and asks for a redraw from any thread, and onDraw reuses one Paint,
 * resetting its style for each part.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branoro.ac.iotappen.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max, with the percentage
 * in the middle. style STROKE (0) draws an arc, FILL (1) a sector.
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private float progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each attribute falls back to its default when the layout does not set it; recycle
		// returns the TypedArray, so it must come after the last read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor,
				Color.parseColor("#4388bc"));
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 10);
		textColor = a.getColor(R.styleable.RoundProgressBar_progresstextColor,
				Color.parseColor("#4388bc"));
		textSize = a.getDimension(R.styleable.RoundProgressBar_progresstextSize, 30);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized float getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centre = getWidth() / 2;
		// Sized from the width alone and inset by half the stroke so the ring stays inside the
		// view: width 200 with roundWidth 10 gives centre 100 and radius 95.
		float radius = centre - roundWidth / 2;
		paint.setAntiAlias(true);
		paint.setColor(roundColor);
		// Set on every draw because the text step below leaves the paint in FILL style with zero
		// stroke width.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// Progress 25 of max 100 sweeps 90 degrees, and max 0 draws no arc instead of dividing by
		// zero; the start angle of -90 is twelve o'clock.
		float sweep = max > 0 ? 360 * progress / max : 0;
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		paint.setColor(roundProgressColor);
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		// Truncated, not rounded: progress 2 of max 3 shows 66%.
		int percent = max > 0 ? (int) (progress * 100 / max) : 0;
		if (textIsDisplayable && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			float textWidth = paint.measureText(text);
			canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
		}
	}

	public synchronized void setMax(int max) {
		this.max = max;
	}

	public synchronized void setProgress(float progress) {
		// Only the upper bound is applied, so a negative value is kept as it is; postInvalidate
		// lets this be called off the UI thread.
		this.progress = Math.min(progress, max);
		postInvalidate();
	}
}
