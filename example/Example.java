import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import option.gad.core.util.StructUtil;
import option.gad.core.util.csv.Csv;
import option.gad.core.util.csv.CsvBuilder;
import option.gad.core.util.csv.CsvUtil;

/** Parses a small CSV text, selects the rows priced under 100 and prints each as an object. */
public class Example {
	public static class Fruit {
		private String mName;
		private Integer mPrice;

		@Override
		public String toString() { return mName + " costs " + mPrice; }
	}

	public static void main(String[] args) {
		Csv csv = new CsvBuilder().build("name,price\napple,120\nmelon,800\nlemon,90\n", true, "UTF-8");

		// GreaterThanComparator keeps the rows whose cell is under the key
		Map<String, Comparator<String>> comparators = Map.of("price", CsvUtil.comparatorMap.get(CsvUtil.GreaterThanComparator.class));
		Csv cheap = CsvUtil.select(csv, Arrays.asList(null, "100"), comparators);

		for (List<String> row : cheap.mRowList) {
			System.out.println(StructUtil.createStruct(Fruit.class, row));
		}
	}
}
