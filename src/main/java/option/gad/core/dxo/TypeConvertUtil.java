/*
 * Converts values between types. convertString turns a value into text, and convert turns a value
 * into a requested class: a primitive class is first swapped for its wrapper, a value that already
 * has the type is returned as it is, and anything else is read from its Number form or its trimmed
 * text by the branch for that type. Types without a branch fall back to a public constructor
 * taking one String. Any exception in these branches is logged at debug level and turns into null.
 * convertObject is the typed form of convert for String input.
 */
package option.gad.core.dxo;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 値を型の間で変換する関数群です。
 * <p>
 * 変換できない値は null を返します。
 */
public class TypeConvertUtil {
	/**
	 * Used only to log, at debug level, why a conversion failed.
	 */
	private static final Log log = LogFactory.getLog(TypeConvertUtil.class);

	// プリミティブ型とラッパー型の対応
	private static final Map<Class<?>, Class<?>> WRAPPER_TYPES = new HashMap<Class<?>, Class<?>>();
	static {
		// Class.isInstance on a primitive class such as int.class is false for every object, so
		// convert needs the wrapper class both for its instance check and to choose a branch.
		WRAPPER_TYPES.put(boolean.class, Boolean.class);
		WRAPPER_TYPES.put(byte.class, Byte.class);
		WRAPPER_TYPES.put(short.class, Short.class);
		WRAPPER_TYPES.put(char.class, Character.class);
		WRAPPER_TYPES.put(int.class, Integer.class);
		WRAPPER_TYPES.put(long.class, Long.class);
		WRAPPER_TYPES.put(float.class, Float.class);
		WRAPPER_TYPES.put(double.class, Double.class);
	}

	//生成を禁止
	protected TypeConvertUtil() {
	}

	/**
	 * 値を文字列に変換する。
	 * 列挙体はその名前、色は {@link #convert(Class, Object)} で読み戻せる "#AARRGGBB"、それ以外は toString() の結果。
	 *
	 * @param pValue 値
	 * @return 文字列、値が null の場合は null
	 */
	public static String convertString(Object pValue) {
		if (pValue == null) {
			return null;
		}
		// The constant's name is used rather than toString(), because Enum.valueOf in convert can
		// read back only the name. A constant that overrides toString still gives its name.
		if (pValue instanceof Enum<?>) {
			return ((Enum<?>) pValue).name();
		}
		if (pValue instanceof Color) {
			// getRGB packs alpha into the top byte, and %08x keeps leading zeros. Color(10, 20,
			// 30, 40) gives alpha 0x28, red 0x0a, green 0x14 and blue 0x1e, so the text is
			// "#280a141e".
			return String.format("#%08x", ((Color) pValue).getRGB());
		}
		return pValue.toString();
	}

	/**
	 * 値を指定した型に変換する。
	 *
	 * @param pType 変換先の型
	 * @param pValue 値
	 * @return 変換した値、値が null または変換できない場合は null
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object convert(Class<?> pType, Object pValue) {
		// A null value gives null even for a primitive target, so callers that unbox the result
		// must check for it.
		if (pValue == null) {
			return null;
		}
		Class<?> type = pType.isPrimitive() ? WRAPPER_TYPES.get(pType) : pType;
		if (type.isInstance(pValue)) {
			return pValue;
		}
		if (type == String.class) {
			return convertString(pValue);
		}
		// A numeric input is narrowed with xxxValue instead of being parsed, so 3.7 becomes 3 for
		// Integer. Parsing the text "3.7" with Integer.valueOf would throw.
		Number number = pValue instanceof Number ? (Number) pValue : null;
		String text = convertString(pValue).trim();
		try {
			if (type == Boolean.class) {
				// Only the exact, case-sensitive texts "1" and "true" count as true. Any other
				// text gives false, never null.
				return text.equals("1") || text.equals("true");
			} else if (type == Byte.class) {
				return number != null ? number.byteValue() : Byte.valueOf(text);
			} else if (type == Short.class) {
				return number != null ? number.shortValue() : Short.valueOf(text);
			} else if (type == Character.class) {
				// This branch reads the untrimmed text, so " x" gives a space. Empty text throws,
				// and the catch turns that into null.
				return convertString(pValue).charAt(0);
			} else if (type == Integer.class) {
				return number != null ? number.intValue() : Integer.valueOf(text);
			} else if (type == Long.class) {
				return number != null ? number.longValue() : Long.valueOf(text);
			} else if (type == Float.class) {
				return number != null ? number.floatValue() : Float.valueOf(text);
			} else if (type == Double.class) {
				return number != null ? number.doubleValue() : Double.valueOf(text);
			} else if (type == Timestamp.class) {
				// Text must be in the form Timestamp.valueOf accepts, which is the form
				// Timestamp.toString writes. That is why a Timestamp survives a round trip through
				// text.
				return pValue instanceof Date ? new Timestamp(((Date) pValue).getTime()) : Timestamp.valueOf(text);
			} else if (type == Color.class) {
				// The first character, the '#', is dropped. The unsigned parse accepts values with
				// alpha of 0x80 or more, which do not fit in a signed int.
				return new Color(Integer.parseUnsignedInt(text.substring(1), 16), true);
			} else if (type.isEnum()) {
				return Enum.valueOf((Class) type, text);
			}
			// Used by BigDecimal and by classes marked GdTypeConvertable. If the class has no such
			// constructor, the NoSuchMethodException is caught and null is returned.
			return type.getConstructor(String.class).newInstance(text);
		} catch (Exception e) {
			log.debug("cannot convert [" + pValue + "] to " + pType.getName(), e);
			return null;
		}
	}

	/**
	 * 文字列を指定した型に変換する。規則は {@link #convert(Class, Object)} と同じ。
	 *
	 * @param pType 変換先の型
	 * @param pValue 文字列
	 * @return 変換した値、変換できない場合は null
	 */
	@SuppressWarnings("unchecked")
	public static <T> T convertObject(Class<T> pType, String pValue) {
		// The cast is unchecked. For an Integer target the result is an Integer or null.
		return (T) convert(pType, pValue);
	}
}
