// Stand-in for the orman object mapper (not served by any registry): marks the id field of an entity.
package org.orman.mapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
	/** The database numbers new rows; insert() writes the number back into the field. */
	boolean autoIncrement() default false;
}
