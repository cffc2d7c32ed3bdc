/*
 * Stand-in for the com.kt library, which no registry serves: written from
 * this project's calls, with only the members that it calls.
 */
package com.kt.util.tree;

/** A named node holding one object. */
public class ObjectNode {
	private final String name;
	private final Object object;

	public ObjectNode(String name, Object object) {
		this.name = name;
		this.object = object;
	}

	public String getName() {
		return name;
	}

	public Object getObject() {
		return object;
	}
}
