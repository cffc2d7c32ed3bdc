/*
 * Registry of Csv tables by name, kept in insertion order. A null name or table is silently
 * ignored, registering an existing name replaces its table, and unknown names return null.
 */
package option.gad.core.util.csv;

import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Holds Csv instances registered under a name. */
@Deprecated
public class CsvManager {
	private static final Log logger = LogFactory.getLog(CsvManager.class); 

	protected LinkedHashMap<String, Csv> mCsvMap = new LinkedHashMap<String, Csv>(); 
	public void regist(String fileName, Csv csv) { if (fileName != null && csv != null) { mCsvMap.put(fileName, csv); } }
	public Csv getCsv(String fileName) { return mCsvMap.get(fileName); }
}
