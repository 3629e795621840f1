/*
 * Declares an empty model type with no fields or methods.
 */
package com.ixralin.api.repair.model;

public class RepairPerson {

}
