/*
 * Static numeric helpers that give floor, ceil, rint, one-ulp stepping, sign copying and rounding
 * through plain arithmetic and bit manipulation. floor is the base: ceil, rint and the
 * single-argument round overloads build on it. The float round with a precision combines copySign,
 * nextAfter, floor and ceil to apply a BigDecimal rounding mode to a scaled magnitude, while the
 * double version rounds through BigDecimal itself.
 */
package option.gad.core.util;

import java.math.BigDecimal;

/**
 * 数学計算処理関数群です。
 * 
 */
public class MathUtil {

	public static final double PI = 3.141592653589793;
	public static final double E = 2.718281828459045;

	//生成を禁止
	private MathUtil() {
	}

	/**
	 * Returns the double next to initValue in the direction of whithValue. A finite non-zero start
	 * is treated as a sign bit plus a magnitude: adding one to the magnitude moves away from zero,
	 * and subtracting one moves toward it. For example, 1.0 toward 2.0 has sign 0, and the XOR is
	 * true, so the result is the next double above 1.0. -1.0 toward -2.0 also grows in magnitude,
	 * giving the next double below -1.0.
	 */
	public static double nextAfter(double initValue,double whithValue) {
		if( Double.isNaN(initValue) || Double.isNaN(whithValue) )  {
			return Double.NaN;
		} else if( initValue == whithValue )  {
			return whithValue;
		} else if( Double.isInfinite(initValue) )  {
	    if( initValue < 0.0d )  {
	    	return -Double.MAX_VALUE;
	    } else {
	    	return Double.MAX_VALUE;
	    }
		} else if( initValue == 0.0d )  {
			if( whithValue < 0.0d )  {
				return -Double.MIN_VALUE;
			} else {
				return Double.MIN_VALUE;
			}
		} else {
			long bits = Double.doubleToRawLongBits(initValue);
			long sign = (0x8000000000000000L & bits);
			if( (whithValue < initValue) ^ (sign == 0) )  {
				return Double.longBitsToDouble(sign | ((bits & 0x7FFFFFFFFFFFFFFFL) + 1));
			} else {
				return Double.longBitsToDouble(sign | ((bits & 0x7FFFFFFFFFFFFFFFL) - 1));
			}
		}
	}

	/**
	 * Float counterpart with a double direction, using the same sign-and-magnitude stepping on
	 * 32-bit patterns.
	 */
	public static float nextAfter(float initValue,double whithValue) {
		if( Double.isNaN(initValue) || Double.isNaN(whithValue) )  {
			return Float.NaN;
		} else if( initValue == whithValue )  {
			return (float)whithValue;
		} else if( Float.isInfinite(initValue) )  {
	    if( initValue < 0.0f )  {
	    	return -Float.MAX_VALUE;
	    } else {
	    	return Float.MAX_VALUE;
	    }
		} else if( initValue == 0.0f )  {
			if( whithValue < 0.0d )  {
				return -Float.MIN_VALUE;
			} else {
				return Float.MIN_VALUE;
			}
		} else {
			int bits = Float.floatToIntBits(initValue);
			int sign = (0x80000000 & bits);
			if( (whithValue < initValue) ^ (sign == 0) )  {
				return Float.intBitsToFloat(sign | ((bits & 0x7FFFFFFF) + 1));
			} else {
				return Float.intBitsToFloat(sign | ((bits & 0x7FFFFFFF) - 1));
			}
		}
	}

	/**
	 * Rounds toward negative infinity. The long cast truncates toward zero, so a negative value
	 * with a fraction is moved down by one: -2.5 casts to -2 and becomes -3.
	 */
	public static double floor(double value) {
		if (value != value) // for NaN
			return value;
		// A magnitude of at least 2^52 is already integral, and this check also keeps the long
		// cast in range; infinities return here unchanged.
		if (value >= D_2E52 || value <= -D_2E52)
			return value;
		long longValue = (long) value;
		if (value < 0 && longValue != value)
			longValue--;
		// A zero result is built as value times zero so it keeps the input's sign: -0.0 stays
		// -0.0, while 0.4 gives 0.0.
		if (longValue == 0) // to do the negative of zero
			return value * longValue;
		return (double) longValue;
	}

	public static double ceil(double value) {
		if (value != value) // for NaN
			return value;
		double ceilValue;
		if ((ceilValue = floor(value)) == value)
			return ceilValue;
		ceilValue += 1.0;
		// Inputs between -1 and 0 land on zero, and the multiplication keeps the sign, so -0.5
		// gives -0.0.
		if (ceilValue == 0.0) // to do the negative of zero
			return value * ceilValue;
		return ceilValue;
	}

	/*
	 * Returns the value of the argument rounded to the nearest integral
	 * value (represented as a double). If two integral values are
	 * equally close, the even value is returned.
	 */
	public static double rint(double value) {
		// Ties go to the even neighbour: 2.5 has floor 2 and delta 0.5, giving 2.0, while 3.5
		// gives 4.0.
		double floorValue = floor(value);
		double delta = value - floorValue;
		if (delta > 0.5) {
			// Values between -0.5 and 0 round up to -0.0; for example, -0.3 has floor -1 and delta
			// 0.7.
			return (floorValue == -1.0) ? -0.0 : floorValue + 1;
		} else if (delta < 0.5) {
			return floorValue;
		} else {
			long longValue = (long) floorValue;
			return ((longValue & 1) == 0L) ? floorValue : floorValue + 1;
		}
	}

