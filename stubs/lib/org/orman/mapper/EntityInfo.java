// Stand-in for the orman object mapper (not served by any registry): what an entity class maps to
// (table, columns = its non-static, non-transient fields of simple types, id field), read by
// reflection.
package org.orman.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

final class EntityInfo {
	private static final Map<Class<?>, EntityInfo> CACHE = new ConcurrentHashMap<Class<?>, EntityInfo>();

	final Class<?> type;
	final String table;
	final List<Field> columns = new ArrayList<Field>();
	Field id;
	boolean autoIncrement;

	static EntityInfo of(Class<?> type) {
		EntityInfo info = CACHE.get(type);
		if (info == null) {
			info = new EntityInfo(type);
			CACHE.put(type, info);
		}
		return info;
	}

	private EntityInfo(Class<?> type) {
		this.type = type;
		Entity entity = type.getAnnotation(Entity.class);
		table = entity != null && entity.table().length() > 0 ? entity.table() : type.getSimpleName();
		for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) {
					continue;
				}
				f.setAccessible(true);
				columns.add(f);
				PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
				if (pk != null) {
					id = f;
					autoIncrement = pk.autoIncrement();
				}
			}
		}
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == long.class || t == short.class || t == boolean.class
				|| t == Integer.class || t == Long.class || t == Short.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
			return "REAL";
		}
		return null;
	}

	static String quote(String name) {
		return "\"" + name + "\"";
	}

	/** Column of a field, by the field's name as the callers spell it. */
	String column(String fieldName) {
		for (Field f : columns) {
			if (f.getName().equals(fieldName)) {
				return quote(table) + "." + quote(f.getName());
			}
		}
		throw new IllegalArgumentException("No field " + fieldName + " in entity " + type.getName());
	}

	String createSql(boolean ifNotExists) {
		StringBuilder sb = new StringBuilder("CREATE TABLE ");
		if (ifNotExists) {
			sb.append("IF NOT EXISTS ");
		}
		sb.append(quote(table)).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			Field f = columns.get(i);
			sb.append(i > 0 ? ", " : "").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
			if (f == id) {
				sb.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		return sb.append(")").toString();
	}

	ContentValues values(Object o, boolean withId) throws IllegalAccessException {
		ContentValues cv = new ContentValues();
		for (Field f : columns) {
			if (f == id && !withId) {
				continue;
			}
			Object v = f.get(o);
			String name = f.getName();
			if (v == null) {
				cv.putNull(name);
			} else if (v instanceof Boolean) {
				cv.put(name, ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Number) {
				if (v instanceof Double || v instanceof Float) {
					cv.put(name, ((Number) v).doubleValue());
				} else {
					cv.put(name, ((Number) v).longValue());
				}
			} else {
				cv.put(name, v.toString());
			}
		}
		return cv;
	}

	long idValue(Object o) throws IllegalAccessException {
		if (id == null) {
			throw new IllegalStateException("Entity " + type.getName() + " has no @PrimaryKey");
		}
		return ((Number) id.get(o)).longValue();
	}

	void setId(Object o, long value) throws IllegalAccessException {
		Class<?> t = id.getType();
		if (t == int.class || t == Integer.class) {
			id.set(o, (int) value);
		} else {
			id.set(o, value);
		}
	}

	Object read(Cursor c) throws Exception {
		java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
		ctor.setAccessible(true);
		Object o = ctor.newInstance();
		for (Field f : columns) {
			int i = c.getColumnIndex(f.getName());
			if (i < 0 || c.isNull(i)) {
				continue;
			}
			Class<?> t = f.getType();
			if (t == String.class) {
				f.set(o, c.getString(i));
			} else if (t == int.class || t == Integer.class) {
				f.set(o, c.getInt(i));
			} else if (t == long.class || t == Long.class) {
				f.set(o, c.getLong(i));
			} else if (t == short.class || t == Short.class) {
				f.set(o, c.getShort(i));
			} else if (t == boolean.class || t == Boolean.class) {
				f.set(o, c.getInt(i) != 0);
			} else if (t == double.class || t == Double.class) {
				f.set(o, c.getDouble(i));
			} else {
				f.set(o, c.getFloat(i));
			}
		}
		return o;
	}
}
