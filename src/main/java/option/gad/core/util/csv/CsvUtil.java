/*
 * Filters the rows of a Csv against one key value per column, and splits single lines that may
 * contain quoted fields. select copies the header, then keeps each row in which matchRow finds
 * every non-null key satisfied by its cell. The comparator for each column is looked up by column
 * name, with StringComparator as the fallback. These comparators are match tests, not orderings: 0
 * means the key matches the cell and -1 means it does not.
 */
package option.gad.core.util.csv;

import com.kt.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class CsvUtil {
	/**
	 * One shared instance per comparator, keyed by its class; matchRow takes its default from the
	 * StringComparator entry.
	 */
	public static Map<Class<?>, Comparator<String>> comparatorMap = new HashMap<Class<?>, Comparator<String>>();
	static {
		comparatorMap.put(StringComparator.class, new StringComparator());
		comparatorMap.put(BitFieldComparator.class, new BitFieldComparator());
		comparatorMap.put(BitFieldByBinStringComparator.class, new BitFieldByBinStringComparator());
		comparatorMap.put(BitFieldByOctStringComparator.class, new BitFieldByOctStringComparator());
		comparatorMap.put(BitFieldByHexStringComparator.class, new BitFieldByHexStringComparator());
		comparatorMap.put(GreaterThanComparator.class, new GreaterThanComparator());
		comparatorMap.put(GreaterEqualComparator.class, new GreaterEqualComparator());
		comparatorMap.put(LessThanComparator.class, new LessThanComparator());
		comparatorMap.put(LessEqualComparator.class, new LessEqualComparator());
	}
	
	public static class StringComparator implements Comparator<String> {
		/**
		 * Exact, case-sensitive match. matchRow never passes a null key, and a null cell simply
		 * fails to match.
		 */
		@Override public int compare(String value1, String value2) { return value1.equals(value2) ? 0 : -1; }
	}
	public static class BitFieldByRadixComparator {
		/**
		 * Parses both strings in the given radix and matches when they share a set bit. With radix
		 * 16, "0A" & "02" is 2, so the result is 0, while "08" & "04" is 0, so the result is -1.
		 * Two nulls match, one null does not, and non-numeric text throws NumberFormatException.
		 */
		public int compare(String value1, String value2, int radix) {
			if (value1 == null && value2 == null) { return 0; }
			if (value1 != null && value2 == null) { return -1; }
			if (value1 == null && value2 != null) { return -1; }

			int result = Integer.parseInt(value1, radix) & Integer.parseInt(value2, radix);
			return result != 0 ? 0 : -1;
		}
	}
	public static class BitFieldComparator extends BitFieldByRadixComparator implements Comparator<String> {
		@Override public int compare(String value1, String value2) { return compare(value1, value2, 10); }
	}
	public static class BitFieldByBinStringComparator extends BitFieldByRadixComparator implements Comparator<String> {
		@Override public int compare(String value1, String value2) { return compare(value1, value2, 2); }
	}
	public static class BitFieldByOctStringComparator extends BitFieldByRadixComparator implements Comparator<String> {
		@Override public int compare(String value1, String value2) { return compare(value1, value2, 8); }
	}
	public static class BitFieldByHexStringComparator extends BitFieldByRadixComparator implements Comparator<String> {
		@Override public int compare(String value1, String value2) { return compare(value1, value2, 16); }
	}

	public static class BitFieldByRadixComparator_loop {
		public int compare(String value1, String value2, int radix) {
			if (value1 == null && value2 == null) { return 0; }
			if (value1 != null && value2 == null) { return -1; }
			if (value1 == null && value2 != null) { return -1; }

			// Aligns the strings at their right ends and ANDs only the first overlapping digit
			// pair, each taken as its char minus '0'. For "13" against "3", '3' meets '3', 3 & 3
			// is 3, so the result is 0. An empty string on either side gives -1.
			int matchDigits = (value1.length() - value2.length()) < 0 ? 0 : value1.length() - value2.length();
			int value2Pos = (value2.length() - value1.length()) < 0 ? 0 : value2.length() - value1.length();
			boolean match = false;
			int index = matchDigits;
			if (index < value1.length())
			{
				match = ((value1.charAt(index) - '0') & (value2.charAt(value2Pos) - '0')) > 0;
			}
			return match ? 0 : -1;
		}
	}
	
	
	/**
	 * The key arrives as value1, so this matches when the key exceeds the cell. A key of "10"
	 * keeps a cell of "9.5". Non-numeric text throws NumberFormatException.
	 */
	public static class GreaterThanComparator implements Comparator<String> {
		@Override public int compare(String value1, String value2) { 
			if (value1 == null && value2 == null) { return 0; }
			if (value1 != null && value2 == null) { return -1; }
			if (value1 == null && value2 != null) { return -1; }
			
			double value1Num = Double.parseDouble(value1);
			double value2Num = Double.parseDouble(value2);			
			return value1Num > value2Num
						? 0 
						: -1;
		}
	}
	/**
	 * Matches when the key is at least the cell, keeping cells equal to or below the key.
	 */
	public static class GreaterEqualComparator implements Comparator<String> {
		@Override public int compare(String value1, String value2) { 
			if (value1 == null && value2 == null) { return 0; }
			if (value1 != null && value2 == null) { return -1; }
			if (value1 == null && value2 != null) { return -1; }
			
			double value1Num = Double.parseDouble(value1);
			double value2Num = Double.parseDouble(value2);			
			return value1Num >= value2Num
						? 0 
						: -1;
		}	
	}
	/**
	 * Matches when the key is below the cell, keeping cells above the key.
	 */
	public static class LessThanComparator implements Comparator<String> {
		@Override public int compare(String value1, String value2) { 
			if (value1 == null && value2 == null) { return 0; }
			if (value1 != null && value2 == null) { return -1; }
			if (value1 == null && value2 != null) { return -1; }

			double value1Num = Double.parseDouble(value1);
			double value2Num = Double.parseDouble(value2);		
			return value1Num < value2Num
						? 0 
						: -1;
		}	
	}
	/**
	 * Matches when the key is at most the cell, keeping cells equal to or above the key.
	 */
	public static class LessEqualComparator implements Comparator<String> {
		@Override public int compare(String value1, String value2) { 
			if (value1 == null && value2 == null) { return 0; }
			if (value1 != null && value2 == null) { return -1; }
			if (value1 == null && value2 != null) { return -1; }
			
			double value1Num = Double.parseDouble(value1);
			double value2Num = Double.parseDouble(value2);			
			return value1Num <= value2Num
						? 0 
						: -1;
		}	
	}

	protected CsvUtil() {}

	public static Csv select(final Csv csvMaster, Collection<String> columnValueList, boolean... flags) {
		return select(csvMaster, columnValueList, null, flags);
	}

	public static Csv select(final Csv csvMaster, 
			Collection<String> columnValueList, 
			Map<String, Comparator<String>> comparatorMap,
			boolean... flags) {
		final Csv result = new Csv();
		result.mColNameList.addAll(csvMaster.mColNameList);
		// An empty table returns its header at once, before the key count is checked.
		if (csvMaster.mRowList.isEmpty()) { return result; }
		// Keys are positional, one per column in column order, and a null key accepts any value.
		if (columnValueList.size() != csvMaster.mColNameList.size())
		{
			throw new IllegalArgumentException(new StringBuilder()
				.append("keyList.size[").append(columnValueList.size()).append("] ")
				.append("colNameList.size[").append(csvMaster.mColNameList.size()).append("]")
				.toString());
		}

		for (final List<String> masterRow : csvMaster.mRowList) {
			if (matchRow(csvMaster.mColNameList, columnValueList, masterRow, comparatorMap, flags)) {
				// Each kept row is copied into a new list, so editing the result leaves
				// csvMaster's rows unchanged.
				result.mRowList.add(new ArrayList<String>(masterRow));
			}
		}
		return result;
	}
	
	private static boolean matchRow(final Collection<String> colNameList, 
			final Collection<String> keyList,
			final Collection<String> row, 
			Map<String, Comparator<String>> comparatorMap,
			boolean...  flags) {
		
	    final int maxFlagCount = 2;
	    
		if (flags.length > maxFlagCount) {
			throw new IllegalArgumentException();
		}
		// flags[0] counts empty or missing cells as matches. flags[1] rejects any row holding a
		// cell that starts with "#".
		boolean skipEmptyCells = flags.length > 0 
				? flags[0] 
				: false;
		boolean excludeSharpCells = flags.length >= maxFlagCount 
				? flags[1] 
				: false;
		Iterator<String> colName = colNameList.iterator();
		Iterator<String> key = keyList.iterator();
		Iterator<String> part = row.iterator();
		
		while (key.hasNext()) {
			final String name = colName.next();
			final String keyValue = key.next();
			// A row shorter than the header yields null for its missing cells.
			final String cell = part.hasNext() ? part.next() : null;

			// This test runs before the null-key check, so a marked cell rejects the row even in a
			// column whose key is null.
			if (excludeSharpCells 
					&& !StringUtil.isEmpty(cell) 
					&& (cell.charAt(0) == '#')) {
				return false;
			}

			if (keyValue == null) {
				continue;
			}
			if (skipEmptyCells 
					&& ((cell == null) || cell.length() == 0)) {
				continue;
			}
			Comparator<String> comparator = null;
			if (comparatorMap != null) {
				// The parameter shadows the static map and is keyed by column name, which is why
				// the fallback below names CsvUtil.comparatorMap explicitly.
				comparator = comparatorMap.get(name); // key = colName
			}
			if (comparator == null) {
				comparator = CsvUtil.comparatorMap.get(CsvUtil.StringComparator.class);
			}
			// The key goes first and the cell second, which fixes the direction of the numeric
			// comparators.
			if (comparator.compare(keyValue, cell) != 0) {
				return false;
			}
		}
		return true;
	}

	public static String[] split(String line) throws NoSuchElementException {
		return split(line, ",", "\"");
	}
	/**
	 * Splits at delimiter while keeping delimiters that fall inside quotes. With no quote
	 * character, or only one, it falls back to String.split, which treats delimiter as a regular
	 * expression and drops trailing empty strings. Otherwise unquoted fields are trimmed and
	 * quoted content is kept verbatim. An unclosed quote, or non-blank text after the last closing
	 * quote at the end of the line, throws NoSuchElementException.
	 */
	public static String[] split(String line, String delimiter, String quotation) throws NoSuchElementException {
		if ((line.indexOf(quotation) < 0) || (line.indexOf(quotation) >= line.lastIndexOf(quotation))) {
			return line.split(delimiter);
		}
		List<String> result = new ArrayList<String>();
		int startIndex = 0;
		final int QUOTATION_MODE = 1;
		final int SPLIT_MODE = 0;
		// just after a closing quotation
		final int QUOTATION_CLOSED_MODE = 2;
		int mode = SPLIT_MODE;
		final int lineLength = line.length();
		// Trace of a,"x,y",b: the first comma gives "a" and the quote enters QUOTATION_MODE. The
		// next quote closes "x,y", the following comma only resets the mode, and the tail gives
		// "b".
		while (startIndex < lineLength) {
			int comma = line.indexOf(delimiter, startIndex);
			int doubleQuotation = line.indexOf(quotation, startIndex);

			// Inside quotes the delimiter is ignored, and everything up to the next quote
			// character becomes one field.
			if (mode == (QUOTATION_MODE)) {
				if (doubleQuotation < 0) {
					throw new NoSuchElementException(new StringBuilder().append("illegal quotation [").append(line).append("]").toString());
				}
				String child = line.substring(startIndex, doubleQuotation);

				result.add(child);
				startIndex = doubleQuotation + 1;
				mode = QUOTATION_CLOSED_MODE;

				continue;
			}

			if (comma < 0 && doubleQuotation < 0) {
				String child = line.substring(startIndex, lineLength).trim();

				if (child.length() > 0) {
					if (mode == QUOTATION_CLOSED_MODE) {
						throw new NoSuchElementException(new StringBuilder().append("illegal quotation [").append(line).append("]").toString());
					}
					if (startIndex < lineLength) {
						result.add(child);
					}
				}
				break;
			}
			if (comma >= 0 && (doubleQuotation < 0 || comma < doubleQuotation)) {
				// A delimiter right after a closing quote only ends the quoted field, which was
				// already added.
				if (mode == QUOTATION_CLOSED_MODE) {
					mode = SPLIT_MODE;
				} else {
					result.add(line.substring(startIndex, comma).trim());
				}
				startIndex = comma + 1;
			} else if (doubleQuotation >= 0) {
				mode = QUOTATION_MODE;
				startIndex = doubleQuotation + 1;
			}
		}
		String[] resultPool = new String[result.size()];
		for (int index = 0; index < resultPool.length; ++index) {
			resultPool[index] = result.get(index);
		}
		return resultPool;
	}
}
