/*
 * Gson sets the private field by reflection, so its name must match the JSON key exactly.
 */
package com.velrotro.xbox.util;

/**
 * One entry of "results" in a geocode reply (filled by Gson).
 */
public class GPSResult {
	private String formatted_address;

	public String getFormatted_address() {
		return formatted_address;
	}
}
