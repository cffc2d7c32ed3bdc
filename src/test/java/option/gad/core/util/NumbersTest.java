/*
 * Tests the number helpers. NumberUtil formats with commas or a leading backslash, writes base 62,
 * rounds to a digit position, parses with a default and matches values. MathUtil is checked for
 * integral values, rounding modes and neighbouring floats, ArithmeticUtil for splitting a total
 * into parts, and BitUtil for bit masks.
 */
package option.gad.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

/**
 * The int rounding-mode constants of BigDecimal are deprecated.
 */
@SuppressWarnings("deprecation")
public class NumbersTest {
	@Test
	public void numberUtilFormats() {
		assertEquals("1,234,567", NumberUtil.formComma(1234567));
		// A double is written with two decimals even when the second one is zero.
		assertEquals("1,234.50", NumberUtil.formComma(1234.5d));
		assertEquals("\\1,234", NumberUtil.formYen(1234));
		assertEquals("\\123,456,789", NumberUtil.formYen(123456789L));
		// 97 is 1 × 62 + 35, so the digits are "1" and the digit for 35, "z". The digit for 61,
		// "Z", is the largest.
		assertEquals("1z", NumberUtil.toBase62String(62 + 35));
		assertEquals("Z", NumberUtil.toBase62String(61));
	}

	@Test
	public void numberUtilRoundsToAPosition() {
		// Position 2 rounds to hundreds, so 1234 becomes 1200. Position -3 keeps three decimals,
		// and 1.5 at position -1 rounds half up to 2.
		assertEquals(1200.0, NumberUtil.round(1234.0, 2), 0);
		assertEquals(1.23, NumberUtil.round(1.2345, -3), 1e-9);
		assertEquals(2.0, NumberUtil.round(1.5, -1), 0);
	}

	@Test
	public void numberUtilParsesMatchesAndTakesMax() {
		assertEquals(Integer.valueOf(12), NumberUtil.parseInteger("12", 7));
		assertEquals(Integer.valueOf(7), NumberUtil.parseInteger("x", 7));
		assertEquals(7, NumberUtil.toInt(7L));
		assertEquals(2.5, NumberUtil.max(List.<Number>of(1, 2.5, -3)), 0);
		assertTrue(NumberUtil.matchOR(2, 1, 2));
		assertFalse(NumberUtil.matchOR(2, 1, 3));
		assertTrue(NumberUtil.matchAND(2, 2, 2));
		assertFalse(NumberUtil.matchAND(2, 2, 3));
	}

	@Test
	public void mathUtilIntegralValues() {
		assertEquals(-2.0, MathUtil.floor(-1.5), 0);
		assertEquals(-1.0, MathUtil.ceil(-1.5), 0);
		// rint rounds a tie to the even neighbour, giving 2 for 2.5 and 4 for 3.5, while round
		// takes 2.5 up to 3.
		assertEquals(2.0, MathUtil.rint(2.5), 0);
		assertEquals(4.0, MathUtil.rint(3.5), 0);
		assertEquals(3L, MathUtil.round(2.5));
	}

	@Test
	public void mathUtilRoundsFloatInEachMode() {
		// modes, positive and negative are matched by index. 1.25f is exact in binary, so the HALF
		// modes see a true tie: HALF_EVEN gives 1.2, HALF_UP gives 1.3 and HALF_DOWN gives 1.2,
		// with the mirror results for -1.25.
		int[] modes = { BigDecimal.ROUND_CEILING, BigDecimal.ROUND_FLOOR, BigDecimal.ROUND_UP, BigDecimal.ROUND_DOWN,
				BigDecimal.ROUND_HALF_EVEN, BigDecimal.ROUND_HALF_UP, BigDecimal.ROUND_HALF_DOWN };
		float[] positive = { 1.3f, 1.2f, 1.3f, 1.2f, 1.2f, 1.3f, 1.2f };
		float[] negative = { -1.2f, -1.3f, -1.3f, -1.2f, -1.2f, -1.3f, -1.2f };
		for (int i = 0; i < modes.length; i++) {
			assertEquals("mode " + modes[i], positive[i], MathUtil.round(1.25f, 1, modes[i]), 1e-6f);
			assertEquals("mode " + modes[i], negative[i], MathUtil.round(-1.25f, 1, modes[i]), 1e-6f);
		}
		// The default mode gives 2.35 here, where ROUND_DOWN gives 2.34.
		assertEquals(2.35, MathUtil.round(2.345, 2), 0);
		assertEquals(2.34, MathUtil.round(2.345, 2, BigDecimal.ROUND_DOWN), 0);
	}

