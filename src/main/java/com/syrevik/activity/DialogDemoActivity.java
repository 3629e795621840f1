/*
 * A demo screen where each button opens a different kind of dialog. Most dialogs come from static
 * DialogUtil calls, and dismissListener closes them through DialogUtil.dismissDialog. Two are kept
 * by the activity itself: one ProgressDialog created in initView and reused by showLaodingDialog,
 * and a full-screen PopupWindow holding a progress layout, tracked in the popup field. The refresh
 * button spins using a rotation built in initAnim, and onCreate calls initAnim after initView so
 * the animation exists before any click.
 */
package com.syrevik.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrevik.R;
import com.velrotro.xbox.UtilityDemosMyApp;
import com.velrotro.xbox.util.DialogUtil;

public class DialogDemoActivity extends Activity {
	private Button loadingBtn, refreshBtn, dialog_loadingBtn;
	private Button zeroBtn, oneBtn, twoBtn, loadingBtnUp, loadingBtnDown,
			inputBtn, processBtn;
	/**
	 * Created once in initView and reused; showLaodingDialog sets its style and message again on
	 * every call.
	 */
	ProgressDialog mypDialog;
	private TextView inputTv;
	/**
	 * Null until initAnim runs; clicks can only arrive after onCreate has set it.
	 */
	private RotateAnimation anim_rotate = null;

