package com.syrevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrevik.R;
import com.velrotro.xbox.UtilityDemosMyApp;
import com.velrotro.xbox.util.CSVExportDataUitls;

public class CSVEmailDemoActivity extends Activity {
    /**
     * Request code passed to startActivityForResult in clickSend and matched in onActivityResult.
     */
    public static final int SEND_EMAIL = 0;
    private EditText edt_address, more_address, edt_sub, edt_mes;
    private boolean fromExport = false;
    private String mes;
    private Button send_email;
    private String picPath;
    private ImageView img_photo;
    private TextView csv_file;
    /**
     * Path relative to the external storage root; set only by CSVinput, so it stays null unless
     * the screen was opened for export.
     */
    private String path;
    private LinearLayout file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csv_email);

        UtilityDemosMyApp application = (UtilityDemosMyApp) getApplication();
        application.addActivity(this);
        Intent i = getIntent();
        // 判断是不是从数据导出页面进来
        fromExport = i.getBooleanExtra("export", false);
        // Must run before edt_mes, img_photo and file are used below, or those fields are still
        // null.
        initView();
        // getExtras is non-null whenever any extra was passed, for example "export" alone; then
        // mes is null and the body field ends up empty.
        if (i.getExtras() != null) {
            mes = i.getStringExtra("message");
            edt_mes.setText(mes);
        }
        // 如果是从数据导出页面进来，则导出
        if (fromExport) {
            img_photo.setVisibility(View.GONE);
            file.setVisibility(View.VISIBLE);
            // Unlike CSVDemoActivity, the export runs directly on the main thread here, before the
            // click listener is set.
            CSVinput();
        }

        send_email.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clickSend();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave fromExport as it is, so the next send still attaches
        // the file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case SEND_EMAIL:
                Toast.makeText(this, "Send email", Toast.LENGTH_SHORT).show();
                // After one successful send, further clicks send the message without the CSV
                // until the screen is reopened with the extra.
                fromExport = false;
                break;
            }
        }
    }

    private void initView() {
        send_email = (Button) findViewById(R.id.send_email);
        edt_address = (EditText) findViewById(R.id.edt_address);
        more_address = (EditText) findViewById(R.id.more_address);
        edt_sub = (EditText) findViewById(R.id.edt_sub);
        edt_mes = (EditText) findViewById(R.id.edt_mes);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        csv_file = (TextView) findViewById(R.id.csv_file);
        file = (LinearLayout) findViewById(R.id.file);
    }

    private void clickSend() {
        String toText = edt_address.getText().toString();
        String ccText = more_address.getText().toString();
        String sub = edt_sub.getText().toString();
        String mes = edt_mes.getText().toString();

        String[] address, ccaddress;
        address = toText.split(",");
        ccaddress = ccText.split(",");

        Intent it = new Intent(Intent.ACTION_SEND);
        // The MIME type follows the same flag that decides whether the attachment is added below.
        it.setType(fromExport ? "text/csv" : "text/plain");
        // 传入收件人
        it.putExtra(android.content.Intent.EXTRA_EMAIL, address);
        it.putExtra(android.content.Intent.EXTRA_CC, ccaddress);
        it.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
        it.putExtra(android.content.Intent.EXTRA_TEXT, mes);
        // 如果是从数据导出页面进来，传入附件
        if (fromExport) {
            // 添加路径
            String fullPath = Environment.getExternalStorageDirectory() + path;
            if (!("".equals(fullPath)))
                it.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fullPath));
        }
        // Started for result so onActivityResult can match SEND_EMAIL.
        startActivityForResult(it, SEND_EMAIL);
    }

    // csv数据
    public void CSVinput() {
        CSVExportDataUitls data = new CSVExportDataUitls();
        data.CSVinput(CSVEmailDemoActivity.this);
        // The name is fixed here; clickSend attaches whatever file is at this name under the
        // storage root, so it must match where the export writes.
        path = "/data.csv";
        csv_file.setText("data.csv");

    }

}
