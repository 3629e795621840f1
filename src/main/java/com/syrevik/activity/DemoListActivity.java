/*
 * List screen of demo activities: DEMOS supplies both the row labels, as class simple names, and
 * the target of each tap, so a row's position always opens the class it shows.
 */
package com.syrevik.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrotro.xbox.RootActivity;

/**
 * Launcher of the utility demos: one row per demo screen, a tap opens it.
 */
public class DemoListActivity extends ListActivity {
	private static final Class<?>[] DEMOS = { Group.class, CSVDemoActivity.class,
			WheelDemoActivity.class, DialogDemoActivity.class, DateDemoActivity.class,
			RootActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] names = new String[DEMOS.length];
		for (int i = 0; i < DEMOS.length; i++) {
			names[i] = DEMOS[i].getSimpleName();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position indexes DEMOS directly, so a new demo only needs adding to the array, provided
		// the manifest declares its activity.
		startActivity(new Intent(this, DEMOS[position]));
	}
}