	@Test
	public void mathUtilRoundsExactValueWithoutMovingAStep() {
		int[] modes = { BigDecimal.ROUND_CEILING, BigDecimal.ROUND_FLOOR, BigDecimal.ROUND_UP, BigDecimal.ROUND_DOWN };
		for (int mode : modes) {
			// Values already exact at one decimal must stay as they are in the directed modes.
			// Float conversion error must not push them one step.
			assertEquals("mode " + mode, 1.5f, MathUtil.round(1.5f, 1, mode), 0);
			assertEquals("mode " + mode, -1.5f, MathUtil.round(-1.5f, 1, mode), 0);
		}
	}

	@Test(expected = RuntimeException.class)
	public void mathUtilRoundUnnecessaryThrowsWhenRoundingIsNeeded() {
		// 1.25 needs rounding at one decimal, so ROUND_UNNECESSARY is expected to throw.
		MathUtil.round(1.25f, 1, BigDecimal.ROUND_UNNECESSARY);
	}

	@Test
	public void mathUtilNextAfterAndCopySign() {
		assertEquals(Math.nextUp(1.0), MathUtil.nextAfter(1.0, 2.0), 0);
		assertEquals(Math.nextDown(-1.0), MathUtil.nextAfter(-1.0, -2.0), 0);
		// Stepping from zero toward a negative value gives the smallest negative subnormal.
		assertEquals(-Double.MIN_VALUE, MathUtil.nextAfter(0.0, -1.0), 0);
		assertEquals(Math.nextUp(1.0f), MathUtil.nextAfter(1.0f, 2.0), 0);
		// The sign of negative zero counts, so the result is negative.
		assertEquals(-3.0, MathUtil.copySign(3.0, -0.0), 0);
		assertEquals(3.0f, MathUtil.copySign(-3.0f, 1.0f), 0);
	}

	@Test
	public void arithmeticUtilDividesIntoParts() {
		// Each expected array sums to the first argument. In the 10 and 3 case, the last part 4
		// holds the 2 left over after three parts of 2. A zero total gives no parts.
		assertArrayEquals(new int[] { 3, 3, 4 }, ArithmeticUtil.divideToArray(10, 4));
		assertArrayEquals(new int[] { 5, 5 }, ArithmeticUtil.divideToArray(10, 5));
		assertArrayEquals(new int[] { 2, 2, 2, 4 }, ArithmeticUtil.divideToArray(10, 3));
		assertArrayEquals(new int[0], ArithmeticUtil.divideToArray(0, 3));
	}

	@Test
	public void bitUtilMatches() {
		// 5 is binary 101, so it has the 4 bit but not the 2 bit, and null matches nothing. 6 and
		// 7 hold both the 2 and the 4 bits, and 5 lacks the 2 bit.
		assertTrue(BitUtil.matchOR(5, 2, 4));
		assertFalse(BitUtil.matchOR(5, 2));
		assertFalse(BitUtil.matchOR(null, 2));
		assertTrue(BitUtil.matchAND(6, 2, 4));
		assertTrue(BitUtil.matchAND(7, 2, 4));
		assertFalse(BitUtil.matchAND(5, 2, 4));
	}
}
