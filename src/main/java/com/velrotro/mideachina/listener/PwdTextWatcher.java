/*
 * Restricts a password input to ASCII digits and letters. After each change it checks only the
 * last character and, if it falls outside 0-9, A-Z or a-z, removes it and shows a toast; unlike
 * the name watchers, it has no byte-length limit.
 */
package com.velrotro.mideachina.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;

/**
 * 密码输入框限制
 */
public class PwdTextWatcher implements TextWatcher {
	/** 上下文 */
	private Context context;

	/**
	 * 构造一个密码输入框监听器
	 * 
	 * @param ctx
	 *            上下文
	 */
	public PwdTextWatcher(Context ctx) {
		context = ctx;

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 这个不变，只移除文本 最后一个字符
		try {
			String contents = s.toString();
			int length = contents.length();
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

			} else {
				// 不允许输入type
				s.delete(length - 1, length);
				Toast.makeText(context, R.string.check_pwd_input_type_error,
						Toast.LENGTH_SHORT).show();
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
