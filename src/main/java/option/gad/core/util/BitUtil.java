/*
 * Checks whether a mask holds all bits of any one key (matchOR) or of every key (matchAND); a null
 * mask, null keys or no keys give false.
 */
package option.gad.core.util;

public class BitUtil {
	protected BitUtil(){}

	public static boolean matchOR(Integer bit, Integer... keys){
		if (bit == null){
			return false;
		}

		if (keys == null) {
			return false;
		}

		if (keys.length == 0) {
			return false;
		}

		for (Integer key : keys) {
			if ((bit & key) == key) {
				return true;
			}
		}
		return false;
	}

	public static boolean matchAND(Integer bit, Integer... keys){
		if (bit == null){
			return false;
		}

		if (keys == null) {
			return false;
		}

		if (keys.length == 0) {
			return false;
		}

		boolean isMatch = true;
		int keysSum = 0;

		for (Integer key : keys) {
			keysSum = key | keysSum;
			// Keys are ORed into one union, so only the final test decides. Mask 6 with keys 2 and
			// 4 gives 6 & 6 == 6, which is true.
			isMatch = (bit & keysSum) == keysSum;
		}

		return isMatch;
	}

}
