/*
 * Serializable value object for one cloud user, filled field by field and read back through the
 * getters; each accessor only stores or returns its own field, with no checks or conversion.
 */
package com.ixralin.api.command;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A cloud user: the account fields and every attribute of the login reply's userInfo.
 */
public class UserInfo implements Serializable {

	private String user;
	private String pass;
	private String mobile;
	private String email;
	private String state;
	private String userId;
	private String question;
	private String answer;
	/**
	 * Every other attribute of the reply, keyed by attribute name; setParams keeps the given map
	 * itself, so later changes made to that map through another reference show up here too.
	 */
	private HashMap<String, String> params;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}
}
