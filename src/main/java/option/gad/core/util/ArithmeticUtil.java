/*
 * Splits an int into nearly equal int parts that add back up to it, using as many parts as
 * denominator-sized chunks are needed to cover it.
 */
package option.gad.core.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class ArithmeticUtil {
	protected ArithmeticUtil(){}

	public static int[] divideToArray(int numerator, int denominator) {
		List<Integer> collection = new ArrayList<Integer>();

		int baseQuotient = numerator / denominator;
		int mod = numerator % denominator;
		// The count is numerator/denominator rounded up. For 10 and 3 that gives 4 parts of
		// 10/4=2, and the last part takes the rest: [2,2,2,4]. A zero numerator gives an empty
		// array.
		int count = baseQuotient + (mod==0 ? 0 : 1);
		int quotient = numerator / Math.max(count, 1);
		int m = numerator;

		while (collection.size() < count) {
			m = m - quotient;
			if (collection.size() == count - 1) {
				quotient = quotient + m;
				m = 0;
			}
			collection.add(quotient);
		}

		return ArrayUtils.toPrimitive(collection.toArray(new Integer[collection.size()]));
	}
}
