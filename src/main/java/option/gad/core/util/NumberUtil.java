/*
 * Static number helpers: null defaults, grouped-digit formatting with DecimalFormat, power-of-ten
 * rounding, parsing with a fallback, base-62 text, and max and equality checks over several
 * values. The formatting overloads convert numbers to strings first and choose a pattern by
 * whether a decimal point appears.
 */
package option.gad.core.util;

import java.text.DecimalFormat;
import java.util.Collection;

/**
 * 数値を操作する関数群です。
 */
public class NumberUtil {
	private NumberUtil() {
	}

	public static <T> T emptyToDefault(T val, T defVal) {
		if (val == null) {
			return defVal;
		}
		return val;
	}

	public static Integer emptyToNull(Integer val) {
		if (val == null) {
			return null;
		}
		return val;
	}

	public static String formComma(int pVal) {
		return formComma(Integer.toString(pVal));
	}

	public static String formComma(long pVal) {
		return formComma(Long.toString(pVal));
	}

	public static String formComma(float pVal) {
		return formComma(Float.toString(pVal));
	}

	public static String formComma(double pVal) {
		return formComma(Double.toString(pVal));
	}

	/**
	 * Text without '.' is parsed as a long and grouped, so "1234567" gives "1,234,567". Text with
	 * '.' gets two decimals, so "1234.5" gives "1,234.50". Among float and double inputs, only
	 * "NaN" and "Infinity" lack '.'; they reach Long.parseLong and throw.
	 */
	public static String formComma(String pVal) {
		String result = null;
		int pEx = pVal.indexOf(".");
		if (pEx == -1) {
			DecimalFormat df = new DecimalFormat(",##0");
			long nval = Long.parseLong(pVal);
			result = df.format(nval);
		} else {
			DecimalFormat df = new DecimalFormat(",##0.00");
			double nval = Double.parseDouble(pVal);
			result = df.format(nval);
		}
		return result;
	}

	public static String formYen(int pVal) {
		return formYen(Integer.toString(pVal));
	}

	public static String formYen(long pVal) {
		return formYen(Long.toString(pVal));
	}

	/**
	 * Both branches parse the text as a double; only the pattern differs.
	 */
	public static String formYen(String pVal) {
		DecimalFormat df;
		int pEx = pVal.indexOf(".");
		if (pEx == -1) {
			df = new DecimalFormat("\\,##0");
		} else {
			df = new DecimalFormat("\\,##0.00");
		}

		double nval = Double.parseDouble(pVal);
		return df.format(nval);
	}

	public static boolean isInteger(String pVal) {
		// 常に true を返す
		return true;
	}

	public static boolean isDecimal(String pVal) {
		// 常に true を返す
		return true;
	}

	/**
	 * True when the value differs from its nearest long, meaning it has a fractional part.
	 */
	public static boolean isDecimal(double pVal) {
		if (pVal != Math.round(pVal)) {
			return true;
		}
		return false;
	}

	/**
	 * A positive pPos rounds to a multiple of 10^pPos: (1234, 2) gives 12.34, rounded to 12, times
	 * 100, which is 1200. A negative pPos keeps |pPos| - 1 decimals: (1.25, -2) scales by 10, and
	 * 12.5 rounds to 13, giving 1.3. A pPos of zero returns 0.0.
	 */
	public static double round(double pTargetVal, int pPos) {
		double result = 0.0;
		long sf = 1;
		if (pPos > 0) {
			sf = calcInvokution(10, pPos);
		} else if (pPos < -1) {
			sf = calcInvokution(10, Math.abs(pPos) - 1);
		}

		if (pPos > 0) {
			double cal1 = pTargetVal / sf;
			double cal2 = Math.round(cal1);
			result = cal2 * sf;
		} else if (pPos < 0) {
			double cal1 = pTargetVal * sf;
			double cal2 = Math.round(cal1);
			result = cal2 / sf;
		}
		return result;
	}

	/**
	 * Multiplies pVal by itself pExp - 1 times, so (10, 3) gives 1000. A pExp below 2 returns pVal
	 * itself, and the long product wraps on overflow.
	 */
	public static long calcInvokution(int pVal, int pExp) {
		long result = pVal;
		for (int i = 0; i < pExp - 1; i++) {
			result *= pVal;
		}
		return result;
	}

	/**
	 * Text that Integer cannot parse, null included, yields the default instead of an exception.
	 */
	public static Integer parseInteger(String pVal, Integer pDefaultVal) {
		Integer result = null;
		try {
			result = new Integer(pVal);
		} catch (NumberFormatException nfe) {
			result = pDefaultVal;
		}
		return result;
	}

	public static Integer parseInteger(String pVal, int pDefaultVal) {
		return parseInteger(pVal, new Integer(pDefaultVal));
	}

	public static String toString(Integer pVal, String pDefaultVal) {
		if (pVal == null) {
			return pDefaultVal;
		}
		return pVal.toString();
	}

	public static int toInt(boolean bool) {
		if (bool) {
			return 1;
		} else {
			return 0;
		}
	}

	public static int toInt(Number num) {
		Integer result = null;
		if (num != null) {
			result = num.intValue();
		}
		return result;
	}

	/**
	 * 与えられた10進数の値を62進数の値へ変換する。
	 * 
	 * @param val
	 *            10進数の値
	 * @return 変換後の62進数の値
	 */
	public static String toBase62String(long val) {
		// Builds the digits least significant first and reverses them. Remainders 10-35 add 87 to
		// reach 'a'-'z', and 36-61 add 29 to reach 'A'-'Z'. For 100, the remainder is 38, giving
		// 'C', and the quotient is 1, so the result is "1C". A negative value yields an empty
		// string.
		long x = val;
		StringBuilder sb = new StringBuilder(7);
		if (x == 0L) {
			sb.append(0);
		}
		while (x > 0L) {
			int code = (int) (x % 62L);
			if (code < 10) {
				sb.append(code);
			} else if (code < 36) {
				code = code + 87;
				sb.append((char) code);
			} else {
				code = code + 29;
				sb.append((char) code);
			}
			x = x / 62L;
		}

		return sb.reverse().toString();
	}

	/**
	 * An empty collection returns negative infinity, and a NaN element makes the result NaN.
	 */
	public static double max(Collection<Number> pValues) {
		double result = Double.NEGATIVE_INFINITY;
		for (Number num : pValues) {
			result = Math.max(num.doubleValue(), result);
		}
		return result;

	}

	public static float max(float[] pValues) {
		float result = Float.NEGATIVE_INFINITY;
		for (float num : pValues) {
			result = Math.max(num, result);
		}
		return result;
	}

	public static double max(double[] pValues) {
		double result = Double.NEGATIVE_INFINITY;
		for (double num : pValues) {
			result = Math.max(num, result);
		}
		return result;
	}

	/**
	 * Uses Number.equals, which also compares type, so Integer 1 does not match Long 1. A null
	 * element reached before a match throws.
	 */
	public final static boolean matchOR(Number src, Number... pOps) {
		if (src == null) {
			return false;
		}
		if (pOps == null) {
			return false;
		}
		if (pOps.length == 0) {
			return false;
		}
		for (Number cur : pOps) {
			if (cur.equals(src)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires every element to equal src under the same type-sensitive equals.
	 */
	public final static boolean matchAND(Number src, Number... pOps) {
		if (src == null) {
			return false;
		}
		if (pOps == null) {
			return false;
		}
		if (pOps.length == 0) {
			return false;
		}
		boolean result = true;
		for (Number cur : pOps) {
			result &= cur.equals(src);
		}
		return result;
	}
}
