/*
 * Converts objects to ObjectFolder trees and back. addObject dispatches: value types become "type"
 * and "value" nodes, arrays get one folder per element, and other objects go to addStruct.
 * addStruct writes a "type" node, then a node or child folder for each non-null field, recursing
 * through createFolder. An optional annotation class limits which fields are written. createObject
 * reverses the process, through StructUtil or TypeConvertUtil.
 */
package option.gad.core.util;

import com.kt.annotation.Reflectable;
import com.kt.util.StringUtil;
import com.kt.util.tree.ObjectFolder;
import com.kt.util.tree.ObjectNode;

import java.awt.Color;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import option.gad.core.annotation.GdTransient;
import option.gad.core.dxo.GdTypeConvertable;
import option.gad.core.dxo.TypeConvertUtil;

public class ObjectFolderUtil extends com.kt.util.ObjectFolderUtil {
	//生成を禁止
	protected ObjectFolderUtil() {
	}

	public static <A extends Annotation> ObjectFolder createFolder(Object pObject) {
		return createFolder(pObject, (Class<A>) null);
	}

	/**
	 * Names the folder after the simple class name with leading capitals lowered, so class
	 * UserInfo gives "userInfo".
	 */
	public static <A extends Annotation> ObjectFolder createFolder(Object pObject, Class<A> pReflectTargetAnnotation) {
		String typeName = NameUtil.correctCamelCase(pObject.getClass().getSimpleName());
		return createFolder(pObject, typeName, pReflectTargetAnnotation);
	}

	public static <A extends Annotation> ObjectFolder createFolder(Object pObject, String pFolderName) {
		return createFolder(pObject, pFolderName, null);
	}

	public static <A extends Annotation> ObjectFolder createFolder(Object pObject, String pFolderName, Class<A> pReflectTargetAnnotation) {
		ObjectFolder folder = new ObjectFolder(pFolderName);

		addObject(folder, pFolderName, pObject, pReflectTargetAnnotation);

		return folder;
	}

	public static <A extends Annotation> void addObject(ObjectFolder pFolder, Object pObject, Class<A> pReflectTargetAnnotation) {
		addObject(pFolder, null, pObject, pReflectTargetAnnotation);
	}

	/**
	 * pName is used only to name the folders of array elements. Value types are tested before the
	 * array check.
	 */
	public static <A extends Annotation> void addObject(ObjectFolder pFolder, String pName, Object pObject, Class<A> pReflectTargetAnnotation) {
		if (pObject == null) {
			return;
		}
		ClassInfo classInfo = ClassInfoManager.getInstance().getClassInfo(
				pObject.getClass());

		if (isStdType(pObject)) {
			addPrimitive(pFolder, pObject);
		} else if (classInfo.getType().isArray()) {
			// Copying through java.lang.reflect.Array also handles primitive arrays such as int[],
			// boxing each element.
			Object[] array = new Object[Array.getLength(pObject)];
			for (int i = 0; i < array.length; i++) {
				array[i] = Array.get(pObject, i);
			}
			addArray(pFolder, pName, array, pReflectTargetAnnotation);
		} else {
			addStruct(pFolder, pObject, pReflectTargetAnnotation);
		}
	}

	/**
	 * Skips fields that are GdTransient, fields without the given annotation, and fields holding
	 * null. For field mName, a value node ends up named "name" after addValue's camel-case step,
	 * while a nested folder keeps the name "Name".
	 */
	public static <A extends Annotation> void addStruct(ObjectFolder pFolder, Object pStruct, Class<A> pReflectTargetAnnotation) {
		if (pStruct == null) {
			return;
		}

		String typeName = createTypeName(pStruct);
		pFolder.addChild(new ObjectNode("type", typeName));
		Field[] fields = ReflectUtil.getFields(pStruct).toArray(new Field[0]);
		for (Field field : fields) {
			if (field.getAnnotation(GdTransient.class) != null) {
				continue;
			}
			if (pReflectTargetAnnotation != null
					&& field.getAnnotation(pReflectTargetAnnotation) == null) {
				continue;
			}

			Object value = ReflectUtil.getFieldValue(pStruct, field);
			if (value == null) {
				continue;
			}

			String fName = NameUtil.removePrefix(field.getName());

			if (isStdType(value)) {
				addValue(pFolder, fName, value);
			} else {
				// GdTypeConvertable values are written as one string node rather than expanded
				// into a child folder.
				if (value instanceof GdTypeConvertable) {
					addValue(pFolder, fName, value);
				} else {
					ObjectFolder childFolder = createFolder(value,fName,pReflectTargetAnnotation);
					pFolder.addChild(childFolder);
				}
			}
		}
	}

