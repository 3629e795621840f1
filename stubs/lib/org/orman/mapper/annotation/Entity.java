// Stand-in for the orman object mapper (not served by any registry): marks a class stored in a table.
package org.orman.mapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {
	/** Table name; empty means the class's simple name. */
	String table() default "";
}
