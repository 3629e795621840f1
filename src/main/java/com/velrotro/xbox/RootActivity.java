/*
 * Wraps each subclass layout in a shared frame: a header with a centred title and left and right
 * buttons, a content area and a bottom area. onCreate sets the frame through super.setContentView
 * and binds its views, after which the overridden setContentView places the subclass layout inside
 * the content area and findViewById searches the frame before that layout. Protected header
 * setters, a one-at-a-time popup helper and a screenshot saver act on these views.
 */
package com.velrotro.xbox;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrevik.R;

import java.io.File;
import java.io.FileOutputStream;

public class RootActivity extends Activity {
	/**
	 * Holds only the current subclass layout, which setContentView clears before adding a new one.
	 */
	public RelativeLayout contentLayout;
	private TextView baseTitleText;
	public RelativeLayout top_layout;
	public RelativeLayout bottom_layout;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Last layout given to setContentView; findViewById falls back to it.
	 */
	public View subContentLayout;
	/**
	 * At most one popup is tracked; showing a new one dismisses the old.
	 */
	private PopupWindow popup;

	/**
	 * Default left-button handler; clicks from other views do nothing.
	 */
	public OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (v == leftButton)
				onBackPressed();
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super is called here to set the frame, because this class's own setContentView needs
		// contentLayout to exist first.
		super.setContentView(R.layout.base_layout);
		initLayout();
	}

	// setContentView
	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent and added with fill-parent parameters; calling this again
		// replaces the previous layout.
		subContentLayout = getLayoutInflater().inflate(layoutResID, null);
		contentLayout.removeAllViews();
		contentLayout.addView(subContentLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
	}

	// findViewById
	@Override
	public View findViewById(int id) {
		// The window search covers the content area once the layout is added; the fallback
		// searches the inflated layout directly.
		View v = super.findViewById(id);
		if (v == null) {
			v = subContentLayout.findViewById(id);
		}
		return v;
	}

	public void initLayout() {
		// Uses super.findViewById directly, since subContentLayout is still null at this point.
		top_layout = (RelativeLayout) super.findViewById(R.id.top_layout);
		contentLayout = (RelativeLayout) super.findViewById(R.id.contentLayout);

		// 置中
		baseTitleText = (TextView) top_layout.findViewById(R.id.base_titletext);
		baseTitleText.setGravity(Gravity.CENTER_HORIZONTAL);
		// 左边
		leftButton = (Button) top_layout.findViewById(R.id.base_lefttopbtn);
		// 右边
		rightButton = (Button) top_layout.findViewById(R.id.base_righttopbtn);
		// The left button goes back by default until a setHeaderLeftButton overload replaces the
		// listener.
		leftButton.setOnClickListener(onClickListener);
		bottom_layout = (RelativeLayout) super.findViewById(R.id.bottom_layout);
	}

	/**
	 * <p>
	 * Method:设置header背景
	 * <p>
	 * Parameters:
	 * <p>
	 * Return:void
	*/
	protected void setHeaderBg(int bgId) {
		top_layout.setBackgroundResource(bgId);
	}

	/**
	 * <p>
	 * Method:设置header显示标题
	 * <p>
	 * Parameters:int title标题
	 * <p>
	 * Return:void
	*/
	public void setHeaderTitle(int title) {
		baseTitleText.setText(title);
	}

	/**
	 * <p>
	 * Method:设置header是否可见
	 * <p>
	 * Parameters:int visibility可见
	 * <p>
	 * Return:void
	*/
	public void setHeaderVisibility(int visibility) {
		top_layout.setVisibility(visibility);
	}

	/**
	 * <p>
	 * Method:设置左边Button按钮
	 * <p>
	 * Parameters:int title 要显示的文字标题,OnClickListener listener  点击事件监听
	 * <p>
	 * Return:void
	*/
	protected void setHeaderLeftButton(int title, OnClickListener listener) {
		leftButton.setText(title);
		// Text size is in scaled pixels, as setTextSize(float) uses.
		leftButton.setTextSize(16);
		leftButton.setOnClickListener(listener);
	}

	protected void setHeaderLeftButton(int bgId, int title,
			OnClickListener listener) {
		leftButton.setText(title);
		leftButton.setTextSize(16);
		leftButton.setBackgroundResource(bgId);
		leftButton.setOnClickListener(listener);
	}

	protected void setHeaderLeftButtonSize(int size) {
		leftButton.setTextSize(size);
	}

	protected void setHeaderLeftButtonText(int text) {
		leftButton.setText(text);
	}

	/**
	 * <p>
	 * Method:使用默认返回事件
	 * <p>
	 * Parameters:int title要显示的文字标题
	 * <p>
	 * Return:void
	*/
	protected void setHeaderLeftButton(int title) {
		leftButton.setText(title);
		leftButton.setTextSize(16);
		// Restores the default back behaviour along with new text.
		leftButton.setOnClickListener(onClickListener);
	}

	/**
	 * <p>
	 * Method:
	 * <p>
	 * Parameters:int bgId,OnClickListener listener
	 * <p>
	 * Return:void
	*/
	protected void setHeaderLeftButton(OnClickListener listener, int bgId) {
		leftButton.setBackgroundResource(bgId);
		leftButton.setOnClickListener(listener);
	}

	protected void setHeaderLeftVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}

	/**
	 * Sets the right button's text size in scaled pixels from size.
	 */
	protected void setHeaderRightButtonText(int size) {
		rightButton.setTextSize(size);
	}

	protected void setHeaderRightButton(int title, OnClickListener listener) {
		rightButton.setOnClickListener(listener);
		rightButton.setText(title);
	}

	protected void setHeaderRightButton(int title) {
		rightButton.setText(title);
	}

	protected void setHeaderRightButton(int bgId, OnClickListener listener,
			int title) {
		rightButton.setBackgroundResource(bgId);
		rightButton.setOnClickListener(listener);
		rightButton.setText(title);
	}

	protected void setHeaderRightButton(OnClickListener listener, int bgId) {
		rightButton.setBackgroundResource(bgId);
		rightButton.setOnClickListener(listener);
	}

	protected void setHeaderRightVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	/**
	 * <p>
	 * Method:弹出窗口
	 * <p>
	 * Parameters:View view 要显示的视图
	 * <p>
	 * Return:弹出窗口PopupWindow
	*/
	public PopupWindow showPopupWindow(View view) {
		if (popup != null && popup.isShowing())
			popup.dismiss();

		// Covers the whole window and is focusable so it takes key input.
		popup = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, false);
		popup.setFocusable(true);
		// A background drawable is set so the popup can be closed by the back key and outside
		// touches.
		popup.setBackgroundDrawable(new BitmapDrawable());
		// 获取xml中的顶层布局的id
		popup.showAtLocation((View) getWindow().findViewById(android.R.id.content),
				Gravity.CENTER, 0, 0);
		return popup;
	}

	/**
	 * <p>
	 * Method:关闭弹出窗口
	 * <p>
	 * Parameters:
	 * <p>
	 * Return:void
	*/
	public void dismissPopupWindow() {
		if (popup != null && popup.isShowing())
			popup.dismiss();
	}

	/**
	 * <p>
	 * Method:保存当前屏幕图片
	 * <p>
	 * Parameters:
	 * <p>
	 * Return:保存的图片路径
	*/
	@SuppressWarnings("deprecation")
	public String getCurrentImage() {
		String filepath = "";
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		Bitmap Bmp = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		View decorview = this.getWindow().getDecorView();
		// The image comes from the decor view's drawing cache, which has to be enabled first.
		decorview.setDrawingCacheEnabled(true);
		Bmp = decorview.getDrawingCache();
		// Saves to external storage under iLogger/ScreenImage/Screen_1.jpg, overwriting the same
		// file on each call; without mounted storage the prefix is empty and the path begins at
		// /iLogger.
		String SavePath = getSDCardPath() + "/iLogger/ScreenImage";
		try {
			File path = new File(SavePath);
			filepath = SavePath + "/Screen_1.jpg";
			File file = new File(filepath);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = null;

			fos = new FileOutputStream(file);
			if (fos != null) {
				// JPEG at quality 45 of 100.
				Bmp.compress(Bitmap.CompressFormat.JPEG, 45, fos);
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is returned even if writing failed, since failures are only printed.
		return filepath;
	}

	private String getSDCardPath() {
		File sdcardDir = null;
		// 判断SDCard是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (sdcardExist) {
			// 获取扩展存储设备的文件目录
			sdcardDir = Environment.getExternalStorageDirectory();
		}

		// Empty string when external storage is not mounted.
		return sdcardDir == null ? "" : sdcardDir.toString();
	}

}
