/*
 * Stand-in for the com.kt library, which no registry serves: the superclass of
 * option.gad.core.util.ObjectFolderUtil. Nothing of it is called.
 */
package com.kt.util;

public class ObjectFolderUtil {
	protected ObjectFolderUtil() {}
}
