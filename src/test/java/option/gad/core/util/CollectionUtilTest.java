/*
 * Tests CollectionUtil and the decorator lists and sets. It covers lookup by index and position,
 * neighbours and ends, appending and merging, sorting, picking elements by type, filtering values
 * out, and decorators that refuse null or duplicate elements.
 */
package option.gad.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CollectionUtilTest {
	private static final List<String> ABC = List.of("a", "b", "c");

	@Test
	public void indexOfAndGet() {
		assertEquals(1, CollectionUtil.indexOf(ABC, "b"));
		// A distinct String instance is still found, so the lookup matches by equals and not by
		// identity.
		assertEquals(1, CollectionUtil.indexOf(ABC, new String("b")));
		assertEquals("c", CollectionUtil.get(ABC, 2));
		// An index past either end is expected to give null, not an exception.
		assertNull(CollectionUtil.get(ABC, 3));
		assertNull(CollectionUtil.get(ABC, -1));
	}

	@Test
	public void neighboursAndEnds() {
		assertEquals("a", CollectionUtil.getPrev(ABC, "b"));
		assertNull(CollectionUtil.getPrev(ABC, "a"));
		assertEquals("c", CollectionUtil.getNext(ABC, "b"));
		assertNull(CollectionUtil.getNext(ABC, "c"));
		// An element missing from the list has no next element.
		assertNull(CollectionUtil.getNext(ABC, "z"));
		assertEquals("a", CollectionUtil.getFirst(ABC));
		assertEquals("c", CollectionUtil.getLast(ABC));
		assertNull(CollectionUtil.getFirst(List.of()));
	}

	@Test
	public void addAllMergeAndSort() {
		List<String> list = new ArrayList<String>(List.of("c"));
		CollectionUtil.addAll(list, new String[] { "a", "b" });
		// Array elements are expected after the existing "c", in array order.
		assertEquals(List.of("c", "a", "b"), list);
		assertEquals(List.of("c", "a", "b", "d"), CollectionUtil.merge(list, List.of("d")));
		CollectionUtil.sort(list, Comparator.<String>naturalOrder());
		assertEquals(ABC, list);
		Set<String> merged = CollectionUtil.merge(new HashSet<String>(Set.of("a")), new HashSet<String>(Set.of("a", "b")));
		// The element "a", present in both sets, appears once in the merged set.
		assertEquals(Set.of("a", "b"), merged);
	}

	@Test
	public void collectKeepsInstancesOfTheType() {
		// The result is copied into an ArrayList so that the equals comparison with List.of holds
		// whatever collection type collect returns. Both the String and the null are dropped.
		assertEquals(List.of(1, 2), new ArrayList<Object>(CollectionUtil.collect(Arrays.asList(1, "x", null, 2), Integer.class)));
	}

	@Test
	public void valueFilterOfCollectionAndMap() {
		// Every element equal to one of the given values is removed, and null counts as one of
		// those values.
		assertEquals(List.of("a", "c"), CollectionUtil.valueFilter(Arrays.asList("a", null, "b", "c"), new ArrayList<String>(), new Object[] { null, "b" }));
		Map<String, Integer> from = new LinkedHashMap<String, Integer>(Map.of("x", 1));
		from.put("y", 2);
		// Entries are removed by value: the entry x=1 goes and y=2 stays.
		assertEquals(Map.of("y", 2), CollectionUtil.valueFilter(from, new LinkedHashMap<String, Integer>(), new Object[] { 1 }));
	}

	@Test
	public void decoratorsRefuseNullsOrDuplicates() {
		List<String> notNull = new ListNotNullDecorator<String>(new ArrayList<String>());
		// add(null) reports false, and the null passed to add(0, null) and the null inside addAll
		// are dropped without an error.
		assertFalse(notNull.add(null));
		notNull.add(0, null);
		notNull.addAll(Arrays.asList("a", null));
		assertEquals(List.of("a"), notNull);

		List<String> unique = new ListUniqueDecorator<String>(new ArrayList<String>(List.of("a")));
		assertFalse(unique.add("a"));
		// A duplicate is refused at an index and inside addAll alike. Only "b" is new.
		unique.add(0, "a");
		unique.addAll(List.of("a", "b"));
		assertEquals(List.of("a", "b"), unique);

		Set<String> set = new SetNotNullDecorator<String>(new HashSet<String>());
		assertFalse(set.add(null));
		set.addAll(Arrays.asList("a", null));
		assertEquals(Set.of("a"), set);
	}
}
