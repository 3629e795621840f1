/*
 * Placeholder class with an empty main method.
 */
package com.ixralin.api;

public class ModelToXml {

	public static void main(String[] args) {
	}
	
}
