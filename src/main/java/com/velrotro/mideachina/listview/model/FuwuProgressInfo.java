/*
 * Plain string holder for one service-progress list row. The constructor fills the fields and
 * getters read them; danhao is the only field the constructor leaves out, so it stays null until
 * setDanhao is called.
 */
package com.velrotro.mideachina.listview.model;

public class FuwuProgressInfo {
	private String state;// 服务状态
	private String time;// 服务时间
	private String danhao;// 受理单号
	private String fuwu_liexing;// 服务类型
	private String chanpin_liexing;// 产品型号
	private String chanpin_tioama;// 产品条码

	/**
	 * The argument order is state, time, service type, product model, barcode; the accepted-order
	 * number must be set separately.
	 */
	public FuwuProgressInfo(String state, String time, String fuwu_liexing,
			String chanpin_liexing, String chanpin_tioama) {
		this.state = state;
		this.time = time;
		this.fuwu_liexing = fuwu_liexing;
		this.chanpin_liexing = chanpin_liexing;
		this.chanpin_tioama = chanpin_tioama;
	}

	public String getChanpin_liexing() {
		return chanpin_liexing;
	}

	public String getChanpin_tioama() {
		return chanpin_tioama;
	}

	public String getDanhao() {
		return danhao;
	}

	public String getFuwu_liexing() {
		return fuwu_liexing;
	}

	public String getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public void setChanpin_liexing(String chanpin_liexing) {
		this.chanpin_liexing = chanpin_liexing;
	}

	public void setChanpin_tioama(String chanpin_tioama) {
		this.chanpin_tioama = chanpin_tioama;
	}

	public void setDanhao(String danhao) {
		this.danhao = danhao;
	}

	public void setFuwu_liexing(String fuwu_liexing) {
		this.fuwu_liexing = fuwu_liexing;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
