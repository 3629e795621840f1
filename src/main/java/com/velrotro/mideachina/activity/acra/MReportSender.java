package com.velrotro.mideachina.activity.acra;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.velrotro.mideachina.activity.user.LoginActivity;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * Crash report sender that, instead of sending data, shows a toast and sends the user back to
 * login.
 */
public class MReportSender implements ReportSender {
    private Context context;

    public MReportSender(Context context) {
        this.context = context;
    }
    
    @Override
    public void send(CrashReportData data) throws ReportSenderException {
        // The sender runs on a worker thread, so the toast is shown from the main thread; the
        // report data is not used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "程序错误", Toast.LENGTH_SHORT).show();
            }
        });
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing login screen in the task; NEW_TASK lets
        // the application context that senders are given start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Log.i("CrashReport", "happend crash");
    }

}
