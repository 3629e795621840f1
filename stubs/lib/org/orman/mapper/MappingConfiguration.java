// Stand-in for the orman object mapper (not served by any registry).
package org.orman.mapper;

public class MappingConfiguration {
	private SchemaCreationPolicy creationPolicy = SchemaCreationPolicy.USE_EXISTING;

	public void setCreationPolicy(SchemaCreationPolicy policy) {
		this.creationPolicy = policy;
	}

	public SchemaCreationPolicy getCreationPolicy() {
		return creationPolicy;
	}
}
