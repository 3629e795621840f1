/*
 * Filters a remote/smart-box name input. After each change it removes the last character when the
 * text goes over 12 bytes, or when that character is neither an ASCII letter nor accepted by
 * EditorInputCheck.isChinese, and it shows a toast each time.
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
public class Remote_SmartBoxTextWatcher implements TextWatcher {
	/** 上下文 */
	private Context context;

	/**
	 * 构造一个设备名称输入框监听器
	 * 
	 * @param ctx
	 *            上下文
	 */
	public Remote_SmartBoxTextWatcher(Context ctx) {
		context = ctx;

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 这个不变，只移除文本 最后一个字符
		try {
			String contents = s.toString();
			int length = contents.length();
			// The byte count uses the default charset (UTF-8 on Android), so 'abcdefghijkl' is
			// exactly 12 and passes, and one more letter is cut.
			if (s.toString().getBytes().length > 12) {
				s.delete(length - 1, length);
				Toast.makeText(context, "长度不能超过12个字节", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// 判断最后添加的字符
				String enter_string = contents.substring(length - 1, length);
				// 获取最后输入的字符
				char input = enter_string.toCharArray()[0];
				// Digits have no branch here, so a typed '5' reaches the isChinese check and is
				// removed unless that check accepts it.
				if (input >= 'A' && input <= 'Z') {
					System.out.println("输入的是大写字母");

				} else if (input >= 'a' && input <= 'z') {
					System.out.println("输入的是小写字母");

				} else if (!EditorInputCheck.isChinese(input)) {
					// 不允许输入type
					s.delete(length - 1, length);
					Toast.makeText(context, R.string.check_remote_input_type_error,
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
