/*
 * Draws a circular dial bitmap with markers on its ring and turns touch angles into integer
 * set-point values. It holds either one value (progress) or a pair (startPoint, endPoint) joined
 * by an arc. onTouchEvent detects double taps that switch between one marker and two, then hands
 * events to RotaingEvent. RotaingEvent drives moved, RoatingCircle and updateDrawingUI, which move
 * the shared marker coordinates and report values to an OnNumberChangedListener.
 * getProgressViaDegress and getDegressViaProgress convert between angles and values, on a scale
 * chosen by the application's current temp mode. onLayout must run before the coordinates are
 * valid, and onDraw paints whatever coordinates the touch code last left in the fields.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.MApplication;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.ImageUtil;
import com.velrotro.mideachina.util.PxUtil;

/**
 * Angles here are mostly measured clockwise from the top of the dial, from atan2(x - cx, cy - y).
 * A point at angle a (radians) is placed at cx + r·cos(a − π/2), cy + r·sin(a − π/2), so a = 0
 * lands straight above the centre and π/2 to its right.
 */
public class CircularSeekBar extends View {

	private int direction;
	/**
	 * Multiplies most marker offsets from the centre; at its value of 1 it leaves them unchanged.
	 */
	private int direct = 1; // 坐标方向系数
	double sheet; //角度变量
	private boolean twoFinger = false; //双指事件
	private PointF beginPoint = new PointF();
	private int speed_of_ring = 300; //旋转纽速度
	private float speed_of_unmberchange = 3; //数字改变速度
	/**
	 * Scales angles before cos/sin in the marker formulas; at 1.0 it has no effect.
	 */
	private double length_of_circle = 1.0;
	private static final int TEMPERATURE = 1;
	// 画圆弧时相对外环的内缩距离(dp)
	private final float drawFrom = (float)8.5;
	private static final int Pic_Source_Angle = 90;
	public int Demo_startPoint, Demo_endPoint;
	public boolean Demo_twopoint = false;
	private boolean isBoundary = false; // 判断界值变量

	// 角度公式中的斜率
	private double cons_k = 21;
	private double cons_k2 = 12;

	public int[] centerPic;

	private static final String TwoPoint = "TwoPoint";
	private static final String draw = "Draw";
	private static final int TOUCH_VIA_BTN = -1; //是否点击了按钮事件
	private static final String Touch = "Touch";
	private static final String callback = "Callback";
	// 接口引用 使用接口将数字变化的消息发送到外部以供处理
	private OnNumberChangedListener numberChanged = null;

	// 标记点所在半径与外环半径之比
	private static final float BAN_JING_SIZE = 0.95f;
	// draw utils
	private Paint ArcPaint;
	private Bitmap Waiyuan_left;
	/**
	 * Top-left corner at which the Dayuan bitmap is drawn, set in onLayout; onDraw draws nothing
	 * while centerx is negative.
	 */
	float centerx, centery;

	private RectF rect;

	private MApplication application;

	private int valueX_b;
	private int indexAdd;
	private int indexDec;

	/**
	 * Start and end marker angles in radians plus π/2, cached by setCurrPadding when it derives
	 * padding.
	 */
	private double mJiaodu1, mJiaodu2;

