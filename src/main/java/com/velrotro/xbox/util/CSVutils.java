/*
 * Writes a list of beans to a UTF-8 CSV file. The LinkedHashMap's insertion order sets the column
 * order: its values form the quoted header line and its keys name the bean properties that
 * BeanUtils reads for each row. Any failure is logged and null is returned instead of a file.
 */
package com.velrotro.xbox.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class CSVutils {

	private static Context con;

	private static CSVutils instance;

	/**
	 * The single instance is created lazily, and the static context is replaced by the one passed
	 * on every call.
	 */
	public static CSVutils getInstance(Context mContext) {
		if (instance == null) {
			instance = new CSVutils();
		}
		con = mContext;
		return instance;
	}

	@SuppressWarnings("unchecked")
	public File createCSVFile(List exportData, LinkedHashMap rowMapper,
			String outPutPath, String filename) {
		File csvFile = null;
		BufferedWriter csvFileOutputStream = null;
		try {
			// The path is plain concatenation, so outPutPath needs a trailing separator:
			// "exports/" + "log" gives "exports/log.csv". If the path has no parent directory,
			// getParentFile is null, the exception is caught and null is returned.
			csvFile = new File(outPutPath + filename + ".csv");
			csvFile.getParentFile().mkdir();
			Log.v("csv", "ok");
			File parent = csvFile.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			// Returns false if the file exists; FileOutputStream then truncates it, so an old
			// export is overwritten.
			csvFile.createNewFile();

			csvFileOutputStream = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(csvFile), "utf-8"), 1024);
			// 写入文件头部
			for (Iterator propertyIterator = rowMapper.entrySet().iterator(); propertyIterator
					.hasNext();) {
				Map.Entry propertyEntry = (Map.Entry) propertyIterator
						.next();
				// A comma goes between header cells but none after the last one.
				csvFileOutputStream.write("\""
						+ propertyEntry.getValue().toString() + "\"");
				if (propertyIterator.hasNext()) {
					csvFileOutputStream.write(",");
				}
			}
			csvFileOutputStream.newLine();

			for (Iterator iterator = exportData.iterator(); iterator.hasNext();) {
				Object row = iterator.next();
				for (Iterator propertyIterator = rowMapper.entrySet()
						.iterator(); propertyIterator.hasNext();) {

					Map.Entry propertyEntry = (Map.Entry) propertyIterator
							.next();
					// getProperty returns the value as a String; a null property makes toString
					// throw, which the catch turns into a null result.
					csvFileOutputStream.write("\""
							+ BeanUtils.getProperty(row, propertyEntry.getKey()
									.toString()).toString() + "\"");
					if (propertyIterator.hasNext()) {
						csvFileOutputStream.write(",");
					}
				}
				// No line break follows the last row.
				if (iterator.hasNext()) {
					csvFileOutputStream.newLine();
				}
			}
			csvFileOutputStream.flush();
		} catch (Exception e) {
			Log.e("csv", "export failed", e);
			// The file may already hold partial output on disk, but the caller only sees null.
			csvFile = null;
		} finally {
			try {
				if (csvFileOutputStream != null) {
					csvFileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return csvFile;
	}
}
