/*
 * Runtime field annotation that maps a field to a key name, with an optional default string and a
 * converter class that defaults to DefaultConvert.
 */
package com.ixralin.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MapAnnotation {
	String name();
	String defValue()default "";
	Class<?> convert() default DefaultConvert.class;	
}