	/**
	 * Halves round toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
	 */
	public static long round(double value) {
		return (long) floor(value+0.5);
	}

	public static int round(float value) {
		return (int) floor(value+0.5f);
	}

	public static double round(double value, int precision) {
		return round(value, precision, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Rounds the decimal string of the value, so 2.675 is treated as those exact digits. NaN and
	 * infinities make the constructor throw; the catch returns infinities unchanged and NaN
	 * otherwise.
	 */
	public static double round(double value, int precision, int roundingMethod) {
		try {
			BigDecimal bd = new BigDecimal(Double.toString(value));
			return bd.setScale(precision, roundingMethod).doubleValue();
		} catch (NumberFormatException e) {
			if(Double.isInfinite(value)) {
				return value;
			} else {
				return Double.NaN;
			}
		}
	}

	public static float round(float value, int precision) {
		return round(value, precision, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Folds the sign into the scale factor, so sv is a non-negative magnitude, and dividing by the
	 * signed factor restores the sign. For example, 1.25f at precision 1 with HALF_UP gives sv
	 * 12.5, then ceil to 13, then 1.3f; -1.25f gives -1.3f.
	 */
	public static float round(float value, int precision, int roundingMethod) {
		float signum = copySign(1.0f, value);
		float sf = (float) Math.pow(10, precision);
		sf *= signum;
		double sv = value * sf;
		switch (roundingMethod) {
			// On a magnitude, CEILING rounds up only for non-negative input and down for negative
			// input; FLOOR does the reverse.
			case BigDecimal.ROUND_CEILING:
				if (signum != -1.0)
					sv = ceil(nextAfter(sv, Double.NEGATIVE_INFINITY));
				else
					sv = floor(nextAfter(sv, Double.POSITIVE_INFINITY));
				break;
			case BigDecimal.ROUND_FLOOR:
				if (signum != -1.0)
					sv = floor(nextAfter(sv, Double.POSITIVE_INFINITY));
				else
					sv = ceil(nextAfter(sv, Double.NEGATIVE_INFINITY));
				break;
			// Stepping one ulp toward zero before ceil, or away from zero before floor, keeps an
			// sv that is integral or one ulp past an integer at that integer.
			case BigDecimal.ROUND_UP:
				sv = ceil(nextAfter(sv, Double.NEGATIVE_INFINITY));
				break;
			case BigDecimal.ROUND_DOWN:
				sv = floor(nextAfter(sv, Double.POSITIVE_INFINITY));
				break;
			// A half is settled by halving the floor: for 12.5, 12/2 equals floor(6.0), so 12 is
			// kept.
			case BigDecimal.ROUND_HALF_EVEN:
				double delta = sv - floor(sv);
				if (delta > 0.5d)
					sv = ceil(sv);
				else if (delta < 0.5d)
					sv = floor(sv);
				else if (floor(sv) / 2.0 == floor(Math.floor(sv) / 2.0))
					sv = floor(sv);
				else
					sv = ceil(sv);
				break;
			// The upward ulp makes an sv lying one ulp below a half count as a half and round up.
			case BigDecimal.ROUND_HALF_UP:
				sv = nextAfter(sv, Double.POSITIVE_INFINITY);
				double d = sv - floor(sv);
				if (d >= 0.5d)
					sv = ceil(sv);
				else
					sv = floor(sv);
				break;
			case BigDecimal.ROUND_HALF_DOWN:
				sv = nextAfter(sv, Double.NEGATIVE_INFINITY);
				d = sv - floor(sv);
				if (d > 0.5d)
					sv = ceil(sv);
				else
					sv = floor(sv);
				break;
			// Throws when the scaled value has a fraction; an unlisted mode leaves sv unrounded.
			case BigDecimal.ROUND_UNNECESSARY:
				if (sv != floor(sv)) {
					throw new RuntimeException();
				}
				break;
			default:
				break;
		}
		return (float) sv / sf;
	}

	/**
	 * The XOR of the raw bits is non-negative exactly when the sign bits match, so the sign of
	 * -0.0 counts: copySign(3.0, -0.0) is -3.0.
	 */
	public static double copySign(double magnitude, double sign) {
		if ((Double.doubleToRawLongBits(magnitude) ^ Double.doubleToRawLongBits(sign)) >= 0) {
			return magnitude;
		} else {
			return -magnitude;
		}
	}
	
	public static float copySign(float magnitude, float sign) {
		if ((Float.floatToRawIntBits(magnitude) ^ Float.floatToRawIntBits(sign)) >= 0) {
			return magnitude;
		} else {
			return -magnitude;
		}
	}

	/**
	 * 2^52, where the spacing between doubles reaches 1.0.
	 */
	static private final double D_2E52 = (double) (1L << 52);

}
