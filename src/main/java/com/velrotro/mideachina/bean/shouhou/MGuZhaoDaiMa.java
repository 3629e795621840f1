/*
 * Five public strings that start empty rather than null; toString prints all of them except type.
 */
package com.velrotro.mideachina.bean.shouhou;

public class MGuZhaoDaiMa {
	public String keyword = "",series = "",model = "",code = "",type = "";

	public MGuZhaoDaiMa() {
		super();
	}

	@Override
	public String toString() {
		return "MGuZhaoDaiMa [keyword=" + keyword + ", series=" + series
				+ ", model=" + model + ", code=" + code + "]";
	}
}
