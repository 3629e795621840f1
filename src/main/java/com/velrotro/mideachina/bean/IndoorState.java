/*
 * Plain bean for one indoor state entry: a kind name, content and grade, plus an id, an sId link
 * and an is_day value, each stored exactly as the setters receive it.
 */
package com.velrotro.mideachina.bean;

public class IndoorState {

	private long id;
	/**
	 * 室内状态种类.
	 */
	private String kindName;
	/**
	 * 室内状态内容.
	 */
	private String content;
	/**
	 * 室内状态等级.
	 */
	private String grade;

	/**
	 * 对应Scene对象的sId.
	 */
	private long sId;

	/**
	 * 是否昼夜
	 */
	private int is_day;

	public IndoorState() {
	}

	/**
	 * Only the three text fields are filled; id, sId and is_day keep their zero defaults until
	 * set.
	 */
	public IndoorState(String kindName, String content, String grade) {
		super();
		this.kindName = kindName;
		this.content = content;
		this.grade = grade;
	}

	public String getContent() {
		return content;
	}

	public String getGrade() {
		return grade;
	}

	public long getId() {
		return id;
	}

	public int getIs_day() {
		return is_day;
	}

	public String getKindName() {
		return kindName;
	}

	public long getsId() {
		return sId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIs_day(int is_day) {
		this.is_day = is_day;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public void setsId(long sId) {
		this.sId = sId;
	}

	@Override
	public String toString() {
		// is_day is not included in the printed form.
		return "IndoorState [id=" + id + ", kindName=" + kindName
				+ ", content=" + content + ", grade=" + grade + ", sId=" + sId
				+ "]";
	}

}