	/**
	 * Each element gets its own folder under the same name and recurses through addObject; a null
	 * element leaves an empty folder.
	 */
	protected static <A extends Annotation> void addArray(ObjectFolder pFolder, String pName,
			Object[] pArray, Class<A> pReflectTargetAnnotation) {
		if (pArray == null) {
			return;
		}
		String name = NameUtil.removePrefix(pName);
		name = NameUtil.correctCamelCase(name);
		for (Object item : pArray) {
			ObjectFolder itemFolder = new ObjectFolder(name);
			addObject(itemFolder, name, item, pReflectTargetAnnotation);
			pFolder.addChild(itemFolder, true);
		}
	}

	protected static void addPrimitive(ObjectFolder pFolder, Object pPrimitive) {
		addValue(pFolder, "type", createTypeName(pPrimitive));
		addValue(pFolder, "value", pPrimitive);
	}

	protected static void addValue(ObjectFolder pFolder, Object pValue) {
		addValue(pFolder, "value", pValue);
	}

	/**
	 * Adds nothing when the name or value is null, or when the value converts to an empty string.
	 */
	protected static void addValue(ObjectFolder pFolder, String pName, Object pValue) {
		if (pName == null) {
			return;
		}
		if (pValue == null) {
			return;
		}
		String name = NameUtil.removePrefix(pName);
		name = NameUtil.correctCamelCase(name);
		String value = TypeConvertUtil.convertString(pValue);
		if (StringUtil.isEmpty(value)) {
			return;
		}
		pFolder.addChild(new ObjectNode(name, value));
	}

	public static <T, A extends Annotation> T createObject(Class<T> pType, ObjectFolder pFolder, Class<A> pReflectTargetAnnotation) {
		if (isValueClass(pType)) {
			return createPrimitive(pType, pFolder);
		} else {
			return createStruct(pType, pFolder, pReflectTargetAnnotation);
		}
	}

	/**
	 * A repeated child name keeps only its last object, placed at its first position in the map.
	 */
	protected static <T, A extends Annotation> T createStruct(Class<T> pType, ObjectFolder pFolder, Class<A> pReflectTargetAnnotation) {
		List<ObjectNode> children = pFolder.getChildlen();
		Map<String, Object> valueMap = new LinkedHashMap<String, Object>();
		for (ObjectNode node : children) {
			valueMap.put(node.getName(), node.getObject());
		}
		return StructUtil.createStruct(pType, valueMap, pReflectTargetAnnotation);
	}

	/**
	 * Expects each child to be a folder holding a "value" node, as addArray and addPrimitive
	 * produce; any other child fails the cast.
	 */
	protected static Object[] createArray(ObjectFolder pFolder) {
		List<ObjectNode> children = pFolder.getChildlen();

		List<Object> list = new ArrayList<Object>();
		for (ObjectNode node : children) {
			Object value = ((ObjectFolder) node).getNode("value").getObject();
			list.add(value);
		}
		return list.toArray(new Object[list.size()]);
	}

	public static <T> T createPrimitive(Class<T> pType, ObjectFolder pFolder) {
		ObjectNode node = pFolder.getNode("value");
		T value = TypeConvertUtil.convertObject(pType,
				ObjectFolder.getNodeString(node));
		return value;
	}

	/**
	 * Uses a non-empty Reflectable name when present, otherwise the fully qualified class name.
	 */
	protected static String createTypeName(Object pObject) {
		if (pObject == null) {
			return null;
		}
		String typeName = null;
		Class<?> targetType = pObject.getClass();
		Reflectable reflectable = targetType.getAnnotation(Reflectable.class);
		if (reflectable != null) {
			typeName = reflectable.name();
		}
		if (StringUtil.isEmpty(typeName)) {
			typeName = targetType.getName();
		}
		return typeName;
	}

	public static boolean isStdType(Object pValue) {
		return isValueClass(pValue.getClass());
	}

	/**
	 * Values are whatever ObjectUtil.isLangType accepts, plus Color, Timestamp and their
	 * subclasses.
	 */
	private static boolean isValueClass(Class<?> pClass) {
		if (ObjectUtil.isLangType(pClass)) {
			return true;
		} else if (Color.class.isAssignableFrom(pClass)) {
			return true;
		} else if (Timestamp.class.isAssignableFrom(pClass)) {
			return true;
		}
		return false;
	}
}
