/*
 * Tests ObjectFolderUtil and ObjectNodeUtil. An object is turned into an ObjectFolder tree whose
 * nodes are a type node and one node per field, and then read back into an object. Wrapped
 * primitives and primitive arrays are covered too, along with the conversion of single nodes to
 * String, Integer, Float and Boolean.
 */
package option.gad.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import com.kt.util.tree.ObjectFolder;
import com.kt.util.tree.ObjectNode;

import option.gad.core.annotation.GdTransient;

public class ObjectFolderUtilTest {
	enum Size { SMALL, LARGE }

	static class Box {
		private String mName;
		private Size mSize;
		private String[] mTags;
		@GdTransient private String mSecret;
	}

	static class Scores {
		/**
		 * An initialised int array checks that primitive array elements become child folders.
		 */
		private int[] mPoints = { 3, 4 };
	}

	@Test
	public void createFolderOfStructAndObjectBack() {
		Box box = new Box();
		box.mName = "pen";
		box.mSize = Size.LARGE;
		box.mTags = new String[] { "red", "new" };
		box.mSecret = "hidden";

		ObjectFolder folder = ObjectFolderUtil.createFolder(box);
		assertEquals("box", folder.getName());
		// The type node comes first. Field names lose the m prefix, plain fields start lower case,
		// the array field keeps "Tags", and the transient field is absent.
		assertEquals(List.of("type", "name", "size", "Tags"), folder.getChildlen().stream().map(ObjectNode::getName).toList());
		assertEquals(Box.class.getName(), ObjectFolder.getNodeString(folder.getNode("type")));
		assertEquals("LARGE", ObjectFolder.getNodeString(folder.getNode("size")));
		List<ObjectNode> tags = ((ObjectFolder) folder.getNode("Tags")).getChildlen();
		// Each array element is a folder of its own that holds its text under a "value" node.
		assertEquals(List.of("red", "new"), tags.stream().map(tag -> ObjectFolder.getNodeString(((ObjectFolder) tag).getNode("value"))).toList());

		Box back = ObjectFolderUtil.createObject(Box.class, folder, null);
		assertEquals("pen", back.mName);
		assertEquals(Size.LARGE, back.mSize);
		assertNull(back.mSecret);
	}

	@Test
	public void createFolderOfPrimitiveArrayField() {
		ObjectFolder folder = ObjectFolderUtil.createFolder(new Scores());
		List<ObjectNode> points = ((ObjectFolder) folder.getNode("Points")).getChildlen();
		assertEquals(List.of("3", "4"), points.stream().map(point -> ObjectFolder.getNodeString(((ObjectFolder) point).getNode("value"))).toList());
	}

	@Test
	public void createPrimitiveFromFolderOfValue() {
		ObjectFolder folder = ObjectFolderUtil.createFolder(5);
		assertEquals("java.lang.Integer", ObjectFolder.getNodeString(folder.getNode("type")));
		assertEquals(Integer.valueOf(5), ObjectFolderUtil.createObject(Integer.class, folder, null));
		// The folder was made from an Integer but is read back as a Long, so the stored text is
		// converted to the requested class.
		assertEquals(Long.valueOf(5), ObjectFolderUtil.createPrimitive(Long.class, folder));
	}

	@Test
	public void objectNodeConversions() {
		assertEquals("x", ObjectNodeUtil.toString(new ObjectNode("n", "x")));
		// A node holding a non-String value gives null from toString.
		assertNull(ObjectNodeUtil.toString(new ObjectNode("n", 1)));
		assertEquals(Integer.valueOf(12), ObjectNodeUtil.toInteger(new ObjectNode("n", "12")));
		// A String node is parsed, and an Integer node is accepted as it is.
		assertEquals(Integer.valueOf(3), ObjectNodeUtil.toInteger(new ObjectNode("n", 3)));
		assertEquals(Float.valueOf(1.5f), ObjectNodeUtil.toFloat(new ObjectNode("n", "1.5")));
		assertEquals(Boolean.TRUE, ObjectNodeUtil.toBoolean(new ObjectNode("n", "1")));
		assertEquals(Boolean.TRUE, ObjectNodeUtil.toBoolean(new ObjectNode("n", "true")));
		// Only "1" and "true" count as true, and a null node gives null.
		assertEquals(Boolean.FALSE, ObjectNodeUtil.toBoolean(new ObjectNode("n", "yes")));
		assertNull(ObjectNodeUtil.toBoolean(null));
	}

	@Test
	public void objectNodeTextThatIsNoNumberGivesNull() {
		// Text that is not a number gives null rather than an exception.
		assertNull(ObjectNodeUtil.toInteger(new ObjectNode("n", "abc")));
		assertNull(ObjectNodeUtil.toFloat(new ObjectNode("n", "abc")));
	}
}
