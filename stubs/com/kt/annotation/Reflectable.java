/*
 * Stand-in for the com.kt library, which no registry serves: written from
 * this project's calls, with only the members that it calls.
 */
package com.kt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Gives a type, field or method another name to be found by. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface Reflectable {
	String name() default "";
}
