// Stand-in for the orman object mapper (not served by any registry): base class of the stored
// beans, with insert/update/delete by id and the fetch methods, over android.database.sqlite.
package org.orman.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Model<E> {

	/** Adds a row; an auto-increment id is written back into the bean. */
	public void insert() {
		EntityInfo info = EntityInfo.of(getClass());
		try {
			boolean withId = info.id == null || !info.autoIncrement || info.idValue(this) != 0;
			long rowId = MappingSession.database().insertOrThrow(EntityInfo.quote(info.table), null,
					info.values(this, withId));
			if (info.id != null && !withId) {
				info.setId(this, rowId);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes every column of the row with this bean's id. */
	public void update() {
		EntityInfo info = EntityInfo.of(getClass());
		try {
			MappingSession.database().update(EntityInfo.quote(info.table), info.values(this, false),
					EntityInfo.quote(info.id.getName()) + " = ?",
					new String[] { String.valueOf(info.idValue(this)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Removes the row with this bean's id. */
	public void delete() {
		EntityInfo info = EntityInfo.of(getClass());
		try {
			MappingSession.database().delete(EntityInfo.quote(info.table),
					EntityInfo.quote(info.id.getName()) + " = ?",
					new String[] { String.valueOf(info.idValue(this)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T> List<T> fetchAll(Class<T> type) {
		return fetchQuery(ModelQuery.select().from(type).getQuery(), type);
	}

	/** The first row of the query, or null when none matches. */
	public static <T> T fetchSingle(String query, Class<T> type) {
		List<T> list = fetchQuery(query, type);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Every row of the query (a query made by ModelQuery.getQuery()); empty, never null. */
	public static <T> List<T> fetchQuery(String query, Class<T> type) {
		String[] sql = new String[1];
		String[] args = ModelQuery.unpack(query, sql);
		SQLiteDatabase db = MappingSession.database();
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql[0], args);
		try {
			EntityInfo info = EntityInfo.of(type);
			while (c.moveToNext()) {
				list.add(type.cast(info.read(c)));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}
}
