/*
 * Static helpers that inflate a layout, wrap it in a Dialog with the testdialog style and show it.
 * Every helper stores its dialog in the one static field, so dismissDialog and dismissInputDialog
 * act only on the dialog shown most recently. Dialogs with buttons return them so the caller can
 * attach click listeners; two-button dialogs also keep them in the static list read by getLeftBtn
 * and getRightBtn. Loading dialogs spin their button with an endless rotation built by initAnim.
 */
package com.velrotro.xbox.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示Dialog工具类，显示Dialog请在此类添加
 */

public class DialogUtil {
	/**
	 * Replaced by every show call and null before the first one.
	 */
	private static Dialog dialog;
	/**
	 * Holder for instance(); the helpers are all static and do not read it.
	 */
	public static DialogUtil showDialog;
	/**
	 * Indexes into list: the left button is added first, then the right.
	 */
	public static int LEFTBUTTON = 0;
	public static int RIGHTBUTTON = 1;
	/**
	 * Rebuilt by initAnim for each loading dialog.
	 */
	private static RotateAnimation anim_rotate = null;
	/**
	 * Holds the text read by the last dismissInputDialog call.
	 */
	public static String inputStr = "";
	/**
	 * Set by showInputDialog and read by dismissInputDialog.
	 */
	private static EditText edt;
	/**
	 * Only the two-button dialogs set this, so after a one-button dialog it still holds the
	 * buttons of an earlier two-button dialog, or null.
	 */
	private static ArrayList<Button> list;

	/**
	 * Created lazily on the first call.
	 */
	public static DialogUtil instance() {
		if (showDialog == null) {
			showDialog = new DialogUtil();
		}
		return showDialog;
	}