	public boolean IS_PRESSED = false;
	// bitmaps && resources
	private Bitmap Dayuan;
	private Bitmap progressMark, progressMarkPressed;
	private int progressPercent;

	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;
	}

	/**
	 * Angle in degrees seen on the previous updateDrawingUI pass; the next pass compares against
	 * it to build speedOfDegrees.
	 */
	private float perious_degrees;

	private float dir_angle;
	private float dir_angle2;

	private long currTime;
	private GestureDetector gestureScanner;
	private boolean to_Right = true, to_Left = true;

	private int mDegreesSpeed = 100;

	public boolean movingMode = true;
	public static final int ControlNull = 0;
	public static final int ControlTemperature = 1;
	public static final int ControlFuncs = 2;
	// center coordinations
	public float cx, cy;

	// 图片的半径
	private float imageRadius;

	private float innerRadius; // 进度条内环的半径
	private float outerRadius; // 进度条外环的半径
	// rotated
	double mDregress;
	double perious_mDregress;
	// rotated
	private float roat_degress;
	// additional degree from 270
	private int angle = 0;

	// the start and end point of the arc
	private int startPoint, endPoint;
	// 横坐标
	private float startPointX;
	// 纵坐标
	private float startPointY;

	// 坐标
	private float markPointX;
	// 坐标
	private float markPointY;  
	// 坐标
	private float markPointX2;
	// 坐标 
	private float markPointY2;
	
	// 坐标 左点
	private float markPointX3;
	// 坐标
	private float markPointY3;
	
	//点击的时候界值所在的坐标点
	private float MarkerX;
	// 坐标
	private float MarkerY;
	// x-distance from center of control to movingPoint
	private float dx;
	// y-distance from center to movingPoint
	private float dy;

	// 切角角度
	private float degrees;
	/**
	 * Signed sum of degree steps taken in one direction; restarted at 0 when the direction flips
	 * or a value change is applied.
	 */
	private float speedOfDegrees;
	private int arcAngle = 0;
	//用于判断顺时针还是逆时针
	private boolean InAdd = true;
	/**
	 * the max progress of the circular seek bar
	 */
	private int maxProgress = 80;
	// the current progress of the seek bar
	private float progress;

	// 控制权
	private int control_mode;
	/**
	 * Set once the start (Moving_Start) or end (Moving_End) marker of the pair is being dragged;
	 * each one blocks dragging of the other marker until ACTION_UP clears both.
	 */
	private boolean Moving_Start = false;
	private boolean Moving_End = false;
	// progress value
	private int progress2 = 73;
	// Control view width
	private int barWidth = 5;
	// 可调节因子
	private float adjustmentFactor = 100f;
	// 上一次的温度
	private int perious_progress;
	
	private float endMarker;
	private final int MiddlePoint = 0;
	private final int RightPoint = 2;
	private final int LeftPoint = 1;
	private int flag = 0;
	private final int toRight = 1;
	private final int toLeft = 2;
	private boolean twoPointMode = true;

	private boolean Dragable = true;

	private boolean MovingLR = false;

	private Paint waixiaoquanPaint = new Paint();
	private Paint testPaint; //外环上半圆的Paint

	private Handler handler = new Handler();
	private boolean WenduEnable = true;
	private boolean ClickInit = false;
	// 圆心纵向偏移量
	private int ADDUP = 45;

	// padding
	private double padding = 0;
	// 设定画圆的偏移量
	private double currPadding = 0;
	/**
	 * Touch angle of the dragged end (2) or start (3) marker in radians, shifted by −π/2 into the
	 * cos/sin frame.
	 */
	private double Draging_jiaodu2;
	private double Draging_jiaodu3;
	// 两点画圆弧
	private double perious_pad = 0;
	// mode of control
	public int mode = 0;
	protected boolean Auto_Mode;

	private boolean Drawinit = true;
	private float Distance = 0;
	private float periousY = 0;
	private boolean PointEnable = true;

	public interface OnSeekChangeListener {
		/**
		 * Notification that the progress level has changed
		 * 
		 * @param seekBar
		 *            the SeekBar whose progress has changed
		 * @param progress
		 *            the current progress level
		 */
		void onProgressChange(CircularSeekBar seekBar, int progress);
	}

	/**
	 * value − progress from the last updateDrawingUI pass; that pass clears it to 0 before
	 * returning.
	 */
	private int changeValue = 0;
	private boolean twoPoint_Draging = false;
	private boolean fromUpdateUI = false;

	public boolean isTwoPointEnable() {
		return twoPointEnable;
	}

	public void setTwoPointEnable(boolean twoPointEnable) {
		this.twoPointEnable = twoPointEnable;
	}

	/**
	 * flag of showing function is enable or not.
	 */
	private boolean twoPointEnable = true;

	boolean somethingChanged = false;
	
	//使用二点时，判断当前是否在拖动
	boolean OnArc = false;

	/**
	 * Can only switch fromUpdateUI on; passing false leaves it unchanged.
	 */
	public void setFlag(boolean variable) {
		if (variable)
			fromUpdateUI = true;
	}
	
	// 双击标志
	public boolean DoubleClick = false;
	
	/**
	 * mContext is assigned before initDrawable because initDrawable reads it to reach the
	 * application object and to load bitmaps.
	 */
	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initDrawable();
	}

	public CircularSeekBar(Context context) {
		super(context);
		mContext = context;
		initDrawable();
	}

	public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initDrawable();
	}

	/**
	 * Routes through updateDrawingUI with x = −1, so mDregress is increased by 0.6·add radians
	 * instead of following a touch; in two-point mode the pair also steps by one value in the sign
	 * of add.
	 */
	protected void updatePadding(int add) {
		updateDrawingUI(-1, (float) (0.6 * add), false, false, 0);
	}

	double peroius_Angle = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Layout derives every geometric value from the Dayuan bitmap, so initDrawable must have
	 * loaded it before the first layout pass.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Log.d("CCC", "onLayout");
		// The dial centre sits ADDUP pixels below half the bitmap height, and both radii come from
		// half the bitmap width.
		cx = getWidth() / 2;
		cy = Dayuan.getHeight() / 2 + ADDUP;
		outerRadius = Dayuan.getWidth() / 2;
		innerRadius = outerRadius - barWidth;
		centerx = cx - outerRadius;
		centery = cy - outerRadius;
		startPointX = cx;
		// Markers ride on a circle of 0.95 × outerRadius; this reference point is straight above
		// the centre.
		startPointY = cy - outerRadius * BAN_JING_SIZE;
		// Until onDraw has drawn a marker (ClickInit), every marker is parked at the top;
		// setStartPoint then moves the single marker to the angle of startPoint.
		if (!ClickInit) {
			markPointX = startPointX;
			markPointY = startPointY;
			markPointX2 = startPointX;
			markPointY2 = startPointY;
			markPointX3 = startPointX;
			markPointY3 = startPointY;
			MarkerX = startPointX;
			MarkerY = startPointY;
			setStartPoint(startPoint);
		}
	}

	private float oldDistance; //双指夹角距离

	/**
	 * Draws at dx, dy, which onDraw sets to the marker's top-left corner just before calling.
	 */
	public void drawMarkerAtProgress(Canvas canvas) {
		canvas.drawBitmap(progressMark, dx, dy, waixiaoquanPaint);
	}

	private void drawMarkerAtProgressMore(Canvas canvas) {
		canvas.drawBitmap(progressMark, dx, dy, waixiaoquanPaint);
	}

	public void recycle() {
	}

	/**
	 * Loads the bitmaps, builds the arc paints and starts or stops the one-second runnable
	 * depending on whether the current air mode is 1.
	 */
	public void initDrawable() {
		flag = 0;
		application = (MApplication) mContext.getApplicationContext();
		if (Build.MODEL.equals("M353") || Build.MODEL.equals("M355")) {
			updateImageRes(R.drawable.zhileng_dayuan_bg_blue_m,
					R.drawable.zhileng_dayuan_bg_blue_left_m);
		} else {
			updateImageRes(R.drawable.zhileng_dayuan_bg_blue,
					R.drawable.zhileng_dayuan_bg_blue_left);
		}

		updateImageRes(R.drawable.zhileng_dayuan_bg_blue,
				R.drawable.zhileng_dayuan_bg_blue_left);
		

		// 外层圆背景颜色
		BitmapShader PaintShader = new BitmapShader(Waiyuan_left, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		ArcPaint = new Paint();
		ArcPaint.setShader(PaintShader);

		// 外环半圆的画笔
		testPaint = new Paint();
		testPaint.setColor(Color.parseColor("#33b5e5"));

		// The arc stroke is the pressed marker width less drawFrom dp, so the arc band is a little
		// narrower than a marker.
		testPaint.setStrokeWidth(progressMarkPressed.getWidth()
				- PxUtil.dip2px(mContext, drawFrom));
		testPaint.setStyle(Paint.Style.STROKE);
		rect = new RectF();
		// Only air mode 1 keeps the runnable posted; any other mode removes pending posts.
		if (application.getCurrMAir().getMode() == 1) {
			handler.postDelayed(runnable, 1000);
		} else {
			handler.removeCallbacks(runnable);
		}
	}

	public void updateImageRes(int resId, int leftResId) {
		Waiyuan_left = ImageUtil.getInstance(mContext).getBitmap(mContext,
				leftResId);
		Dayuan = ImageUtil.getInstance(mContext).getBitmap(mContext, resId);
		progressMark = ImageUtil.getInstance(mContext).getBitmap(mContext,
				R.drawable.scrubber_control_normal_holo);
		progressMarkPressed = ImageUtil.getInstance(mContext).getBitmap(
				mContext, R.drawable.scrubber_control_pressed_holo);

		// Radius of the arc image; drawBackgroundCircleAtMoved builds the arc rectangle from it.
		imageRadius = Waiyuan_left.getWidth() / 2;
		invalidate();
	}

	// 双点画圆弧
	private void drawBackgroundCircleAtMoved(Canvas canvas) {
		// The arc rectangle is the image circle inset by drawFrom dp on every side.
		rect.set(cx - imageRadius + PxUtil.dip2px(mContext, drawFrom), cy
				- imageRadius + PxUtil.dip2px(mContext, drawFrom), cx
				+ imageRadius - PxUtil.dip2px(mContext, drawFrom), cy
				+ imageRadius - PxUtil.dip2px(mContext, drawFrom));
		Log.d("Padding", "画半圆  padding = " + padding);
		currPadding = padding;
		
		// Here atan2 takes y − cy rather than cy − y, so 0° points straight down; both ends use
		// this same frame, so their difference is still the arc span.
		double d = Math.atan2(markPointX2 - cx, markPointY2 - cy) * 180 / Math.PI;
		double d2 = Math.atan2(markPointX3 - cx, markPointY3 - cy) * 180 / Math.PI;
		// Sweep of the arc: for d = −60 and d2 = 60, 360 − (−120) = 480, wrapped to 120.
		roat_degress = (float) (360 - (d - d2));
		if (roat_degress >= 360) {
			roat_degress = roat_degress - 360;
		}
		// When both end angles share a sign, their mean is taken around 180°; otherwise the
		// negated mean is used. With −60 and 60, Sameper is false and arcAngle is 0.
		if (Sameper((int) d, (int) d2)) {
			arcAngle = -(int) ((d2 + d) / 2 - 180);
		} else {
			arcAngle = (int) (-1.0 * (d2 + d) / 2);
		}
		Log.d("位置", "d2 = " + d2 + "  d = " + d + "  arcAngle = " + arcAngle);

		// The canvas is turned so drawArc's 0° start lands on one end, then turned back by the
		// same amount so the markers drawn afterwards are not rotated.
		canvas.rotate(arcAngle - Pic_Source_Angle - roat_degress / 2, cx, cy);
		canvas.drawArc(rect, 0, roat_degress, false, testPaint);
		canvas.rotate(-arcAngle + Pic_Source_Angle + roat_degress / 2, cx, cy);
		roat_degress = 0;
	}

	// 旋转圆环
	private void RoatingCircle(float x, float y, boolean isUp) {
		// Moves the marker to follow the touch. On finger-up it also commits the value, either the
		// pair via update_twoPoints or progress via setStartPoint, before the matching action-up
		// callback.
		IS_PRESSED = true;
		updateDrawingUI(x, y, false, false, 0);
		if (isUp) { //手指抬起
			IS_PRESSED = false;
			enableButton = false;
			if (numberChanged != null) {
				somethingChanged = false;
				if (twoPoint) {
					Log.d(callback, " 两点 4");
					update_twoPoints();
					numberChanged.OnAutoTempChangedActionUp(startPoint, endPoint);
				} else {
					Log.d(callback, "call backs 8  " + progress);
					
					setStartPoint((int) progress);
					numberChanged.OnNumberChangedActionUp((int) progress);
				}
			}
		}
	}

	/**
	 * Turns a marker centre into the left edge for drawBitmap by subtracting half the wider of the
	 * two marker bitmaps; widths 40 and 48 give x − 24.
	 */
	public float getXFromAngle(float x) {
		int width1 = progressMark.getWidth();
		int width2 = progressMarkPressed.getWidth();
		int halfXProgressMark = (width1 > width2 ? width1 : width2) / 2;
		return x - halfXProgressMark;
	}

	// div content half of yProgressMark
	public float getYFromAngle(float y) {
		int height1 = progressMark.getHeight();
		int height2 = progressMarkPressed.getHeight();
		int halfYProgressMark = (height1 > height2 ? height1 : height2) / 2;
		return y - halfYProgressMark;
	}

	/**
	 * Does nothing but re-post itself every second; onDetachedFromWindow removes it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Removing the callback first stops the runnable from re-posting itself after the view leaves
	 * the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	/**
	 * Compares squared distances to avoid a square root; the touch counts when it lies in the ring
	 * widened by 100 px inside and out.
	 */
	private boolean onCircle(float x, float y) {
		float distance = (x - cx) * (x - cx) + (y - cy) * (y - cy);
		return distance > (innerRadius - 100) * (innerRadius - 100)
				&& distance < (outerRadius + 100) * (outerRadius + 100);
	}
	
	/**
	 * Same test with the inner edge widened by 180 px; adjuestArcBoundry uses it to tell when a
	 * drag has left the dial.
	 */
	private boolean onCircle2(float x, float y) {
		float distance = (x - cx) * (x - cx) + (y - cy) * (y - cy);
		return distance > (innerRadius - 180) * (innerRadius - 180)
				&& distance < (outerRadius + 100) * (outerRadius + 100);
	}

	/**
	 * @param x
	 * @param y
	 * @return 0:none 1:left 2:right 3:middle
	 */
	private int onArc(float x, float y) {
		// All three angles are in degrees clockwise from the top, and the two marker angles are
		// swapped so that d ≤ d2. The tests run in order and the first match wins: 3 for the whole
		// span widened by 10° on each side, then ±5° windows around d2 (1) or d (2).
		double d = Math.atan2(markPointX2 - cx, cy - markPointY2) * 180 / Math.PI;
		double d2 = Math.atan2(markPointX3 - cx, cy - markPointY3) * 180 / Math.PI;
		double distancea = Math.atan2(x - cx, cy - y) * 180 / Math.PI;
		int result = 0;
		if (d > d2) { //当d>d2时将第三个圆点与第二个交换,也就是将最大最小的圆点重新赋值
			double temp = d;
			d= d2;
			d2 = temp;
		}
		if (distancea <= d2 + 10 && distancea >= d - 10) {
			result = 3;
		} else if (distancea <= d2 + 5 && distancea >= d2 - 5) {
			result = 1;
		} else if (distancea <= d + 5 && distancea >= d - 5) {
			result = 2;
		}
		return result;
	}

	/*
	 * return value:0-中立  1-向右  2-向左
	 */
	public int getDirection(float x, float y) {
		// Larger than the angle saved on the previous call gives 1 (clockwise), smaller gives 2,
		// and equal keeps the last result. While the saved angle is exactly 0, as on the first
		// call, the result is 0. Every call saves the new angle, so a second call in the same
		// event sees no change and repeats the first result.
		dir_angle = (float) (Math.toDegrees(Math.atan2(x - cx, cy - y)) % 360);
		if (dir_angle - dir_angle2 > 0) {
			direction = 1;
		} else if(dir_angle - dir_angle2 < 0){
			direction = 2;
		}
		if (dir_angle2 == 0) {
			direction = MiddlePoint;
		} 
		if (direction == 2) {
			Log.e("方向", "向左");
		} else if(direction == 1) {
			Log.d("方向", "向右");
		} else {
			Log.i("方向", "中立");
		}
		dir_angle2 = dir_angle;
		return direction;
	}
	
	private boolean enableButton = false;

	private float distance;
	private boolean inside = false;

	/**
	 * Recomputed after each marker move; within this view the two flags are only logged in onDraw.
	 */
	private void BeyondLimitation() {
		if (endPoint >= AContent.MaxTemperature) {
			to_Right = false;
		} else {
			to_Right = true;
		}
		if (startPoint <= AContent.MinTemperature) {
			to_Left = false;
		} else {
			to_Left = true;
		}
	}

	private void Reset_LR_padding() {
		endMarker = 0;
	}

	/*
	 * 处理圆环 Processes the rotation of the control
	 * for setting degree
	 */
	private void RotaingEvent(MotionEvent event, float x, float y) {
		// Handles a single-pointer event. dx, dy still hold the top-left of the last marker onDraw
		// drew, the single marker, so this arms enableButton when the squared distance is under
		// 2·w², within about 1.41 marker widths of that corner.
		if ((dx - x) * (dx - x) + (dy - y) * (dy - y) < progressMark.getWidth()
				* 2 * progressMark.getWidth()) {
			enableButton = true;
		}
		// distance is shared with moved, movingBall, touchBall and the touch*Ball tests, which
		// read it instead of recomputing it.
		distance = (float) Math.sqrt(Math.pow(x - cx, 2)
				+ Math.pow(y - cy, 2));
		
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			currTime = DateUtil.getMilliSecond();
			if (twoPoint) {
				// Offset between the touch angle and mDregress; a later updateDrawingUI with
				// setBtn adds it back, so the marker keeps its place relative to the finger.
				sheet = -Math.atan2(x - cx, cy - y) + mDregress;
				if (onCircle(x, y)) {
					if (onArc(x, y) == 1 || onArc(x, y) == 2) {
						OnArc = true;
					}
				}
			}
			
			// Cleared before moved, so a press only runs moved's outside-the-inner-ring branch;
			// dragging is armed again by the proximity test on the next MOVE.
			enableButton = false;
			moved(event.getX(), event.getY(), true,false);
			break;
		case MotionEvent.ACTION_UP:
			// Clears every per-gesture drag latch so the next gesture can pick either marker
			// afresh.
			isBoundary = false;
			Dragable = true;
		
			onRightpoint = false;
			onLeftPoint = false;
			MovingLR = false;
			twoPointMode = true;
			Moving_End = false;
			Moving_Start = false;
		
			// 两点模式情况下移动
			if (control_mode == ControlFuncs && application.getControlModel() == 4) {
				//直接改变两点
				if (Demo_twopoint) {
					// With ControlFuncs under control model 4, a pending Demo_twopoint request
					// restores the pair through initDrawing; otherwise the single marker snaps
					// back to perious_progress, the last reported value.
					twoPoint = true;
					Log.d("状态", "startPoint = " + startPoint + "  endPoint = " + endPoint);
					initDrawing(startPoint, endPoint);
					invalidate();
					Demo_twopoint = false;
				} else {
					setStartPoint(perious_progress);
					Log.d("状态", "KKKKKKKKKK   " + progress);
				}
			}
			
			// Called without a null check, so a listener must be set before the first finger-up.
			numberChanged.OnCircleSlidActionUp();
		
			if (control_mode == ControlFuncs) {
				if (application.getCurrMAir().getMode() == 5) {
					final int touchBall = touchBall(true, x, y, 0);
					if (touchBall == 1) {
						if (control_mode != ControlFuncs) {
							numberChanged.OnNumberChangedActionUp((int) progress);
							break;
						}
					} 
				}
			}
			IS_PRESSED = false;
			OnArc = false;
			
		
			// The pair is sent only when it differs from the values stored on the current air
			// object and adjuestArcBoundry has not already sent it during this drag.
			if (!twoFinger) { //双指按钮不发送
				if (application.getCurrMAir().getTemperature() != startPoint || application.getCurrMAir().getTemperature2nd() != endPoint) {
					if (twoPoint && !hasSend) {
						Log.d(callback, " 两点 3");
						initDrawing(startPoint, endPoint);
						if (!hasSend && control_mode != ControlFuncs) {
							numberChanged.OnAutoTempChangedActionUp(startPoint,endPoint);
						}
					}
				}
			}

			//单点情况下，抬起手时发送
			if (!twoPoint && !DoubleClick) {
				DateUtil.getMilliSecond();
				// A single value is sent on finger-up only outside ControlFuncs, outside air mode
				// 5 and with double temperature control off; a double tap (DoubleClick) suppresses
				// it for this gesture.
				if (control_mode != ControlFuncs && application.getCurrMAir().getMode() != 5 && !application.getCurrMAir().isUseDoubleTempCtrl()) {
					
					setStartPoint((int) progress);
					numberChanged.OnNumberChangedActionUp((int) progress);
				}
			}
				
			// hasSend and DoubleClick last for one gesture only and are cleared here.
			hasSend = false;
			
			DoubleClick = false;
			// Re-applies the current values so that, when one marker is shown, it sits on
			// startPoint.
			if (application.getControlModel() == 4) {
				setStartPoint(startPoint);
				setEndPoint(endPoint);
			}
			
			break;

		case MotionEvent.ACTION_MOVE:
			float movingX = 0, movingY = 0;
			// Single-marker drag; once hasSend is set, the rest of the gesture is ignored.
			if (!twoPoint) {
				movingX = event.getX();
				movingY = event.getY();
				if (hasSend) {
					break;
				}
				moved(movingX, movingY, false,false);
			}
			if (Dragable) {
				Log.d("拖动", "001" + touchRightBall(x, y) + "  " + onRightpoint);
				if (!hasSend) {
					// touchRightBall tests the marker at markPointX3/Y3, which holds startPoint,
					// so this branch moves the start of the pair. onRightpoint stays true after
					// the first hit, so the drag continues even when the finger drifts off the
					// marker.
					if ((touchRightBall(x, y) == 1 || onRightpoint) && isTwoPoint()) {
						//因为点在图中上下左右的位置是0-45-90-135-180-225-270，但是用的算法算出的角度是0到正负180度，所以需要把用的算法得出的角度减90度，就是点的实际角度了
						Log.d("拖动", "002");
						Draging_jiaodu3 = Math.atan2(x - cx, cy - y) - Math.PI / 2;
						Log.d("边界", "拖动左点 = " + Draging_jiaodu3);
						// Touches past the low end are ignored: −3.9 rad is a touch angle of about
						// −133.5° (−3.9 + π/2 ≈ −2.33 rad); in temp mode 1 the limit of −4.2 gives
						// about −150.6°.
						if (application.getCurrMAir().getTemp_mode() == 0
								&& Draging_jiaodu3 < -3.9
								|| application.getCurrMAir().getTemp_mode() == 1
								&& Draging_jiaodu3 < -4.2) {
							break;
						}
						// Back to a touch angle in degrees, the frame getProgressViaDegress
						// expects.
						float degrees = (float) (Math.toDegrees(Draging_jiaodu3 + Math.PI / 2) % 360);

						MovingLR = true;
						if (Moving_End) {
							Log.d("边界", "break 2");
							break;
						}

						// 边界
						if ((getProgressViaDegress(degrees) != 0 && !hasSend)
								|| getProgressViaDegress(degrees) != 0 && getDirection(x, y) == 2) { // 如果没有并且移动的方向向左的话
							// If the start would pass MaxTemperature − TemperatureGap, the pair is
							// pinned at the top, end first and start derived from it, and the move
							// stops there.
							if (getProgressViaDegress(degrees) > AContent.MaxTemperature - AContent.TemperatureGap) {
								Log.d("边界", "break 1");
								endPoint = AContent.MaxTemperature;
								startPoint = AContent.MaxTemperature - AContent.TemperatureGap; // 先确定结束点，再用结束点确定开始点
								
								getDefaultGapPadding();
								numberChanged.OnAutoTempChanged(startPoint,endPoint, true);
								break;
							} else {
								startPoint = getProgressViaDegress(degrees);
							}

							// 记录当前touch点的坐标
							markPointX3 = (float) (cx + outerRadius * Math.cos(Draging_jiaodu3) * BAN_JING_SIZE);
							markPointY3 = (float) (cy + outerRadius * Math.sin(Draging_jiaodu3) * BAN_JING_SIZE);
							// 重新计算确定新的两点的中心点
							double Jiaodu = (getDegressViaProgress((endPoint + startPoint) / 2)) * Math.PI / 180;
							mDregress = Math.tan(Jiaodu);
							progress = (startPoint + endPoint) / 2;
							markPointX = (float) (cx + outerRadius
									* Math.cos((Jiaodu - Math.PI / 2)
											* length_of_circle) * BAN_JING_SIZE
									* direct); // 校准的
							markPointY = (float) (cy + outerRadius
									* Math.sin((Jiaodu - Math.PI / 2)
											* length_of_circle) * BAN_JING_SIZE
									* direct);
							Log.e("UI", " 8 更新markPointX = " + markPointX + "   "
									+ ((Jiaodu - Math.PI / 2)) * length_of_circle
									+ "   " + mDregress + "   " + padding);
							Log.d("边界", "003");
						}

						// Once the pair is squeezed to the minimum gap and the finger is not
						// moving counterclockwise, the pair moves as a whole. startPoint is held
						// TemperatureGap below endPoint, and updateDrawingUI with policy 1
						// re-places the markers from the touch.
						if (endPoint - startPoint <= AContent.TemperatureGap && getDirection(x, y) != 2) {
							if (endPoint - startPoint <= AContent.TemperatureGap && !hasSend
									|| getDirection(x, y) == 1
											&& endPoint - startPoint <= AContent.TemperatureGap && !hasSend) {
								Log.e("边界", "002  整体拖动");
								Moving_Start = true;
								getDefaultGapPadding();
								startPoint = endPoint - AContent.TemperatureGap;
								update_twoPoints();
								updateDrawingUI(x, y, false, false, 1); // 整体属性
								adjuestArcBoundry(x,y);

							} else if (startPoint <= AContent.MinTemperature) {
								// In the squeezed case with startPoint at or below MinTemperature,
								// dragging is switched off for the rest of the gesture and a toast
								// is shown.
								Dragable = false;
								Toast.makeText(mContext, "beyond limitation", Toast.LENGTH_SHORT).show();
							}
						} // 不足一度的画法
						else {
							// A wider pair just reports its new ends; adjuestArcBoundry sends the
							// final values once the finger leaves the dial.
							Log.d("边界", "001   拖动变长");
							Moving_Start = true;
							numberChanged.OnAutoTempChanged(startPoint, endPoint,true);
							adjuestArcBoundry(x,y);
						}

						if (application.getControlModel() == 4) {
							// Under control model 4, padding is set straight from the value span
							// at 0.2 rad per step; a span of 4 gives 0.8.
							padding = (endPoint - startPoint) * 0.2;
						}

						invalidate();

					} else if ((touchLeftBall(x, y) == 1 || onLeftPoint) && isTwoPoint()) {
						// 重新计算角度
						Draging_jiaodu2 = Math.atan2(x - cx, cy - y) - Math.PI / 2;
						// Mirror of the branch above for the marker at markPointX2/Y2, which holds
						// endPoint.
						Log.d("边界", "拖动右点 = " + Draging_jiaodu2);
						// Ignores touches past about 128.4° clockwise from the top (0.67 + π/2 ≈
						// 2.24 rad), or about 158.8° in temp mode 1.
						if (application.getCurrMAir().getTemp_mode() == 0
								&& (Draging_jiaodu2 > 0.67)
								|| application.getCurrMAir().getTemp_mode() == 1
								&& Draging_jiaodu2 > 1.2) {
							break;
						}
						invalidate();
						float degrees = (float) (Math.toDegrees(Draging_jiaodu2 + Math.PI / 2) % 360);
						MovingLR = true;
						if (Moving_Start) {
							Log.d("方向", "break 2");
							break;
						}

						if ((getProgressViaDegress(degrees) != 0 && !hasSend)
								|| (getProgressViaDegress(degrees) != 0
										&& getDirection(x, y) == 1 && endPoint
										- startPoint <= AContent.TemperatureGap)) {
							// If the end would fall below MinTemperature + TemperatureGap, the
							// pair is pinned at the bottom and the move stops.
							if (getProgressViaDegress(degrees) < AContent.MinTemperature
									+ AContent.TemperatureGap) {
								Log.d("方向", "break 1");
								endPoint = AContent.MinTemperature
										+ AContent.TemperatureGap;
								startPoint = AContent.MinTemperature;
								
								getDefaultGapPadding();
								numberChanged.OnAutoTempChanged(startPoint,endPoint, true);
								break;
							} else {
								endPoint = getProgressViaDegress(degrees);
							}
							// 记录当前touch点的坐标
							markPointX2 = (float) (cx + outerRadius
									* Math.cos(Draging_jiaodu2)
									* BAN_JING_SIZE); 
							markPointY2 = (float) (cy + outerRadius
									* Math.sin(Draging_jiaodu2) * BAN_JING_SIZE); 
							// 重新计算确定新的两点的中心点
							double Jiaodu = (getDegressViaProgress((endPoint + startPoint) / 2))
									* Math.PI / 180;
							mDregress = Math.tan(Jiaodu);
							progress = (startPoint + endPoint) / 2;
							markPointX = (float) (cx + outerRadius
									* Math.cos((Jiaodu - Math.PI / 2)
											* length_of_circle) * BAN_JING_SIZE
									* direct); // 校准的
							markPointY = (float) (cy + outerRadius
									* Math.sin((Jiaodu - Math.PI / 2)
											* length_of_circle) * BAN_JING_SIZE
									* direct);
							double d = Math.atan2(markPointX2 - cx, cy - markPointY2)
									* 180 / Math.PI;
							Log.e("UI", " 3 更新markPointX2 = " + markPointX2 + "   "
									+ d + "   " + Draging_jiaodu2 + "   " + padding);
						}

						// Squeezed pair while not moving clockwise: endPoint is held
						// TemperatureGap above startPoint, and updateDrawingUI with policy 2
						// re-places the markers.
						if (endPoint - startPoint <= AContent.TemperatureGap && getDirection(x, y) != 1) {
							if (endPoint - startPoint <= AContent.TemperatureGap && !hasSend
									|| (getDirection(x, y) == 2
											&& endPoint - startPoint <= AContent.TemperatureGap && !hasSend)) {
								Log.e("方向", "002");
								Moving_End = true;
								
								getDefaultGapPadding();
								update_twoPoints();
								endPoint = startPoint + AContent.TemperatureGap; // 拖2后生成
								updateDrawingUI(x, y, false, false, 2); // 两点间距拉开
								adjuestArcBoundry(x,y);
							} else if (startPoint <= AContent.MinTemperature) {
								Dragable = false;
								Toast.makeText(mContext, "beyond limitation",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.d("方向", "001");
							Moving_End = true;
							numberChanged.OnAutoTempChanged(startPoint,endPoint, true);
							adjuestArcBoundry(x,y);
						}
						if (application.getControlModel() == 4) {
							padding = (endPoint - startPoint) * 0.2;
						}
						invalidate();
					} else {
						MovingLR = false;

					}
				}
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * Does its work only when RotaingEvent's proximity test armed enableButton. Otherwise, a press
	 * outside the inner ring just claims ControlTemperature and tells the outside listener.
	 */
	private void moved(float x, float y, boolean isDown, boolean isUp) {
		if (enableButton) {
			if (distance > innerRadius) {
				setControl_mode(ControlTemperature);
				if (outSideListener != null && !application.getCurrMAir().isUseDoubleTempCtrl()) {
					outSideListener.OnTouchOutside();
				}
			}
			// A hit on the single marker restarts the speed reference at the touch angle.
			if (touchBall(isDown, x, y, 0) == 1) {
				perious_degrees = (float) Math.toDegrees(Math.atan2(x - cx, cy - y));
			}
			// With PointEnable off, the marker does not follow the finger; the current progress is
			// re-sent instead.
			if (!PointEnable) {
				setStartPoint((int) progress);
				numberChanged.OnNumberChangedActionUp((int) progress);
			} else if (movingBall(isDown)) {
				RoatingCircle(x, y, isUp);
			} else {
				IS_PRESSED = false;
				enableButton = false;
				if (numberChanged != null) {
					somethingChanged = false;
					if (!twoPoint && enableButton) {
						Log.d(callback, "call backs 7 actionUP" + progress);
						setStartPoint((int) progress);
						numberChanged.OnNumberChangedActionUp((int) progress);
					}
				}
			}
		} else if (distance > innerRadius && isDown) {
			setControl_mode(ControlTemperature);
			if (outSideListener != null && !application.getCurrMAir().isUseDoubleTempCtrl()) {
				outSideListener.OnTouchOutside();
			}
		}
	}

	// 触点是否在可旋转的环形范围内(按下时不算)
	private boolean movingBall(boolean isDown) {
		// The band reaches 5 × adjustmentFactor (500 px) past both ring edges, and a press never
		// counts, so rotation starts only on MOVE events.
		boolean moving;
		if (distance < outerRadius + adjustmentFactor * 5
				&& distance > innerRadius - adjustmentFactor * 5 && !isDown) {
			Log.e("UI", "ddd");
			moving = true;
		} else {
			moving = false;
		}
		return moving;
	}

	private boolean hasSend = false;

	//调节转盘边界时发送
	private void adjuestArcBoundry(float x, float y) { // 调节边界情况
		// Sends the pair at most once per gesture. When the finger leaves the onCircle2 band,
		// hasSend latches, which stops later MOVE updates until ACTION_UP clears it.
		if (!onCircle2(x, y) && !hasSend) {
			numberChanged.OnAutoTempChangedActionUp(startPoint, endPoint);
			hasSend = true;
		}
	}

	private boolean twoPoint = false;

	public boolean isTwoPoint() {
		return twoPoint;
	}

	public void setTwoPoint(boolean twoPoint) {
		this.twoPoint = twoPoint;
	}

	/**
	 * Sets mDregress, the centre angle in radians clockwise from the top, in one of four ways. It
	 * follows the touch when x ≠ −1; with setBtn it uses the touch plus sheet. When x is −1, it
	 * adds y if refresh is false and takes y if refresh is true.
	 */
	private void updateDrawingUI(float x, float y, boolean setBtn, boolean refresh, int padding_policy) {
		if (x != -1 && !setBtn) {
			mDregress = Math.atan2(x - cx, cy - y);
			Log.d("mDregress", "0   mDegress = " + mDregress);
		}
		else if (setBtn) {
			mDregress = (float) (Math.atan2(x - cx, cy - y) + sheet);
			Log.d("mDregress", "1   mDegress = " + mDregress);
		} else if (!refresh) { // 是否刷新 默认为false
			mDregress += y;
			Log.d("mDregress", "2   mDegress = " + mDregress);
		} else if (refresh) {
			mDregress = y;
		}
		// 角度
		double currentJiaodu = mDregress - Math.PI / 2;
		// 协助旋转球
		setCurrPadding();

		// 1: 开始点移动 2: 结束点移动
		if (padding_policy == 1) {
			// setCurrPadding has just set padding to half the span of the pair. Policy 1 moves the
			// centre forward by padding and policy 2 moves it back, so with the offsets below the
			// start marker (1) or end marker (2) lands exactly under the finger.
			currentJiaodu = currentJiaodu + padding;
		} else if (padding_policy == 2) {
			currentJiaodu = currentJiaodu - padding;
		}
		//当値达到边界的时候返回
		if (((startPoint == AContent.MinTemperature) && (endPoint == AContent.MaxTemperature
				- AContent.TemperatureGap))
			|| ((endPoint == AContent.MaxTemperature) && (startPoint == AContent.MinTemperature
				+ AContent.TemperatureGap))) {
				// When the pair is pinned at either limit, the markers are left where they are.
				return;
		}
		else
		{
			// A touch*Ball result of 3 means the touch angle is outside the allowed sweep, so the
			// markers are not moved.
			if( padding_policy == 1) {
				if( touchLeftBall(x,y) == 3) {
					return;
				}
			}
			else if ( padding_policy == 2) {
				if( touchRightBall(x,y) == 3) {
					return;
				}
			}
		}

		// The middle marker goes on the marker circle at the centre angle.
		markPointX = (float) (cx + outerRadius * Math.cos(currentJiaodu)
				* BAN_JING_SIZE);

		markPointY = (float) (cy + outerRadius * Math.sin(currentJiaodu)
				* BAN_JING_SIZE);
		MarkerX = x;
		MarkerY = y;
		Log.e("UI", " 4 更新markPointX = " + markPointX + "   " + Draging_jiaodu2 + "   "
				+ mDregress + "   " + padding);
		setCurrPadding();
		if (!isTwoPoint()) {
			Reset_LR_padding();
		}
		
		BeyondLimitation();
		// 记录当前touch点的坐标
		Log.d("Padding", "第二个点02  padding = " + padding);
		// markPointX3/Y3 sit padding before the centre and markPointX2/Y2 padding after it; these
		// are the start and end of the pair.
		markPointX3 = (float) (cx
				+ outerRadius
				* Math.cos(currentJiaodu - padding * length_of_circle)
				* BAN_JING_SIZE * direct);
		markPointY3 = (float) (cy
				+ outerRadius
				* Math.sin(currentJiaodu - padding * length_of_circle)
				* BAN_JING_SIZE * direct);
		
		Log.d("Padding", "第三个点01  padding = " + padding);
		markPointX2 = (float) (cx
				+ outerRadius * Math.cos(padding * length_of_circle
						+ currentJiaodu) * BAN_JING_SIZE * direct);
		markPointY2 = (float) (cy
				+ outerRadius * Math.sin(padding * length_of_circle
						+ currentJiaodu) * BAN_JING_SIZE);

		// A touch-driven move in two-point mode reports the pair at once.
		if (twoPoint && x != -1) {
			numberChanged.OnAutoTempChanged(startPoint, endPoint,true);
		}
		Log.e("UI", "2  更新markPointX2 = " + markPointX2 + "  "
				+ (padding * length_of_circle + currentJiaodu) + "   " + mDregress + "   "
				+ padding);
		Log.d("UI", "旋转的时候 " + arcAngle + "    " + markPointX2);

		// two Points
		if (twoPoint && x == -1) {

			// With no touch, the whole pair steps by one degree in the sign of y, and does not
			// step past the range limits.
			if ( y > 0 && endPoint < AContent.MaxTemperature ) {
				startPoint++;
				endPoint++;
			} else if ( y <= 0 && startPoint > AContent.MinTemperature ) {
				startPoint--;
				endPoint--;
			}
			if (!refresh) {
				if (twoPoint) {
					numberChanged.OnAutoTempChanged(startPoint, endPoint,true);
				} else {

					Log.d(callback, "call backs 9" + progress);
					setStartPoint((int) progress);
					numberChanged.OnNumberChangedActionUp((int) progress);
				}
			}
		}

		// Out-of-range values stop dragging; otherwise degrees takes the new centre angle in
		// degrees.
		if ((startPoint < AContent.MinTemperature)
				|| (endPoint > AContent.MaxTemperature)) {
			Dragable = false;
		} else {
			degrees = (float) (Math.toDegrees(mDregress) % 360);
		}

		// calculate the persent and speed while rotating
		if (!twoPoint) {
			// speedOfDegrees adds up the signed step between passes while the direction holds and
			// restarts from 0 on reversal. Sameper skips steps where the sign changes, such as
			// crossing the top or bottom, so the ±180° wrap adds no jump. Going 10→15 adds 5; then
			// 15→12 restarts the sum and gives −3.
			if (degrees > perious_degrees
					&& Sameper((int) degrees, (int) perious_degrees) && x != -1) {
				if (!InAdd) {
					speedOfDegrees = 0;
				}
				speedOfDegrees = degrees - perious_degrees + speedOfDegrees;
				InAdd = true;
			} else if (degrees < perious_degrees
					&& Sameper((int) degrees, (int) perious_degrees)) {
				if (InAdd) {
					speedOfDegrees = 0;
				}
				speedOfDegrees = degrees - perious_degrees + speedOfDegrees;
				InAdd = false;
			}
			perious_degrees = degrees;
		} else {
			// In two-point mode the reference is the raw touch angle rather than mDregress, and
			// the sum is cut to whole degrees.
			degrees = (float) (Math.toDegrees(Math.atan2(x - cx, cy - y)) % 360);
			if (degrees > perious_degrees
					&& Sameper((int) degrees, (int) perious_degrees) && x != -1) {
				if (!InAdd) {
					speedOfDegrees = 0;
				}
				speedOfDegrees = (int) (degrees - perious_degrees + speedOfDegrees);
				InAdd = true;
			} else if (degrees < perious_degrees
					&& Sameper((int) degrees, (int) perious_degrees)) {
				if (InAdd) {
					speedOfDegrees = 0;
				}
				speedOfDegrees = (int) (degrees - perious_degrees + speedOfDegrees);
				InAdd = false;
			}
			perious_degrees = degrees;
		}

		if (!refresh) {

			double current_degress = 0;
			double P2 = 0;
			double P3 = 0;

			// value2 and value3 are read at the centre ∓ padding, where the pair ends sit; value
			// is read at degrees.
			current_degress = Math.PI / 2 + currentJiaodu - padding;

			current_degress = current_degress * 180 / Math.PI;
			P2 = currentJiaodu + Math.PI / 2 + padding;
			P2 = P2 * 180 / Math.PI;
			P3 = degrees;

			int value = getProgressViaDegress((float) P3);
			int value2 = getProgressViaDegress((float) current_degress);
			int value3 = getProgressViaDegress((float) P2);
			int valueX = getProgressViaDegressX((float) P3);

			Log.e("位置", "value = " + value + "   value2 = " + value2
					+ "    value3 = " + value3);
			// progress moves by at most one step per pass: with progress 24, a touch mapping to 25
			// is taken, but one mapping to 26 (changeValue 2) is not. A value of 0 means the angle
			// fell outside every value bucket.
			changeValue = value - (int) progress;


			if (value != 0 && (Math.abs(changeValue) <= 1)) {
				progress = value;
			}

			Log.d("valueX", "P0 = " + Math.atan2(markPointX - cx, cy - markPointY) * 180 / Math.PI);

			// A single value is reported when it is valid, the pair is in range and progress is
			// within 5 of the last reported value (or none was reported yet). Nothing is sent
			// under ControlFuncs or for a jump of more than 2.
			if (!isTwoPoint() && value != 0
					&& startPoint >= AContent.MinTemperature
					&& endPoint <= AContent.MaxTemperature && (perious_progress == 0 || (Math.abs(perious_progress - progress) < 5))) {
				isBoundary = false;
				Log.d(callback, "Callbacks 13单点 progress = " + progress);
				
				if (control_mode != ControlFuncs && Math.abs(changeValue) <= 2) {
					perious_progress = (int) progress;
					numberChanged.OnNumberChanged((int) progress);
					invalidate();
				}
				
			} 
			else if (isTwoPoint() && value != 0 && value2 != 0 && value3 != 0) {
				numberChanged.OnAutoTempChanged(startPoint, endPoint, true);
				invalidate();
			}
			else {
				// Neither report applied, so isBoundary is set; ACTION_UP clears it.
				isBoundary = true;
			}
	
			
			// valueX splits the angle into 10° buckets; every second bucket crossed in the same
			// direction sends OnCircleSlid(±1). Going 35°→45°→55° moves valueX 3→4→5, and the
			// second step fires +1 and resets indexAdd.
			if (control_mode == ControlFuncs) {
				if ((valueX - valueX_b) != 0) {
					if ((valueX - valueX_b) <= -1) {
						indexDec++;
						if (indexDec >= 2) {
							indexDec = 0;
							numberChanged.OnCircleSlid(-1);
						}
						
					} else if ((valueX - valueX_b) >= 1) {
						indexAdd++;
						if (indexAdd >= 2) {
							indexAdd = 0;
							numberChanged.OnCircleSlid(1);
							
						}
					}
				}
			}
			
			if (control_mode == ControlFuncs) {
				invalidate();
			}
			valueX_b = valueX;
			// A step down rebuilds the pair from the start marker's angle with the end
			// TemperatureGap above it. A step up of more than 1 rebuilds it from the touch angle
			// with the start TemperatureGap below it. Start is capped at MaxTemperature −
			// TemperatureGap, and end is kept at least MinTemperature + TemperatureGap.
			if (changeValue != 0) {
				if (application.getCurrMAir().getTemp_mode() == 1
						&& changeValue <= -1 || application.getCurrMAir().getTemp_mode() == 0 && (changeValue <= -1)) {
					if (twoPoint) {
						if (numberChanged != null && twoPoint) {
							getDefaultGapPadding();
							Draging_jiaodu3 = Math
									.atan2(markPointX3 - cx, cy - markPointY3)
									- Math.PI / 2;
							startPoint = getProgressViaDegress((float) (Math
									.toDegrees(Draging_jiaodu3 + Math.PI / 2) % 360));
							if (startPoint > AContent.MaxTemperature
									- AContent.TemperatureGap) {
								startPoint = AContent.MaxTemperature
										- AContent.TemperatureGap;
							}
							endPoint = startPoint + AContent.TemperatureGap;
							Dragable = true;
							Log.d("数值", "startPoint = " + startPoint + "   endPoint = " + endPoint);
						}
						numberChanged.OnAutoTempChanged(startPoint, endPoint,true);
					}
					speedOfDegrees = 0;
					somethingChanged = true;
				} else if (changeValue > 1) {
					if (twoPoint) {
						if (numberChanged != null && twoPoint) {
							getDefaultGapPadding();
							Draging_jiaodu2 = Math.atan2(x - cx, cy - y)
									- Math.PI / 2;
							endPoint = getProgressViaDegress((float) (Math
									.toDegrees(Draging_jiaodu2 + Math.PI / 2) % 360));
							if (endPoint < AContent.MinTemperature
									+ AContent.TemperatureGap) {
								endPoint = AContent.MinTemperature
										+ AContent.TemperatureGap;
							}
							startPoint = endPoint - AContent.TemperatureGap;
							Dragable = true;
							Log.d("数值", "startPoint = " + startPoint + "   endPoint = " + endPoint);
						}
						numberChanged.OnAutoTempChanged(startPoint, endPoint,true);
					}
					speedOfDegrees = 0;
					somethingChanged = true;
				}
			}
			changeValue = 0;
			// 两点时再次点击
			if (isTwoPoint() && setBtn) {
				Log.d(callback, " 两点 1");
				update_twoPoints();
				numberChanged.OnAutoTempChangedActionUp(startPoint, endPoint);
			}
		}
	}
	
	/**
	 * Collapses to one marker with no padding and marks Auto_Mode on.
	 */
	public void DemoAutoMode() {
		Auto_Mode = true; 
		padding = 0; 
		perious_pad = 0; 
		Reset_LR_padding(); 
		twoPoint = false;
	}
	
	/**
	 * Same collapse to one marker as DemoAutoMode, leaving Auto_Mode as it is.
	 */
	public void ResetUIData() {
		padding = 0;
		perious_pad = 0;
		Reset_LR_padding();
		twoPoint = false;
	}

	public int getProgress2() {
		return progress2;
	}

	public void setProgress2(int progress2) {
		this.progress2 = progress2;
	}

	/**
	 * Hides or shows the markers and the arc; while hidden with WenduEnable true, onTouchEvent
	 * skips RotaingEvent.
	 */
	public void setShowControl(boolean show) {
		isShow = show;
		invalidate();
	}

	public void setOnNumberChangedListener(OnNumberChangedListener listener) {
		numberChanged = listener;
	}

	/**
	 * Only single-pointer events are handled; any other pointer count returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		int pointCount = event.getPointerCount();
		switch (pointCount) {
		case 1:
			float x = event.getX();
			float y = event.getY();
			
			// Keeps getDirection's saved angle current while a pair marker is held, so the MOVE
			// handlers compare against the previous event.
			if (onLeftPoint || onRightpoint) {
				getDirection(x,y);
			}
			
			// Double taps are honoured only on a press while the current air mode is 1.
			if (event.getAction() == MotionEvent.ACTION_DOWN && application.getCurrMAir().getMode() == 1 ) {
				if (isTwoPoint()) {
					// A double tap on the start marker (key 2, markPointX3/Y3) collapses the pair
					// to one marker at startPoint; the next test does the same for the end marker
					// (key 1) at endPoint. DoubleClick then keeps ACTION_UP from sending the value
					// again.
					if (touchBall(true, event.getX(), event.getY(), 2) == 2 && twoPoint) {

						numberChanged.OnNumberChanged(startPoint);
						markPointX = markPointX3;
						markPointY = markPointY3;
						twoPoint = false;
						DoubleClick = true;
						
						ResetUIData();
						
						progress = startPoint; 
						setStartPoint((int) progress);
						numberChanged.OnNumberChangedActionUp(startPoint,true);
					}
						if (touchBall(true, event.getX(), event.getY(), 1) == 2
								&& twoPoint) {
	
							numberChanged.OnNumberChanged(endPoint);
							markPointX = markPointX2;
							markPointY = markPointY2;
							twoPoint = false;
							DoubleClick = true;
							
							ResetUIData();
							
							progress = endPoint; 
							setStartPoint((int) progress);
							numberChanged.OnNumberChangedActionUp(endPoint,true);
						}
					
					init_update = false;
					invalidate();
					
				} else if (!isTwoPoint() && touchBall(true, x, y, 0) == 2) {
					
					// Outside ControlFuncs, a double tap on the single marker opens a pair around
					// progress; padding 0.6 is non-zero, so drawArc switches to two-point mode and
					// reports the pair.
					if (control_mode != ControlFuncs) {
						padding = 0.6;
						perious_pad = padding;
						Log.e("位置", "双击  padding = " + padding);
						DoubleClick = true;
						twoPoint = true;
						drawArc();
						update_twoPoints();
						invalidate();
					}
				}
			}

			// While hidden with WenduEnable true, the event is dropped before any rotation
			// handling but still counted as handled.
			if (!isShow && WenduEnable) {
				break;
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// A press within innerRadius / √1.5 of the centre counts as inside;
					// innerRadius 300 gives about 245 px.
					if ((x - cx) * (x - cx) + (y - cy) * (y - cy) < innerRadius * innerRadius / 1.5) {
						periousY = y;
						inside = true;
						Log.d("Touch", "DOWN 点击在中间范围之内");
					} else if (onCircle(x, y)) {
						inside = false;
					}
				}
				RotaingEvent(event, x, y);
			}
			handled = true;
			 break;
		default:
			break;

		}
		return handled;
	}

	// 是否显示控制点
	private boolean isShow = true;

	/**
	 * Converts TemperatureGap into a half-span angle in radians for the pair, using divisor 14, or
	 * 25 in temp mode 1.
	 */
	private void getDefaultGapPadding() {
		// padding
		padding = Math
				.abs((AContent.TemperatureGap * 300 / 14 - 128.5)
						* Math.PI / 180 + Math.PI / 2);

		if (application.getCurrMAir().getTemp_mode() == 1) {
			padding = Math.abs((AContent.TemperatureGap * 300 / 25 - 128.5)
					* Math.PI / 180 + Math.PI / 2);
		}
	}

	/**
	 * Builds a pair around progress. TemperatureGap becomes 8 in temp mode 1 or 4 otherwise, and
	 * the pair starts at progress (22 gives 22–26). Starting values near the top are fixed at
	 * 26–30 or 78–86, and both ends are then clamped to the range.
	 */
	private void drawArc() {
		int temp = 0;
		if (application.getCurrMAir().getTemp_mode() == 1) {
			temp = 8;
		} else {
			temp = 4;
		}
		AContent.TemperatureGap = application.getCurrMAir().getTemp_mode() == 1 ? 8 : 4;
		
		if (temp == 4 && progress >= 26) {
			startPoint = 26;
			endPoint = 30;
			
		} else if (temp == 8 && progress >= 78) {
			startPoint = 78;
			endPoint = 86;
		} else {
			startPoint = (int) progress;
			endPoint = (int) (progress + temp);
			 
		}
		//由于图标问题，使界值在最小最大范围内
		startPoint = TemperatureRange(startPoint);
		endPoint = TemperatureRange(endPoint);
		
		// 重新计算确定新的两点的中心点
		double Jiaodu = (getDegressViaProgress((endPoint + startPoint) / 2)) * Math.PI / 180;
		mDregress = Math.tan(Jiaodu);
		markPointX = (float) (cx + outerRadius
				* Math.cos((Jiaodu - Math.PI / 2) * length_of_circle) * BAN_JING_SIZE
				* direct); // 校准的
		markPointY = (float) (cy + outerRadius
				* Math.sin((Jiaodu - Math.PI / 2) * length_of_circle) * BAN_JING_SIZE
				* direct);
		Log.e("UI", " 7 更新markPointX = " + markPointX + "   " + Draging_jiaodu2 + "   "
				+ mDregress + "   " + padding);
		Log.d(TwoPoint, "执行dd" + startPoint + "  " + endPoint + "  " + progress + "   " + application.getCurrMAir().getTemp_mode() + "   " + temp + "  " + padding);
		BeyondLimitation();
		// A non-zero padding, as set by the double tap, turns two-point mode on and reports the
		// pair; with padding 0 the current mode is reported and all padding is cleared.
		if (padding != 0) {
			if (numberChanged != null && padding != 0) {
				twoPoint = true;
				numberChanged.OnAutoTempChanged(startPoint, endPoint,true);
			}

		} else if (numberChanged != null) {
			if (twoPoint) {
				numberChanged.OnAutoTempChanged(startPoint, endPoint,false);
			} else {
				numberChanged.OnNumberChanged((int) progress);
			}
			padding = 0;
			perious_pad = 0;
			Reset_LR_padding();
		}
		enableButton = true;
		// A pair narrower than TemperatureGap after clamping is reported as its midpoint value.
		if (endPoint - startPoint < AContent.TemperatureGap) {
			Reset_LR_padding();
			numberChanged.OnNumberChanged((startPoint + endPoint) / 2);
		}
	}

	public boolean isWenduEnable() {
		return WenduEnable;
	}

	public void setWenduEnable(boolean wenduEnable) {
		WenduEnable = wenduEnable;
	}

	private boolean init_update = false;

	/**
	 * Re-places all three markers from the stored values alone, removing any drift between the
	 * drawn positions and the numbers. The middle marker uses the integer midpoint in two-point
	 * mode and progress otherwise.
	 */
	public void update_twoPoints() {
		double Jiaodu = 0;
		// 重新计算确定新的两点的中心点
		Jiaodu = (getDegressViaProgress((endPoint + startPoint) / 2)) * Math.PI / 180;
		if (!isTwoPoint()) {
			Jiaodu = (getDegressViaProgress(progress)) * Math.PI / 180;
		}
		mDregress = Jiaodu;
		markPointX = (float) (cx + outerRadius
				* Math.cos((Jiaodu - Math.PI / 2) * length_of_circle) * BAN_JING_SIZE * direct);
		markPointY = (float) (cy + outerRadius
				* Math.sin((Jiaodu - Math.PI / 2) * length_of_circle) * BAN_JING_SIZE * direct);
		Log.d("Padding", "第三个点03  padding = " + padding);

		markPointX2 = (float) (cx + outerRadius
				* Math.cos((getDegressViaProgress(endPoint) * Math.PI / 180 - Math.PI / 2)) * BAN_JING_SIZE * direct);// 重新放好角度
		markPointY2 = (float) (cy + outerRadius
				* Math.sin((getDegressViaProgress(endPoint) * Math.PI / 180 - Math.PI / 2)) * BAN_JING_SIZE );
		markPointX3 = (float) (cx + outerRadius
				* Math.cos((getDegressViaProgress(startPoint) * Math.PI / 180 - Math.PI / 2)) * BAN_JING_SIZE * direct);// 重新放好角度

		markPointY3 = (float) (cy + outerRadius
				* Math.sin((getDegressViaProgress(startPoint) * Math.PI / 180 - Math.PI / 2)) * BAN_JING_SIZE * direct);
		twoPoint_Draging = false;

		double a = Math.atan2(markPointX2 - cx, cy - markPointY2) * 180 / Math.PI;
		Log.e("UI", " 0 更新markPointX = " + markPointX + "   " + a + "    "
				+ Draging_jiaodu2 + "   " + padding);
	}

	/**
	 * Hit-test for the marker chosen by key: 0 single, 1 end at markPointX2/Y2, 2 start at
	 * markPointX3/Y3. The angular tolerance is PxUtil.dip2px(mContext, 8), so it grows with screen
	 * density. Each hit bumps touchT and posts runner to zero it 500 ms later. Earlier posts are
	 * not cancelled, so the count resets 500 ms after the first hit, and a second hit before then
	 * returns 2 instead of 1.
	 */
	private int touchBall(boolean dragable, float x, float y, int key) {
		int result = 0;
		double d = 0; // d保存之前地点的angle
		if (key == 0) {
			d = Math.atan2(markPointX - cx, cy - markPointY) * 180 / Math.PI;
		} else if (key == 1) {
			d = Math.atan2(markPointX2 - cx, cy - markPointY2) * 180
					/ Math.PI;
		} else if (key == 2) {
			d = Math.atan2(markPointX3 - cx, cy - markPointY3) * 180
					/ Math.PI;
		}

		double distancea = Math.atan2(x - cx, cy - y) * 180 / Math.PI; // 当前点的角度
		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor && dragable) { // 当前点击的位置和圆心的距离是否在内环和外环的范围之内
			
			Log.d("Debug", "点击的方向  " + distancea + "  P0 =  " + d);
			if ((Math.abs(distancea - d)) < PxUtil.dip2px(mContext, 8)) {
				Log.d("Debug", "点击一次");
				touchT++;
				handler.postDelayed(runner, 500);
				if (touchT == 2) {
					Log.d("Debug", "点击两次");
					result = 2;
					touchT = 0;
				} else {
					result = 1;
				}
			}
		}
		return result;
	}

	Runnable runner = new Runnable() {

		@Override
		public void run() {
			touchT = 0;
		}
	};

	private boolean onLeftPoint = false;
	
	/**
	 * Hit-test for the end marker (markPointX2/Y2) in degrees clockwise from the top. It returns 3
	 * for touches beyond ±140° (±150° in temp mode 1). It returns 1 when the touch is in the ring
	 * band within 6° of a marker lying past −70°, and 0 otherwise. A hit latches onLeftPoint until
	 * ACTION_UP.
	 */
	private int touchLeftBall(float x, float y) {
		int result = 0;
		double d = Math.atan2(markPointX2 - cx, cy - markPointY2) * 180 / Math.PI; // 触点的度数
		double distancea = Math.atan2(x - cx, cy - y) * 180 / Math.PI; // 当前点的角度
		Log.d("拖动", "右点 P0 = " + d + "   Pnow = " + distancea);

		// The marker angle used for matching is capped: anything at 140° or more is treated as
		// 135°.
		if (d >= 140) {
			d = 135;
		}
		if (application.getCurrMAir().getTemp_mode() == 0) {
			if (distancea >= 140) {
				return 3;
			} else if (distancea <= -140) {
				return 3;
			}
		} else {
			if (distancea >= 150) {
				return 3;
			} else if (distancea <= -150) {
				return 3;
			}
		}
		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor
				&& (Math.abs(distancea - d)) < 6 && d > -70) { // 当前点击的位置和圆心的距离是否在内环的范围之内
			result = 1;
			onLeftPoint = true;
		}
		return result;
	}

	private boolean onRightpoint = false;

	/**
	 * Hit-test for the start marker (markPointX3/Y3). It returns 3 outright while that marker sits
	 * at 75° or more, and also for touches beyond ±140° or ±150°. It returns 1 for a touch in the
	 * band within 10° of a marker below 66°, latching onRightpoint.
	 */
	private int touchRightBall(float x, float y) {
		int result = 0;
		double d = Math.atan2(markPointX3 - cx, cy - markPointY3) * 180 / Math.PI; // 触点的度数
		double distancea = Math.atan2(x - cx, cy - y) * 180 / Math.PI; // 当前点的角度
		
		if (d >= 75) {
			return 3;
		}
		if (application.getCurrMAir().getTemp_mode() == 0) {
			if (distancea >= 140) {
				return 3;
			} else if (distancea <= -140) {
				return 3;
			}
		} else {
			if (distancea >= 150) {
				return 3;
			} else if (distancea <= -150) {
				return 3;
			}
		}
		Log.i("拖动","左点 P0 = " + d + "   Pnow = "
				+ distancea);
		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor
				&& Math.abs(distancea - d) < 10
				&& d < 66) {
			result = 1;
			onRightpoint = true;
		}
		return result;
	}

	private Context mContext;

	// 判断两值是否是同变化，即正负统一
	private boolean Sameper(int value1, int value2) {
		// True only when both ints are non-zero and share a sign; a 0 on either side gives false.
		int result = -1;
		result = value1 * value2;
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	// 判断当前的值是否超出范围
	private int TemperatureRange(int value) { 
		// Returns the value clamped into MinTemperature..MaxTemperature; callers must use the
		// returned value.
		if (value <= AContent.MinTemperature) {
			value = AContent.MinTemperature;
		}
		if (value >= AContent.MaxTemperature) {
			value = AContent.MaxTemperature;
		}
		return value;
	}

	// 获取角度所对应的温度值，角度加150后按每度所占的角度区间查找
	private int getProgressViaDegress(float degrees) {
		// In temp mode 0, each of 17–30 spans cons_k = 21°; in temp mode 1, each of 62–86 spans
		// cons_k2 = 12°. An angle of 0° becomes 150, which lies between 147 and 168 and gives 24
		// in mode 0, or between 144 and 156 and gives 74 in mode 1. The bounds are strict, so an
		// exact bucket edge or an off-scale angle returns 0 and turns Dragable off.
		if (application.getCurrMAir().getTemp_mode() == 0) { // 恒冷
			degrees = 150 + degrees;
			for (int i = 17; i <= 30; i++) {
				if (degrees > (i - 17) * cons_k
						&& degrees < (i - 17) * cons_k + cons_k) {
					return i;
				}
			}
			Dragable = false;
		} else {
			degrees = 150 + degrees;
			for (int i = 62; i <= 86; i++) {
				// 恒热
				if (degrees > (i - 62) * cons_k2
						&& degrees < (i - 62) * cons_k2
								+ cons_k2) {
					return i;
				}
			}
			Dragable = false;
		}
		return 0;
	}

	/**
	 * The int cast applies before the division, so values truncate toward zero into 10° buckets:
	 * 47° gives 4 and −15° gives −1.
	 */
	private int getProgressViaDegressX(float degrees) {
		return (int) degrees / 10;
	}

	/**
	 * Paints in order: the dial bitmap, the arc, the two pair markers, then the single marker.
	 * Positions come from the markPoint fields, and values change only on the first frame
	 * (Drawinit) or while init_update is pending in air mode 1, when markers are re-placed from
	 * the values.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d("UI","onDraw  markPointX2 = " + markPointX2);
		if (centerx < 0) {
			return;
		}
		// 为解决模式切换时初始化值导致显示差异问题
		if (init_update) {
			if (application.getCurrMAir().getMode() == 1) {
				twoPoint = true;
				init_update = false;
				update_twoPoints();
			}
		}
		Log.d(TwoPoint, startPoint + "   " + endPoint + "   " + twoPoint + "   " + isShow + "  " + to_Left + "   " + to_Right);
		canvas.drawBitmap(Dayuan, centerx, centery, null);

		Log.d(TwoPoint, isShow + "      " + twoPoint + "      两点！");
		setCurrPadding();
		
		if (Drawinit) {
			double Jiaodu = (getDegressViaProgress((endPoint + startPoint) / 2))
					* Math.PI / 180;
			if (!isTwoPoint()) {
				Jiaodu = (getDegressViaProgress(progress)) * Math.PI / 180;
			}
			mDregress = Math.tan(Jiaodu);
			markPointX = (float) (cx + outerRadius
					* Math.cos((Jiaodu - Math.PI / 2) * length_of_circle) * BAN_JING_SIZE
					* direct); // 校准的
			markPointY = (float) (cy + outerRadius
					* Math.sin((Jiaodu - Math.PI / 2) * length_of_circle) * BAN_JING_SIZE
					* direct);
			Log.e("UI", " 6 更新markPointX = " + markPointX + "   " + Draging_jiaodu2 + "   "
					+ mDregress + "   ");
			update_twoPoints();
			Drawinit = false;
		} // 单点
		
		if (isShow && twoPoint){
			degrees = (float) (Math.toDegrees(mDregress) % 360);
			drawBackgroundCircleAtMoved(canvas);
		}

		// 双点画点
		dx = getXFromAngle(markPointX2);
		dy = getYFromAngle(markPointY2);
		if (isShow && twoPoint) {
			drawMarkerAtProgressMore(canvas);
			// Once any marker has been drawn, onLayout stops resetting the marker positions.
			ClickInit = true;
		}
		dx = getXFromAngle(markPointX3);
		dy = getYFromAngle(markPointY3);
		if (isShow && twoPoint) {
			drawMarkerAtProgressMore(canvas);
			ClickInit = true;
		}
		
		//单点画点
		dx = getXFromAngle(markPointX);
		dy = getYFromAngle(markPointY);
		if (isShow && !twoPoint) {
			drawMarkerAtProgress(canvas);
			ClickInit = true;
		}
	}

	public void setEndPoint(int point) {
		endPoint = point;
	}

	public void setStartPoint(int point) {
		setStartPoint(point, false);
	}

	/**
	 * Also resets TemperatureGap for the current temp mode; in single mode it moves progress and
	 * the marker to point. perious_progress follows, serving as the reference for the ±5 check in
	 * updateDrawingUI and the restore on finger-up.
	 */
	public void setStartPoint(int point, boolean changeJiaodu) {
		Log.i("UI", "setStartPoint         " + point);
		startPoint = point;
		Math.toDegrees(getDegressViaProgress(point) * Math.PI / 180 - Math.PI / 2 + Math.PI / 2);
		AContent.TemperatureGap = application.getCurrMAir().getTemp_mode() == 1 ? 8 : 4;
		if (!isTwoPoint()) {
			double Jiaodu = getDegressViaProgress((endPoint + point) / 2) * Math.PI / 180;
			progress = point;
			if (!isTwoPoint()) {
				Jiaodu = getDegressViaProgress(progress) * Math.PI / 180;
			}
			mDregress = Jiaodu;
			markPointX = (float) (cx
					+ outerRadius
					* Math.cos((Jiaodu - Math.PI / 2) * length_of_circle)
					* BAN_JING_SIZE * direct);
			markPointY = (float) (cy
					+ outerRadius
					* Math.sin((Jiaodu - Math.PI / 2) * length_of_circle)
					* BAN_JING_SIZE * direct);
			Log.e("UI", " 5 更新markPointX = " + markPointX + "   " + Draging_jiaodu2 + "   "
					+ mDregress + "   " + padding);
		}
		perious_progress = startPoint;

	}

	// 更新新的开始和结束点并根据这两个点画出圆弧,刷新数字圆环
	public void initDrawing(int start, int end) {
		// Switches to two-point mode with the given ends and sets init_update, so the next onDraw
		// in air mode 1 re-places the markers; the loop only logs the mode-0 angle of each value
		// 17–30.
		flag = 0;
		init_update = true;
		startPoint = start;
		endPoint = end;
		twoPoint = true;
		progress = ((startPoint + endPoint) / 2);
		
		for (int i = 17; i <= 30; i++) {
			Log.d("UI", "温度值 = " + i + "   角度值 = "
					+ getDegressViaProgress(i));
		}
		setCurrPadding();
		invalidate();
	}

	/**
	 * Inverse of getProgressViaDegress: bucket centre minus 145. In mode 0, 24 gives 7·21 + 10.5 −
	 * 145 = 12.5°, which maps back to 24, and 17 is moved a further 6° back. In mode 1, 74 gives
	 * 12·12 + 6 − 145 = 5°, and 86 is moved 14° back to 135°.
	 */
	private double getDegressViaProgress(double progress) {
		double degress = 0;
		if (application.getCurrMAir().getTemp_mode() == 0) {
			degress = ((progress - 17) * cons_k + cons_k / 2);
			degress = degress - 145;
			if (progress == 17) {
				degress = degress - 6;
			}
		} else {
			degress = ((progress - 62) * cons_k2 + cons_k2 / 2);
			degress = degress - 145;
			if (progress == 86) {
				degress = degress - 14;
			}
		}
		return degress;
	}

	public int getControl_mode() {
		return control_mode;
	}

	public void setControl_mode(int mode) {
		control_mode = mode;
	}

	public int getAngle() {
		return angle;
	}

	public int getEndPoint() {
		return endPoint;
	}

	public int getStartPoint() {
		return startPoint;
	}

	public double getPadding() {
		return padding;
	}

	public void setPadding(double padding) {
		this.padding = padding;
	}

	/**
	 * padding becomes half the angle between the two ends in radians. In mode 0, start 20 and end
	 * 24 sit at −71.5° and 12.5°, so padding is 42° ≈ 0.733 rad; perious_pad keeps a copy.
	 */
	public void setCurrPadding() {
		double startDegress = getDegressViaProgress(startPoint);
		double endDegress = getDegressViaProgress(endPoint);

		mJiaodu1 = startDegress * Math.PI / 180 + Math.PI / 2;
		mJiaodu2 = endDegress * Math.PI / 180 + Math.PI / 2;
		Log.i("UI", "温度值 = " + startPoint + "  角度值 = " + startDegress);
		Log.i("UI", "温度值 = " + endPoint + "   角度值 = " + endDegress);
		padding = Math.abs(mJiaodu2 - mJiaodu1) / 2;
		perious_pad = padding;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setInitUpdate(boolean update) {
		init_update = update;
	}

	public void setDoubleClick(boolean double1) {
		DoubleClick = double1;
	}

	public boolean getDoubleClick() {
		return DoubleClick;
	}

	public int getValueChangeRange() {
		return changeValue;
	}

	public void setValueChangeRange(int value) {
		changeValue = value;
	}

	public void setValueSpeed(int speed) {
		mDegreesSpeed = speed;
	}

	public OnTouchOutSideListener outSideListener;

	public void setOutSideListener(OnTouchOutSideListener OutSideListener) {
		outSideListener = OutSideListener;
	}
	
	
	public void setProgress(int temperature1) {
		progress = temperature1;
	}

	public void setSton(float s) {
		stone = s;
	}

	public void setPointEnable(boolean pointEnable) {
		PointEnable = pointEnable;
	}

	/**
	 * twoPoint follows autoMode unless the stored pair is narrower than TemperatureGap; turning
	 * auto mode off also zeroes padding.
	 */
	public void setAuto_Mode(boolean autoMode) {
		Auto_Mode = autoMode;
		twoPoint = autoMode;
		if (endPoint - startPoint < AContent.TemperatureGap) {
			twoPoint = false;
		}
		if (!autoMode) {
			padding = 0;
			perious_pad = 0;
			Reset_LR_padding();
			TemperatureRange(application.getCurrMAir().getTemp_mode());
		}
	}

	public void mInvalidate() {
		invalidate();
	}

	/**
	 * change replaces progress with add. Otherwise, only when mode == 1 and WenduEnable, progress
	 * is stepped by add. In mode 1 the pair is then reported and progress clamped.
	 */
	public void AddProgress(int add, boolean change) {
		// progress stays unclamped when the mode test fails.
		if (change) {
			progress = add;
		}
		if (mode == 1 && WenduEnable) {
			if (!change) {
				progress = progress + add;
			}
			numberChanged.OnAutoTempChanged(startPoint,endPoint, true);
			
			// The callback reports the unchanged startPoint and endPoint; progress is clamped only
			// after it.
			if (progress > AContent.MaxTemperature) {
				progress = AContent.MaxTemperature;
			}
			if (progress < AContent.MinTemperature) {
				progress = AContent.MinTemperature;
			}
		}
	}

	public int getProgress() {
		return (int) progress;
	}

	private float stone;
	/**
	 * Tap count for touchBall's double-tap test; runner zeroes it.
	 */
	private int touchT = 0;

}
