/*
 * Reads an ObjectNode's object as a String, Integer, Float or Boolean. It accepts that type itself
 * or, except for toString, a String to convert. It returns null for a null node, any other type,
 * or number text that fails to parse.
 */
package option.gad.core.util;

import com.kt.util.tree.ObjectNode;

public class ObjectNodeUtil {
	//生成を禁止
	protected ObjectNodeUtil() {
	}

	public static String toString(ObjectNode pNode) {
		String result = null;
		if (pNode != null && pNode.getObject() != null) {
			// Non-String objects give null rather than their toString.
			if (pNode.getObject() instanceof String) {
				result = (String) pNode.getObject();
			}
		}
		return result;
	}

	public static Integer toInteger(ObjectNode pNode) {
		Integer result = null;
		if (pNode == null) {
			return null;
		}

		if (pNode.getObject() instanceof Integer) {
			result = (Integer) pNode.getObject();
		} else if (pNode.getObject() instanceof String) {
			// A parse failure is swallowed and leaves the result null.
			try {
				result = Integer.valueOf((String) pNode.getObject());
			} catch (Exception ignore) {
			}
		}
		return result;
	}

	public static Float toFloat(ObjectNode pNode) {
		Float result = null;
		if (pNode == null) {
			return null;
		}
		if (pNode.getObject() instanceof Float) {
			result = (Float) pNode.getObject();
		} else if (pNode.getObject() instanceof String) {
			try {
				result = Float.valueOf((String) pNode.getObject());
			} catch (Exception ignore) {
			}
		}
		return result;
	}

	public static Boolean toBoolean(ObjectNode pNode) {
		Boolean result = null;
		if (pNode == null) {
			return null;
		}
		if (pNode.getObject() instanceof Boolean) {
			result = (Boolean) pNode.getObject();
		} else if (pNode.getObject() instanceof String) {
			// Only the exact strings "1" and "true" are true, so "TRUE" gives false.
			if (pNode.getObject().equals("1") || pNode.getObject().equals("true")) {
				result = Boolean.TRUE;
			} else {
				result = Boolean.FALSE;
			}
		}
		return result;
	}

}
