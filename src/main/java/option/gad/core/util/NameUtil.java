/*
 * Rewrites identifier strings. It strips one 'm' or '_' prefix that sits before an ASCII capital,
 * adds a prefix with capitalisation, joins filler-separated words into camelCase and lowers a
 * leading run of capitals. convCamelCase chains the last two, so "My_field" becomes "MyField" and
 * then "myField".
 */
package option.gad.core.util;

import com.kt.util.CharChecker;

/**
 * メンバ等の名称を操作する関数群です。
 */
public class NameUtil {
	//生成を禁止
	protected NameUtil() {
	}

	/**
	 * Tries 'm' and then '_', stopping at the first one that changes the name, so at most one
	 * prefix goes: "mName" gives "Name", while "m_Name" stays unchanged.
	 */
	public static String removePrefix(String pName) {
		char[] prefixes = { 'm', '_' };
		String result = pName;
		for (char prefix : prefixes) {
			String tempResult = removePrefix(pName, prefix);
			if (!pName.equals(tempResult)) {
				result = tempResult;
				break;
			}
		}
		return result;
	}

	public static String removePrefix(String pName, char pPrefix) {
		// The prefix is stripped only before an ASCII capital, so "max" and a lone "m" stay as
		// they are.
		if (pName.length() < 2) {
			return pName;
		}
		char firstChar = pName.charAt(0);
		if (firstChar != pPrefix) {
			return pName;
		}
		char secondChar = pName.charAt(1);
		boolean isCapital = CharChecker.hasCharacter(secondChar,
				CharChecker.ASCII_CAPITAL_ALPHABET);
		if (!isCapital) {
			return pName;
		}

		StringBuilder sb = new StringBuilder(pName);
		sb.deleteCharAt(0);
		return sb.toString();
	}

	/**
	 * Capitalises an ASCII lowercase first letter before inserting the prefix, so ("name", 'm')
	 * gives "mName"; an empty name throws at charAt(0).
	 */
	public static String addPrefix(String pName, char pPrefix) {
		StringBuilder sb = new StringBuilder(pName);
		char topChar = sb.charAt(0);
		boolean isASCII = CharChecker.hasCharacter(topChar,
				CharChecker.ASCII_SMALL_ALPHABET);
		if (isASCII) {
			char capital = Character.toUpperCase(sb.charAt(0));
			sb.setCharAt(0, capital);
		}
		sb.insert(0, pPrefix);
		return sb.toString();
	}

	public static String convCamelCase(String pOldName) {
		return correctCamelCase(convUnderScoreToCamelCase(pOldName));
	}

	public static String convUnderScoreToCamelCase(String pOldName) {
		return convUnderScoreToCamelCase(pOldName, 1);
	}

	public static String convUnderScoreToCamelCase(String pOldName,
			int pStartingPos) {
		return convUnderScoreToCamelCase(pOldName, pStartingPos, '_');
	}

	/**
	 * Copies the first pStartingPos + 1 characters unchanged; after that, each filler is dropped
	 * and the next character is uppercased, and one trailing filler is cut through endPos. With
	 * start 1, "my_field_name" gives "myFieldName", and "_a_b" gives "_aB".
	 */
	public static String convUnderScoreToCamelCase(String pOldName,
			int pStartingPos, char pFiller) {
		if (pOldName.indexOf(pFiller) == -1)
			return pOldName;

		int endPos = pOldName.length();
		if (pOldName.charAt(pOldName.length() - 1) == pFiller) {
			endPos--;
		}
		StringBuilder sb = new StringBuilder(pOldName);
		StringBuilder result = new StringBuilder();
		result.append(sb.subSequence(0, pStartingPos + 1));
		for (int i = pStartingPos + 1; i < endPos; i++) {
			char ch = sb.charAt(i);
			if (ch == pFiller) {
				i++;
				ch = Character.toUpperCase(sb.charAt(i));
			}
			result.append(ch);
		}
		return result.toString();
	}

	/**
	 * Lowers the leading capitals after any leading underscores; if that run is longer than one
	 * and text follows, its last capital starts the next word. "URLName" gives "urlName", "URL"
	 * gives "url" and "_Foo" gives "_foo".
	 */
	public static String correctCamelCase(String pOldName) {
		char firstChar = pOldName.charAt(0);
		boolean isLowerCase = CharChecker.hasCharacter(firstChar,
				CharChecker.ASCII_SMALL_ALPHABET);
		if (isLowerCase) {
			return pOldName;
		}
		StringBuilder sb = new StringBuilder(pOldName);

		int capitalStartPos = 0;
		for (int i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) != '_') {
				break;
			}
			capitalStartPos++;
		}

		int capitalEndPos = 0;
		for (int i = capitalStartPos; i < sb.length(); i++) {
			char curChar = sb.charAt(i);
			boolean curIsCapital = CharChecker.hasCharacter(curChar,
					CharChecker.ASCII_CAPITAL_ALPHABET);
			if (!curIsCapital) {
				break;
			}
			capitalEndPos++;
		}
		if (capitalEndPos > 1 && capitalStartPos + capitalEndPos < sb.length()) {
			capitalEndPos--;
		}

		for (int i = capitalStartPos; i < capitalStartPos + capitalEndPos; i++) {
			char curChar = sb.charAt(i);
			char lower = Character.toLowerCase(curChar);
			sb.setCharAt(i, lower);
		}
		return sb.toString();
	}

}
