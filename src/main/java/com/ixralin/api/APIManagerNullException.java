/*
 * Checked exception thrown with a message when a required object is null.
 */
package com.ixralin.api;

public class APIManagerNullException extends Exception {

	public APIManagerNullException(String msg) {
		super(msg);
	}

}
