/*
 * Checks how CsvBuilder turns text, streams, files and bean lists into a Csv's column names and
 * rows, how CsvUtil selects rows and splits quoted lines, and how CsvManager hands back registered
 * tables. Selection takes one key per column, null meaning any value, plus optional per-column
 * comparators keyed by column name and flags that skip unparsable or sharp-prefixed cells. table()
 * builds a fresh three-row Csv on every call, so no test sees another's selection.
 */
package option.gad.core.util.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CsvTest {
	/**
	 * TemporaryFolder gives each test an empty directory that is deleted afterwards.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static class Item {
		private String mName;
		private Color mColor;
		Item(String name, Color color) { mName = name; mColor = color; }
	}

	/**
	 * Rows are level 3, pen, flags 5; level 10, #ink, flags 2; empty level, cap, flags 4. The
	 * empty level and the # name feed the skip tests.
	 */
	private static Csv table() {
		return new CsvBuilder().build("level,name,flags\n3,pen,5\n10,#ink,2\n,cap,4\n", true, "UTF-8");
	}

	private static List<String> names(Csv csv) {
		// Column 1 is name, so the selected rows are listed by name in their order.
		return csv.mRowList.stream().map(row -> row.get(1)).toList();
	}

	@Test
	public void buildFromTextReadsHeaderSkipsCommentsAndTrimsInItsCharset() {
		// The header row supplies the column names, the "#" line is dropped and cells lose
		// surrounding spaces.
		Csv csv = new CsvBuilder().build("名前, 年\n# comment\n 日本 ,3\n", true);
		assertEquals(List.of("名前", "年"), csv.mColNameList);
		assertEquals(List.of(List.of("日本", "3")), csv.mRowList);
	}

	@Test
	public void buildFromStreamNumbersColumnsWithoutHeaderOrCamelCasesHeader() {
		// Without a header the first line is data and columns are named by index, "0" and "1"; the
		// last line needs no trailing newline.
		Csv plain = new CsvBuilder().build(new ByteArrayInputStream("a,b\nc,d".getBytes(StandardCharsets.UTF_8)), false, "UTF-8");
		assertEquals(List.of("0", "1"), plain.mColNameList);
		assertEquals(List.of(List.of("a", "b"), List.of("c", "d")), plain.mRowList);

		// The extra true turns snake_case header names into camelCase: item_count becomes
		// itemCount.
		Csv modified = new CsvBuilder().build(new ByteArrayInputStream("item_count,name\n".getBytes(StandardCharsets.UTF_8)), true, true, "UTF-8");
		assertEquals(List.of("itemCount", "name"), modified.mColNameList);
	}

	@Test
	public void buildFromFileOrNullForMissingFile() throws Exception {
		File file = tmp.newFile("items.csv");
		Files.writeString(file.toPath(), "name\npen\n", StandardCharsets.UTF_8);
		assertEquals(List.of(List.of("pen")), new CsvBuilder().build(file, true, "UTF-8").mRowList);
		// A missing file gives null instead of an exception.
		assertNull(new CsvBuilder().build(new File(tmp.getRoot(), "missing.csv"), true));
	}

	@Test
	public void buildFromBeansNamesColumnsWithoutPrefixAndConvertsValues() {
		// Columns take the field names without the m prefix, Color.RED becomes "#ffff0000" and a
		// null field stays a null cell.
		Csv csv = new CsvBuilder().build(List.of(new Item("pen", Color.RED), new Item("ink", null)));
		assertEquals(List.of("Name", "Color"), csv.mColNameList);
		assertEquals(Arrays.asList(List.of("pen", "#ffff0000"), Arrays.asList("ink", null)), csv.mRowList);
	}

	@Test(expected = IllegalArgumentException.class)
	public void buildFromNullBeanListThrows() {
		new CsvBuilder().build((List<?>) null);
	}

	@Test
	public void selectMatchesAllForNullKeysAndStringEqualityByDefault() {
		// All-null keys keep every row, #ink included; "3" on level matches only pen by string
		// equality.
		assertEquals(List.of("pen", "#ink", "cap"), names(CsvUtil.select(table(), Arrays.asList(null, null, null))));
		assertEquals(List.of("pen"), names(CsvUtil.select(table(), Arrays.asList("3", null, null))));
	}

	@Test
	public void selectSkipsRowShorterThanHeader() {
		// The row "7" has one cell for two columns and is dropped instead of failing.
		Csv csv = new CsvBuilder().build("level,name\n7\n3,pen\n", true, "UTF-8");
		assertEquals(List.of(List.of("3", "pen")), CsvUtil.select(csv, Arrays.asList(null, "pen")).mRowList);
	}

	@Test
	public void selectWithColumnComparators() {
		Map<String, Comparator<String>> bits = Map.of("flags", CsvUtil.comparatorMap.get(CsvUtil.BitFieldComparator.class));
		// Key 4 sets bit 100, which flags 5 (101) and 4 (100) have and 2 (010) lacks, so pen and
		// cap match.
		assertEquals(List.of("pen", "cap"), names(CsvUtil.select(table(), Arrays.asList(null, null, "4"), bits)));

		Map<String, Comparator<String>> greater = Map.of("level", CsvUtil.comparatorMap.get(CsvUtil.GreaterThanComparator.class));
		// With key 5, pen's level 3 is kept and #ink's 10 is not, so a row passes when the key
		// exceeds the cell; the trailing true lets cap's empty level through.
		assertEquals(List.of("pen", "cap"), names(CsvUtil.select(table(), Arrays.asList("5", null, null), greater, true)));
	}

	@Test(expected = NumberFormatException.class)
	public void selectWithNumericComparatorFailsOnEmptyCellUnlessSkipped() {
		Map<String, Comparator<String>> greater = Map.of("level", CsvUtil.comparatorMap.get(CsvUtil.GreaterThanComparator.class));
		// Without that flag, parsing cap's empty level throws.
		CsvUtil.select(table(), Arrays.asList("5", null, null), greater);
	}

	@Test
	public void selectRefusesSharpCellsWhenAsked() {
		// The last true drops rows with a cell starting with #, removing #ink.
		assertEquals(List.of("pen", "cap"), names(CsvUtil.select(table(), Arrays.asList(null, null, null), false, true)));
	}

	@Test(expected = IllegalArgumentException.class)
	public void selectWithKeyListOfWrongSizeThrows() {
		// Two keys for three columns are rejected.
		CsvUtil.select(table(), Arrays.asList("3", null));
	}

	@Test
	public void splitKeepsCommasInsideQuotations() {
		// The quotes are removed from the cell while the comma inside them is kept.
		assertEquals(List.of("a", "b,c", "d"), Arrays.asList(CsvUtil.split("a,\"b,c\",d")));
		assertEquals(List.of("a", "b"), Arrays.asList(CsvUtil.split("a,b")));
	}

	@Test(expected = NoSuchElementException.class)
	public void splitOfUnclosedQuotationThrows() {
		// A quotation opened but never closed makes the split throw.
		CsvUtil.split("a,\"b\",\"c");
	}

	@SuppressWarnings("deprecation")
	@Test
	public void managerHoldsRegisteredCsv() {
		CsvManager manager = new CsvManager();
		Csv csv = table();
		// Registering null is allowed; getCsv returns the very instance registered, and null for
		// the null entry.
		manager.regist("table.csv", csv);
		manager.regist("none.csv", null);
		assertSame(csv, manager.getCsv("table.csv"));
		assertNull(manager.getCsv("none.csv"));
	}
}
