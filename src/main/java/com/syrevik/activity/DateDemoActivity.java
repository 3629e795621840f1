/*
 * Empty screen: onCreate only calls the superclass and sets no layout.
 */
package com.syrevik.activity;

import android.app.Activity;
import android.os.Bundle;

public class DateDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
