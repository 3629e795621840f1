/*
 * A mutable holder of eleven String values, each with a plain getter and setter and no other
 * logic. Nothing is parsed, checked or defaulted, so an unset field reads as null. Temperature and
 * the other settings are kept as text exactly as given.
 */
package com.velrotro.mideachina.voice;

public class MSCObject {
	/**
	 * Only the implicit no-argument constructor exists, so every field starts null.
	 */
	private String version;
	private String rawText;
	private String parsedText;
	private String focus;
	private String mode;
	private String temperature;
	private String fan_speed;
	private String airFlow_Direction;
	private String name;
	private String value;
	private String content;
	public String getAirFlow_Direction() {
		return airFlow_Direction;
	}
	public String getContent() {
		return content;
	}
	public String getFan_speed() {
		return fan_speed;
	}
	public String getFocus() {
		return focus;
	}
	public String getMode() {
		return mode;
	}
	public String getName() {
		return name;
	}
	
	public String getParsedText() {
		return parsedText;
	}
	public String getRawText() {
		return rawText;
	}
	public String getTemperature() {
		return temperature;
	}
	public String getValue() {
		return value;
	}
	public String getVersion() {
		return version;
	}
	/**
	 * Each setter replaces the previous value outright; calling one twice keeps only the last
	 * argument, null included.
	 */
	public void setAirFlow_Direction(String airFlow_Direction) {
		this.airFlow_Direction = airFlow_Direction;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFan_speed(String fan_speed) {
		this.fan_speed = fan_speed;
	}
	public void setFocus(String foucs) {
		this.focus = foucs;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParsedText(String parsedText) {
		this.parsedText = parsedText;
	}
	public void setRawText(String rawText) {
		this.rawText = rawText;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	@Override
	public String toString() {
		// String concatenation prints unset fields as null, so a fresh object yields every field
		// name followed by =null, in declaration order.
		return "MSCObject [version=" + version + ", rawText=" + rawText
				+ ", parsedText=" + parsedText + ", focus=" + focus + ", mode="
				+ mode + ", temperature=" + temperature + ", fan_speed="
				+ fan_speed + ", airFlow_Direction=" + airFlow_Direction
				+ ", name=" + name + ", value=" + value + ", content="
				+ content + "]";
	}
	
	
}
