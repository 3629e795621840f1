// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Stored settings for the upload parameters; nothing is stored on this host.
package com.iflytek.upload;

import android.content.Context;

public class ConfigStore {
	private static final ConfigStore INSTANCE = new ConfigStore();

	public static ConfigStore getInstance(Context context) {
		return INSTANCE;
	}

	public Object get(String key) {
		return null;
	}
}
