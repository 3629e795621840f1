// Stand-in for the orman object mapper (not served by any registry): builds WHERE conditions on an
// entity's fields; values are bound as parameters, never written into the SQL text.
package org.orman.mapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.orman.sql.Criterion;

public class C {
	private C() {
	}

	/** field = value (booleans as 1/0; null gives IS NULL). */
	public static Criterion eq(Class<?> type, String field, Object value) {
		String column = EntityInfo.of(type).column(field);
		if (value == null) {
			return new Criterion(column + " IS NULL", Collections.<String>emptyList());
		}
		if (value instanceof Boolean) {
			value = ((Boolean) value) ? 1 : 0;
		}
		return new Criterion(column + " = ?", Collections.singletonList(value.toString()));
	}

	/** A new criterion; neither argument changes. */
	public static Criterion and(Criterion a, Criterion b) {
		return join("AND", a, b);
	}

	public static Criterion or(Criterion a, Criterion b) {
		return join("OR", a, b);
	}

	private static Criterion join(String op, Criterion a, Criterion b) {
		List<String> args = new ArrayList<String>(a.getArgs());
		args.addAll(b.getArgs());
		return new Criterion("(" + a.getSql() + ") " + op + " (" + b.getSql() + ")", args);
	}
}
