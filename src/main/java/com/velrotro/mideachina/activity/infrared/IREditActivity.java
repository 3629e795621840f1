/*
 * Renames or deletes one stored infrared remote, found by the long id in the
 * "EXTRA_IR_CONTROL_TYPE" extra. The confirm button trims the typed name and checks it in a fixed
 * order: empty, allowed characters, length, then a clash with another saved remote. The first
 * failing check shows a toast and stops. A name that passes every check is saved with update()
 * before going back. The delete button removes the record and goes back.
 */
package com.velrotro.mideachina.activity.infrared;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.InfraredControl;
import com.velrotro.mideachina.dao.RemoteDao;
import com.velrotro.mideachina.util.InputVerifyUtil;

import java.util.List;

public class IREditActivity extends SimpleActivity {

	private InfraredControl targeRemote;
	private EditText nameEDT;
	private Button deleteBtn;

	/**
	 * Scans every stored remote and returns true when one carries the name, unless the name equals
	 * this remote's current name. Editing "TV1" while "TV2" exists: entering "TV2" gives true,
	 * while entering "TV1" gives false even if another record is also named "TV1".
	 */
	private boolean checkNameRepeat(String name) {
		List<InfraredControl> mylist = InfraredControl.fetchAll(InfraredControl.class);
		for (InfraredControl ir : mylist) {
			if (ir.getName().equals(name) && !targeRemote.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void initData() {
		super.initData();
		nameEDT.setText(targeRemote.getName());
	}

	@Override
	protected void initListener() {
		super.initListener();
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record is deleted before leaving, so the list screen reloads without it when
				// it resumes.
				targeRemote.delete();
				onBackPressed();
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();

		setTopTitle(R.string.title_bianji);
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		initRightBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is trimmed before validation, so surrounding spaces never reach the
				// checks or the stored name.
				String name = nameEDT.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(getApplicationContext(), R.string.check_remote_input_null_error, Toast.LENGTH_SHORT).show();
				} else if (InputVerifyUtil.checkRemoteControlName(name) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(getApplicationContext(), R.string.check_remote_input_type_error, Toast.LENGTH_SHORT).show();
				} else if (InputVerifyUtil.checkRemoteControlNameLength(name) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(getApplicationContext(), R.string.check_remote_input_length_error, Toast.LENGTH_SHORT).show();
				} else if(checkNameRepeat(name))
				{
					Toast.makeText(getApplicationContext(), "遥控器名字重复，请重新输入", Toast.LENGTH_SHORT).show();
				} else {
					targeRemote.setName(name);
					targeRemote.update();
					onBackPressed();
				}
			}
		});
		rightBtn.setBackgroundResource(R.drawable.yes_icon_selector);
		setCenterViewLayout(R.layout.center_layout_ir_edit);

		nameEDT = (EditText) findViewById(R.id.ir_name_edt);
		deleteBtn = (Button) findViewById(R.id.ir_delete_btn);

	}

	@Override
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Looked up before super.onCreate, so targeRemote is already set for any init step the
		// base onCreate runs; a missing extra yields the id -1.
		long id = getIntent().getLongExtra("EXTRA_IR_CONTROL_TYPE", -1L);
		targeRemote = new RemoteDao().findById(id);
		super.onCreate(savedInstanceState);
	}
}
