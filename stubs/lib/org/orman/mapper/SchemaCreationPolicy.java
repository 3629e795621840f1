// Stand-in for the orman object mapper (not served by any registry).
package org.orman.mapper;

public enum SchemaCreationPolicy {
	/** Drop and create every registered entity's table when the session starts. */
	CREATE,
	/** Keep the tables that exist; create only the missing ones. */
	USE_EXISTING
}
