/*
 * Gson fills both fields by reflection from keys with the same names; a key missing from the reply
 * leaves its field null.
 */
package com.velrotro.xbox.util;

import java.util.List;

/**
 * A geocode reply: {"status":"OK","results":[{"formatted_address":"..."}]} (filled by Gson).
 */
public class GPSTestResult {
	private String status;
	private List<GPSResult> results;

	public String getStatus() {
		return status;
	}

	public List<GPSResult> getResults() {
		return results;
	}
}
