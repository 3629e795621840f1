// Stand-in for the orman object mapper (not served by any registry): a WHERE condition whose
// values are kept apart from the SQL text and bound as parameters.
package org.orman.sql;

import java.util.ArrayList;
import java.util.List;

public class Criterion {
	private final String sql;
	private final List<String> args;

	public Criterion(String sql, List<String> args) {
		this.sql = sql;
		this.args = new ArrayList<String>(args);
	}

	/** SQL text with one '?' per value. */
	public String getSql() {
		return sql;
	}

	public List<String> getArgs() {
		return args;
	}
}
