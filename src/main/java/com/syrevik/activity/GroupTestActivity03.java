/*
 * Placeholder page whose whole content is one TextView showing the class's own name, built in code
 * with no layout resource.
 */
package com.syrevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Tab 3 of {@link Group}: a page that shows its own name.
 */
public class GroupTestActivity03 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("GroupTestActivity03");
		setContentView(tv);
	}
}
