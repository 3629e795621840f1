// Stand-in for the orman object mapper (not served by any registry): the SQLite database file of
// an Android app, opened through android.database.sqlite.
package org.orman.dbms.sqliteandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteAndroid {
	private final Context context;
	private final String name;
	private SQLiteDatabase db;

	public SQLiteAndroid(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public synchronized SQLiteDatabase getDatabase() {
		if (db == null || !db.isOpen()) {
			db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		}
		return db;
	}

	public synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}
}
