/*
 * Plain orman model of an account with getters, setters and a toString; only the box list is kept
 * out of the table.
 */
package com.velrotro.mideachina.bean;

import java.util.ArrayList;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

/**
 * An account, persisted by orman in table tMUser. sid is the id the cloud gives the user (the
 * local user has 999999999); cid is the id of the MCity the user chose. The password is stored
 * encrypted by UserDao.
 */
@Entity(table = "tMUser")
public class MUser extends Model<MUser> {

	/**
	 * Local row id, given by the database on insert and separate from the cloud's sid.
	 */
	@PrimaryKey(autoIncrement = true)
	private long id;
	private long sid;
	private String name;
	/**
	 * LoginActivity keeps the plain password here in memory and puts the encrypted form in only
	 * while inserting the row.
	 */
	private String password;
	private String email;
	private String mobile;
	private String verifyCode;
	private String state;
	private long cid;
	/**
	 * The boxes that came with the login reply; not a column.
	 */
	private transient ArrayList<MBox> boxsList;

	public ArrayList<MBox> getBoxsList() {
		return boxsList;
	}

	public long getCid() {
		return cid;
	}

	public String getEmail() {
		return email;
	}

	public long getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public long getSid() {
		return sid;
	}

	public String getState() {
		return state;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setBoxsList(ArrayList<MBox> boxsList) {
		this.boxsList = boxsList;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	@Override
	public String toString() {
		// Password and verifyCode are left out, so logging a user does not print them.
		return "MUser [id=" + id + ", sid=" + sid + ", name=" + name
				+ ", email=" + email + ", mobile=" + mobile + ", state="
				+ state + ", cid=" + cid + "]";
	}
}
