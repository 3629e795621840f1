/*
 * Pairs the logged-in user with the list of that user's smart boxes, as one login returns them;
 * both fields start null and each setter keeps the reference it is given.
 */
package com.ixralin.api.command;

import com.selmeria.think.SmartBox;

import java.util.List;

/**
 * Result of a cloud login: the user and the user's smart boxes.
 */
public class UserLogin {

	private UserInfo userInfo;
	private List<SmartBox> listBox;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public List<SmartBox> getListBox() {
		return listBox;
	}

	public void setListBox(List<SmartBox> listBox) {
		this.listBox = listBox;
	}
}