	/**
	 * 显示加载中的dialog
	 * @param context 
	 */
	public static void showloadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(
				R.layout.dialog_loading, null);
		Button loading_btn = (Button) textEntryView
				.findViewById(R.id.loading_btn);
		// anim_rotate is null until initAnim runs, so it must come before startAnimation.
		initAnim(context);
		loading_btn.startAnimation(anim_rotate);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();
	}
        /**
         *带文字的loading上边
         * @param context
         */
	public static void showLoadingDialogWithTextUP(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.dialog_loading_up, null);
		Button loading_btn = (Button) textEntryView.findViewById(R.id.loading_btn_up);
		initAnim(context);
		loading_btn.startAnimation(anim_rotate);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();}
         /**
          * 带文字的loading下边
          */
	public static void showLoadingDialogWithTextDown(Context context) {
			LayoutInflater inflater = LayoutInflater.from(context);
			LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.dialog_loading_down, null);
			Button loading_btn = (Button) textEntryView.findViewById(R.id.loading_btn_down);
			initAnim(context);
			loading_btn.startAnimation(anim_rotate);
			dialog = new Dialog(context, R.style.testdialog);
			dialog.setContentView(textEntryView);
			dialog.show();}
	
	/**
	 * showInputDialog
	 */
	public static void showInputDialog(Context context,View.OnClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.dialog_input, null);
		Button input_confirm=(Button) textEntryView.findViewById(R.id.input_confirm);
		edt=(EditText) textEntryView.findViewById(R.id.edt);
		input_confirm.setOnClickListener(listener);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();
	}
	  public static String dismissInputDialog() {
		  dialog.dismiss();
		  // The EditText keeps its text after the dialog is dismissed, so reading it after dismiss
		  // still works; this needs showInputDialog to have run first.
		  inputStr=edt.getText().toString();
		return inputStr;
	}
	/**
	 * 0 button dialog
	 * @param context
	 * @param content_words
	 */
	public static void showDialogNoBtn(Context context, int content_words) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(
				R.layout.dialog_textonly, null);
		TextView content = (TextView) textEntryView.findViewById(R.id.zero_dialog_text);
		content.setText(content_words);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();
	}
	/**
	 * 0 button dialog
	 * @param context
	 * @param dialogBg
	 * @param content_words
	 */
	public static void showDialogNoBtn(Context context, int dialogBg, int content_words) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.dialog_textonly, null);
		// dialogBg is a resource id set as the background of the dialog's root layout.
		LinearLayout dialog_two_btn = (LinearLayout) textEntryView.findViewById(R.id.zero_dialog);
		dialog_two_btn.setBackgroundResource(dialogBg);
		TextView content = (TextView) textEntryView.findViewById(R.id.zero_dialog_text);
		content.setText(content_words);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();
	}
	/**
	 * 单按钮的dialog	
	 * @param context
	 * @param dialogBg
	 * @param content_wods
	 * @param btn_words
	 */
	public static Button showDialogOneBtn(Context context, int dialogBg,int content_wods,int btn_words,int btn_bg) {
		// Text arguments are string resource ids and btn_bg a background resource; clicking the
		// returned button does not close the dialog unless the caller's listener calls
		// dismissDialog.
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.dialog_onebtn,null);
		LinearLayout dialog_two_btn = (LinearLayout) textEntryView.findViewById(R.id.one_dialog);
		TextView content=(TextView) textEntryView.findViewById(R.id.one_dialog_text);
		content.setText(content_wods);
		Button button=(Button) textEntryView.findViewById(R.id.one_dialog_btn);
		button.setBackgroundResource(btn_bg);
		button.setText(btn_words);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();
		return button;
	}
	/**
	 * 有一个按钮的
	 * @param context
	 * @param content_wods
	 * @param btn_words
	 */
	public static Button showDialogOneBtn(Context context,int content_wods,int btn_words) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.dialog_onebtn,null);
		LinearLayout dialog_two_btn = (LinearLayout) textEntryView.findViewById(R.id.one_dialog);
		TextView content=(TextView) textEntryView.findViewById(R.id.one_dialog_text);
		content.setText(content_wods);
		Button button=(Button) textEntryView.findViewById(R.id.one_dialog_btn);
		button.setText(btn_words);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();
		return button;
	}

	/**
	 * 带两个按钮的dialog
	 * @param context
	 * @param content_words
	 * @param leftbtnText 
	 * @param rightbtnText
	 * @return 按钮的数组，LEFTBUTTON左边的按钮,RIGHTBUTTON右边的按钮
	 */
	public static  List<Button> showDialogTwoBtn(Context context,int content_words,int leftbtnText,int rightbtnText) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.dialog_twobtn,null);
		LinearLayout dialog_two_btn = (LinearLayout) textEntryView.findViewById(R.id.two_dialog);
		TextView content=(TextView) textEntryView.findViewById(R.id.two_dialog_text);
		content.setText(content_words);
		Button leftButton=(Button) textEntryView.findViewById(R.id.two_dialog_left);
		leftButton.setText(leftbtnText);
		Button rightButton=(Button) textEntryView.findViewById(R.id.two_dialog_right);
		rightButton.setText(rightbtnText);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();
		// A fresh list is made for each dialog, so a list returned by an earlier call keeps its
		// own buttons.
		list=new ArrayList<Button>();
		list.clear();
		list.add(leftButton);
		list.add(rightButton);
		return list;
	}
	/**
	 * 两个按钮的dialog，带按钮背景
	 * @param context
	 * @param dialogBg
	 * @param content_words
	 * @param leftbtnText
	 * @param rightbtnText
	 * @param btnBg
	 * @return 按钮的数组，LEFTBUTTON左边的按钮,RIGHTBUTTON右边的按钮
	 */
	public static ArrayList<Button> showDialogTwoBtn(Context context,int dialogBg, int content_words, int leftbtnText,
			int rightbtnText, int btnBg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.dialog_twobtn,null);
		LinearLayout dialog_two_btn = (LinearLayout) textEntryView.findViewById(R.id.two_dialog);
		// A dialogBg of 0 keeps the layout's own background; btnBg is applied to both buttons
		// without such a check.
		if(dialogBg!=0){
		dialog_two_btn.setBackgroundResource(dialogBg);
		}
		TextView content=(TextView) textEntryView.findViewById(R.id.two_dialog_text);
		content.setText(content_words);
		Button leftButton=(Button) textEntryView.findViewById(R.id.two_dialog_left);
		leftButton.setText(leftbtnText);
		leftButton.setBackgroundResource(btnBg);
		Button rightButton=(Button) textEntryView.findViewById(R.id.two_dialog_right);
		rightButton.setText(rightbtnText);
		rightButton.setBackgroundResource(btnBg);
		dialog = new Dialog(context, R.style.testdialog);
		dialog.setContentView(textEntryView);
		dialog.show();
		list=new ArrayList<Button>();
		list.clear();
		list.add(leftButton);
		list.add(rightButton);
		return list;
	}

	/**
	 * 加载进行的动画
	 * 
	 * @param context
	 */
	private static void initAnim(Context context) {
		// One full turn about the view's centre every 1200 ms, at constant speed, repeated without
		// end.
		anim_rotate = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim_rotate.setDuration(1200);
		anim_rotate.setRepeatMode(Animation.RESTART);
		anim_rotate.setInterpolator(AnimationUtils.loadInterpolator(context,
				android.R.anim.linear_interpolator));
		anim_rotate.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * 隐藏dialog
	 */
	public static void dismissDialog() {
		// Closes only the dialog shown most recently; there is no dialog to close before the first
		// show call.
		dialog.dismiss();
	}

	/**
	 * 获取唯一按钮，或者左边的一个按钮
	 * 
	 * @return 没有按钮时为null
	 */
	public static Button getLeftBtn() {
		Button button = null;
		// Returns null until a two-button dialog has been shown.
		if (list != null && list.size() != 0) {
			button = list.get(LEFTBUTTON);
		}
		return button;
	}
	/**获取右边按钮
	 * 
	 * @return 没有按钮时为null
	 */
	public static Button getRightBtn() {
		Button button = null;
		if (list != null && list.size() != 0) {
			button = list.get(RIGHTBUTTON);
		}
		return button;
	}

}
