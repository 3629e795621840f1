// Stand-in for the orman object mapper (not served by any registry): the one mapping session of
// the process: a database, a configuration and the registered entities, whose tables are made when
// the session starts (or at registration once it has started).
package org.orman.mapper;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.orman.dbms.sqliteandroid.SQLiteAndroid;

public class MappingSession {
	private static SQLiteAndroid database;
	private static MappingConfiguration configuration = new MappingConfiguration();
	private static final List<Class<?>> entities = new ArrayList<Class<?>>();
	private static boolean started;

	private MappingSession() {
	}

	/** A new database begins a new session: start() makes its tables. */
	public static synchronized void registerDatabase(SQLiteAndroid db) {
		if (database != null && database != db) {
			database.close();
		}
		database = db;
		started = false;
	}

	public static synchronized void setConfiguration(MappingConfiguration config) {
		configuration = config;
	}

	public static synchronized void registerEntity(Class<?> type) {
		if (!entities.contains(type)) {
			entities.add(type);
			if (started) {
				database().execSQL(EntityInfo.of(type).createSql(true));
			}
		}
	}

	public static synchronized boolean entityExists(Class<?> type) {
		return entities.contains(type);
	}

	public static synchronized boolean isSessionStarted() {
		return started;
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		if (database == null) {
			throw new IllegalStateException("No database registered");
		}
		SQLiteDatabase db = database.getDatabase();
		boolean create = configuration.getCreationPolicy() == SchemaCreationPolicy.CREATE;
		for (Class<?> type : entities) {
			EntityInfo info = EntityInfo.of(type);
			if (create) {
				db.execSQL("DROP TABLE IF EXISTS " + EntityInfo.quote(info.table));
			}
			db.execSQL(info.createSql(true));
		}
		started = true;
	}

	static synchronized SQLiteDatabase database() {
		if (!started) {
			throw new IllegalStateException("Mapping session not started");
		}
		return database.getDatabase();
	}
}
