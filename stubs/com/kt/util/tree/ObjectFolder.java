/*
 * Stand-in for the com.kt library, which no registry serves: written from
 * this project's calls, with only the members that it calls.
 */
package com.kt.util.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A named node holding child nodes in the order added. */
public class ObjectFolder extends ObjectNode {
	private final List<ObjectNode> children = new ArrayList<ObjectNode>();

	public ObjectFolder(String name) {
		super(name, null);
	}

	/** Adds a child, replacing the child of the same name. */
	public void addChild(ObjectNode node) {
		addChild(node, false);
	}

	/** Adds a child; with allowSameName, children of one name stand side by side. */
	public void addChild(ObjectNode node, boolean allowSameName) {
		if (!allowSameName) {
			ObjectNode old = getNode(node.getName());
			if (old != null) {
				children.set(children.indexOf(old), node);
				return;
			}
		}
		children.add(node);
	}

	public List<ObjectNode> getChildlen() {
		return children;
	}

	/** @return the first child of the name, or null */
	public ObjectNode getNode(String name) {
		for (ObjectNode child : children) {
			if (Objects.equals(child.getName(), name)) {
				return child;
			}
		}
		return null;
	}

	/** @return the node's object as a String, null for no node or no object */
	public static String getNodeString(ObjectNode node) {
		if (node == null || node.getObject() == null) {
			return null;
		}
		return node.getObject().toString();
	}
}
