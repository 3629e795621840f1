/*
 * Offers two ways to export CSV data, and both need mounted external storage. The local button
 * runs csvTask, which shows a full-screen loading popup on the UI thread, calls
 * CSVExportDataUitls.CSVinput on a background thread, then closes the popup and shows a toast. The
 * email button does no export here; it opens CSVEmailDemoActivity with the "export" extra, and
 * that screen exports and attaches the file itself. The popup field is shared by loadingDialog,
 * showPopupWindow, dismissPopupWindow and the task, so only one loading popup is tracked at a
 * time.
 */
package com.syrevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syrevik.R;
import com.velrotro.xbox.UtilityDemosMyApp;
import com.velrotro.xbox.util.CSVExportDataUitls;

public class CSVDemoActivity extends Activity {
    private Button export_local, export_email;
    csvTask task;
    private PopupWindow popup;
    /**
     * Set once in onCreate and never checked again, so storage mounted or removed after the screen
     * opens is not noticed by either button.
     */
    boolean sdcardExist = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.csvdemo);
        UtilityDemosMyApp application = (UtilityDemosMyApp) getApplication();
        application.addActivity(this);

        // 判断SD卡是否存在
        sdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        export_local = (Button) findViewById(R.id.export_local);
        export_email = (Button) findViewById(R.id.export_email);

        export_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (sdcardExist) {
                    // A new task is made on each click because an AsyncTask instance can be
                    // executed only once; the field keeps just the latest one.
                    task = new csvTask();
                    task.execute();
                } else {
                    Toast.makeText(CSVDemoActivity.this, "SD卡不存在!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        export_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (sdcardExist) {
                    // 启动一个Activity

                    Intent intent = new Intent(CSVDemoActivity.this,
                            CSVEmailDemoActivity.class);
                    // CSVEmailDemoActivity reads this with getBooleanExtra defaulting to false;
                    // true makes it export in onCreate and attach the file when sending.
                    intent.putExtra("export", true);
                    CSVDemoActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(CSVDemoActivity.this, "SD卡不存在!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void loadingDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View v = layoutInflater.inflate(R.layout.csv_export_loading_dialog,
                null);

        // Cancel only hides the popup; the running task carries on, and its onPostExecute still
        // shows the toast.
        Button cancleBtn = (Button) v.findViewById(R.id.sync_cancle);
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });

        // showPopupWindow already stores the new window in popup, so this assignment stores the
        // same object again.
        popup = showPopupWindow(v);

    }

    /**
     * 显示PopupWindow
     */

    public PopupWindow showPopupWindow(View v) {
        // Any popup still showing is dismissed first, because the field is about to be overwritten
        // and the old window could no longer be reached to close it.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        // FILL_PARENT on both sides makes the popup cover the whole content area; it is built
        // unfocusable and made focusable on the next line so it can take key events.
        popup = new PopupWindow(v, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, false);
        popup.setFocusable(true);
        // A background drawable must be set for the popup to respond to the back key and outside
        // touches on older Android versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation((View) getWindow().findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        return popup;
    }

    /**
     * 取消PopupWindow
     */
    public void dismissPopupWindow() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * The task is an inner class so it can reach the popup field and the activity as a Context.
     */
    class csvTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground starts, so the loading
            // popup is already visible while the export runs.
            loadingDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread, so nothing here may touch views.
            CSVExportDataUitls data = new CSVExportDataUitls();
            data.CSVinput(CSVDemoActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // If the user already cancelled, the popup is not showing and only the toast appears.
            if (popup != null && popup.isShowing())
                dismissPopupWindow();

            // doInBackground always returns null, so this toast appears whenever the background
            // step returns normally.
            Toast.makeText(CSVDemoActivity.this, "导出成功", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
