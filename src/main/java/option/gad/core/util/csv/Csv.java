/*
 * Parsed table holding column names and rows of cell strings, both publicly mutable.
 */
package option.gad.core.util.csv;

import java.util.ArrayList;
import java.util.List;

public class Csv {
	public List<List<String>> mRowList = new ArrayList<List<String>>();
	public List<String> mColNameList = new ArrayList<String>();
}
