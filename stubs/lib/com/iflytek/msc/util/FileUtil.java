// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
package com.iflytek.msc.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	/** The SDK's folder on external storage, ending in a separator. */
	public static String getStoragePath(Context context) {
		return Environment.getExternalStorageDirectory().getPath() + "/msc/";
	}

	public static boolean writeFile(byte[] data, String path, boolean append, int offset) {
		if (data == null) {
			return false;
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file, append);
			out.write(data, offset, data.length - offset);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
