/*
 * Wraps a styled Dialog for voice interaction that has two buttons and a content area whose
 * contents can be swapped. The constructor inflates dialog_voice2, finds the buttons and the
 * content layout, and places the window near the top of the screen. setTextDialog fills the
 * content area with a line of text. setImageDialog styles both buttons by colour and fills the
 * area with a microphone and a volume meter, which setVolume then updates through the handler.
 */
package com.velrotro.mideachina.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;

public class VoiceDialog {

	Dialog dialog = null;

	LinearLayout layoutContent;
	TextView tvContent;

	LinearLayout.LayoutParams lp;

	Context ctx;
	int level = 0;
	public static final int BLUE = 1;
	public static final int CYAN = 3;
	public static final int GREEN = 2;

	Button btn1;
	Button btn2;

	ClipDrawable clipDrawable;

	private Resources resources;

	public VoiceDialog(Context context) {

		this.ctx = context;

		LinearLayout rootView = (LinearLayout) LayoutInflater.from(ctx).inflate(
				R.layout.dialog_voice2, null);

		// These bottom-aligned params are used for the volume meter that setImageDialog adds.
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;

		layoutContent = (LinearLayout) rootView.findViewById(R.id.layout_content);

		btn1 = (Button) rootView.findViewById(R.id.btn1);
		btn2 = (Button) rootView.findViewById(R.id.btn2);

		dialog = new Dialog(ctx, R.style.testdialog);
		dialog.setOnKeyListener(keylistener);

		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.gravity = Gravity.TOP;
		// The window sits 15% of the screen height below the top, so on a 1920-pixel-tall display
		// y is 288.
		double top = ctx.getResources().getDisplayMetrics().heightPixels * 0.15;
		windowParams.y = (int) top;
		windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		dialog.getWindow().setAttributes(windowParams);
		dialog.setContentView(rootView);
		
		resources = context.getResources();
	}

	// 拦截首次按下的返回键
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning true consumes the back key while its repeat count is 0, so the dialog does
			// not act on it. Repeats from a held key pass through.
			return keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0;
		}
	};

	public void dismiss() {
		try {
			// The isShowing check skips redundant calls, and any exception is printed and
			// swallowed.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContentText(int id) {
		// tvContent is created only by setTextDialog, so that method must run first.
		tvContent.setText(id);
	}

	public void setContentText(String str) {
		tvContent.setText(str);
	}

	/**
	 * Going by the resources used, CYAN (3) applies the green drawables and ac_green, while GREEN
	 * (2) applies the cyan ones. Any other colorId leaves the buttons' earlier style.
	 */
	public void setImageDialog(int titleId, int leftId, int rightId, int colorId) {
		float px = resources.getDimensionPixelSize(R.dimen.yuyin_btn_width);
		btn1.setText(leftId);
		btn2.setText(rightId);
		// px is already in pixels, so it is used as the width without further
		// conversion.
		btn1.setWidth((int) px);
		btn2.setWidth((int) px);
		// The padding is 10 dp left and right and 5 dp top and bottom, converted to pixels by
		// PxUtil.dip2px.
		btn1.setPadding(PxUtil.dip2px(ctx, 10), PxUtil.dip2px(ctx, 5),
				PxUtil.dip2px(ctx, 10), PxUtil.dip2px(ctx, 5));
		btn2.setPadding(PxUtil.dip2px(ctx, 10), PxUtil.dip2px(ctx, 5),
				PxUtil.dip2px(ctx, 10), PxUtil.dip2px(ctx, 5));

		// STYLE
		if (colorId == BLUE) {
			// BLUE
			btn1.setBackgroundResource(R.drawable.selector_voicebtn);
			btn2.setBackgroundResource(R.drawable.selector_voicebtn);
			btn1.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mic_ok_icon, 0, 0, 0);
			btn2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mic_help_icon, 0, 0, 0);
			btn1.setTextColor(ctx.getResources().getColor(R.color.ac_blue));
			btn2.setTextColor(ctx.getResources().getColor(R.color.ac_blue));

		} else if (colorId == CYAN) {
			// GREEN
			btn1.setBackgroundResource(R.drawable.selector_voicebtn_green);
			btn2.setBackgroundResource(R.drawable.selector_voicebtn_green);
			btn1.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mic_ok_icon_green, 0, 0, 0);
			btn2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mic_help_icon_green, 0, 0, 0);
			btn1.setTextColor(ctx.getResources().getColor(R.color.ac_green));
			btn2.setTextColor(ctx.getResources().getColor(R.color.ac_green));

		} else if (colorId == GREEN) {
			// CYAN
			btn1.setBackgroundResource(R.drawable.selector_voicebtn_cyan);
			btn2.setBackgroundResource(R.drawable.selector_voicebtn_cyan);
			btn1.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mic_ok_icon_cyan, 0, 0, 0);
			btn2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mic_help_icon_cyan, 0, 0, 0);
			btn1.setTextColor(ctx.getResources().getColor(R.color.cyan));
			btn2.setTextColor(ctx.getResources().getColor(R.color.cyan));

		}

		ImageView mic = new ImageView(ctx);
		mic.setImageResource(R.drawable.mic);

		ImageView volume = new ImageView(ctx);
		volume.setBackgroundResource(R.drawable.icon2_1);
		volume.setImageResource(R.drawable.clip_volume);
		// The cast needs clip_volume to be a ClipDrawable, and keeping it lets setVolume change
		// how much of the meter shows.
		clipDrawable = (ClipDrawable) volume.getDrawable();

		// This clears whatever an earlier setTextDialog or setImageDialog call added.
		layoutContent.removeAllViews();
		layoutContent.addView(mic, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutContent.addView(volume, lp);
	}

	public void setLeftEnable(boolean b) {
		btn1.setEnabled(b);
		btn1.setClickable(b);
	}

	public void setLeftListener(View.OnClickListener listener) {
		btn1.setOnClickListener(listener);
	}

	public void setLeftVisible(int visibile) {
		btn1.setVisibility(visibile);
	}

	public void setOnCancleListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}

	public void setRightListener(View.OnClickListener listener) {
		btn2.setOnClickListener(listener);
	}

	public void setRightVisible(int visibile) {
		btn2.setVisibility(visibile);
	}

	public void setTextDialog(int tileId, int contentId, int leftId, int rightId) {
		btn1.setText(leftId);
		btn2.setText(rightId);
		btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhileng_icon_fengxiang, 0, 0, 0);
		btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhileng_icon_fengxiang, 0, 0, 0);
		
		// Each call creates a new TextView, which becomes the target of setContentText.
		tvContent = new TextView(ctx);
		tvContent.setTextAppearance(ctx, R.style.voiceDialogStyle);
		tvContent.setText(contentId);

		layoutContent.removeAllViews();
		layoutContent.addView(tvContent);
	}

	public void setTitle(int id) {

	}

	public void setVolume(int volume) {

		// ClipDrawable levels run from 0 to 10000, so volume 3 gives 4998, about half the meter,
		// and 6 gives 9996. The update is posted to the handler rather than applied here.
		level = 1666 * volume;
		Message m = new Message();
		m.what = 1;
		handler.sendMessage(m);
	}

	public void show() {
		try {
			if (dialog != null && !dialog.isShowing())
				dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The no-argument Handler runs on the looper of the thread that created this VoiceDialog.
	 * Message 1 applies level, and does nothing until setImageDialog has set clipDrawable.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (clipDrawable != null) {
					clipDrawable.setLevel(level);
				}
				break;
			default:
				break;
			}
		};
	};

}
