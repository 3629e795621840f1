/*
 * Pairs two public strings set by the constructor; they are not final, so callers may still change
 * them, and toString prints both.
 */
package com.velrotro.mideachina.bean.shouhou;

/**
 * One entry of the power statistics reply: a key (the period) and its value.
 */
public class MDianLiangItem {

	public String key, value;

	public MDianLiangItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public String toString() {
		return "MDianLiangItem [key=" + key + ", value=" + value + "]";
	}
}
