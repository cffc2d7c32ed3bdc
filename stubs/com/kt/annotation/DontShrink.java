/*
 * Stand-in for the com.kt library, which no registry serves: a marker that
 * this project puts on GdCsvColumn.
 */
package com.kt.annotation;

public @interface DontShrink {
}
