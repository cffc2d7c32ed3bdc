/*
 * Checks StructUtil's conversion between objects and flat values: field values out to string
 * arrays and maps, and arrays, lists or maps back into new objects, converting each value to its
 * field's type. Arrays and lists match fields by declaration order, maps match them by name, and
 * an annotation class can narrow both directions to the fields that carry it.
 */
package option.gad.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import option.gad.core.util.csv.GdCsvColumn;

public class StructUtilTest {
	static class Person {
		/**
		 * Only mName carries GdCsvColumn, so calls filtered by that annotation see a single field.
		 */
		@GdCsvColumn private String mName;
		private Integer mAge;
	}

	static class Base<T> {
		private T mValue;
	}

	/**
	 * LongHolder fixes T to Long, so creating it checks that mValue's type is resolved through the
	 * superclass.
	 */
	static class LongHolder extends Base<Long> {}

	private static Person person(String name, Integer age) {
		Person person = new Person();
		person.mName = name;
		person.mAge = age;
		return person;
	}

	@Test
	public void createStringsAndMapFromStruct() {
		assertArrayEquals(new String[] { "ann", "30" }, StructUtil.createStrings(person("ann", 30)));
		assertArrayEquals(new String[] { "ann" }, StructUtil.createStrings(person("ann", 30), GdCsvColumn.class));
		// Map keys drop the m prefix, mName becoming Name, and values keep their own types, so the
		// age stays the Integer 30.
		assertEquals(Map.of("Name", "ann", "Age", 30), StructUtil.createMap(person("ann", 30)));
	}

	@Test
	public void createStructFromArrayCollectionAndMap() {
		// "30" is converted to Integer because mAge is declared as Integer.
		Person fromArray = StructUtil.createStruct(Person.class, new Object[] { "ann", "30" });
		assertEquals("ann", fromArray.mName);
		assertEquals(Integer.valueOf(30), fromArray.mAge);

		// The Long 7 is narrowed to the Integer 7.
		Person fromList = StructUtil.createStruct(Person.class, List.of("bob", 7L));
		assertEquals(Integer.valueOf(7), fromList.mAge);

		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("mName", "cy");
		// Keys may be the Java name or the lower-case name without prefix; " 12 " is trimmed
		// before it becomes 12.
		values.put("age", " 12 ");
		Person fromMap = StructUtil.createStruct(Person.class, values);
		assertEquals("cy", fromMap.mName);
		assertEquals(Integer.valueOf(12), fromMap.mAge);
	}

	@Test
	public void annotationFilterSetsOnlyAnnotatedFields() {
		Person person = StructUtil.createStruct(Person.class, new Object[] { "dee" }, GdCsvColumn.class);
		assertEquals("dee", person.mName);
		// The unannotated mAge is never set, so it keeps its default null.
		assertNull(person.mAge);
	}

	@Test(expected = RuntimeException.class)
	public void rowShorterThanFieldsThrows() {
		// Two fields but only one value, so creation fails.
		StructUtil.createStruct(Person.class, new Object[] { "ann" });
	}

	@Test
	public void unconvertibleValueLeavesField() {
		Person person = person("ann", 30);
		// "abc" cannot become an Integer, so mAge keeps 30 without an exception while mName is
		// still set.
		StructUtil.settingObjectsToStruct(List.of("eve", "abc"), person);
		assertEquals("eve", person.mName);
		assertEquals(Integer.valueOf(30), person.mAge);
	}

	@Test
	public void typeVariableFieldResolvedThroughSuperclass() {
		LongHolder holder = StructUtil.createStruct(LongHolder.class, new Object[] { "42" });
		assertEquals(Long.valueOf(42), ((Base<?>) holder).mValue);
		// The raw Base leaves T unresolved, so the value is stored as the string "42".
		Base<?> unbound = StructUtil.createStruct(Base.class, new Object[] { "42" });
		assertEquals("42", unbound.mValue);
	}
}
