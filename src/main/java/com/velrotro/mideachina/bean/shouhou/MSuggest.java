/*
 * Holds name, phone, mail and content as public strings, each starting empty.
 */
package com.velrotro.mideachina.bean.shouhou;

public class MSuggest {
	public String name = "",phone = "",mail = "",content = "";
	
}
