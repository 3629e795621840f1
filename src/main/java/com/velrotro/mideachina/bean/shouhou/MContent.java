/*
 * Plain holder of seven public string fields; the four-argument constructor sets type, content,
 * keyword and title, leaving code, series and model null.
 */
package com.velrotro.mideachina.bean.shouhou;

public class MContent {
	public String type,content,keyword,title,code,series,model;

	public MContent(String type, String content, String keyword, String title) {
		super();
		this.type = type;
		this.content = content;
		this.keyword = keyword;
		this.title = title;
	}
	
	
	public MContent() {
		super();
	}


	@Override
	public String toString() {
		return "MContent [type=" + type + ", content=" + content + ", keyword="
				+ keyword + ", title=" + title + ", code=" + code
				+ ", series=" + series + ", model=" + model + "]";
	}
	
}