	/**
	 * Every button shares this listener: each shows its kind of dialog.
	 */
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// No button is wired for this dialog, so closing it is left to DialogUtil.
			case R.id.zeroBtn: DialogUtil.showDialogNoBtn(DialogDemoActivity.this, R.string.demo_dialog_text); break;
			// The object returned by showDialogOneBtn takes the listener, so its button closes the
			// dialog.
			case R.id.oneBtn: DialogUtil.showDialogOneBtn(DialogDemoActivity.this, R.string.demo_dialog_text, R.string.ok).setOnClickListener(dismissListener); break;
			case R.id.twoBtn:
				DialogUtil.showDialogTwoBtn(DialogDemoActivity.this, R.string.demo_dialog_text, R.string.demo_dialog_cancel, R.string.ok);
				// Both buttons are fetched after the dialog is shown, and both just close it.
				DialogUtil.getLeftBtn().setOnClickListener(dismissListener);
				DialogUtil.getRightBtn().setOnClickListener(dismissListener);
				break;
			case R.id.loadingBtn: DialogUtil.showloadingDialog(DialogDemoActivity.this); break;
			case R.id.loadingBtnUp: DialogUtil.showLoadingDialogWithTextUP(DialogDemoActivity.this); break;
			case R.id.loadingBtnDown: DialogUtil.showLoadingDialogWithTextDown(DialogDemoActivity.this); break;
			// The animation repeats forever and nothing in this class clears it, so the button
			// keeps spinning after one click.
			case R.id.refreshBtn: refreshBtn.startAnimation(anim_rotate); break;
			case R.id.dialog_loadingBtn: showLaodingDialog(getString(R.string.demo_dialog_loading)); break;
			case R.id.inputBtn:
				// The callback runs when the input dialog is confirmed; dismissInputDialog's
				// return value becomes inputTv's text.
				DialogUtil.showInputDialog(DialogDemoActivity.this, new View.OnClickListener() {
					public void onClick(View v) {
						inputTv.setText(DialogUtil.dismissInputDialog());
					}
				});
				break;
			case R.id.processBtn: processDialog(); break;
			}
		}

	};

	/**
	 * Shared by the one-button and two-button dialogs; it closes whichever DialogUtil dialog is
	 * open.
	 */
	private View.OnClickListener dismissListener = new View.OnClickListener() {
		public void onClick(View v) {
			DialogUtil.dismissDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_demo);
		UtilityDemosMyApp application = (UtilityDemosMyApp) getApplication();
		application.addActivity(this);
		initView();
		initAnim();
	}

	private void initView() {
		zeroBtn = (Button) findViewById(R.id.zeroBtn);
		oneBtn = (Button) findViewById(R.id.oneBtn);
		twoBtn = (Button) findViewById(R.id.twoBtn);
		loadingBtn = (Button) findViewById(R.id.loadingBtn);
		refreshBtn = (Button) findViewById(R.id.refreshBtn);
		dialog_loadingBtn = (Button) findViewById(R.id.dialog_loadingBtn);
		inputBtn = (Button) findViewById(R.id.inputBtn);
		processBtn = (Button) findViewById(R.id.processBtn);
		inputTv = (TextView) findViewById(R.id.inputTv);

		zeroBtn.setOnClickListener(buttonListener);
		oneBtn.setOnClickListener(buttonListener);
		twoBtn.setOnClickListener(buttonListener);
		loadingBtn.setOnClickListener(buttonListener);
		refreshBtn.setOnClickListener(buttonListener);
		dialog_loadingBtn.setOnClickListener(buttonListener);
		inputBtn.setOnClickListener(buttonListener);
		processBtn.setOnClickListener(buttonListener);
		// Built here once instead of on each show, so repeated clicks reuse one dialog.
		mypDialog = new ProgressDialog(this);

		loadingBtnUp = (Button) findViewById(R.id.loadingBtnUp);
		loadingBtnUp.setOnClickListener(buttonListener);
		loadingBtnDown = (Button) findViewById(R.id.loadingBtnDown);
		loadingBtnDown.setOnClickListener(buttonListener);
	}

	public void showLaodingDialog(String msg) {
		// mypDialog is set in initView, so the null check only matters if this is called before
		// onCreate.
		if (mypDialog != null) {
			mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mypDialog.setMessage(msg);
			// Cancelable, so the back key closes it; nothing else in this class dismisses it after
			// a click.
			mypDialog.setIndeterminate(false);
			mypDialog.setCancelable(true);
			mypDialog.show();
		}
	}

	public void dissmisLoadingDialog() {
		// Does nothing when the dialog was never shown or is already closed.
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
		}
	}

	/**
	 * 初始化动画
	 */
	private void initAnim() {
		// Turns from 0 to 360 degrees around the view's centre, since 0.5f relative to self means
		// half its width and height.
		anim_rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// One turn every 500 ms at constant speed (linear interpolator), restarting from 0 degrees
		// on each repeat.
		anim_rotate.setDuration(500);
		anim_rotate.setRepeatMode(Animation.RESTART);
		anim_rotate.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.linear_interpolator));
		anim_rotate.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * These three are reassigned on each processDialog call and point at the newest popup's views.
	 */
	private ProgressBar syncProgressBar;
	private TextView progressPersent;
	private PopupWindow popup;

	protected void processDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View v = layoutInflater.inflate(R.layout.dialog_process, null);

		Button cancleBtn = (Button) v.findViewById(R.id.sync_cancle);
		syncProgressBar = (ProgressBar) v.findViewById(R.id.syncProgressBar);
		progressPersent = (TextView) v.findViewById(R.id.txt_persent);
		cancleBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		// showPopupWindow closes any popup already showing before it stores this one.
		showPopupWindow(v);

		syncProgressBar.setMax(100);
		// 10 of a maximum of 100 gives a fixed 10% bar; nothing in this class moves it further.
		syncProgressBar.setProgress(10);
	}

	/**
	 * 显示PopupWindow
	 */

	public PopupWindow showPopupWindow(View v) {
		// The old window is closed before the field is overwritten, so it cannot be left on screen
		// with no reference.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}

		popup = new PopupWindow(v, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, false);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Centred over the activity's content view with no offset.
		popup.showAtLocation((View) getWindow().findViewById(android.R.id.content),
				Gravity.CENTER, 0, 0);
		return popup;
	}

	/**
	 * 取消PopupWindow
	 */
	public void dismissPopupWindow() {
		// Does nothing when no popup exists or it is already closed.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

}
