/*
 * Exercises ObjectUtil's reflective copying, comparing, printing and type checks on two small
 * fixture types. Point holds a private name, an int and a mutable tag list, so the tests can tell
 * a copy that shares the list from one that has its own. Each test builds its own instances, and
 * the expected results come only from the fixture values passed in.
 */
package option.gad.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class ObjectUtilTest {
	/**
	 * mTags starts as an empty list on every instance, which is why printed forms end in [] and
	 * two fresh Points compare equal on that field.
	 */
	static class Point implements Serializable {
		private String mName;
		private int mX;
		private ArrayList<String> mTags = new ArrayList<String>();
		Point() {}
		Point(String name, int x) { mName = name; mX = x; }
	}

	// used by no other test, so that no other call has made its fields accessible first
	static class Unseen {
		private String mName;
		private int mAge;
	}

	@Test
	public void shallowCopyOfObjectWithPrivateFields() {
		Unseen source = new Unseen();
		source.mName = "ann";
		source.mAge = 30;
		// The copy must be a new instance whose private fields hold the source's values;
		// assertNotSame rules out getting the source back.
		Unseen copy = ObjectUtil.shallowCopy(source);
		assertNotSame(source, copy);
		assertEquals("ann", copy.mName);
		assertEquals(30, copy.mAge);
	}

	@Test
	public void shallowCopyOfCollectionAndArray() {
		Point point = new Point("p", 1);
		// Copying a collection keeps its concrete ArrayList class and copies each element as well,
		// so the element comes back as a different Point with equal fields.
		Collection<Point> copies = ObjectUtil.shallowCopy(new ArrayList<Point>(List.of(point)));
		assertTrue(copies instanceof ArrayList);
		Point copy = copies.iterator().next();
		assertNotSame(point, copy);
		assertTrue(ObjectUtil.equalFields(point, copy));

		Point[] target = new Point[1];
		// The array form fills the given target instead of returning one, so the target must
		// already have a slot for each source element.
		ObjectUtil.shallowCopy(new Point[] { point }, target);
		assertEquals(1, target[0].mX);
		assertNotSame(point, target[0]);
	}

	@Test
	public void deepCopyCopiesNestedValues() {
		Point point = new Point("p", 1);
		point.mTags.add("a");
		Point copy = ObjectUtil.deepCopy(point);
		// Adding "b" after copying checks that the copy has its own tag list: copy.mTags stays
		// ["a"].
		point.mTags.add("b");
		assertEquals(List.of("a"), copy.mTags);
	}

	@Test
	public void equalsAndEqualFields() {
		// Two nulls count as equal, while null against a value is unequal in either order.
		assertTrue(ObjectUtil.equals(null, null));
		assertFalse(ObjectUtil.equals("a", null));
		assertFalse(ObjectUtil.equals(null, "a"));
		assertTrue(ObjectUtil.equals("a", "a"));
		// Fields are compared one by one, with null names matching each other; a differing name or
		// x gives false.
		assertTrue(ObjectUtil.equalFields(new Point(null, 1), new Point(null, 1)));
		assertFalse(ObjectUtil.equalFields(new Point("p", 1), new Point(null, 1)));
		assertFalse(ObjectUtil.equalFields(new Point("p", 1), new Point("p", 2)));
	}

	@Test
	public void toStringAndToStringArrayListFieldValues() {
		// The printed form ends with the field values in declaration order inside brackets: name
		// p, x 1 and the empty tag list [].
		assertTrue(ObjectUtil.toString(new Point("p", 1)).endsWith("[p,1,[]]"));
		assertEquals("null", ObjectUtil.toString(null));
		// The null name is left out, so Point(null, 1) yields only "1" and "[]".
		assertArrayEquals(new String[] { "1", "[]" }, ObjectUtil.toStringArray(new Point(null, 1)));
	}

	@Test
	public void isLangType() {
		// Primitive classes, a String instance and an enum nested in a java.lang class count as
		// language types; Object itself and a null class do not.
		assertTrue(ObjectUtil.isLangType(int.class));
		assertTrue(ObjectUtil.isLangType("text"));
		assertTrue(ObjectUtil.isLangType(Thread.State.class));
		assertFalse(ObjectUtil.isLangType(Object.class));
		assertFalse(ObjectUtil.isLangType((Class<?>) null));
	}
}
