// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Parameters written as "key=value,key=value".
package com.iflytek.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class Params {
	private final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

	public Params(String text) {
		if (text != null) {
			for (String pair : text.split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
	}

	public boolean hasKey(String key) {
		return map.containsKey(key);
	}

	public String getString(String key, String def) {
		return map.containsKey(key) ? map.get(key) : def;
	}

	public boolean getBoolean(String key, boolean def) {
		String v = map.get(key);
		return v == null ? def : "1".equals(v) || "true".equalsIgnoreCase(v);
	}

	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(map.get(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public void put(String key, String value) {
		map.put(key, value);
	}

	public Map<String, String> toMap() {
		return new LinkedHashMap<String, String>(map);
	}

	@Override
	public Params clone() {
		Params p = new Params(null);
		p.map.putAll(map);
		return p;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(sb.length() > 0 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
