/*
 * Filters a device-name input as the user types. After each change it drops the last character
 * when the text goes over 12 bytes, or when that character is neither an ASCII digit or letter nor
 * accepted by EditorInputCheck.isChinese, and it shows a toast for each rejection.
 */
package com.velrotro.mideachina.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.util.EditorInputCheck;

/**
 * 设备名称输入框限制
 */
public class DeviceNameTextWatcher implements TextWatcher {
	/** 上下文 */
	private Context context;

	/**
	 * 构造一个设备名称输入框监听器
	 * 
	 * @param ctx
	 *            上下文
	 */
	public DeviceNameTextWatcher(Context ctx) {
		context = ctx;

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 这个不变，只移除文本 最后一个字符
		try {
			String contents = s.toString();
			int length = contents.length();
			// Bytes are counted in the platform default charset, UTF-8 on Android, so four Chinese
			// characters already make 12 bytes and a fifth (15 bytes) is removed.
			if (s.toString().getBytes().length > 12) {
				// Editing s here makes Android call this watcher again on the shortened text.
				s.delete(length - 1, length);
				Toast.makeText(context, "长度不能超过12个字节", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// 判断最后添加的字符
				String enter_string = contents.substring(length - 1, length);
				// 获取最后输入的字符
				char input = enter_string.toCharArray()[0];
				if (input >= '0' && input <= '9') {
					System.out.println("输入的是数字");
				} else if (input >= 'A' && input <= 'Z') {
					System.out.println("输入的是大写字母");

				} else if (input >= 'a' && input <= 'z') {
					System.out.println("输入的是小写字母");

				} else if (!EditorInputCheck.isChinese(input)) {
					// 不允许输入type
					s.delete(length - 1, length);
					Toast.makeText(context,
							R.string.check_devicename_input_type_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
