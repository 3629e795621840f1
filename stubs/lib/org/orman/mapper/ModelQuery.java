// Stand-in for the orman object mapper (not served by any registry): SELECT queries on one entity.
// getQuery() returns the SQL text followed by a NUL character and the bound values (each as
// "<length>:<text>"); Model.fetchQuery/fetchSingle split them again and hand the values to SQLite
// as parameters.
package org.orman.mapper;

import java.util.ArrayList;
import java.util.List;

import org.orman.sql.Criterion;

public class ModelQuery {
	static final char ARGS = '\u0000';

	private Class<?> type;
	private Criterion where;
	private final List<String> orderBy = new ArrayList<String>();

	private ModelQuery() {
	}

	public static ModelQuery select() {
		return new ModelQuery();
	}

	public ModelQuery from(Class<?> type) {
		this.type = type;
		return this;
	}

	public ModelQuery where(Criterion criterion) {
		this.where = criterion;
		return this;
	}

	/** Each field as "Entity.field", descending with a leading '-'. */
	public ModelQuery orderBy(String... fields) {
		for (String f : fields) {
			boolean desc = f.startsWith("-");
			String name = desc ? f.substring(1) : f;
			name = name.substring(name.lastIndexOf('.') + 1);
			orderBy.add(EntityInfo.of(type).column(name) + (desc ? " DESC" : " ASC"));
		}
		return this;
	}

	public String getQuery() {
		StringBuilder sb = new StringBuilder("SELECT * FROM ").append(EntityInfo.quote(EntityInfo.of(type).table));
		if (where != null) {
			sb.append(" WHERE ").append(where.getSql());
		}
		for (int i = 0; i < orderBy.size(); i++) {
			sb.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
		}
		sb.append(ARGS);
		if (where != null) {
			for (String a : where.getArgs()) {
				sb.append(a.length()).append(':').append(a);
			}
		}
		return sb.toString();
	}

	/** Splits a query made by getQuery() into SQL (out[0]) and the values to bind. */
	static String[] unpack(String query, String[] out) {
		int cut = query.indexOf(ARGS);
		if (cut < 0) {
			out[0] = query;
			return new String[0];
		}
		out[0] = query.substring(0, cut);
		List<String> args = new ArrayList<String>();
		int p = cut + 1;
		while (p < query.length()) {
			int colon = query.indexOf(':', p);
			int len = Integer.parseInt(query.substring(p, colon));
			args.add(query.substring(colon + 1, colon + 1 + len));
			p = colon + 1 + len;
		}
		return args.toArray(new String[0]);
	}
}
