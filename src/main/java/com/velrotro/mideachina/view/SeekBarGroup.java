/*
 * Builds a round air-conditioner control panel entirely in code. A CircularSeekBar ring sits under
 * centre temperature text, with two round buttons that open a wind-speed list or a mode list, a
 * power-on icon, timer views and dual-temperature range labels, all placed by hand in onLayout
 * from offsets based on the height of a decoded background bitmap. The shared field TorW holds
 * which of four control states is active, and it decides what ring callbacks, up/down clicks and
 * setCenterText do. currSeekStatus and sameModelStatus make a repeated press of the same round
 * button toggle its list open and shut. Changes leave through the temperature, wind/mode, switch
 * and state listeners, while the current appliance record from MApplication supplies mode, status,
 * unit and dual-temperature flags.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.MApplication;
import com.velrotro.mideachina.util.ImageUtil;
import com.velrotro.mideachina.util.PxUtil;
import com.velrotro.mideachina.util.SoundEffectManager;

import java.util.Locale;

/**
 * Acts as the click listener for every list button, so one onClick dispatches by view id; the
 * gesture callbacks at the end claim no events.
 */
public class SeekBarGroup extends ViewGroup implements View.OnClickListener,
		GestureDetector.OnGestureListener {

	/**
	 * Child parameters for this group: position LEFT or RIGHT makes a child take a horizontal
	 * strip at that side, and MIDDLE children share the space left between the strips. Every child
	 * added in addViewToParent uses this class, and onMeasure and onLayout cast to it, so a child
	 * added with another parameter type would throw ClassCastException there.
	 */
	public static class LayoutParams extends
			android.view.ViewGroup.MarginLayoutParams {

		/**
		 * Default gravity puts a child at the top-left of its container, so onLayout's offsets are
		 * measured from that corner.
		 */
		public int gravity = Gravity.TOP | Gravity.START;
		public static int POSITION_MIDDLE = 0;
		public static int POSITION_LEFT = 1;
		public static int POSITION_RIGHT = 2;
		/**
		 * Read in both onMeasure and onLayout to choose the strip logic; MIDDLE is the value for
		 * every child added in code here.
		 */
		public int position = POSITION_MIDDLE;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs,
					R.styleable.CustomLayoutLP);
			// Styleable indices 0 and 1 are gravity and position; an attribute left out of the XML
			// keeps the field's default.
			gravity = a.getInt(0, gravity);
			position = a.getInt(1, position);
			// The TypedArray comes from a shared pool and must be recycled after reading.
			a.recycle();
		}

		/**
		 * Built from generic parameters, gravity and position keep their defaults of TOP|START and
		 * MIDDLE.
		 */
		public LayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}

	}

	private final String tag = "SeekBarGroup";

	private final String FP = "FP";

	private MApplication application;
	private boolean periousIsFP = false;
	private final int CENTER_TVSIZE = 120;
	private final int CENTER_TVSIZE_S = 110;
	/**
	 * Text size in sp for the dual-range numbers; initTimeView lowers it to 45 on screens of 240
	 * dpi or less before it creates those labels.
	 */
	private int CENTER_TVSIZE_SS = 60;


	/**
	 * Extra pixel nudges for the four dual-range labels in onLayout; they stay 0 unless
	 * initTimeView sees a screen of 240 dpi or less.
	 */
	private int sheet1 = 0;
	private int sheet2 = 0;
	private int sheet3 = 0;
	private int sheet4 = 0;


	/** 点击时是否播放音效 */
	private boolean isPlaySound = true;

	/** 滑动时的临时模式 */
	private int tempMode;

	/**
	 * Set on a slide release in wind or mode state; while true, OnAutoTempChangedActionUp sends
	 * nothing. Only the temperature-state release branch or setCircleSlidSend clears it.
	 */
	private boolean CircleSlidSend = false;

	/** 滑动时的临时风速 */
	private int tempSpeed;

	/**
	 * Screen density in dpi, used to pick small-screen sizes and paddings when it is 240 or less.
	 */
	private int densityDPI;

	/** 方向 */
	private int direction;
	/** 模式 */
	private int mode;
	/** 温度 */
	private int temperature = 17;
	/** 风速 */
	private int speed;

	/** 保存上次的温度 */
	private int get_temperature;

	/**
	 * True between the first OnCircleSlid event of a slide and its release, so the appliance's
	 * mode and wind are captured only once per slide.
	 */
	private boolean CircleSlidFlag = false;

	/** 当前控制界面的状态 */
	private int currSeekStatus;

	/**
	 * Public states for changeCurrState; changeCurrState also accepts the bare value 6, which
	 * opens the UI without hiding the power icon.
	 */
	public static final int Seek_Status_Model = 0x0001;
	public static final int Seek_Status_FengSu = 0x0002;
	public static final int Seek_Status_OPEN = 0x0000;
	public static final int Seek_Status_CLOSE = 0x0004;
	public static final int Seek_Status_VOICE = 0x0005;

	/**
	 * Values for TorW.
	 */
	private static final int Curr_Center_Control_Model_Mode = 0x0000;
	/**
	 * TorW values; setCenterText and OnNumberChanged copy TorW into CSB.mode, so the ring sees the
	 * same number.
	 */
	private static final int Curr_Center_Control_Model_Temperature = 0x0001;
	private static final int Curr_Center_Control_Model_Wind = 0x0002;
	private static final int Curr_Center_Control_Model_AutoTemp = 0x0004;

	private String language;

    /**
     * When false, ring moves do not rewrite the centre text; it is cleared for the call when a
     * ring value is clamped and while the wind list is open.
     */
    private boolean update_textView = true;

	/** 调整温度或风速时的上下按钮控制 true表示可点击改变温度或风速 */
	private boolean upDownClickable = true;

	/**
	 * Drives the ring, up/down and setCenterText behaviour: temperature, wind, mode, or dual-range
	 * (auto) temperature.
	 */
	private int TorW = Curr_Center_Control_Model_Temperature;

	/**
	 * When false, pressing the wind chooser shows a tip for modes 1 and 3 instead of opening the
	 * wind list.
	 */
	private boolean FengsuEnable = true;

	private boolean WenduEnable = true;

	/***
	 * ********************view define*****************************
	 */

	/** 圆形控制条 */
	CircularSeekBar CSB;
	/**
	 * Pixel height of the decoded background bitmap; it sets this view's size and most layout
	 * offsets, and it stays 0 if decoding fails.
	 */
	private int background_height;
	/** 当前主要文字温度 */
	TextView tv_center;
	TextView tv_center_p;
	/** 温度单位 */
	TextView tv_unit;
	/** 温度上下限设置 */
	TextView tv_Left;
	TextView tv_Right;
	TextView tv_connector;
	TextView tv_unit_Left;
	TextView tv_unit_right;

	/** 风速外层 */
	LinearLayout fengSuLayout;
	/** 模式外层 */
	LinearLayout moShiLayout;
	/** 风速按钮外层 */
	FrameLayout fengSuBtnLayout;
	/** 模式按钮外层 */
	FrameLayout moshiBtnLayout;

	ImageView turnOff;
	TextView turnOff_text;
	LinearLayout centerBgLayout;
	RelativeLayout centerTempFontLayout;
	ImageView clock;
	TextView now_time;

	/** 风速按钮：高风、中风、低风、自动风 */
	Button HighWindBtn, MiddleWindBtn, LowWindBtn, AutoWindBtn;
	/** 模式按钮：制冷、制热、自动、送风、除湿 */
	Button zhiLengBtn, zhiReBtn, ziDongBtn, songFengBtn, chouShiBtn;
	/** 风速/模式 伸缩按钮 */
	Button fengSuChooseBtn, moShiChooseBtn;

	protected Context mContext;

	/**
	 * PADDING and PADDING_LR are dp paddings, and they are also passed to setViewTextSize as a
	 * character limit or a fallback text size.
	 */
	private static final int PADDING = 8;

	private static final int PADDING_LR = 10;

	/**
	 * Static and not final: init sets it to 10 before the chooser buttons are built, so their text
	 * sizes come from 10, not 15.
	 */
	private static int TEXTSIZE_BTN = 15;

	private static final int TEXTSIZE_S = 16;

	private static final int LEFT = 22;

	/**
	 * Small fixed ids given by setId in initViewId; onLayout and onClick switch on them, so they
	 * must stay distinct, and the value 10 is also taken because initTimeView gives it to tv_unit.
	 */
	private static final int VIEW_ID_Circle_Seek_Bar = 0;

	private static final int VIEW_ID_CENTER_V = 5;

	private static final int VIEW_ID_NOT_TIME_SHOW = 6;

	private static final int VIEW_ID_TURUN_OFF = 7;

	private static final int VIEW_ID_TURN_OFF_TEXT = 8;

	private static final int VIEW_ID_CLOCK_IMG = 9;

	private static final int VIEW_ID_IV_2 = 2;

	private static final int VIEW_ID_IV_3 = 3;

	private static final int VIEW_ID_UPPER = 11;

	private static final int VIEW_ID_DOWNER = 12;

	private static final int VIEW_ID_MIDDLE_WIND = 13;

	private static final int VIEW_ID_FENGXIANG_LAYOUT = 14;

	private static final int VIEW_ID_MOSHI_LAYOUT = 15;

	private static final int VIEW_ID_LOW_WIND = 16;

	private static final int VIEW_ID_AUTO_WIND = 17;

	private static final int VIEW_ID_HIGH_WIND = 20;

	private static final int VIEW_ID_ZHILENG = 22;

	private static final int VIEW_ID_ZHIRE = 23;

	private static final int VIEW_ID_ZIDONG = 24;

	private static final int VIEW_ID_SONGFENG = 25;

	private static final int VIEW_ID_CHOUSHI = 26;

	private static final int VIEW_ID_AUTO_LEFT_TEXT = 34;

	private static final int VIEW_ID_AUTO_RIGHT_TEXT = 35;

	private static final int VIEW_ID_AUTO_LEFT_UNIT = 36;

	private static final int VIEW_ID_AUTO_RIGHT_UNIT = 37;

	private static final int VIEW_ID_AUTO_CONNECTOR = 38;

	/**
	 * Extra dp shift fed into the vertical offsets in onLayout when the device model name contains
	 * "M3".
	 */
	private static final int Phone_Special_MX3 = -5;

	/** 字体样式 */
	private Typeface tf;

	/**
	 * Ends of the dual-temperature range; getTemperature and getTemperature2nd return these two,
	 * not the single temperature field.
	 */
	private int EndTemperature;

	private int StartTemperature;

	/**
	 * One Toast is reused, so a new tip replaces the text of the shown one instead of queueing
	 * another. It exists only at the end of init.
	 */
	private Toast mToast;

	/** 状态变化监听 */
	private OnSBGStateChangeListener stateChanged = null;

	int Progressing = 0;
	boolean Disappear = false;
	boolean ShowUp = true;
	boolean iv1_flag = false;
	boolean iv2_flag = false;

	/**
	 * Both constructors run init, which builds, adds and wires every child before the view is
	 * attached.
	 */
	public SeekBarGroup(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public SeekBarGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Switches the centre to the dual-range display without setting any numbers. tv_center goes
	 * INVISIBLE, so it keeps its layout space, while the single unit goes GONE.
	 */
	private void AutoTempRange() {

		tv_center.setVisibility(View.INVISIBLE);
		tv_unit.setVisibility(View.GONE);
		tv_Left.setVisibility(View.VISIBLE);
		tv_Right.setVisibility(View.VISIBLE);
		tv_unit_Left.setVisibility(View.VISIBLE);
		tv_unit_right.setVisibility(View.VISIBLE);
		tv_connector.setVisibility(View.VISIBLE);
		TorW = Curr_Center_Control_Model_AutoTemp;
	}

	/**
	 * Reused on every layout pass so onLayout allocates no rectangles per child.
	 */
	private final Rect mTmpContainerRect = new Rect();
	private final Rect mTmpChildRect = new Rect();
	/**
	 * Widths taken by LEFT and RIGHT children, summed in onMeasure and read in onLayout to bound
	 * the MIDDLE children.
	 */
	private int mLeftWidth;
	private int mRightWidth;
	
	/**
	 * Places each visible child in two steps. A container rectangle comes from its position strip,
	 * and Gravity.apply turns it into a child rectangle of the measured size. A per-id offset pair
	 * from the offset array then shifts it around a centre point. That centre is half the view
	 * width across and half of background_height plus a small-screen padding down, so it does not
	 * depend on this view's own height.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();

		int parentLeft = this.getPaddingLeft();
		int parentRight = r - l - this.getPaddingRight();
		final int parentTop = this.getPaddingTop();
		final int parentBottom = b - t - this.getPaddingBottom();
		int drawble_padding = 0;
		int seekbar_padding = 0;
		// A substring test, so any model name containing "M3", such as "M353", takes the larger
		// padding and the -5 dp seekbar shift.
		if (Build.MODEL.contains("M3")) {
			seekbar_padding = Phone_Special_MX3;
			drawble_padding = 80;
		} else if (densityDPI <= 240) {
			//小屏模式
			drawble_padding = 40;
		}
		
		// MIDDLE children span between the strips measured for LEFT and RIGHT children in
		// onMeasure.
		int left = parentLeft + mLeftWidth;
		int right = parentRight - mRightWidth;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);

			// GONE children get no layout, so the closed wind and mode lists take no space.
			if (child.getVisibility() != GONE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				final int width = child.getMeasuredWidth();

				final int height = child.getMeasuredHeight();

				final int x_axi_Middle = this.getWidth() / 2;
				// Example: background_height 600 with no padding gives 300; on a small screen
				// drawble_padding 40 moves it to 320.
				final int y_axi_Middle = (background_height + drawble_padding) / 2;

				// A LEFT child takes the next strip from the left and moves parentLeft past
				// itself, so the next LEFT child sits beside it; RIGHT mirrors this from the right
				// edge.
				if (lp.position == LayoutParams.POSITION_LEFT) {
					mTmpContainerRect.left = parentLeft + lp.leftMargin;
					mTmpContainerRect.right = parentLeft + width
							+ lp.rightMargin;
					parentLeft = mTmpContainerRect.right;
				} else if (lp.position == LayoutParams.POSITION_RIGHT) {
					mTmpContainerRect.right = parentRight - lp.rightMargin;
					mTmpContainerRect.left = parentRight - width
							- lp.leftMargin;
					parentRight = mTmpContainerRect.left;
				} else {
					mTmpContainerRect.left = left + lp.leftMargin;
					mTmpContainerRect.right = right - lp.rightMargin;
				}
				// Every container spans the full padded height, so with the default TOP gravity
				// the vertical offsets are counted from the top edge.
				mTmpContainerRect.top = parentTop + lp.topMargin;
				mTmpContainerRect.bottom = parentBottom - lp.bottomMargin;

				// Writes into mTmpChildRect the measured-size rectangle aligned inside the
				// container by lp.gravity; the cases below add offsets to it.
				Gravity.apply(lp.gravity, width, height, mTmpContainerRect, mTmpChildRect);

				// 各子控件的坐标偏移
				int[] offset = {
						x_axi_Middle
								+ background_height / 7
								+ PxUtil.dip2px(
										mContext,
										getResources().getDimension(
												R.dimen.left_Sheet)),
						y_axi_Middle - background_height / 5
								+ PxUtil.dip2px(mContext, 8f / 2)
								+ PxUtil.dip2px(mContext, 10 + seekbar_padding),
						x_axi_Middle
								+ background_height / 7
								+ PxUtil.dip2px(
										mContext,
										getResources().getDimension(
												R.dimen.left_Sheet)),
						y_axi_Middle - (background_height / 18 * 2) + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5),
						x_axi_Middle - background_height / 3,
						y_axi_Middle - (background_height / 30 * 2) + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5),
						x_axi_Middle - PxUtil.dip2px(mContext, 5),
						0 + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5),
						x_axi_Middle + PxUtil.dip2px(mContext, 13),
						y_axi_Middle + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5) + PxUtil.dip2px(mContext, 110),
						x_axi_Middle,
						y_axi_Middle + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5),
						x_axi_Middle - PxUtil.dip2px(mContext, 31),
						y_axi_Middle + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5) + PxUtil.dip2px(mContext, 110),
						x_axi_Middle,
						y_axi_Middle + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5) + PxUtil.dip2px(mContext, 100),
						x_axi_Middle + PxUtil.dip2px(mContext, 70),
						y_axi_Middle + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5) - PxUtil.dip2px(mContext, 35),
						x_axi_Middle,
						y_axi_Middle + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5) - background_height / 4,
						x_axi_Middle,
						y_axi_Middle + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5) - (int) (background_height / 9 * 3.2),
						x_axi_Middle - PxUtil.dip2px(mContext, 6),
						y_axi_Middle + PxUtil.dip2px(mContext, 10 + seekbar_padding + 5) - PxUtil.dip2px(mContext, 85),
						x_axi_Middle - PxUtil.dip2px(mContext, 6),
						y_axi_Middle + PxUtil.dip2px(mContext, 55) + PxUtil.dip2px(mContext, seekbar_padding + 20) };

				// Offsets come in x/y pairs, 2k and 2k+1. Most cases subtract half the child's
				// measured width so the child is centred on the x value. Integer division runs
				// before multiplication: with background_height 600, 600/18*2 is 33*2 = 66, and
				// 600/30*2 is 40. For example, offset[4] is 300 − 200 = 100 when the view is 600
				// wide, so the mode chooser is centred 200 px left of the middle.
				switch (child.getId()) {
				case VIEW_ID_Circle_Seek_Bar:
					child.layout(mTmpChildRect.left, mTmpChildRect.top,
							mTmpChildRect.right, mTmpChildRect.bottom);
					break;

				case VIEW_ID_IV_3:
					// Mode chooser frame: centred a third of background_height left of the middle,
					// about 40 px above centre for a 600 px bitmap, plus the dp shift.
					child.layout(
							mTmpChildRect.left + offset[4] - child.getMeasuredWidth() / 2,
							mTmpChildRect.top + offset[5],
							mTmpChildRect.right + offset[4] - child.getMeasuredWidth() / 2,
							mTmpChildRect.bottom + offset[5]);
					break;
				case VIEW_ID_UPPER:
					// Dividing by 2.5 and truncating shifts the child left by 40 % of its width
					// rather than half.
					child.layout(
							mTmpChildRect.left + offset[22] - (int) (child.getMeasuredWidth() / 2.5),
							mTmpChildRect.top + offset[23],
							mTmpChildRect.right + offset[22] - (int) (child.getMeasuredWidth() / 2.5),
							mTmpChildRect.bottom + offset[23]);

					break;

				case VIEW_ID_DOWNER:
					child.layout(
							mTmpChildRect.left + offset[24] - (int) (child.getMeasuredWidth() / 2.5),
							mTmpChildRect.top + offset[25],
							mTmpChildRect.right + offset[24] - (int) (child.getMeasuredWidth() / 2.5),
							mTmpChildRect.bottom + offset[25]);

					break;

				// Centred on both axes at offset[8]/[9], 110 dp below centre plus the shift.
				case VIEW_ID_NOT_TIME_SHOW:
					child.layout(
							mTmpChildRect.left + offset[8] - child
									.getMeasuredWidth() / 2,
							mTmpChildRect.top + offset[9] - child.getMeasuredHeight() / 2,
							mTmpChildRect.right + offset[8] - child.getMeasuredWidth() / 2,
							mTmpChildRect.bottom + offset[9] - child.getMeasuredHeight() / 2);

					break;
				case VIEW_ID_TURUN_OFF:

					child.layout(
							mTmpChildRect.left + offset[10] - child
									.getMeasuredWidth() / 2,
							mTmpChildRect.top + offset[11] - child.getMeasuredHeight() / 2,
							mTmpChildRect.right + offset[10] - child.getMeasuredWidth() / 2,
							mTmpChildRect.bottom + offset[11] - child.getMeasuredHeight() / 2);
					break;

				case VIEW_ID_TURN_OFF_TEXT:
					child.layout(
							mTmpChildRect.left + offset[14] - child
									.getMeasuredWidth() / 2,
							mTmpChildRect.top + offset[15] - child.getMeasuredHeight() / 2,
							mTmpChildRect.right + offset[14] - child.getMeasuredWidth() / 2,
							mTmpChildRect.bottom + offset[15] - child.getMeasuredHeight() / 2);
					break;

				case VIEW_ID_CLOCK_IMG:
					child.layout(
							mTmpChildRect.left + offset[12] - child
									.getMeasuredWidth() / 2,
							mTmpChildRect.top + offset[13] - child.getMeasuredHeight() / 2,
							mTmpChildRect.right + offset[12] - child.getMeasuredWidth() / 2,
							mTmpChildRect.bottom + offset[13] - child.getMeasuredHeight() / 2);
					break;

				// tv_unit has the plain id 10, set in initTimeView, and sits 70 dp right of and 35
				// dp above centre.
				case 10:// tv_unit
					child.layout(
							mTmpChildRect.left + offset[16] - child
									.getMeasuredWidth() / 2,
							mTmpChildRect.top + offset[17] - child.getMeasuredHeight() / 2,
							mTmpChildRect.right + offset[16] - child.getMeasuredWidth() / 2,
							mTmpChildRect.bottom + offset[17] - child.getMeasuredHeight() / 2);
					break;

				// Wind chooser frame: its left edge, not its centre, is placed at offset[2], right
				// of the middle by a seventh of background_height plus the left_Sheet dimension.
				case VIEW_ID_IV_2:
					child.layout(
							mTmpChildRect.left + offset[2],
							mTmpChildRect.top + offset[3],
							mTmpChildRect.right + offset[2],
							mTmpChildRect.bottom + offset[3]);
					break;

				case VIEW_ID_FENGXIANG_LAYOUT:
					child.layout(
							mTmpChildRect.left + offset[18] - child.getMeasuredWidth() / 2,
							mTmpChildRect.top + offset[19],
							mTmpChildRect.right + offset[18] - child.getMeasuredWidth() / 2,
							mTmpChildRect.bottom + offset[19]);
					break;

				case VIEW_ID_MOSHI_LAYOUT:
					child.layout(
							mTmpChildRect.left + offset[20] - child.getMeasuredWidth() / 2,
							mTmpChildRect.top + offset[21],
							mTmpChildRect.right + offset[20] - child.getMeasuredWidth() / 2,
							mTmpChildRect.bottom + offset[21]);
					break;

				// Vertical centre on y_axi_Middle, moved down by offset[7], which holds only the
				// dp shift because its base is 0.
				case VIEW_ID_CENTER_V:

					child.layout(mTmpChildRect.left + offset[6]
							- (int) (child.getMeasuredWidth() / 2.5), mTmpChildRect.top
							+ y_axi_Middle - child.getMeasuredHeight() / 2
							+ offset[7], mTmpChildRect.right + offset[6]
							- (int) (child.getMeasuredWidth() / 2.5), mTmpChildRect.bottom
							+ y_axi_Middle - child.getMeasuredHeight() / 2
							+ offset[7]);
					break;

				// On small screens sheet1 pushes the low number right, while tv_Right below adds
				// sheet2.
				case VIEW_ID_AUTO_LEFT_TEXT:
					// left,top,right,bottom
					child.layout(
							mTmpChildRect.left
									+ offset[6]
									- (int) (child.getMeasuredWidth() / 2.7)
									+ sheet1,
							mTmpChildRect.top + y_axi_Middle
									- child.getMeasuredHeight() / 2 + offset[7],
							mTmpChildRect.right
									+ offset[6]
									- (int) (child.getMeasuredWidth() / 2.7)
									+ sheet1,
							mTmpChildRect.bottom + y_axi_Middle
									- child.getMeasuredHeight() / 2 + offset[7]);
					break;

				case VIEW_ID_AUTO_RIGHT_TEXT:
					child.layout(
							mTmpChildRect.left + offset[6]
									+ (int) (child.getMeasuredWidth() / 35)
									+ sheet2,
							mTmpChildRect.top + y_axi_Middle
									- child.getMeasuredHeight() / 2 + offset[7],
							mTmpChildRect.right + offset[6]
									+ (int) (child.getMeasuredWidth() / 35)
									+ sheet2,
							mTmpChildRect.bottom + y_axi_Middle
									- child.getMeasuredHeight() / 2 + offset[7]);
					break;

				// Dividing the height by 0.8 lifts the unit by 1.25 times its height above centre,
				// so it sits above the number baseline; sheet3 moves it left on small screens.
				case VIEW_ID_AUTO_LEFT_UNIT:

					child.layout(
							mTmpChildRect.left
									+ offset[6]
									- (int) (child.getMeasuredWidth() / 9.5)
									- sheet3,
							mTmpChildRect.top
									+ y_axi_Middle
									- (int) (child.getMeasuredHeight() / 0.8)
									+ offset[7],
							mTmpChildRect.right
									+ offset[6]
									- (int) (child.getMeasuredWidth() / 9.5)
									- sheet3,
							mTmpChildRect.bottom + y_axi_Middle
									- (int) (child.getMeasuredHeight() / 0.8)
									+ offset[7]);
					break;

				case VIEW_ID_AUTO_RIGHT_UNIT:
					child.layout(
							mTmpChildRect.left
									+ offset[6]
									+ (int) (child.getMeasuredWidth() / 2.4)
									- sheet4,
							mTmpChildRect.top
									+ y_axi_Middle
									- (int) (child.getMeasuredHeight() / 0.8)
									+ offset[7],
							mTmpChildRect.right
									+ offset[6]
									+ (int) (child.getMeasuredWidth() / 2.4)
									- sheet4,
							mTmpChildRect.bottom + y_axi_Middle
									- (int) (child.getMeasuredHeight() / 0.8)
									+ offset[7]);
					break;

				case VIEW_ID_AUTO_CONNECTOR:
					child.layout(mTmpChildRect.left + offset[6]
							- child.getMeasuredWidth() / 20, mTmpChildRect.top
							+ y_axi_Middle
							- (int) (child.getMeasuredHeight() / 1.8)
							+ offset[7], mTmpChildRect.right + offset[6]
							- child.getMeasuredWidth() / 20, mTmpChildRect.bottom
							+ y_axi_Middle
							- (int) (child.getMeasuredHeight() / 1.8)
							+ offset[7]);

					break;
				// A child whose id has no case stays on its plain gravity rectangle with no
				// offset.
				default:
					child.layout(mTmpChildRect.left, mTmpChildRect.top,
							mTmpChildRect.right, mTmpChildRect.bottom);
					break;
				}

			}

		}

	}

	int measuredHeight;
	int measuredWidth;

	/**
	 * Measures every visible child and sums the side strips, but the size reported at the end
	 * comes only from background_height, for example 600 px giving 680×680.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int count = getChildCount();

		int maxHeight = 0;
		int maxWidth = 0;

		// Find rightmost and bottom-most child
		mLeftWidth = mRightWidth = 0;

		measuredHeight = measureHeight(heightMeasureSpec);
		measuredWidth = measureWidth(widthMeasureSpec);

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				// Children are measured against this view's own specs with no used space, so the
				// ring, added with -1/-1 (MATCH_PARENT), gets the full spec size.
				measureChildWithMargins(child, widthMeasureSpec, 0,
						heightMeasureSpec, 0);

				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.position == LayoutParams.POSITION_LEFT) {
					mLeftWidth += Math.max(maxWidth, child.getMeasuredWidth()
							+ lp.leftMargin + lp.rightMargin);
				} else if (lp.position == LayoutParams.POSITION_RIGHT) {
					mRightWidth += Math.max(maxWidth, child.getMeasuredWidth()
							+ lp.leftMargin + lp.rightMargin);
				} else {
					maxWidth = Math
							.max(maxWidth, child.getMeasuredWidth()
									+ lp.leftMargin + lp.rightMargin);
				}

				int childBottom = child.getMeasuredHeight() + lp.topMargin;
				maxHeight = Math.max(maxHeight, childBottom + lp.bottomMargin);
			}
		}

		maxWidth += mLeftWidth + mRightWidth;
		
		// Check against our minimum height and width
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
		
		// Same substring test as in onLayout: names containing "M3" get 200 px of margin instead
		// of 80.
		if (Build.MODEL.contains("M3")) {
			setMeasuredDimension(background_height + 200, background_height + 200);
		} else {
			setMeasuredDimension(background_height + 80, background_height + 80);
		}
		
	}

	/** 添加风速页面view */
	private void addFengxiangViews() {
		// Builds the vertical wind list top to bottom: high, middle, low, auto. Each button is
		// 110×42 dp with this class as its click listener. One shared parameter object gives each
		// a 20 dp margin.
		fengSuLayout = new LinearLayout(mContext);

		HighWindBtn = new Button(mContext);
		MiddleWindBtn = new Button(mContext);
		LowWindBtn = new Button(mContext);
		AutoWindBtn = new Button(mContext);

		HighWindBtn.setWidth(PxUtil.dip2px(mContext, 110));
		MiddleWindBtn.setWidth(PxUtil.dip2px(mContext, 110));
		LowWindBtn.setWidth(PxUtil.dip2px(mContext, 110));
		AutoWindBtn.setWidth(PxUtil.dip2px(mContext, 110));

		HighWindBtn.setHeight(PxUtil.dip2px(mContext, 42));
		MiddleWindBtn.setHeight(PxUtil.dip2px(mContext, 42));
		LowWindBtn.setHeight(PxUtil.dip2px(mContext, 42));
		AutoWindBtn.setHeight(PxUtil.dip2px(mContext, 42));

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(PxUtil.dip2px(mContext, 20), PxUtil
				.dip2px(mContext, 20),
				PxUtil.dip2px(mContext, 20), PxUtil
				.dip2px(mContext, 20));

		HighWindBtn.setBackgroundResource(R.drawable.selector_minicenter_button);
		// A label of at most PADDING_LR (10) characters gets TEXTSIZE_S (16 sp); a longer one gets
		// the PADDING_LR value, 10 sp.
		setViewTextSize(HighWindBtn, getResources().getString(R.string.gaofeng),
				PADDING_LR, TEXTSIZE_S, PADDING_LR);//计算文字大小
		HighWindBtn.setTextColor(Color.WHITE);
		
		MiddleWindBtn
				.setBackgroundResource(R.drawable.selector_minicenter_button);
		setViewTextSize(MiddleWindBtn, getResources().getString(R.string.zhongfeng),
				PADDING_LR, TEXTSIZE_S, PADDING_LR);
		MiddleWindBtn.setTextColor(Color.WHITE);

		LowWindBtn.setBackgroundResource(R.drawable.selector_minicenter_button);
		setViewTextSize(LowWindBtn, getResources().getString(R.string.difeng),
				PADDING_LR, TEXTSIZE_S, PADDING_LR);
		LowWindBtn.setTextColor(Color.WHITE);

		AutoWindBtn
				.setBackgroundResource(R.drawable.selector_minicenter_button);
		AutoWindBtn.setTextSize(TEXTSIZE_S);
		AutoWindBtn.setText(getResources().getString(R.string.scene_speed_auto));
		setViewTextSize(AutoWindBtn,
				getResources().getString(R.string.scene_speed_auto), PADDING_LR,
				TEXTSIZE_S, PADDING_LR);
		AutoWindBtn.setTextColor(Color.WHITE);

		HighWindBtn.setPadding(PxUtil.dip2px(mContext, 10),
				PxUtil.dip2px(mContext, PADDING), PxUtil.dip2px(
						mContext, 10), PxUtil.dip2px(mContext,
						PADDING));
		MiddleWindBtn.setPadding(PxUtil.dip2px(
				mContext, 10), PxUtil.dip2px(mContext, PADDING),
				PxUtil.dip2px(mContext, 10), PxUtil
						.dip2px(mContext, PADDING));
		LowWindBtn.setPadding(PxUtil.dip2px(mContext, 10),
				PxUtil.dip2px(mContext, PADDING), PxUtil.dip2px(
						mContext, 10), PxUtil.dip2px(mContext,
						PADDING));
		AutoWindBtn.setPadding(PxUtil.dip2px(mContext, 10),
				PxUtil.dip2px(mContext, PADDING), PxUtil.dip2px(
						mContext, 10), PxUtil.dip2px(mContext,
						PADDING));

		// These clicks reach onClick, where the view id sets speed 80, 60, 40 or 102.
		HighWindBtn.setOnClickListener(this);
		MiddleWindBtn.setOnClickListener(this);
		LowWindBtn.setOnClickListener(this);
		AutoWindBtn.setOnClickListener(this);

		fengSuLayout.setOrientation(LinearLayout.VERTICAL);
		// All four buttons share one LayoutParams instance, so changing its margins later would
		// move all of them.
		fengSuLayout.addView(HighWindBtn, lp);
		fengSuLayout.addView(MiddleWindBtn, lp);
		fengSuLayout.addView(LowWindBtn, lp);
		fengSuLayout.addView(AutoWindBtn, lp);
	}

	/** 添加模式页面view */
	private void addModeViews() {
		// The mode list is added top to bottom as ziDong, zhiLeng, chouShi, zhiRe, songFeng, which
		// is modes 1 to 5 in the order given in the updateData doc. These buttons get no margins.
		moShiLayout = new LinearLayout(mContext);

		zhiLengBtn = new Button(mContext);
		zhiReBtn = new Button(mContext);
		ziDongBtn = new Button(mContext);
		songFengBtn = new Button(mContext);
		chouShiBtn = new Button(mContext);

		zhiLengBtn.setWidth(PxUtil.dip2px(mContext, 110));
		zhiReBtn.setWidth(PxUtil.dip2px(mContext, 110));
		ziDongBtn.setWidth(PxUtil.dip2px(mContext, 110));
		songFengBtn.setWidth(PxUtil.dip2px(mContext, 110));
		chouShiBtn.setWidth(PxUtil.dip2px(mContext, 110));

		zhiLengBtn
				.setHeight(PxUtil.dip2px(mContext, 42));
		zhiReBtn
				.setHeight(PxUtil.dip2px(mContext, 42));
		ziDongBtn
				.setHeight(PxUtil.dip2px(mContext, 42));
		songFengBtn
				.setHeight(PxUtil.dip2px(mContext, 42));
		chouShiBtn
				.setHeight(PxUtil.dip2px(mContext, 42));

		// Same sizing rule as the wind list: at most 10 characters gives 16 sp, and anything
		// longer gives 10 sp.
		setViewTextSize(zhiLengBtn, getResources().getString(R.string.zhileng),
				PADDING_LR, TEXTSIZE_S, PADDING_LR);
		setViewTextSize(zhiReBtn, getResources().getString(R.string.zhire),
				PADDING_LR, TEXTSIZE_S, PADDING_LR);
		setViewTextSize(ziDongBtn, getResources().getString(R.string.zidong),
				PADDING_LR, TEXTSIZE_S, PADDING_LR);
		setViewTextSize(songFengBtn,
				getResources().getString(R.string.songfeng), PADDING_LR, TEXTSIZE_S,
				PADDING_LR);
		setViewTextSize(chouShiBtn, getResources().getString(R.string.choushi),
				PADDING_LR, TEXTSIZE_S, PADDING_LR);

		zhiLengBtn.setPadding(PxUtil.dip2px(mContext, PADDING_LR),
				PxUtil.dip2px(mContext, PADDING), PxUtil.dip2px(
						mContext, PADDING_LR), PxUtil.dip2px(
						mContext, PADDING));
		zhiReBtn.setPadding(PxUtil.dip2px(mContext, PADDING_LR),
				PxUtil.dip2px(mContext, PADDING), PxUtil.dip2px(
						mContext, PADDING_LR), PxUtil.dip2px(
						mContext, PADDING));
		ziDongBtn.setPadding(PxUtil.dip2px(mContext, PADDING_LR),
				PxUtil.dip2px(mContext, PADDING), PxUtil.dip2px(
						mContext, PADDING_LR), PxUtil.dip2px(
						mContext, PADDING));
		songFengBtn.setPadding(PxUtil.dip2px(mContext,
				PADDING_LR), PxUtil.dip2px(mContext, PADDING),
				PxUtil.dip2px(mContext, PADDING_LR), PxUtil
						.dip2px(mContext, PADDING));
		chouShiBtn.setPadding(PxUtil.dip2px(mContext, PADDING_LR),
				PxUtil.dip2px(mContext, PADDING), PxUtil.dip2px(
						mContext, PADDING_LR), PxUtil.dip2px(
						mContext, PADDING));

		zhiLengBtn.setBackgroundResource(R.drawable.selector_minicenter_button);
		zhiReBtn.setBackgroundResource(R.drawable.selector_minicenter_button);
		ziDongBtn.setBackgroundResource(R.drawable.selector_minicenter_button);
		songFengBtn.setBackgroundResource(R.drawable.selector_minicenter_button);
		chouShiBtn.setBackgroundResource(R.drawable.selector_minicenter_button);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		zhiLengBtn.setOnClickListener(this);
		zhiReBtn.setOnClickListener(this);
		ziDongBtn.setOnClickListener(this);
		songFengBtn.setOnClickListener(this);
		chouShiBtn.setOnClickListener(this);

		zhiLengBtn.setTextColor(Color.WHITE);
		zhiReBtn.setTextColor(Color.WHITE);
		ziDongBtn.setTextColor(Color.WHITE);
		songFengBtn.setTextColor(Color.WHITE);
		chouShiBtn.setTextColor(Color.WHITE);

		moShiLayout.setOrientation(LinearLayout.VERTICAL);
		moShiLayout.addView(ziDongBtn, lp);
		moShiLayout.addView(zhiLengBtn, lp);
		moShiLayout.addView(chouShiBtn, lp);
		moShiLayout.addView(zhiReBtn, lp);
		moShiLayout.addView(songFengBtn, lp);
	}

	/** 设置控件的尺寸并添加到布局中 */
	private void addViewToParent() {
		// Adds the children in drawing order: the ring first so it sits underneath, then buttons
		// and text. ViewGroup sends touches to later children first, so the buttons win over the
		// ring where they overlap. It must run after initChooseBtn and initTimeView, whose views
		// it adds, and after initSize, because the lists' height is background_height.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// A -2 dp left margin, shared by the centre number block and the unit, which both use it
		// as their container inset.
		LayoutParams lp11 = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp11.leftMargin = PxUtil.dip2px(mContext, -2f);

		LayoutParams lp12 = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp13.gravity = Gravity.CENTER;

		LayoutParams lp9 = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp9.topMargin = PxUtil.dip2px(mContext, 10);

		// The two lists are given exactly the bitmap's height.
		LayoutParams lp10 = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				background_height);

		LayoutParams lp14 = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp14.setMargins(0, PxUtil.dip2px(mContext, -8f), 0,
				PxUtil.dip2px(mContext, 40f));

		// tv_center and tv_center_p are stacked in one RelativeLayout, both centred, so only
		// visibility decides which one shows.
		centerTempFontLayout.addView(tv_center, lp1);
		centerTempFontLayout.addView(tv_center_p, lp1);
		centerBgLayout.addView(centerTempFontLayout, lp2);

		// -1 is MATCH_PARENT for both sides, so the ring fills the spec during measure.
		this.addView(CSB, new LayoutParams(-1, -1));
		this.addView(turnOff, lp12);
		this.addView(turnOff_text, lp12);
		this.addView(fengSuBtnLayout, lp9);
		this.addView(moshiBtnLayout, lp12);
		this.addView(fengSuLayout, lp10);
		this.addView(moShiLayout, lp10);
		this.addView(centerBgLayout, lp11);
		this.addView(tv_unit, lp11);
		this.addView(tv_Left, lp12);
		this.addView(tv_Right, lp12);
		this.addView(tv_unit_Left, lp12);
		this.addView(tv_unit_right, lp12);
		this.addView(tv_connector, lp12);
	}

	/** 添加风速/模式按钮 */
	private void initChooseBtn() {
		// Builds the two round chooser buttons, 48×48 dp, each in its own FrameLayout with a 5 dp
		// top and left margin. The frames, not the buttons, are the direct children that onLayout
		// places.
		fengSuChooseBtn = new Button(mContext);
		moShiChooseBtn = new Button(mContext);
		fengSuChooseBtn.setTextColor(Color.WHITE);
		fengSuChooseBtn.setPadding(0, 0, 0, 0);
		moShiChooseBtn.setTextSize(TEXTSIZE_BTN);
		moShiChooseBtn.setTextColor(Color.WHITE);
		moShiChooseBtn.setPadding(0, 0, 0, 0);
		fengSuBtnLayout = new FrameLayout(mContext);
		moshiBtnLayout = new FrameLayout(mContext);
		fengSuChooseBtn.setBackgroundResource(R.drawable.dayuan_button_background);
		moShiChooseBtn.setBackgroundResource(R.drawable.dayuan_button_background);

		fengSuChooseBtn.setPadding(0, 0, 0, 0);
		moShiChooseBtn.setPadding(0, 0, 0, 0);

		// With TEXTSIZE_BTN already 10, a wind label of up to 5 characters gets 9 sp and a longer
		// one gets 8 sp; the mode label gets 10 sp or 8 sp.
		setViewTextSize(fengSuChooseBtn,
				getResources().getString(R.string.fengsu), PADDING_LR - 5, TEXTSIZE_BTN - 1,
				PADDING);
		setViewTextSize(moShiChooseBtn, getResources().getString(R.string.moshi),
				PADDING_LR - 5, TEXTSIZE_BTN, PADDING);

		LayoutParams lp2 = new LayoutParams(
				PxUtil.dip2px(mContext, 48),
				PxUtil.dip2px(mContext, 48));

		LayoutParams lp3 = new LayoutParams(
				PxUtil.dip2px(mContext, 48),
				PxUtil.dip2px(mContext, 48));
		// 20 / 4 is integer division, so both margins are 5 dp.
		lp2.topMargin = PxUtil.dip2px(mContext, 20 / 4);
		lp2.leftMargin = PxUtil.dip2px(mContext, 20 / 4);

		lp3.topMargin = PxUtil.dip2px(mContext, 50 / 1);
		lp3.leftMargin = PxUtil.dip2px(mContext, 20 / 2);

		moshiBtnLayout.addView(moShiChooseBtn, lp2);
		fengSuBtnLayout.addView(fengSuChooseBtn, lp2);
	}

	/** 初始化圆形控制条 */
	private void initCircleBar() {
		// The ring is created first because checkTempUnit, called while the text views are built,
		// asks it whether it is in two-point mode.
		CSB = new CircularSeekBar(mContext);
	}

	private void initDefaultUI() {
		// Starting state: lists and power-on views hidden, single temperature 26, and the clock
		// hidden.
		fengSuLayout.setVisibility(GONE);
		moShiLayout.setVisibility(GONE);
		turnOff.setVisibility(GONE);
		turnOff_text.setVisibility(GONE);


		// sendValue false, so no listener is called while the view is still being built.
		TorW = Curr_Center_Control_Model_Temperature;
		setCenterText(TorW, false);
		currSeekStatus = Seek_Status_OPEN;
		temperature = 26;
		// Direction 1, mode 2, 26 degrees, speed 50. Speed 50 reaches ChangeFengSuBtnRes(50),
		// which falls in the 41–60 band and shows the 60-percent icon. updateData also hides
		// everything if the appliance status is 0.
		updateData(1, 2, 26, 50);
		CSB.setProgress(temperature);
		clock.setVisibility(View.GONE);
	}

	/**
	 * Returns the unit sign for the appliance's temp_mode, ℉ for 1 and ℃ for anything else. As a
	 * side effect it sets the unit text size: 20 sp on the two range units in two-point mode, or
	 * 30 sp on the single unit. It needs application and CSB to be set already.
	 */
	private String checkTempUnit() {
		String temp;
		if(application.getCurrMAir().getTemp_mode() == 1){
			if (CSB.isTwoPoint()) {
				tv_unit_Left.setTextSize(20);
				tv_unit_right.setTextSize(20);
			}else{
				tv_unit.setTextSize(30);
			}
			temp = "℉";
		}else{
			if (CSB.isTwoPoint()) {
				tv_unit_Left.setTextSize(20);
				tv_unit_right.setTextSize(20);
			}else{
				tv_unit.setTextSize(30);
			}
			temp = "℃";
		}
		return temp;
	}

	/*监听*/
	private void initListener() {
		//圆形控制条监听
		CSB.setOnNumberChangedListener(new OnNumberChangedListener() {

			@Override
			public void OnNumberChanged(int number) {
				// Runs while the ring moves. In the temperature or dual state, the value is
				// clamped to the AContent limits and written to the appliance record. A clamped
				// value skips the second text write for this call only, because the flag is set
				// back to true at the end.
				update_textView = true;
				if(TorW == Curr_Center_Control_Model_Temperature||TorW == Curr_Center_Control_Model_AutoTemp) {
					temperature = number;
					// Example with the Celsius limits from setTempRange (17–30): ring value 32
					// becomes 30 and the text rewrite below is skipped.
					if (temperature < AContent.MinTemperature) {
						temperature = AContent.MinTemperature;
						update_textView = false;
					} else if (temperature > AContent.MaxTemperature) {
						temperature = AContent.MaxTemperature;
						update_textView = false;
					}
					application.getCurrMAir().setTemperature(temperature);
					refreshText();
				}

				// Control model 4 rewrites the centre text even outside the temperature state;
				// mode 5 leaves it untouched.
				if (update_textView) {
					CSB.mode = TorW;

					if (TorW == Curr_Center_Control_Model_Temperature && application.getCurrMAir().getMode() != 5) {
						Log.d(tag, "tv_center 3");
						tv_center.setText(checkTempNum(String.valueOf(temperature)));
						tv_unit.setText(checkTempUnit());
					}
					if (application.getControlModel() == 4
							&& application.getCurrMAir().getMode() != 5) {
						Log.d(tag, "tv_center 4");
						tv_center.setText(checkTempNum(String.valueOf(temperature)));
						tv_unit.setText(checkTempUnit());
					}
				}

				update_textView = true;
			}

			@Override
			public void OnNumberChangedActionUp(int number) {
				// The one-argument release is the non-demo case.
				OnNumberChangedActionUp(number, false);
			}

			@Override
			public void OnNumberChangedActionUp(int number, boolean demo_FU) {
				// Release handler. A value equal to the last accepted one sets isDemo_NotSend,
				// which blocks the send at the end. Example: last 24, released at 24, nothing is
				// sent; released at 25, temperature and get_temperature become 25 and
				// setCenterText sends 25. A true demo_FU clears the block.
				boolean isDemo_NotSend = false;

				if(get_temperature != number){
					temperature = number;
					get_temperature = number;
				}else {
					isDemo_NotSend = true;
				}
				if (demo_FU) {
					isDemo_NotSend = false;
				}
				// A dual range narrower than AContent.TemperatureGap falls back to the single
				// display before anything else.
				if (EndTemperature - StartTemperature < AContent.TemperatureGap) {
					AutoTempChange(StartTemperature, EndTemperature, false);
				}
				// In mode 5 with status 1, temperature cannot be set: the view goes back to the
				// temperature layout and shows a tip instead of sending.
				if (application.getCurrMAir().getMode() == 5
						&& application.getCurrMAir().getStatus() == 1) {
					toTemperature();
					showTip(getResources().getString(
							R.string.toast_wind_cannot_temp));
				} else {
					// The send path runs only in the temperature state with the centre number
					// visible, or when demo_FU is passed.
					if ((TorW == Curr_Center_Control_Model_Temperature && tv_center.getVisibility() == View.VISIBLE)
							|| demo_FU) {
						toTemperature();

						AutoTempChange(StartTemperature, EndTemperature, false);
						Log.d("Debug", "222");

						// In control model 4 a narrow range ends in single display without a send;
						// otherwise the new value goes out through setCenterText.
						if (EndTemperature - StartTemperature < AContent.TemperatureGap
								&& (application.getControlModel() == 4 ? true
										: false)) {
							Log.d("Debug", "333");
							AutoTempChange(StartTemperature, EndTemperature, false);
						} else {
							Log.d("Debug", "OnNumberChangedActionUp");
							if (!isDemo_NotSend) {
								temperature = number;
								setCenterText(TorW, true);
							}
						}
					}
				}
			}

			// A direction of 1 steps the mode up and wraps 5 → 1; any other direction steps down
			// and wraps 1 → 5. Example: tempMode 5 with direction 1 becomes 6, then 1. Only the
			// list highlight changes (fromUser false), not the chooser label or ring images.
			private void updateModeRes(int shakeDirection) {
				if (shakeDirection == 1) {
					tempMode++;
					// Covers a tempMode already above 5 from the appliance too: 7 goes to 8, then
					// to 1.
					if (tempMode >= 6) {
						tempMode = 1;
					}

				} else {
					tempMode--;
					if (tempMode <= 0) {
						tempMode = 5;
					}
				}

				updateModelBtn(tempMode, false);
			}

			// Direction -1 raises the wind along 102/0/101 → 40 → 60 → 80 → 102. Any other
			// direction lowers it along 80 → 60 → 40 → 102, and 102 or 0 goes to 80. A value
			// outside these cases keeps its value: 101 when lowering, or 50 either way. Only the
			// list highlight changes until release.
			private void updateWindSpeedRes(int shakeDirection) {
				// 风速依次为 自动-低风(40)-中风(60)-高风(80)
				if (shakeDirection == -1) {
					// 增加风速
					if (tempSpeed == 80) {
						// 亮自动
						tempSpeed = 102;
					} else if (tempSpeed == 102 || tempSpeed == 0
							|| tempSpeed == 101) {
						// 亮低风
						tempSpeed = 40;
					} else if (tempSpeed == 40) {
						// 亮中风
						tempSpeed = 60;
					} else if (tempSpeed == 60) {
						// 亮高风
						tempSpeed = 80;
					}

				} else {
					// 减小风速
					if (tempSpeed == 80) {
						// 亮中风
						tempSpeed = 60;
					} else if (tempSpeed == 60) {
						// 亮低风
						tempSpeed = 40;
					} else if (tempSpeed == 40) {
						// 亮自动
						tempSpeed = 102;
					} else if (tempSpeed == 102 || tempSpeed == 0) {
						// 亮高风
						tempSpeed = 80;
					}

				}

				updateFengSu(tempSpeed);
			}

			// Runs while a dual range is dragged, and only if the ring allows two points. A gap
			// below AContent.TemperatureGap forces change to false, so the view shows the single
			// number instead of a range.
			@Override
			public void OnAutoTempChanged(int start, int end, boolean change) {
				Log.d(tag, "OnAutoTempChanged startTemperature = " + start + "   endTemperature = "
						+ end);

				// The stored ends are updated before the display call, so refreshText reads the
				// new ends.
				if (CSB.isTwoPointEnable()) {

					StartTemperature = start;
					EndTemperature = end;

					if (end - start < AContent.TemperatureGap) {
						change = false;
					}

					AutoTempChange(start, end, change);
					refreshText();
				}
			}

			// On release of a dual range, sends one temperature if the range is narrower than
			// TemperatureGap, otherwise the two stored ends. It is skipped while CircleSlidSend is
			// set by a wind or mode slide.
			@Override
			public void OnAutoTempChangedActionUp(int start, int end) {
				if ((CSB.isTwoPointEnable() && !CircleSlidSend)) {
					Log.d("Debug", "OnAutoTempChangedActionUp");
					Log.e("FUCK", "00 startPoint = " + start + "   endPoint = "
							+ end);

					// Integer midpoint: ends 24 and 25 send 24 as both values.
					if (end - start < AContent.TemperatureGap) {
						temperatureChange.OnTemperatureChanged(
								(end + start) / 2, (end + start) / 2);
					} else {
						temperatureChange.OnDoubleTemperatureChanged(
								StartTemperature, EndTemperature);
					}

				}
			}

			// Runs for each step of a ring slide in wind or mode state. All list and chooser
			// buttons are disabled so taps cannot change the value being stepped.
			@Override
			public void OnCircleSlid(int shakeDirection) {

				AutoWindBtn.setEnabled(false);
				HighWindBtn.setEnabled(false);
				MiddleWindBtn.setEnabled(false);
				LowWindBtn.setEnabled(false);
				zhiLengBtn.setEnabled(false);
				zhiReBtn.setEnabled(false);
				ziDongBtn.setEnabled(false);
				songFengBtn.setEnabled(false);
				chouShiBtn.setEnabled(false);
				fengSuChooseBtn.setEnabled(false);
				moShiChooseBtn.setEnabled(false);

				// The start values are taken from the appliance record once per slide; later steps
				// change only the working copies.
				if (!CircleSlidFlag) {
					tempMode = application.getCurrMAir().getMode();
					tempSpeed = application.getCurrMAir().getWindValue();
					// 记录当前的风速和模式
					CircleSlidFlag = true;
				}

				// Which counter steps depends on the open list; in temperature state nothing steps
				// here.
				if (TorW == Curr_Center_Control_Model_Wind) {
					updateWindSpeedRes(shakeDirection);

				} else if (TorW == Curr_Center_Control_Model_Mode) {
					updateModeRes(shakeDirection);
				}

			}

			// On slide release, the working value is committed by calling performClick on the
			// matching list button, which sends it through onClick like a tap. performClick calls
			// the listener even though the buttons are still disabled at this point, and they are
			// re-enabled only at the end.
			@Override
			public void OnCircleSlidActionUp() {
				Log.d("状态", "OnCircleSlidActionUp");
				CircleSlidFlag = false;
				// Set before the simulated clicks so a dual-range release arriving now does not
				// send a second change.
				CircleSlidSend = true;
				// A tempSpeed of 0 matches no button, so nothing is sent for it.
				if (TorW == Curr_Center_Control_Model_Wind) {
					if (tempSpeed == 102 || tempSpeed == 101) {
						// 发自动风
						AutoWindBtn.performClick(); // 释放触发点击

					} else if (tempSpeed == 80) {

						// 发高风
						HighWindBtn.performClick(); // 释放触发点击

					} else if (tempSpeed == 60) {
						// 发中风
						MiddleWindBtn.performClick(); // 释放触发点击

					} else if (tempSpeed == 40) {
						// 发低风
						LowWindBtn.performClick();
					}
				} else if (TorW == Curr_Center_Control_Model_Mode) {

					// Mode numbers follow the updateData doc: 1 auto, 2 cooling, 3 dehumidifying,
					// 4 heating, 5 fan.
					if (tempMode == 2) {
						// 制冷
						zhiLengBtn.performClick();

					} else if (tempMode == 4) {
						// 制热
						zhiReBtn.performClick();

					} else if (tempMode == 3) {
						// 除湿
						chouShiBtn.performClick();

					} else if (tempMode == 5) {
						// 送风
						songFengBtn.performClick(); // 释放触发点击

					} else if (tempMode == 1) {
						// 自动
						ziDongBtn.performClick();
					}
				} else {
					CircleSlidSend = false;
				}

				// If the appliance uses dual temperature, the range display is rebuilt from its
				// two stored temperatures, and then again from the ring's own points.
				if (application.getCurrMAir().isUseDoubleTempCtrl()) {
					AutoTempChange((int) application.getCurrMAir()
							.getTemperature(), (int) application.getCurrMAir()
							.getTemperature2nd(), application.getCurrMAir()
							.isUseDoubleTempCtrl());
					// The no-argument form reads the ring's points, so its labels replace the ones
					// just set from the appliance record.
					AutoTempChange();
					CSB.setTwoPoint(application.getCurrMAir()
							.isUseDoubleTempCtrl());
					CSB.update_twoPoints();
					CSB.invalidate();
				}
				// In control model 4 the view goes back to the temperature layout after every
				// slide.
				if (application.getControlModel() == 4) {
					toTemperature();
				}

				AutoWindBtn.setEnabled(true);
				HighWindBtn.setEnabled(true);
				MiddleWindBtn.setEnabled(true);
				LowWindBtn.setEnabled(true);
				zhiLengBtn.setEnabled(true);
				zhiReBtn.setEnabled(true);
				ziDongBtn.setEnabled(true);
				songFengBtn.setEnabled(true);
				chouShiBtn.setEnabled(true);
				fengSuChooseBtn.setEnabled(true);
				moShiChooseBtn.setEnabled(true);
			}

			// While two fingers are down, both chooser buttons are disabled so a second finger
			// cannot open a list.
			@Override
			public void OnTwoFinger(boolean isTwo) {
				if (isTwo) {
					fengSuChooseBtn.setEnabled(false);
					moShiChooseBtn.setEnabled(false);
				} else {
					fengSuChooseBtn.setEnabled(true);
					moShiChooseBtn.setEnabled(true);
				}
			}

		});
		// 点击控制条外的监听
		CSB.setOutSideListener(new OnTouchOutSideListener() {
			// A touch outside the ring reports state 99 and then returns to the temperature
			// layout.
			@Override
			public void OnTouchOutside() {

				if (stateChanged != null) {
					stateChanged
							.OnstateChangeListener(99);
				}

				toTemperature();

			}
		});

		// Wind chooser: opens or closes the wind list through changeCurrState, unless wind is
		// locked, in which case modes 1 and 3 get their own tips. The ring's control mode is
		// flipped on each press whether or not the list opened.
		fengSuChooseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The ring's pointer is turned back on first, since fan mode can leave it
				// disabled.
				CSB.setPointEnable(true);
				if (isPlaySound) {
					SoundEffectManager.getInstance().playButtonSound();
				}
				if (FengsuEnable) {
					changeCurrState(Seek_Status_FengSu);
				} else {
					if (application.getCurrMAir().getMode() == 1)
						showTip(getResources().getString(
								R.string.auto_cannot_adjust_wind));
					if (application.getCurrMAir().getMode() == 3)
						showTip(getResources().getString(
								R.string.wet_cannot_adjust_wind));
				}

				if (application.getCurrMAir().getMode() == 5) {
					update_textView = true;
				}else{
					update_textView = true;
				}

				// Toggles the ring between control modes ControlTemperature and ControlFuncs on every press.
				if (CSB.getControl_mode() == CircularSeekBar.ControlFuncs) {
					CSB.setControl_mode(CircularSeekBar.ControlTemperature);
				} else {
					CSB.setControl_mode(CircularSeekBar.ControlFuncs);
				}
			}
		});

		// Mode chooser: saves or swaps the ring's two-point state before the mode list opens, then
		// toggles the list and flips the ring's control mode.
		moShiChooseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// In control model 4 the current ends are saved into the ring's demo fields before
				// anything changes them.
				if (application.getControlModel() == 4) {
					CSB.Demo_startPoint = CSB.getStartPoint();
					CSB.Demo_endPoint = CSB.getEndPoint();
				}

				Log.d("状态", "点击模式按钮 " + CSB.getStartPoint() + "   "
						+ CSB.getEndPoint());

				// If the range is on screen, the ring is put into single-point mode while the list
				// is open and marked so its demo code can bring two points back.
				if (tv_Left.getVisibility() == View.VISIBLE) {
					CSB.Demo_twopoint = true;
					CSB.setTwoPoint(false);
					CSB.mInvalidate();
				} else {

					// If not, the ring's two-point state and points are rebuilt from the appliance
					// record.
					CSB.setTwoPoint(application.getCurrMAir()
							.isUseDoubleTempCtrl());
					CSB.update_twoPoints();
					AutoTempChange((int) application.getCurrMAir()
							.getTemperature(), (int) application.getCurrMAir()
							.getTemperature2nd(), application.getCurrMAir()
							.isUseDoubleTempCtrl());
					setTemPoints((int) application.getCurrMAir()
							.getTemperature(), (int) application.getCurrMAir()
							.getTemperature2nd());
					CSB.mInvalidate();
				}
				CSB.setPointEnable(true);

				if (isPlaySound) {
					SoundEffectManager.getInstance().playButtonSound();
				}

				// moshiClick comes after the ring has been updated, so the list opens over a ring
				// that is already in its new state.
				moshiClick();
				if (CSB.getControl_mode() == CircularSeekBar.ControlFuncs) {
					CSB.setControl_mode(CircularSeekBar.ControlTemperature);
				} else {
					CSB.setControl_mode(CircularSeekBar.ControlFuncs);
				}

			}
		});

		// 点击开机按钮
		turnOff.setOnClickListener(new OnClickListener() {

			// Power-on tap: reports state 4, then calls the switch listener.
			@Override
			public void onClick(View arg0) {

				if (stateChanged != null) {
					stateChanged.OnstateChangeListener(4);
				}

				// The unit is hidden only when a switch listener exists.
				if (swichChanged != null) {
					swichChanged.onOpenClick();
					tv_unit.setVisibility(View.GONE);//点击开机的时候隐藏单位
				}

				// Control model 4 shows the unit again right after it was hidden above.
				if (application.getControlModel() == 4) {
					tv_unit.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/** 读取背景图的高度 */
	private void initSize() {
		// Decodes the background bitmap only to read its height, then frees it. If decoding
		// returns null, getHeight throws, the exception is caught and background_height stays 0,
		// so onMeasure reports 80×80 px, or 200×200 on "M3" models.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.zhileng_dayuan_bg_blue);
			background_height = bitmap.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != bitmap) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Creates the clock, timer text, power-on views and every centre text view. The small-screen
	 * values are set first because the text sizes below read them.
	 */
	private void initTimeView() {
		// At 240 dpi or less the range numbers shrink to 45 sp and the four sheet nudges are set.
		if (densityDPI <= 240) {
			CENTER_TVSIZE_SS = 45;
			sheet1 = PxUtil.dip2px(mContext, 7);
			sheet2 = PxUtil.dip2px(mContext, 3);
			sheet3 = PxUtil.dip2px(mContext, 4);
			sheet4 = PxUtil.dip2px(mContext, 10);
		}


		// clock and now_time are created here but not added by addViewToParent.
		clock = new ImageView(mContext);
		clock.setImageResource(R.drawable.timing_on);
		clock.setVisibility(GONE);

		now_time = new TextView(mContext);
		now_time.setTextColor(Color.WHITE);
		now_time.setTextSize(getResources().getDimension(R.dimen.timer_text));
		now_time.setTypeface(tf);

		turnOff = new ImageView(mContext);
		turnOff_text = new TextView(mContext);
		turnOff.setImageResource(R.drawable.turnoff);
		turnOff_text.setText(mContext.getString(R.string.dianjikaiji));
		turnOff_text.setTextSize(20);
		turnOff_text.setTextColor(Color.WHITE);

		// tv_center is the large single number at 120 sp, in the asset typeface.
		tv_center = new TextView(mContext);
		tv_unit = new TextView(mContext);
		tv_center.setTextColor(Color.WHITE);
		tv_center.setGravity(Gravity.CENTER);
		tv_center.setTextSize(CENTER_TVSIZE);
		tv_center.setTypeface(tf);
		tv_center.setPadding(PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0), 0,
				PxUtil.dip2px(mContext, 5));

		tv_Left = new TextView(mContext);
		tv_Left.setTextColor(Color.WHITE);
		tv_Left.setGravity(Gravity.CENTER);
		tv_Left.setTextSize(CENTER_TVSIZE_SS);
		tv_Left.setTypeface(tf);
		tv_Left.setPadding(PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0),
				PxUtil.dip2px(mContext, 135), PxUtil.dip2px(mContext, 5));
		// Starting texts 17 and 30 are placeholders until refreshText or AutoTempChange sets the
		// real ends.
		tv_Left.setText(checkTempNum("17"));
		tv_Left.setVisibility(View.GONE);

		tv_Right = new TextView(mContext);
		tv_Right.setTextColor(Color.WHITE);
		tv_Right.setGravity(Gravity.CENTER);
		tv_Right.setTextSize(CENTER_TVSIZE_SS);
		tv_Right.setTypeface(tf);
		tv_Right.setPadding(PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0),
				PxUtil.dip2px(mContext, 135), PxUtil.dip2px(mContext, 5));
		tv_Right.setText(checkTempNum("30"));
		tv_Right.setVisibility(View.GONE);

		tv_connector = new TextView(mContext);
		tv_connector.setTextColor(Color.WHITE);
		tv_connector.setGravity(Gravity.CENTER);
		tv_connector.setTextSize(CENTER_TVSIZE_SS);
		tv_connector.setTypeface(tf);
		tv_connector.setPadding(PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0),
				PxUtil.dip2px(mContext, 135), PxUtil.dip2px(mContext, 5));
		tv_connector.setText("-");
		tv_connector.setVisibility(View.GONE);

		// The range units are created with checkTempUnit's sign, so application and CSB must
		// already exist.
		tv_unit_Left = new TextView(mContext);
		tv_unit_Left.setTextColor(Color.parseColor("#FF8800"));
		tv_unit_Left.setGravity(Gravity.CENTER);
		tv_unit_Left.setTextSize(20);
		tv_unit_Left.setPadding(PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0),
				PxUtil.dip2px(mContext, 135), PxUtil.dip2px(mContext, 5));
		tv_unit_Left.setText(checkTempUnit());
		tv_unit_Left.setVisibility(View.GONE);
		tv_unit_Left.setGravity(Gravity.CENTER);
		// The later setGravity call replaces the earlier one, so the unit ends up aligned
		// top-left.
		tv_unit_Left.setGravity(Gravity.TOP | Gravity.LEFT);

		tv_unit_right = new TextView(mContext);
		tv_unit_right.setTextColor(Color.parseColor("#FF8800"));
		tv_unit_right.setGravity(Gravity.CENTER);
		tv_unit_right.setTextSize(20);
		tv_unit_right.setPadding(PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0),
				PxUtil.dip2px(mContext, 135), PxUtil.dip2px(mContext, 5));
		tv_unit_right.setText(checkTempUnit());
		tv_unit_right.setVisibility(View.GONE);
		tv_unit_right.setGravity(Gravity.CENTER);
		tv_unit_right.setGravity(Gravity.TOP | Gravity.LEFT);

		tv_center_p = new TextView(mContext);
		tv_center_p.setTextColor(Color.WHITE);
		tv_center_p.setGravity(Gravity.CENTER);
		tv_center_p.setTextSize(CENTER_TVSIZE_S);
		tv_center_p.setTypeface(tf);
		tv_center_p.setPadding(PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0),
				PxUtil.dip2px(mContext, 135), PxUtil.dip2px(mContext, 5));
		tv_center_p.setVisibility(View.GONE);

		tv_unit.setGravity(Gravity.CENTER);
		tv_unit.setPadding(PxUtil.dip2px(mContext, 0), 0,
				PxUtil.dip2px(mContext, 5), PxUtil.dip2px(mContext, 20));
		tv_unit.setGravity(Gravity.TOP | Gravity.LEFT);
		tv_unit.setTextColor(Color.parseColor("#FF8800"));
		// Id 10 matches the literal case in onLayout that places the unit.
		tv_unit.setId(10);

		// Holds tv_center and tv_center_p; changeCurrState and the open and close paths toggle it
		// as one block.
		centerTempFontLayout = new RelativeLayout(mContext);
		centerTempFontLayout.setPadding(PxUtil.dip2px(mContext, -5),0,PxUtil.dip2px(mContext, 0), 0);


		centerBgLayout = new LinearLayout(mContext);
		centerBgLayout.setOrientation(LinearLayout.VERTICAL);
		centerBgLayout.setGravity(Gravity.CENTER);

		centerBgLayout.setPadding(PxUtil.dip2px(mContext, 4), 0,
				PxUtil.dip2px(mContext, 10), 0);
		// Only this second setPadding takes effect; its -63 dp left padding pulls the number block
		// left of its frame.
		centerBgLayout.setPadding(PxUtil.dip2px(mContext, -63), PxUtil.dip2px(mContext, -1),
				PxUtil.dip2px(mContext, 0), PxUtil.dip2px(mContext, 0));

	}

	private void initTypeStyle() {
		// Loads the shared number typeface from assets before initTimeView assigns it to the text
		// views.
		tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/font.ttf");
		tf.isBold();
	}

	/**
	 * Order matters: the ring and the lists must exist before initChooseBtn and initTimeView, and
	 * addViewToParent comes last to add them all.
	 */
	private void initUI() {
		initCircleBar();
		addFengxiangViews();
		addModeViews();
		initChooseBtn();
		initTimeView();
		addViewToParent();
	}

	/**
	 * Must run after initUI, since it sets ids on every created view; onLayout and onClick depend
	 * on these ids.
	 */
	private void initViewId() {
		CSB.setId(VIEW_ID_Circle_Seek_Bar);
		fengSuBtnLayout.setId(VIEW_ID_IV_2);
		moshiBtnLayout.setId(VIEW_ID_IV_3);
		centerBgLayout.setId(VIEW_ID_CENTER_V);
		now_time.setId(VIEW_ID_NOT_TIME_SHOW);
		turnOff.setId(VIEW_ID_TURUN_OFF);
		turnOff_text.setId(VIEW_ID_TURN_OFF_TEXT);

		clock.setId(VIEW_ID_CLOCK_IMG);
		fengSuLayout.setId(VIEW_ID_FENGXIANG_LAYOUT);
		moShiLayout.setId(VIEW_ID_MOSHI_LAYOUT);
		HighWindBtn.setId(VIEW_ID_HIGH_WIND);
		MiddleWindBtn.setId(VIEW_ID_MIDDLE_WIND);
		LowWindBtn.setId(VIEW_ID_LOW_WIND);
		AutoWindBtn.setId(VIEW_ID_AUTO_WIND);
		zhiLengBtn.setId(VIEW_ID_ZHILENG);
		zhiReBtn.setId(VIEW_ID_ZHIRE);
		ziDongBtn.setId(VIEW_ID_ZIDONG);
		songFengBtn.setId(VIEW_ID_SONGFENG);
		chouShiBtn.setId(VIEW_ID_CHOUSHI);

		tv_Left.setId(VIEW_ID_AUTO_LEFT_TEXT);
		tv_Right.setId(VIEW_ID_AUTO_RIGHT_TEXT);
		tv_unit_Left.setId(VIEW_ID_AUTO_LEFT_UNIT);
		tv_unit_right.setId(VIEW_ID_AUTO_RIGHT_UNIT);
		tv_connector.setId(VIEW_ID_AUTO_CONNECTOR);
	}

	/**
	 * Gives the spec size for AT_MOST or EXACTLY, and 350 px for UNSPECIFIED; measureWidth follows
	 * the same rule.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = 350;
		}

		return result;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = 350;
		}

		return result;
	}

	/**
	 * Sets the listed controls clickable or not, and the power-on icon to the opposite, so only
	 * one of the two can take taps.
	 */
	private void setViewEnble(boolean bool) {

		View[] views = { HighWindBtn, MiddleWindBtn, LowWindBtn, AutoWindBtn,
				zhiReBtn, ziDongBtn, songFengBtn, chouShiBtn,
				fengSuChooseBtn, moShiChooseBtn, fengSuLayout, moShiLayout};
		for (View view : views) {
			view.setClickable(bool);
		}

		if (bool) {
			turnOff.setClickable(false);
		} else {
			turnOff.setClickable(true);
		}
	}

	/**
	 * Any running animation is cleared before hiding, because a view with an active animation
	 * keeps being drawn after it is set GONE.
	 */
	public void TurnOffTextVisiable(boolean needVisiable) {
		if (needVisiable) {
			turnOff_text.setVisibility(VISIBLE);
		} else {
			turnOff_text.clearAnimation();//隐藏动画
			turnOff_text.setVisibility(View.GONE);
		}
	}

	/**
	 * Repaints the wind-list highlight with the fromUser colours.
	 */
	private void updateFengSu(int windSpeed) {
		updateTextColor(windSpeed);
	}

	private void updateModelBtn(int model) {
		updateModelBtn(model, true);
	}

	/**
	 * Accent colours indexed by mode minus one: auto 0, cooling 1, dehumidifying 2, heating 3, fan
	 * 4.
	 */
	private int[] TextColorRes = new int[] { R.color.ac_blue,
			R.color.ac_blue,
			R.color.ac_light_green,
			R.color.cyan, R.color.ac_blue };

	/**
	 * Set by updateModelBtn and read by updateTextColor, so the selected wind button takes the
	 * current mode's accent.
	 */
	private int TargetTextColor = TextColorRes[0];

	/**
	 * Resets every mode label to white, then gives only btn the accent in TargetTextColor.
	 */
	private void updateModelButtonTextColor(Button btn) {
		zhiLengBtn.setTextColor(Color.WHITE);
		zhiReBtn.setTextColor(Color.WHITE);
		ziDongBtn.setTextColor(Color.WHITE);
		songFengBtn.setTextColor(Color.WHITE);
		chouShiBtn.setTextColor(Color.WHITE);

		btn.setTextColor(getResources().getColor(TargetTextColor));
	}

	/**
	 * Clears the mode highlights and then highlights the button for model. For example, model 3
	 * selects chouShi with the light-green accent. A model outside 1–5 is treated as cooling. With
	 * fromUser true, it also sets the chooser text and icon, swaps the ring's background images
	 * and repaints the wind list with the new accent. With fromUser false, as during a slide, only
	 * the list changes.
	 */
	private void updateModelBtn(int model, boolean fromUser) {

		// Every button is reset first so at most one stays selected.
		zhiLengBtn.setBackgroundResource(R.drawable.pattern_bg);
		zhiReBtn.setBackgroundResource(R.drawable.pattern_bg);
		ziDongBtn.setBackgroundResource(R.drawable.pattern_bg);
		songFengBtn.setBackgroundResource(R.drawable.pattern_bg);
		chouShiBtn.setBackgroundResource(R.drawable.pattern_bg);

		int model_icon = 0;

		switch (model) {
		case 1:// 自动
			TargetTextColor = TextColorRes[0];
			ziDongBtn.setBackgroundResource(R.drawable.pattern_bg_selected);
			updateModelButtonTextColor(ziDongBtn);
			model_icon = R.drawable.home_pattern_automatic_icon;
			if (fromUser) {
				moShiChooseBtn.setText(getResources().getString(R.string.zidong));
				// Exact model names M353 and M355 get the _m ring images; other devices get the
				// default set.
				if (Build.MODEL.equals("M353") || Build.MODEL.equals("M355")) {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_blue_m,
							R.drawable.zhileng_dayuan_bg_blue_left_m);
				} else {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_blue,
							R.drawable.zhileng_dayuan_bg_blue_left);
				}
			}

			break;

		case 2:// 制冷
			TargetTextColor = TextColorRes[1];
			zhiLengBtn.setBackgroundResource(R.drawable.pattern_bg_selected);
			updateModelButtonTextColor(zhiLengBtn);

			model_icon = R.drawable.home_pattern_cold_icon;
			if (fromUser) {
				moShiChooseBtn.setText(getResources().getString(R.string.zhileng));
				if (Build.MODEL.equals("M353") || Build.MODEL.equals("M355")) {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_blue_m,
							R.drawable.zhileng_dayuan_bg_blue_left_m);
				} else {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_blue,
							R.drawable.zhileng_dayuan_bg_blue_left);
				}
			}

			break;
		case 3:// 除湿
			TargetTextColor = TextColorRes[2];
			updateModelButtonTextColor(chouShiBtn);

			chouShiBtn.setBackgroundResource(R.drawable.pattern_bg_selected);
			model_icon = R.drawable.home_pattern_dehumidifiers_icon;
			if (fromUser) {
				moShiChooseBtn.setText(getResources().getString(R.string.choushi));
				if (Build.MODEL.equals("M353") || Build.MODEL.equals("M355")) {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_cyan_m,
							R.drawable.zhileng_dayuan_bg_cyan_left_m);
				} else {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_cyan,
							R.drawable.zhileng_dayuan_bg_cyan_left);
				}
			}
			break;
		case 4:// 制热
			TargetTextColor = TextColorRes[3];
			zhiReBtn.setBackgroundResource(R.drawable.pattern_bg_selected);
			updateModelButtonTextColor(zhiReBtn);
			model_icon = R.drawable.home_pattern_hot_icon;
			if (fromUser) {
				moShiChooseBtn.setText(getResources().getString(R.string.zhire));
				if (Build.MODEL.equals("M353") || Build.MODEL.equals("M355")) {
					CSB.updateImageRes(
							R.drawable.zhileng_dayuan_bg_green_m,
							R.drawable.zhileng_dayuan_bg_green_left_m);
				} else {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_green,
							R.drawable.zhileng_dayuan_bg_green_left);
				}
			}

			break;
		case 5:// 送风
			TargetTextColor = TextColorRes[4];
			songFengBtn.setBackgroundResource(R.drawable.pattern_bg_selected);
			updateModelButtonTextColor(songFengBtn);
			model_icon = R.drawable.home_pattern_wind_icon;
			if (fromUser) {
				moShiChooseBtn.setText(getResources().getString(R.string.songfeng));
				if (Build.MODEL.equals("M353") || Build.MODEL.equals("M355")) {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_blue_m,
							R.drawable.zhileng_dayuan_bg_blue_left_m);
				} else {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_blue,
							R.drawable.zhileng_dayuan_bg_blue_left);
				}
			}
			break;

		default:// 默认制冷模式
			TargetTextColor = TextColorRes[0];
			zhiLengBtn.setBackgroundResource(R.drawable.pattern_bg_selected);
			updateModelButtonTextColor(zhiLengBtn);
			model_icon = R.drawable.home_pattern_cold_icon;
			if (fromUser) {
				moShiChooseBtn.setText(getResources().getString(R.string.zhileng));
				if (Build.MODEL.equals("M353") || Build.MODEL.equals("M355")) {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_blue_m,
							R.drawable.zhileng_dayuan_bg_blue_left_m);
				} else {
					CSB.updateImageRes(R.drawable.zhileng_dayuan_bg_blue,
							R.drawable.zhileng_dayuan_bg_blue_left);
				}
			}
			break;
		}

		// The wind list is repainted last because its selected colour depends on the
		// TargetTextColor just chosen.
		if (fromUser) {
			updateTextColor(speed, fromUser);
			moShiChooseBtn
					.setCompoundDrawablesWithIntrinsicBounds(0, model_icon, 0, 0);
		}

	}

	private void updateTextColor(int windSpeed) {
		updateTextColor(windSpeed, true);
	}

	/**
	 * Highlights the wind button for windSpeed: 40 low, 60 middle, 80 high, and 101 or 102 auto.
	 * The selected text takes the mode accent when fromUser is true and ac_blue otherwise, and the
	 * others are white. A value such as 50 matches no case, so nothing is highlighted and every
	 * label is white.
	 */
	private void updateTextColor(int windSpeed, boolean fromUser) {
		int selWindSpeed;
		int low_wind_text_color = R.color.ac_blue;// 低风
		int middle_wind_text_color = R.color.white;// 中风
		int auto_wind_text_color = R.color.white;// 自动风
		int high_wind_text_color = R.color.white;// 高风

		int low_wind_text_bg = R.drawable.pattern_bg;// 低风
		int middle_wind_text_bg = R.drawable.pattern_bg;// 中风
		int high_wind_text_bg = R.drawable.pattern_bg;// 高风
		int auto_wind_text_bg = R.drawable.pattern_bg;// 自动风

		// A speed of 0 from the appliance is shown as auto.
		if (windSpeed == 0)
			windSpeed = 102;

		selWindSpeed = windSpeed;
		switch (selWindSpeed) {
		case 40:// 亮低风
			// Both branches set the same backgrounds; only the selected text colour differs.
			if (fromUser) {
				//设置选中的色彩值
				low_wind_text_color = TargetTextColor;
				//选中的为低风
				auto_wind_text_bg = R.drawable.pattern_bg;// 自动风
				low_wind_text_bg = R.drawable.pattern_bg_selected;// 低风
				middle_wind_text_bg = R.drawable.pattern_bg;// 中风
				high_wind_text_bg = R.drawable.pattern_bg;// 高风

				middle_wind_text_color = R.color.white;// 中风
				high_wind_text_color = R.color.white;// 高风
			}else{
				//选中的为低风
				auto_wind_text_bg = R.drawable.pattern_bg;// 自动风
				low_wind_text_bg = R.drawable.pattern_bg_selected;// 低风
				middle_wind_text_bg = R.drawable.pattern_bg;// 中风
				high_wind_text_bg = R.drawable.pattern_bg;// 高风

				middle_wind_text_color = R.color.white;// 中风
				high_wind_text_color = R.color.white;// 高风
			}
			break;

		case 60:// 亮中风
			if (fromUser) {
				//选中时候颜色变化
				middle_wind_text_color = TargetTextColor;
				//按钮效果事例变化
				auto_wind_text_bg = R.drawable.pattern_bg;// 自动风
				low_wind_text_bg = R.drawable.pattern_bg;// 低风
				middle_wind_text_bg = R.drawable.pattern_bg_selected;// 中风
				high_wind_text_bg = R.drawable.pattern_bg;// 高风

				low_wind_text_color = R.color.white;// 低风
				high_wind_text_color = R.color.white;// 高风
			}else{
				//按钮效果事例变化
				auto_wind_text_bg = R.drawable.pattern_bg;// 自动风
				low_wind_text_bg = R.drawable.pattern_bg;// 低风
				middle_wind_text_bg = R.drawable.pattern_bg_selected;// 中风
				high_wind_text_bg = R.drawable.pattern_bg;// 高风

				low_wind_text_color = R.color.white;// 低风
				middle_wind_text_color = R.color.ac_blue;
				high_wind_text_color = R.color.white;// 高风
			}
			break;
		case 80:// 亮高风
			if (fromUser) {
				//设置高风选中形态的颜色
				high_wind_text_color = TargetTextColor;
				//选中按钮形态
				auto_wind_text_bg = R.drawable.pattern_bg;// 自动风
				low_wind_text_bg = R.drawable.pattern_bg;// 低风
				middle_wind_text_bg = R.drawable.pattern_bg;// 中风
				high_wind_text_bg = R.drawable.pattern_bg_selected;// 高风

				middle_wind_text_color = R.color.white;
				low_wind_text_color = R.color.white;
			}else{
				//设置高风选中形态的颜色
				high_wind_text_color = R.color.ac_blue;
				//选中按钮形态
				auto_wind_text_bg = R.drawable.pattern_bg;// 自动风
				low_wind_text_bg = R.drawable.pattern_bg;// 低风
				middle_wind_text_bg = R.drawable.pattern_bg;// 中风
				high_wind_text_bg = R.drawable.pattern_bg_selected;// 高风

				middle_wind_text_color = R.color.white;
				low_wind_text_color = R.color.white;
			}
			break;

		case 101:
		case 102:// 亮自动
			if (fromUser) {
				//自动风颜色
				auto_wind_text_color = TargetTextColor;
				//自动风按键形态
				auto_wind_text_bg = R.drawable.pattern_bg_selected;// 自动风
				low_wind_text_bg = R.drawable.pattern_bg;// 低风
				middle_wind_text_bg = R.drawable.pattern_bg;// 中风
				high_wind_text_bg = R.drawable.pattern_bg;// 高风

				low_wind_text_color = R.color.white;
				middle_wind_text_color = R.color.white;
				high_wind_text_color = R.color.white;
			}else{
				//自动风颜色
				auto_wind_text_color = R.color.ac_blue;
				//自动风按键形态
				auto_wind_text_bg = R.drawable.pattern_bg_selected;// 自动风
				low_wind_text_bg = R.drawable.pattern_bg;// 低风
				middle_wind_text_bg = R.drawable.pattern_bg;// 中风
				high_wind_text_bg = R.drawable.pattern_bg;// 高风

				low_wind_text_color = R.color.white;
				middle_wind_text_color = R.color.white;
				high_wind_text_color = R.color.white;
			}
			break;

		default:
			low_wind_text_color = R.color.white;// 低风
			break;
		}

		// 更新文字的颜色
		MiddleWindBtn.setTextColor(getResources().getColor(
				middle_wind_text_color));
		HighWindBtn.setTextColor(getResources().getColor(high_wind_text_color));
		LowWindBtn.setTextColor(getResources().getColor(low_wind_text_color));
		AutoWindBtn
				.setTextColor(getResources().getColor(auto_wind_text_color));

		// 更新按钮的背景
		HighWindBtn.setBackgroundResource(high_wind_text_bg);
		MiddleWindBtn.setBackgroundResource(middle_wind_text_bg);
		LowWindBtn.setBackgroundResource(low_wind_text_bg);
		AutoWindBtn.setBackgroundResource(auto_wind_text_bg);

	}

	/**
	 * Resets the ring to temperature control, repaints both lists and forces the single-number
	 * display. The chooser icon then gets only 40, 60 or 80 through unchanged; anything else
	 * becomes 0 and shows the auto icon. Example: 102 shows auto, 60 shows the 60-percent icon.
	 */
	private void updateButtonView(int windSpeed, int model) {
		CSB.setControl_mode(CircularSeekBar.ControlTemperature);
		updateFengSu(windSpeed);
		updateModelBtn(model);
		NomralTempValue();
		int wind = 0;
		switch (windSpeed) {
		case 40:
			wind = 40;
			break;
		case 60:
			wind = 60;
			break;
		case 80:
			wind = 80;
			break;

		default:
			break;
		}
		ChangeFengSuBtnRes(wind);
	}

	/**
	 * The text is written before the ring values change; setCenterText is called with sendValue
	 * false, so nothing is sent.
	 */
	private void updateTempFengSu(int tempValue, int windSpeed) {
		setCenterText(TorW, false);
		CSB.setProgress(tempValue);
		CSB.setProgress2(windSpeed);
	}

	/**
	 * Writes the shared static limits in AContent, which every clamp here reads: temp_mode 0 gives
	 * 17–30, anything else gives 62–86.
	 */
	private void setTempRange(int mTemp_mode){
		if (mTemp_mode == 0) {
			AContent.MinTemperature = 17;
			AContent.MaxTemperature = 30;
		}else{
			AContent.MinTemperature = 62;
			AContent.MaxTemperature = 86;
		}
	}

	/**
	 * Clamps into the current AContent limits: 16 becomes 17 under Celsius, and 90 becomes 86
	 * under Fahrenheit.
	 */
	private int checkTemperature(int temputurn) {

		if (temputurn < AContent.MinTemperature) {
			temputurn = AContent.MinTemperature;

		} else if (temputurn > AContent.MaxTemperature) {
			temputurn = AContent.MaxTemperature;
		}

		return temputurn;
	}

	/**
	 * With change true, switches to the range display, reports 1, resets the limits for the
	 * appliance's unit, clamps both ends into the labels and keeps their midpoint in temperature.
	 * Example: 20 and 26 give labels 20 and 26 and temperature 23. With change false, it returns
	 * to the single number and reports 0. Both paths call temperatureChange without a null check,
	 * so the listener has to be set first.
	 */
	public void AutoTempChange(int start, int end, boolean change) {

		if (change) {
			Log.d(tag, "start = " + String.valueOf(start) + "    end = "
					+ String.valueOf(end));
			AutoTempRange();
			temperatureChange.OnTemperatureChanged(1);
			TorW = Curr_Center_Control_Model_AutoTemp;
			setTempRange(application.getCurrMAir().getTemp_mode());

			// Clamping happens after setTempRange, so the ends are checked against the limits for
			// the current unit.
			start = checkTemperature(start);
			end = checkTemperature(end);

			tv_Right.setText(String.valueOf(end));
			tv_Left.setText(String.valueOf(start));
			// Integer midpoint: 20 and 25 give 22.
			temperature = checkTemperature((start + end) / 2);

		} else {
			// The ring's progress is set back to the single temperature so the handle matches the
			// number on screen.
			NomralTempValue();
			CSB.setProgress(temperature);

			temperatureChange.OnTemperatureChanged(0);
		}
	}

	/**
	 * Moves the ring's two handles; the labels and stored ends are not touched.
	 */
	public void setTemPoints(int mstart, int mend) {

		Log.i("UI", "设置双温" + mstart + "   " + mend);
		Log.d("Debug", "setTemPoints");
		CSB.setStartPoint(mstart);

		CSB.setEndPoint(mend);
	}

	/**
	 * Same as the change-true path above, but it reads the ends from the ring and writes them to
	 * the labels without clamping; only the midpoint is clamped. Example: points 18 and 27 give
	 * temperature 22.
	 */
	public void AutoTempChange() {

		AutoTempRange();
		temperatureChange.OnTemperatureChanged(1);
		TorW = Curr_Center_Control_Model_AutoTemp;
		setTempRange(application.getCurrMAir().getTemp_mode());
		tv_Right.setText(String.valueOf(CSB.getEndPoint()));
		tv_Left.setText(String.valueOf(CSB.getStartPoint()));
		temperature = checkTemperature((CSB.getEndPoint() + CSB.getStartPoint()) / 2);

	}

	/**
	 * Works out the state from what is on screen: the range labels win over the centre number, and
	 * if neither is visible TorW keeps its value.
	 */
	private void checkTorWmode() {

		// 依据Tv区分模式
		if (tv_Left.getVisibility() == View.VISIBLE) {
			TorW = Curr_Center_Control_Model_AutoTemp;
		} else if (tv_center.getVisibility() == View.VISIBLE) {
			TorW = Curr_Center_Control_Model_Temperature;
		}
	}

	/**
	 * Forces the single-number display and the temperature state; the text is not rewritten.
	 */
	private void NomralTempValue() {

		tv_center.setVisibility(View.VISIBLE);
		tv_unit.setVisibility(View.VISIBLE);
		tv_Left.setVisibility(View.GONE);
		tv_Right.setVisibility(View.GONE);
		tv_unit_Left.setVisibility(View.GONE);
		tv_unit_right.setVisibility(View.GONE);
		tv_connector.setVisibility(View.GONE);
		TorW = Curr_Center_Control_Model_Temperature;
	}

	/**
	 * Returns the text unchanged; subclasses can override it to format every number written to the
	 * centre and range labels.
	 */
	protected CharSequence checkTempNum(String string) {
		return string;
	}

	/** 温度文字、温度单位 */
	public void setCenterText(int mode, boolean sendValue) {

		// The parameter mode is a TorW value, not the appliance mode field of the same name.
		// Nothing is shown or sent unless the appliance status is 1. The temperature branch is
		// taken for the temperature state, or when TorW is already the dual state. It sends two
		// ends when the ring is in two-point mode and one temperature otherwise, and only if
		// sendValue is true.
		CSB.mode = mode;

		if (application.getCurrMAir().getStatus() == 1) {
			if (mode == Curr_Center_Control_Model_Temperature || TorW == Curr_Center_Control_Model_AutoTemp) {

				CSB.setValueChangeRange(1);
				CSB.setValueSpeed(33);

				// Skipped while the wind list is open or right after a ring value was clamped.
				if (update_textView) {
					Log.d(tag, "tv_center 2");
					tv_center.setText(checkTempNum(String.valueOf(temperature)));
					tv_unit.setText(checkTempUnit());
					tv_unit.setGravity(Gravity.TOP | Gravity.LEFT);

				}

				if (temperatureChange != null && sendValue) {

					if (CSB.isTwoPoint()) {
						temperatureChange.OnDoubleTemperatureChanged(
								StartTemperature, EndTemperature);
					} else {
						temperatureChange.OnTemperatureChanged(temperature,
								temperature);
					}
				}
			} else {
				// The wind branch first clamps speed into 0–100, for example 120 to 100, before
				// sending it when sendValue is true.
				if (speed > 100) {
					speed = 100;
				} else if (speed < 0) {
					speed = 0;
				}

				CSB.setValueSpeed(3);
				CSB.setValueChangeRange(1);
				CSB.setValueSpeed(33);
				tv_unit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

				if (windChange != null && sendValue) {
					windChange.OnfengsuChange(speed);
				}
			}

		}
	}

	/**
	 * Picks the chooser icon band from a percentage: 0 is auto, 1–20 is the 20 icon, 21–40 the 40
	 * icon, and 41–60 the 60 icon. Example: 50 shows the 60 icon. A value matching no band and no
	 * case, such as 102, leaves the current icon as it is.
	 */
	public void ChangeFengSuBtnRes(int windSpeed) {

		fengSuChooseBtn.setText(getResources().getString(R.string.fengsu));
        /*
		 * 0 为自动，其余按风速百分比区间选择图标
		 */

		int sel = windSpeed;
		if (windSpeed == 0) {
			sel = 5;
		} else if (windSpeed <= 20 && windSpeed > 0) {
			sel = 0;
		} else if (windSpeed <= 40 && windSpeed > 20) {
			sel = 1;
		} else if (windSpeed <= 60 && windSpeed > 40) {
			sel = 2;
		} else if (windSpeed <= 80 && windSpeed > 60) {
			sel = 4;
		} else if (windSpeed <= 100 && windSpeed > 80) {
			sel = 4;
		}

		switch (sel) {
		case 0:// 0 - 20%
			fengSuChooseBtn
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.home_wind_speed_icon_percent_20, 0, 0);
			break;
		case 1:// 20% - 40%
			fengSuChooseBtn
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.home_wind_speed_icon_percent_40, 0, 0);
			break;
		case 2:// 40% - 60%
			fengSuChooseBtn
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.home_wind_speed_icon_percent_60, 0, 0);
			break;
		case 3:// 60% - 80%
			fengSuChooseBtn
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.home_wind_speed_icon_percent_80, 0, 0);
			break;
		case 4:// 80% - 100%
			fengSuChooseBtn
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.home_wind_speed_icon_percent_100, 0, 0);
			break;
		case 5:// 自动
			fengSuChooseBtn
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.home_wind_speed_icon_percent_auto, 0,
							0);
			break;

		default:
			break;
		}
	}

	/**
	 * Switches to newState, or toggles it if it is the current state. A different state always
	 * opens its view. The same state flips sameModelStatus each time, so it closes on the first
	 * repeat and reopens on the next. Before the switch, both lists and the power-on views are
	 * hidden, the centre number is shown and both chooser backgrounds are reset, so each branch
	 * starts from the same screen.
	 */
	public void changeCurrState(int newState) {
		tv_center_p.setVisibility(View.GONE);
		// Example: first wind-chooser press, OPEN to FengSu, differs, so the list opens and
		// sameModelStatus becomes true. Second press: same state, flag flips to false, list
		// closes. Third press: flag flips to true, list opens again.
		boolean diffrentState = newState != currSeekStatus;//不相等为true
		currSeekStatus = newState;//赋值给新的变量
		
		//相等的状态需要多一次点击才可以改变状态
		boolean autoShow;
		// A new state sets the flag to true, so the next press of the same button closes it.
		if (diffrentState) {
			autoShow = true;
			sameModelStatus = true;
		}else{
			sameModelStatus = !sameModelStatus;
			autoShow = sameModelStatus;
		}

		// hideFengsuViews inside this run also resets TorW to temperature, so any branch that sets
		// no state leaves temperature active.
		hideOpenIcon();//隐藏图标显示
		hideMoshiViews();//隐藏模式
		hideFengsuViews();//隐藏风速
		dissCenterNumber();//显示中间的温度
		fengSuChooseBtn.setBackgroundResource(R.drawable.dayuan_button_background);//背景设置为默认
		moShiChooseBtn.setBackgroundResource(R.drawable.dayuan_button_background);

		switch (currSeekStatus) {
		case Seek_Status_OPEN://开机
			showOpenUI(true);// 显示开机主界面
			break;
		case Seek_Status_Model://
			// Opening the mode list reports 1, hides the centre text, turns off two-point dragging
			// and makes the ring step modes.
			if (autoShow) {//如果开启

				CSB.setWenduEnable(false);
				showMoshiViews();//打开模式显示
				//打开模式状态码为1
				if (stateChanged != null) {
					// State codes sent to the listener here: 1 mode list open, 2 wind list open,
					// -1 back to temperature, 5 voice state.
					stateChanged
							.OnstateChangeListener(1);
				}
				HideMainText();//隐藏主中间text文字
				CSB.setTwoPointEnable(false);//双温false
				TorW = Curr_Center_Control_Model_Mode;//设置模式
				CSB.setPointEnable(true);
			} else {
				//关闭主要状态
				CSB.setWenduEnable(true);
				hideMoshiViews();
				showMainText();
				showCenterNumber();
				CSB.setTwoPointEnable(true);//打开双温

				if (stateChanged != null) {
					stateChanged
							.OnstateChangeListener(-1);
				}
				// When closing, the ring's two-point flag decides between the dual display and the
				// single number.
				if (CSB.isTwoPoint()) {
					TorW = Curr_Center_Control_Model_AutoTemp;//双温度模式自动
					AutoTempRange();
				}else{
					TorW = Curr_Center_Control_Model_Temperature;//默认情况下模式Temp
				}

				//设置温度模式下的fp值
				if ((application.getCurrMAir().getOpen8DegressHot() && application
						.getCurrMAir().getMode() == 4 )|| periousIsFP) {
					// In heating mode with the appliance's open8DegressHot flag set, the centre
					// shows the FP text instead of a number.
					Log.d(FP, "SHOW fp");
					showFP();
				}
				// In fan mode, with the single number on screen, the ring's pointer is disabled.
				if (application.getCurrMAir().getMode() == 5 && tv_center.getVisibility() == View.VISIBLE){
				CSB.setPointEnable(false);
				}
			}

			break;
		case Seek_Status_FengSu://风速调整
			if (autoShow) {
				showFengsuViews();//显示fengsu的view
				HideMainText();//隐藏主要文字
				if (stateChanged != null) {
					stateChanged
							.OnstateChangeListener(2);//状态码标识
				}
				TorW = Curr_Center_Control_Model_Wind;//调整为风速
				update_textView = false;//是否更新
				CSB.setTwoPointEnable(false);//双温false
				CSB.setPointEnable(true);
			} else {
				hideFengsuViews();//集体隐藏风速
				NomralTempValue();//启用默认的温度模式
				CSB.setTwoPointEnable(true);//双温true
				if (stateChanged != null) {
					stateChanged
							.OnstateChangeListener(-1);
				}
				if (CSB.isTwoPoint()) {
					TorW = Curr_Center_Control_Model_AutoTemp;
					AutoTempRange();
				} else {
					TorW = Curr_Center_Control_Model_Temperature;
				}
				//温度模式下的fp处理
				if (application.getCurrMAir().getOpen8DegressHot() && application
						.getCurrMAir().getMode() == 4) {
					showFP();
				}
				if (application.getCurrMAir().getMode() == 5 && tv_center.getVisibility() == View.VISIBLE){
					CSB.setPointEnable(false);
				}
			}
			break;
		// Voice state clears the panel like the closed state, but without the power-on icon, and
		// reports 5.
		case Seek_Status_VOICE:

			showCloseUI(false);
			if (stateChanged != null) {
				stateChanged
						.OnstateChangeListener(5);
			}
			break;
		case Seek_Status_CLOSE://关闭状态下的调用的UI切换
			showCloseUI(true);
			break;

		// State 6 opens the panel without hiding the power-on icon and reports -1.
		case 6:
			showOpenUI(false);
			if (stateChanged != null) {
				stateChanged
						.OnstateChangeListener(-1);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Toggle flag for repeated presses of the same state, see changeCurrState.
	 */
	private boolean sameModelStatus = false;

	/**
	 * Cleared by showOpenUI; it is otherwise set only through setIsTurnOff.
	 */
	private boolean isTurnOff = false;

	public boolean getIsTurnOff() {
		return isTurnOff;
	}

	public void setIsTurnOff(boolean isTurnOff) {
		this.isTurnOff = isTurnOff;
	}

	private void moshiClick() {
		changeCurrState(Seek_Status_Model);
	}

	/**
	 * The mode buttons are made unclickable as well as hidden.
	 */
	private void hideMoshiViews() {
		moShiLayout.setVisibility(GONE);
		zhiLengBtn.setClickable(false);
		zhiReBtn.setClickable(false);
		ziDongBtn.setClickable(false);
		songFengBtn.setClickable(false);
		chouShiBtn.setClickable(false);
	}

	private void showMoshiViews() {
		moShiLayout.setVisibility(VISIBLE);
		moShiChooseBtn
				.setBackgroundResource(R.drawable.dayuan_button_background2);
		TorW = Curr_Center_Control_Model_Mode;
		zhiLengBtn.setVisibility(VISIBLE);
		zhiReBtn.setVisibility(VISIBLE);
		ziDongBtn.setVisibility(VISIBLE);
		songFengBtn.setVisibility(VISIBLE);
		chouShiBtn.setVisibility(VISIBLE);
		zhiLengBtn.setClickable(true);
		zhiReBtn.setClickable(true);
		ziDongBtn.setClickable(true);
		songFengBtn.setClickable(true);
		chouShiBtn.setClickable(true);
	}

	/**
	 * Also resets TorW to temperature, which changeCurrState relies on before its switch.
	 */
	private void hideFengsuViews() {
		TorW = Curr_Center_Control_Model_Temperature;
		fengSuLayout.setVisibility(GONE);
		HighWindBtn.setVisibility(GONE);
		MiddleWindBtn.setVisibility(GONE);
		LowWindBtn.setVisibility(GONE);
		AutoWindBtn.setVisibility(GONE);
	}

	private void showFengsuViews() {
		fengSuChooseBtn
				.setBackgroundResource(R.drawable.dayuan_button_background2);
		TorW = Curr_Center_Control_Model_Wind;
		fengSuLayout.setVisibility(VISIBLE);
		HighWindBtn.setVisibility(VISIBLE);
		MiddleWindBtn.setVisibility(VISIBLE);
		LowWindBtn.setVisibility(VISIBLE);
		AutoWindBtn.setVisibility(VISIBLE);
	}

	private void hideOpenIcon() {
		turnOff.clearAnimation();
		turnOff_text.clearAnimation();
		turnOff.setVisibility(GONE);
		turnOff_text.setVisibility(GONE);
	}

	private void closeBtn() {
		turnOff.setVisibility(VISIBLE);
		turnOff.setClickable(true);
	}

	/**
	 * Makes the number block and unit visible; changeCurrState calls it before every switch.
	 */
	private void dissCenterNumber() {
		centerTempFontLayout.setVisibility(VISIBLE);
		tv_unit.setVisibility(VISIBLE);
	}

	private void showCenterNumber() {
		centerBgLayout.setVisibility(VISIBLE);
		centerTempFontLayout.setVisibility(VISIBLE);
		tv_unit.setVisibility(VISIBLE);
		tv_unit.setText(checkTempUnit());
	}

	/**
	 * Hides every centre text and puts TorW into mode state; the wind branch of changeCurrState
	 * sets TorW to wind right after.
	 */
	protected void HideMainText() {

		tv_Left.setVisibility(View.GONE);
		tv_Right.setVisibility(View.GONE);
		tv_unit_Left.setVisibility(View.GONE);
		tv_unit_right.setVisibility(View.GONE);
		tv_connector.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the number's space, so the layout does not shift while
		// a list is open.
		tv_center.setVisibility(View.INVISIBLE);
		tv_unit.setVisibility(View.GONE);

		TorW = Curr_Center_Control_Model_Mode;

	}

	/**
	 * Closed panel: controls unclickable except the power-on icon, the ring's handle hidden, and
	 * every list, chooser, number, clock and range label hidden.
	 */
	private void showCloseUI(boolean needClose) {
		setViewEnble(false);
		setShowSeekControl(false);

		fengSuLayout.setVisibility(GONE);
		moShiLayout.setVisibility(GONE);

		moShiChooseBtn.setVisibility(GONE);
		fengSuChooseBtn.setVisibility(GONE);
		centerBgLayout.setVisibility(GONE);
		centerTempFontLayout.setVisibility(GONE);
		tv_unit.setVisibility(GONE);

		fengSuBtnLayout.setVisibility(GONE);
		moshiBtnLayout.setVisibility(GONE);
		clock.setVisibility(GONE);
		now_time.setVisibility(GONE);

		tv_Right.setVisibility(View.GONE);
		tv_Left.setVisibility(View.GONE);
		tv_unit_Left.setVisibility(View.GONE);
		tv_unit_right.setVisibility(View.GONE);
		tv_connector.setVisibility(View.GONE);
		// needClose also shows the power-on icon; outside control model 4 its text shows only when
		// no timer is on.
		if (needClose) {
			closeBtn();
			if (application.getControlModel() != 4){
				TurnOffTextVisiable(
						application.getCurrMAir().isTimerOn() ? false : true);
			}
		}

	}

	/**
	 * Reopens the panel in temperature state: controls clickable and power-on icon not, handle
	 * shown, choosers visible and lists closed. needHide also removes the power-on icon.
	 * refreshText at the end picks the single or dual display from the ring's two-point flag.
	 */
	public void showOpenUI(boolean needHide) {
		setViewEnble(true);
		setShowSeekControl(true);

		TorW = Curr_Center_Control_Model_Temperature;//默认为温度模式
		setCenterText(TorW, false);

		showCenterNumber();

		fengSuBtnLayout.setVisibility(VISIBLE);
		moshiBtnLayout.setVisibility(VISIBLE);

		// Callers that keep the power-on icon, such as state 6 and toTemp, pass false.
		if (needHide) {
			hideOpenIcon();//隐藏开机图标
		}

		isTurnOff = false;
		fengSuChooseBtn
				.setBackgroundResource(R.drawable.dayuan_button_background);
		moShiChooseBtn
				.setBackgroundResource(R.drawable.dayuan_button_background);

		fengSuChooseBtn.setVisibility(VISIBLE);
		moShiChooseBtn.setVisibility(VISIBLE);

		fengSuLayout.setVisibility(GONE);
		moShiLayout.setVisibility(GONE);

		refreshText();

	}

	/**
	 * Puts the ring's start handle back at the stored start temperature and redraws both handles.
	 */
	public void reupdateData(){
		CSB.setStartPoint(StartTemperature, true);
		CSB.update_twoPoints();
	}

	/**
	 * Chooses the display from the ring's two-point flag. In two-point mode the range is shown;
	 * equal ends give change false, so for example 24 and 24 fall back to the single number and
	 * report 0. In single mode the number and unit are rewritten, except in fan mode 5.
	 */
	public void refreshText() {

		if(CSB.isTwoPoint()){
			AutoTempRange();
			AutoTempChange(StartTemperature, EndTemperature,
					StartTemperature == EndTemperature ? false : true);
			tv_unit_right.setText(checkTempUnit());
			tv_unit_Left.setText(checkTempUnit());
		}else{
			NomralTempValue();
			if(application.getCurrMAir().getMode() != 5){
				tv_center.setText(checkTempNum(String.valueOf(temperature)));
				tv_unit.setText(checkTempUnit());
			}
		}
		invalidate();
	}

	public void showAll() {
		tv_center.setVisibility(View.VISIBLE);
		tv_unit.setVisibility(View.VISIBLE);
		fengSuChooseBtn.setVisibility(View.VISIBLE);
		moShiChooseBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides all centre text, both choosers and the ring's handle; updateData calls it when the
	 * appliance status is 0.
	 */
	public void hideAll() {
		tv_center.setVisibility(View.INVISIBLE);
		tv_unit.setVisibility(View.GONE);
		fengSuChooseBtn.setVisibility(View.GONE);
		moShiChooseBtn.setVisibility(View.GONE);

		tv_Right.setVisibility(View.GONE);
		tv_Left.setVisibility(View.GONE);
		tv_unit_Left.setVisibility(View.GONE);
		tv_unit_right.setVisibility(View.GONE);
		tv_unit.setVisibility(View.GONE);
		tv_connector.setVisibility(View.GONE);
		CSB.setShowControl(false);
	}

	public void hideClock() {
		clock.setVisibility(View.GONE);
		now_time.setVisibility(View.GONE);
	}

	public void hideLine() {
		CSB.setShowControl(false);
	}

	public void toTemp() {
		hideFengsuViews();
		hideMoshiViews();
		showOpenUI(false);
	}

	public void showMainText() {

		if (CSB.isTwoPoint()) {
			AutoTempRange();
		} else {
			NomralTempValue();
		}

	}

	/**
	 * Set by an accepted up/down press outside control model 4; further presses are ignored until
	 * updateClickEnable clears it.
	 */
	private boolean hasClick = false;

	/**
	 * Every click first reports state 10, then the view id picks the action. Wind and mode buttons
	 * do nothing unless a wind listener is set.
	 */
	@Override
	public void onClick(View v) {

		if (stateChanged != null) {
			stateChanged
					.OnstateChangeListener(10);
		}

		switch (v.getId()) {
		case VIEW_ID_DOWNER:
			// Fan mode cannot change temperature, so both up and down show a tip only.
			if (application.getCurrMAir().getMode() == 5) {
				showTip(getResources().getString(R.string.toast_wind_cannot_temp));
			} else{
				// The lower-limit checks use the appliance's stored temperature or, in control
				// model 4 with a single number, the local temperature.
				if (((application.getCurrMAir().getTemperature()) <= AContent.MinTemperature)||(application.getControlModel() == 4 && (temperature <= AContent.MinTemperature) && !isTwoPoint())) {
					showTip("Beyond Limitation");
				}else if ((application.getCurrMAir().isUseDoubleTempCtrl()) && (application.getCurrMAir().getTemperature2nd()) <= AContent.MinTemperature) {
					showTip("Beyond Limitation");
				}else if (upDownClickable || application.getControlModel() == 4 || application.getControlModel() == 3 || (StartTemperature > AContent.MinTemperature)) {
					// Example: limits 17–30, stored 22, first press: passes, clears
					// upDownClickable, reports 2, sets hasClick and lowers the value by one.
					upDownClickable = false;

                    //提示状态改变
					if (stateChanged != null) {
						stateChanged
								.OnstateChangeListener(2);
					}

					// Uses the field mode set by the last local mode tap, not the appliance
					// record.
					if (TorW == Curr_Center_Control_Model_Temperature && mode == 5) { //如果当前模式为单个温度和单个模式为送风
						showTip(getContext().getString(
								R.string.toast_wind_cannot_temp));//在送风不能够调整
						break;
					}else if (application.getControlModel() != 4) {
						// Outside control model 4 only one press goes through until
						// updateClickEnable is called.
						if (hasClick) {
							break;
						}else {
							hasClick = true;
						}
					}
					update_textView = true;
					// The state is read from what is on screen, so a press changes the single
					// number or the range shown.
					checkTorWmode();//依据当前显示的文字确定模式
					updateTempOrWind(false);
				}else if (!upDownClickable&&CSB.isTwoPoint()&&StartTemperature <= AContent.MinTemperature){//双温情况下
					showTip("Beyond Limitation");
				}
			}
			break;

		case VIEW_ID_UPPER:
			Log.d(tag, "upper Click");
			if (application.getCurrMAir().getMode() == 5) {
				showTip(getResources().getString(R.string.toast_wind_cannot_temp));
			} else {
				if ((application.getCurrMAir().getTemperature() >= AContent.MaxTemperature)||(application.getControlModel() == 4 && (temperature >= AContent.MaxTemperature) && !isTwoPoint())) {
					showTip("Beyond Limitation");
				}else if ((application.getCurrMAir().isUseDoubleTempCtrl()) && (application.getCurrMAir().getTemperature2nd()) >= AContent.MaxTemperature) {
					showTip("Beyond Limitation");
				}else if (upDownClickable || application.getControlModel() == 4 || application.getControlModel() == 3 || (EndTemperature < AContent.MaxTemperature)) {
					upDownClickable = false;
					if (stateChanged != null) {
						stateChanged
								.OnstateChangeListener(2);
					}
					if (TorW == Curr_Center_Control_Model_Temperature && mode == 5) {
						showTip(getContext().getString(R.string.toast_wind_cannot_temp));
						break;
					}else if (application.getControlModel() != 4) {
						if (hasClick) {
							break;
						}else {
							hasClick = true;
						}
					}
					update_textView = true;
					checkTorWmode();
					updateTempOrWind(true);
				}else if (!upDownClickable && CSB.isTwoPoint() && (EndTemperature >= AContent.MaxTemperature)) {
					showTip("Beyond Limitation");
				}
			}
			break;

		// Each wind button sets speed, sends it, updates the lists locally in control models 3 and
		// 4, and then calls fengsuClick. When the list was opened by the chooser, that call finds
		// the same state and closes it.
		case VIEW_ID_MIDDLE_WIND:
			speed = 60;

			if (windChange != null) {
				windChange.OnfengsuChange(speed);
				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(speed,mode);
				}
				fengsuClick();
			}
			break;

		case VIEW_ID_AUTO_WIND:
			speed = 102;
			if (windChange != null) {
				windChange.OnfengsuChange(speed);
				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(speed,mode);
				}
				fengsuClick();
			}
			break;

		case VIEW_ID_LOW_WIND:
			speed = 40;

			if (windChange != null) {
				windChange.OnfengsuChange(speed);
				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(speed,mode);
				}
				fengsuClick();
			}
			break;

		case VIEW_ID_HIGH_WIND:
			speed = 80;

			if (windChange != null) {
				windChange.OnfengsuChange(speed);

				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(speed,mode);
				}
				fengsuClick();
			}
			break;

		// Local mode taps turn off dual temperature in the appliance record, set the mode field
		// and send it. Control models 3 and 4 also write the mode back to the record.
		case VIEW_ID_ZHILENG:
			if (windChange != null) {
				// moshiClick runs first, so the mode list toggles before the new mode is sent.
				moshiClick();
				application.getCurrMAir().setUseDoubleTempCtrl(false);
				mode = 2;
				update_textView = true;
				CSB.setAuto_Mode(false);
				CSB.setPointEnable(true);
				windChange.OnMoshiChange(mode);
				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(direction,mode);
					application.getCurrMAir().setMode(mode);
				}
			}
			break;

		case VIEW_ID_ZHIRE:
			if (windChange != null) {
				application.getCurrMAir().setUseDoubleTempCtrl(false);
				mode = 4;
				moshiClick();
				update_textView = true;
				CSB.setAuto_Mode(false);
				CSB.setPointEnable(true);
				windChange.OnMoshiChange(mode);
				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(direction,mode);
					application.getCurrMAir().setMode(mode);
				}
			}
			break;

		// Auto resets the ring and sets the auto flags only if the appliance is not already in
		// mode 1, then sends 1. In control model 4 the ring also gets its demo auto points.
		case VIEW_ID_ZIDONG:
			if (windChange != null) {
				moshiClick();//自動選擇模式
				if (application.getCurrMAir().getMode() != 1) {
					ResetUIData();//重置UI模式
					setAutoModeFlags();
				}
				windChange.OnMoshiChange(1); //点击自动是1

				CSB.setPointEnable(true);
				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(direction,mode);
					application.getCurrMAir().setMode(mode);
				}
				if (application.getControlModel() == 4) {
					CSB.DemoAutoMode();
				}
				if (CSB.isTwoPoint()) {
					tv_unit.setVisibility(View.GONE);
				}
			}
			break;

		case VIEW_ID_SONGFENG:
			if (windChange != null) {
				moshiClick();
				application.getCurrMAir().setUseDoubleTempCtrl(false);
				windChange.OnMoshiChange(5); // 点击送风是5
				CSB.setAuto_Mode(false);
				// Fan mode disables the ring's pointer and leaves the view in temperature state.
				CSB.setPointEnable(false);
				mode = 5;
				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(direction,mode);
					application.getCurrMAir().setMode(mode);
				}
				TorW = Curr_Center_Control_Model_Temperature;
			}
			break;

		case VIEW_ID_CHOUSHI:
			if (windChange != null) {
				moshiClick();
				application.getCurrMAir().setUseDoubleTempCtrl(false);
				windChange.OnMoshiChange(3);
				CSB.setAuto_Mode(false);
				CSB.setPointEnable(true);
				mode = 3;
				if (application.getControlModel() == 4||application.getControlModel() == 3) {
					updateButtonView(direction,mode);
					application.getCurrMAir().setMode(mode);
				}
			}
			break;
		}
	}

	/**
	 * Reuses changeCurrState's toggle, so calling it while the wind list is open closes it.
	 */
	private void fengsuClick() {
		changeCurrState(Seek_Status_FengSu);
	}

	public void setOnWindChangedListener(OnWindChangedListener listener) {
		windChange = listener;
	}

	/** 风速、模式 监听 */
	private OnWindChangedListener windChange = null;


	public void setOnTemperatureChangedListener(
			OnTemperatureChangedListener listener) {

		temperatureChange = listener;
	}

	private OnTemperatureChangedListener temperatureChange = null;

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		swichChanged = listener;
	}

	public void setOnSBGStateChangeListener(OnSBGStateChangeListener listener) {
		stateChanged = listener;
	}

	private OnSwitchChangedListener swichChanged = null;

	/**
	 * Both branches hide the turn-on text and show the clock and time; only the clock icon
	 * differs.
	 */
	public void updateTimer(boolean timer_ison, String time) {
		if (timer_ison) {
			turnOff_text.setVisibility(View.GONE);
			now_time.setText(time);
			clock.setImageBitmap(ImageUtil.getInstance(mContext).getBitmap(mContext, R.drawable.timing_on));
			clock.setVisibility(View.VISIBLE);
			now_time.setVisibility(View.VISIBLE);
		} else {
			turnOff_text.setVisibility(View.GONE);
			clock.setVisibility(View.VISIBLE);
			now_time.setVisibility(View.VISIBLE);
			clock.setImageBitmap(ImageUtil.getInstance(mContext).getBitmap(mContext, R.drawable.timing_off));
			now_time.setText(time);
		}
	}

	/**
	 * 更新风速 ，模式按钮状态
	 * @param direction :方向
	 * @param mode : 工作模式 ，0x01 = 自动；0x02 = 制冷；0x03= 除湿；0x04= 制热；0x05 = 送风。
	 * @param temperature :温度
	 * @param speed : 风速
	 */
	public void updateData(int direction, int mode, int temperature, int speed) {

		// The four values are stored before redrawing, since updateButtonView and updateTempFengSu
		// read the fields.
		this.direction = direction;
		this.mode = mode;
		this.temperature = temperature;
		this.speed = speed;
		updateButtonView(direction,mode);
		ChangeFengSuBtnRes(speed);
		updateTempFengSu(temperature, speed);

		// Status 0 hides every control after drawing.
		if(application.getCurrMAir().getStatus() == 0){
			hideAll();
		}
		// Keeps the release check in sync, so a ring release at the value just received is not
		// sent back.
		get_temperature = temperature;
	}

	public int getDirection() {
		return direction;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Returns the dual range's start, not the single temperature field.
	 */
	public int getTemperature() {
		return StartTemperature;
	}

	public int getTemperature2nd() {
		return EndTemperature;
	}

	public int getSpeed() {
		return speed;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getTorW() {
		return TorW;
	}

	public int getCurrStatus() {
		return currSeekStatus;
	}

	/**
	 * Apart from the temperature-state slide release, the only way to clear the flag that blocks
	 * dual-range sends.
	 */
	public void setCircleSlidSend(boolean circleSlidSend) {
		CircleSlidSend = circleSlidSend;
	}

	public void setAuto_Mode(boolean auto_Mode) {
		CSB.setAuto_Mode(auto_Mode);
	}

	public void setFlag(boolean flag) {
		CSB.setFlag(flag);
	}

	/**
	 * Redraws the ring's two points only when recordPos is true; otherwise nothing happens.
	 */
	public void update_twoPoint(int startPoint, int endPoint, boolean recordPos){
		if (recordPos) {
			CSB.initDrawing(startPoint,endPoint);
		}
	}

	/** 设置是否双温控制 */
	public void setTwoPoint(boolean enableTwoPoint) {
		CSB.setTwoPoint(enableTwoPoint);
	}

	public void setTwoPointEnable(boolean enable) {
		CSB.setTwoPointEnable(enable);
	}

	public void setStone(float mStone) {
		CSB.setSton(mStone);
	}

	public void setShowSeekControl(boolean show) {
		CSB.setShowControl(show);
	}

	public void updateClickEnable() {
		hasClick = false;
	}

	/**
	 * Stores both ends and moves both ring handles and the progress to startTemp; the two points
	 * are drawn only in two-point mode.
	 */
	public void initTemperature(int startTemp, int endTemp, boolean isTwoPoint) {
		StartTemperature = startTemp;
		EndTemperature = endTemp;

		CSB.setTwoPoint(isTwoPoint);
		CSB.setStartPoint(startTemp);
		CSB.setEndPoint(endTemp);
		CSB.setProgress(startTemp);
		if (isTwoPoint) {
			CSB.initDrawing(startTemp,endTemp);
		}
	}

	/** 设置温度是否可调整 */
	public void setWenduEnable(boolean enable) {
		WenduEnable = enable;
		CSB.setWenduEnable(enable);
	}

	/** 设置风速是否可调整 */
	public void setFengsuEnable(boolean enable) {
		FengsuEnable = enable;
	}

	public boolean isFengsuEnable() {
		return FengsuEnable;
	}

	// <!-- ======================提示语============================ -->

	void showTip(String text) {
		// An empty or null text is skipped; otherwise the single toast made at the end of init is
		// reused.
		if (!TextUtils.isEmpty(text)) {
			mToast.setText(text);
			mToast.show();
		}
	}

	// <!-- ======================提示语结束============================ -->

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves the event unclaimed; the other gesture callbacks below do the
		// same.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	public boolean isUpdate_textView() {
		return update_textView;
	}

	public void setUpdate_textView(boolean update_textView) {

		this.update_textView = update_textView;
	}

	
	/** 根据文字长度设置字号 */
	public void setViewTextSize(Button btn, String mText, int max_len,
			float max_size, float min_size) {
		Locale.getDefault();
		btn.setText(mText);


		// Compares the character count with max_len: a 12-character label with max_len 10 gets
		// min_size, and a 4-character one gets max_size.
		if(mText.length()<=max_len){
			btn.setTextSize(max_size);
		}else{
			btn.setTextSize(min_size);
		}


	}

	public void setUpDownClickable(boolean upDownClickable) {
		this.upDownClickable = upDownClickable;
	}
	
	/** 上下按钮调整温度 */
	private void updateTempOrWind(boolean up) {
		// Up or down by one. In temperature state the single value moves. In the dual state both
		// ends move. If an end would leave the limits, it is clamped and the other end's move is
		// undone, so the range does not move at all. Example with limits 17–30: 26–30 up gives
		// 27–31, end back to 30 and start back to 26. An in-range move such as 20–25 to 21–26 also
		// moves temperature and the ring's padding.
		int value = up ? 1 : -1;
		if (TorW == Curr_Center_Control_Model_Temperature) {
			temperature += value;
		}

		if (TorW == Curr_Center_Control_Model_AutoTemp) {
			StartTemperature += value;
			EndTemperature += value;
			if(EndTemperature > AContent.MaxTemperature)
			{
				EndTemperature = AContent.MaxTemperature;
				StartTemperature -= value;
			}
			else if(EndTemperature < AContent.MinTemperature)
			{
				EndTemperature = AContent.MinTemperature;
				StartTemperature -= value;
			}
			else if(StartTemperature>AContent.MaxTemperature)
			{
				StartTemperature = AContent.MaxTemperature;
				EndTemperature -= value;
			}
			else if(StartTemperature<AContent.MinTemperature)
			{
				StartTemperature = AContent.MinTemperature;
				EndTemperature -= value;
			}
			else{
				// The midpoint and the ring's padding move only when both ends stayed within the
				// limits.
				temperature+=value;
				CSB.updatePadding(value);
			}
		}

		
		// The ring is updated and the value is sent; in wind state this sends the unchanged speed.
		CSB.setProgress(temperature);
		CSB.setProgress2(speed);
		setCenterText(TorW, true);

	}

	public boolean isWenduEnable() {
		return WenduEnable;
	}

	/**
	 * Fixed startup order: density and button size first, then the application record, typeface,
	 * bitmap height, views, ids, listeners and default state. The toast comes last.
	 */
	public void init() {

		new DisplayMetrics();
		densityDPI = getResources().getDisplayMetrics().densityDpi;
		language = Locale.getDefault().getLanguage();//获取语言
		// Set before initUI so the chooser labels are sized from 10.
		TEXTSIZE_BTN = 10;

		// Must come before initUI, because checkTempUnit reads the appliance record while the text
		// views are built.
		application = (MApplication) mContext.getApplicationContext();

		// The typeface must load before initTimeView assigns it, and the bitmap height before
		// addViewToParent sizes the lists.
		initTypeStyle();
		initSize();
		initUI();
		initViewId();
		initListener();
		initDefaultUI();

		// Made last, so showTip cannot be used until init has finished.
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);



	}

	public boolean isTwoPoint() {
		return CSB.isTwoPoint();
	}

	/**
	 * Puts the FP text in place of the number and hides the unit.
	 */
	public void showFP() {
		tv_center.setText(FP);

		tv_unit.setVisibility(View.GONE);
	}

	/** 根据风速及模式，切换回温度界面 */
	public int toTemperatureLayout() {
		// Returns to the temperature state, but only when status is 1. An open mode list is
		// toggled shut and returns 2. Wind state calls performClick on the chooser, which toggles
		// its list and flips the ring's control mode, and returns 0. Other states return -1. The
		// button sound is turned off around these simulated clicks.
		int ret = 0;
		// 在开机时才允许切换到温度界面
		if (application.getCurrMAir().getStatus() == 1) {
			// The sound is turned back on in each branch, before TorW is reset.
			isPlaySound = false;
			switch (TorW) {
			case Curr_Center_Control_Model_Mode:
				moshiClick();
				isPlaySound = true;
				TorW = Curr_Center_Control_Model_Temperature;
				ret = 2;
				break;

			case Curr_Center_Control_Model_Wind:
				fengSuChooseBtn.performClick();
				isPlaySound = true;
				TorW = Curr_Center_Control_Model_Temperature;
				break;
			default:
				TorW = Curr_Center_Control_Model_Temperature;
				ret = -1;
				isPlaySound = true;
				break;
			}
		}else{
			TorW = Curr_Center_Control_Model_Temperature;
		}

		return ret;
	}

	/**
	 * Sets the ring to temperature control first, then closes any open list and forces TorW to
	 * temperature.
	 */
	public void toTemperature() {
		CSB.setControl_mode(CircularSeekBar.ControlTemperature);
		toTemperatureLayout();
		TorW = Curr_Center_Control_Model_Temperature;
	}

	public void ClickMode() {
		moshiClick();
	}

	public void updateUnit() {
		tv_unit_right.setText(checkTempUnit());
		tv_unit_Left.setText(checkTempUnit());
	}

	/**
	 * Fan mode 5 disables the ring's pointer; every other mode enables it.
	 */
	public void updateFengsuLimit() {

		if (application.getCurrMAir().getMode() == 5) {
			CSB.setPointEnable(false);
		}else{
			CSB.setPointEnable(true);
		}
	}

	public void setPadding(double length) {
		CSB.setPadding(length);
	}

	public void setPointEnable(boolean point) {
		CSB.setPointEnable(point);
	}

	/**
	 * Order matters: the temperature is stored and shown, the ring is reset, and then the
	 * single-number display is forced.
	 */
	public void ResetUIData(int temperature) {
		this.temperature = temperature;
		refreshText();
		ResetUIData();
		NomralTempValue();

	}

	public void ResetUIData() {
		CSB.ResetUIData();

	}

	public void SiglePoint() {
		CSB.DemoAutoMode();
	}

	public void recycle() {

		if (CSB != null) {
			CSB.recycle();
		}
	}

	/**
	 * Marks auto mode locally: text updates on, mode field 1, two-point dragging allowed.
	 */
	public void setAutoModeFlags() {
		update_textView = true;
		CSB.setAuto_Mode(true);
		mode = 1;
		CSB.setTwoPointEnable(true);
		setAuto_Mode(false);
	}

	public void setProgress(int number) {
		CSB.setProgress(number);
	}

}
