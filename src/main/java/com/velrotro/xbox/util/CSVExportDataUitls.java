/*
 * Copies every row of the temperature table into a list of maps, one map per row keyed by column
 * name. It then hands those rows and a column-to-title map to CSVutils, which writes the file. The
 * database is opened and closed within the call, and all reading finishes before writing starts.
 */
package com.velrotro.xbox.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.velrotro.xbox.content.Content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Exports the recorded temperatures (table Content.ALLTEMP_TABLE of Content.DB_NAME) to
 * "data.csv" at the top of external storage: a header row, then one row per record, oldest first.
 */
public class CSVExportDataUitls {
	private static final String[] COLUMNS = { "date", "time", "temperature", "module" };
	private static final String[] TITLES = { "Date", "Time", "Temperature", "Module" };

	public void CSVinput(Context context) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = context.openOrCreateDatabase(Content.DB_NAME, Context.MODE_PRIVATE, null);
		try {
			for (String sql : Content.getAllCreate()) {
				db.execSQL(sql);
			}
			// Sorted by id ascending; the cursor's columns follow COLUMNS, so index i reads column
			// COLUMNS[i].
			Cursor cursor = db.query(Content.ALLTEMP_TABLE, COLUMNS, null, null, null, null, "id");
			while (cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < COLUMNS.length; i++) {
					row.put(COLUMNS[i], cursor.getString(i));
				}
				rows.add(row);
			}
			cursor.close();
		} finally {
			// Closed in finally so the database is released even when a statement or the query
			// throws.
			db.close();
		}
		// LinkedHashMap iterates in insertion order, so the column-to-title pairs keep the order
		// of COLUMNS.
		LinkedHashMap<String, String> rowMapper = new LinkedHashMap<String, String>();
		for (int i = 0; i < COLUMNS.length; i++) {
			rowMapper.put(COLUMNS[i], TITLES[i]);
		}
		CSVutils.getInstance(context).createCSVFile(rows, rowMapper,
				Environment.getExternalStorageDirectory() + "/", "data");
	}
}
