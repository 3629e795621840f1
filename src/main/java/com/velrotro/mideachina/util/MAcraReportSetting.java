/*
 * Implements an ACRA ReportSender: on a crash it turns the report into text and starts
 * CrashShowActivity with that text as the "crash" extra. The Context passed in at construction is
 * used to launch the activity.
 */
package com.velrotro.mideachina.util;

import android.content.Context;
import android.content.Intent;

import com.velrotro.mideachina.activity.acra.CrashShowActivity;

import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * 程序发生错误时对错误崩溃进行捕获的类
 */
public class MAcraReportSetting implements ReportSender {

	private Context context;

	public MAcraReportSetting(Context context) {
		this.context = context;
	}

	/**
	 * Changes the Map to a String
	 * @param report
	 * @return
	 */
	private String remap(Map<ReportField, String> report) {
		StringBuffer sb = new StringBuffer();

		// Fields are written in the order ACRA's configuration lists them, one "NAME:value" line
		// each; a field missing from the report prints as "null".
		ReportField[] fields = ACRA.getConfig().customReportContent();

		Map<ReportField, String> finalReport = new HashMap<ReportField, String>(
				report.size());
		for (ReportField field : fields) {
			sb.append(field.toString()).append(":").append(report.get(field))
					.append("\n");
		}
		return sb.toString();
	}

	/**
	 * 这里的报告进行自定义处理
	 * 目前,程序发生异常时,会启动CrashShowActivity
	 */
	@Override
	public void send(CrashReportData report) throws ReportSenderException {
		
		String crash = remap(report);
		
		Intent i = new Intent();
		// Needed because the stored Context may not be an Activity, and starting an activity from
		// such a context requires a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("crash", crash);
		
		i.setClass(context, CrashShowActivity.class);
		context.startActivity(i);
	}
}
