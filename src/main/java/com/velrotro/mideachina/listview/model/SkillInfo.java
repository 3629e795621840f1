/*
 * Serializable holder that pairs an issue with its solution text, with an optional image id and a
 * numeric id that only setters fill.
 */
package com.velrotro.mideachina.listview.model;

import java.io.Serializable;

public class SkillInfo implements Serializable {
	private String issue;
	private String solution;
	private int imgID;// 带图标
	private int id;

	/**
	 * Leaves imgID and id at their default 0.
	 */
	public SkillInfo(String issue, String solution) {
		this.issue = issue;
		this.solution = solution;
	}

	/**
	 * Same as above but also stores an icon id; id still stays 0 until setId.
	 */
	public SkillInfo(String issue, String solution, int imgID) {
		this.issue = issue;
		this.solution = solution;
		this.imgID = imgID;
	}

	public int getId() {
		return id;
	}

	public int getImgID() {
		return imgID;
	}

	public String getIssue() {
		return issue;
	}

	public String getSolution() {
		return solution;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgID(int imgID) {
		this.imgID = imgID;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

}
