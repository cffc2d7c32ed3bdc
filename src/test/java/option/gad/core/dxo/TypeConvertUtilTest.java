/*
 * Tests TypeConvertUtil. It checks the text each kind of value gives, round trips of Color and
 * Timestamp through that text, number and boolean conversion from text or from other numbers, the
 * cases that give null, and the enum and String-constructor branches.
 */
package option.gad.core.dxo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import org.junit.Test;

public class TypeConvertUtilTest {
	enum Mode {
		/**
		 * ON overrides toString, so the test can show that convertString uses the constant name
		 * and not toString.
		 */
		ON { @Override public String toString() { return "on!"; } }, OFF
	}

	/**
	 * Has no branch of its own in convert, so it is built through its one-String constructor.
	 */
	public static class Code implements GdTypeConvertable {
		private final String text;
		public Code(String text) { this.text = text; }
		@Override public String toString() { return text; }
	}

	@Test
	public void convertStringOfNullEnumAndOther() {
		assertNull(TypeConvertUtil.convertString(null));
		assertEquals("ON", TypeConvertUtil.convertString(Mode.ON));
		assertEquals("12", TypeConvertUtil.convertString(12));
	}

	@Test
	public void colorAndTimestampRoundTrip() {
		Color color = new Color(10, 20, 30, 40);
		// The colour has alpha 40, so the test shows that alpha survives the "#AARRGGBB" text.
		assertEquals(color, TypeConvertUtil.convert(Color.class, TypeConvertUtil.convertString(color)));
		Timestamp time = Timestamp.valueOf("2024-03-05 06:07:08.9");
		assertEquals(time, TypeConvertUtil.convert(Timestamp.class, TypeConvertUtil.convertString(time)));
		assertEquals(new Timestamp(1000L), TypeConvertUtil.convert(Timestamp.class, new Date(1000L)));
	}

	@Test
	public void convertToNumbersAndBooleansFromTextOrNumber() {
		assertEquals(12, TypeConvertUtil.convert(int.class, " 12 "));
		// 3.7 becomes 3: the numeric path truncates and does not round.
		assertEquals(3, TypeConvertUtil.convert(Integer.class, 3.7d));
		assertEquals(4L, TypeConvertUtil.convert(long.class, 4));
		assertEquals((byte) 5, TypeConvertUtil.convert(Byte.class, "5"));
		assertEquals((short) 6, TypeConvertUtil.convert(short.class, "6"));
		assertEquals('x', TypeConvertUtil.convert(char.class, "x"));
		assertEquals(1.5f, TypeConvertUtil.convert(float.class, "1.5"));
		assertEquals(2.0d, TypeConvertUtil.convert(Double.class, 2));
		assertEquals(true, TypeConvertUtil.convert(boolean.class, "1"));
		assertEquals(true, TypeConvertUtil.convert(Boolean.class, "true"));
		// Any text other than "1" or "true" gives false, not null.
		assertEquals(false, TypeConvertUtil.convert(Boolean.class, "yes"));
		assertEquals(Double.valueOf(2.5), TypeConvertUtil.convertObject(Double.class, "2.5"));
	}

	@Test
	public void sameTypeNullAndUnconvertibleValues() {
		Object value = new Object();
		assertSame(value, TypeConvertUtil.convert(Object.class, value));
		assertNull(TypeConvertUtil.convert(int.class, null));
		// Empty text fails the parse and gives null even though the target is primitive.
		assertNull(TypeConvertUtil.convert(int.class, ""));
		assertNull(TypeConvertUtil.convert(Integer.class, "abc"));
		assertNull(TypeConvertUtil.convert(Mode.class, "MAYBE"));
	}

	@Test
	public void convertToEnumAndThroughStringConstructor() {
		assertEquals(Mode.OFF, TypeConvertUtil.convert(Mode.class, "OFF"));
		// BigDecimal.equals also compares scale, so this shows the text "1.50" reached the
		// constructor unchanged.
		assertEquals(new BigDecimal("1.50"), TypeConvertUtil.convert(BigDecimal.class, "1.50"));
		assertEquals("A-1", TypeConvertUtil.convert(Code.class, TypeConvertUtil.convertString(new Code("A-1"))).toString());
	}
}
