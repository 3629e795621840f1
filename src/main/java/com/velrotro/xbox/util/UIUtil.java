/*
 * Looks up widgets by id, either in an Activity passed as a Context or inside a given View, and
 * casts them to the wanted type. The button lookups also attach the given click listener.
 */
package com.velrotro.xbox.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * UIUtil 类主要用于类似findViewById，setOnCLickListener等UI相关工作
 * 
 * 
 */
public class UIUtil {
	private static UIUtil factory;

	private UIUtil() {

	}

	public static UIUtil defaultFactory() {
		if (null == factory) {
			factory = new UIUtil();
		}
		return factory;
	}

	public Button findButtonById(Context context, int id,
			View.OnClickListener listener) {
		Button btn;
		// The context must be an Activity or the cast throws; an id not in the layout gives null,
		// and setOnClickListener then throws NullPointerException.
		btn = (Button) ((Activity) context).findViewById(id);
		btn.setOnClickListener(listener);
		return btn;
	}

	public Button findButtonById(View view, int id,
			View.OnClickListener listener) {
		Button btn;
		btn = (Button) view.findViewById(id);
		btn.setOnClickListener(listener);
		return btn;
	}

	public TextView findTextViewById(Context context, int Id) {
		TextView tv = null;
		tv = (TextView) ((Activity) context).findViewById(Id);
		return tv;
	}

	public TextView findTextViewById(View view, int Id) {
		TextView tv = null;
		tv = (TextView) view.findViewById(Id);
		return tv;
	}

	public EditText findEditTextById(Context context, int Id) {
		EditText et = null;
		et = (EditText) ((Activity) context).findViewById(Id);
		return et;
	}

	/**
	 * Despite its name, this two-argument View overload returns an EditText; the three-argument
	 * overload with a listener is the one that returns a Button.
	 */
	public EditText findButtonById(View view, int Id) {
		EditText et = null;
		et = (EditText) view.findViewById(Id);
		return et;
	}

}
