/*
 * Checked exception that adds no members to Exception.
 */
package com.selmeria.think;

public class ObjectNullException  extends  Exception {
	
}
