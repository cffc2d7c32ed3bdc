/*
 * Checks ReflectUtil and ClassInfo against fixture types reached by their Java names or by
 * Reflectable aliases. Person gives constructors, an instance method, a static method and private
 * fields, one aliased, for instance creation, invocation and field access. The Source, Holder and
 * ListSource types fix or leave open their type arguments, so the tests can check which classes
 * get resolved from implemented interfaces and generic fields.
 */
package option.gad.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.kt.annotation.Reflectable;

public class ReflectUtilTest {
	/**
	 * The type alias "Human" is what getSimpleClassName returns, and mAge's alias "years" is
	 * accepted wherever a field name is.
	 */
	@Reflectable(name = "Human")
	static class Person {
		private String mName;
		@Reflectable(name = "years") private Integer mAge;
		Person() {}
		Person(String name, Integer age) { mName = name; mAge = age; }
		String greet(String other) { return "hi " + other + " from " + mName; }
		static String shout(String text) { return text.toUpperCase(); }
	}

	interface Source<T> {}
	static class IntegerSource implements Source<Integer> {}
	/**
	 * ListSource implements two generic interfaces, so the expected classes are List from
	 * Source<List<String>> followed by Number, the bound of T in Comparable<T>.
	 */
	static class ListSource<T extends Number> implements Source<List<String>>, Comparable<T> {
		public int compareTo(T other) { return 0; }
	}
	/**
	 * Holder and SubHolder leave their type variable unbound, so no class can be resolved for
	 * mValue.
	 */
	static class Holder<T> { private T mValue; }
	static class SubHolder<U> extends Holder<U> {}

	@Test
	public void newInstanceByClassAndByNameWithArguments() {
		Person byClass = ReflectUtil.newInstance(Person.class, "ann", 30);
		assertEquals("ann", byClass.mName);
		assertEquals(Integer.valueOf(30), byClass.mAge);
		// A null argument still matches the (String, Integer) constructor, and the class is loaded
		// from its binary name.
		Person byName = ReflectUtil.newInstance(Person.class.getName(), "bob", null);
		assertEquals("bob", byName.mName);
	}

	@Test(expected = IllegalStateException.class)
	public void unknownClassNameThrows() {
		// An unknown class name is reported as an unchecked IllegalStateException.
		ReflectUtil.newInstance("option.gad.core.util.NoSuchType");
	}

	@Test
	public void invokeMethodOnInstanceAndStatic() {
		assertEquals("hi bo from ann", ReflectUtil.invokeMethod(new Person("ann", 1), "greet", "bo"));
		// With a Class or a class name instead of an instance, the static method is called: "x"
		// becomes "X".
		assertEquals("X", ReflectUtil.invokeMethod(Person.class, "shout", "x"));
		assertEquals("Y", ReflectUtil.invokeMethod(Person.class.getName(), "shout", "y"));
	}

	@Test
	public void getAndSetPrivateFieldsByNameOrReflectableName() {
		Person person = new Person();
		// A name that matches neither a field nor an alias gives false instead of an exception.
		assertTrue(ReflectUtil.setFieldValue(person, "mName", "cy"));
		assertTrue(ReflectUtil.setFieldValue(person, "years", 7));
		assertFalse(ReflectUtil.setFieldValue(person, "nothing", 7));
		assertEquals("cy", ReflectUtil.getFieldValue(person, "mName"));
		// The 7 was set through the alias "years" but is read back through the Java name mAge.
		assertEquals(7, ReflectUtil.getFieldValue(person, "mAge"));
	}

	@Test
	public void existChecksConstructorsMethodsAndFields() {
		assertTrue(ReflectUtil.existConstructor(Person.class, String.class, Integer.class));
		// Long is not accepted for the Integer parameter, so no constructor matches.
		assertFalse(ReflectUtil.existConstructor(Person.class, Long.class));
		assertTrue(ReflectUtil.existMethod(Person.class, "greet", String.class));
		assertFalse(ReflectUtil.existMethod(Person.class, "greet", Integer.class));
		assertTrue(ReflectUtil.existField(Person.class, "years"));
		assertFalse(ReflectUtil.existField(Person.class, "age"));
	}

	@Test
	public void simpleClassNamePrefersReflectableName() {
		assertEquals("Human", ReflectUtil.getSimpleClassName(Person.class));
		assertEquals("IntegerSource", ReflectUtil.getSimpleClassName(IntegerSource.class));
	}

	@Test
	public void genericParameterClassesOfImplementedInterface() {
		// The parameterized List<String> is reduced to its raw class List, and the type variable T
		// to its bound Number.
		assertEquals(List.of(Integer.class), List.copyOf(ReflectUtil.getGenericParameterClasses(new IntegerSource())));
		assertEquals(List.of(List.class, Number.class), List.copyOf(ReflectUtil.getGenericParameterClasses(new ListSource<Integer>())));
	}

	@Test
	public void classInfoOfArraysAndUnboundTypeVariables() {
		// One array dimension is stripped: int[] gives int and String[][] gives String[].
		assertEquals(int.class, new ClassInfo(int[].class).getArrayType());
		assertEquals(String[].class, new ClassInfo(String[][].class).getArrayType());
		assertNull(new ClassInfo(Holder.class).getGenericsClass("mValue"));
		assertNull(new ClassInfo(SubHolder.class).getGenericsClass("mValue"));
	}
}
