/*
 * Reads line-based comma-separated text from strings, files or streams into a Csv, or builds a Csv
 * from a list of beans by reflection. Every text overload funnels into the four-argument stream
 * build, which defaults to MS932 and to unmodified header names. Lines starting with "#" are
 * skipped. Every other line is split at every comma, with quote characters kept as ordinary text.
 */
package option.gad.core.util.csv;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import option.gad.core.dxo.TypeConvertUtil;
import option.gad.core.io.FileIOUtil;
import option.gad.core.util.NameUtil;
import option.gad.core.util.ReflectUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CsvBuilder {
	protected static final String DEFAULT_CHARCTER_ENCODING = "MS932";
	private static final Log logger = LogFactory.getLog(CsvBuilder.class); 
 
	public Csv build(String csv, boolean existsHeader) { return build(csv, existsHeader, DEFAULT_CHARCTER_ENCODING); }
	public Csv build(String csv, boolean existsHeader, String charcterSetName) { return build(new ByteArrayInputStream(csv.getBytes(java.nio.charset.Charset.forName(charcterSetName))), existsHeader, charcterSetName);}
	public Csv build(File file, boolean existsHeader) { return build(file, existsHeader, DEFAULT_CHARCTER_ENCODING); }
	/**
	 * A missing file is logged and yields null rather than an exception, so callers must check the
	 * result.
	 */
	public Csv build(File file, boolean existsHeader, String charcterSetName) {
		Csv result = null;
		try {
			result = build(FileIOUtil.openInReadingMode(file), existsHeader, charcterSetName);
		} catch (FileNotFoundException e) { logger.info("", e); }		
		return result;
	}	
	public Csv build(InputStream inputStream, boolean existsHeader) { return build(inputStream, existsHeader, DEFAULT_CHARCTER_ENCODING); }
	public Csv build(InputStream inputStream, boolean existsHeader, String charcterSetName) { return build(inputStream, existsHeader, false, charcterSetName); }
	public Csv build(InputStream inputStream, boolean existsHeader, boolean modifyHeader, String charcterSetName) {
		Csv result = null;
		BufferedReader reader = null;
		try {
			result = new Csv();			
			reader = new BufferedReader(new InputStreamReader(inputStream, charcterSetName));
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				}
				// The -1 limit keeps trailing empty fields, so "a,b," gives three cells, the last
				// one empty.
				String[] parts = line.split(",", -1);
				if (existsHeader) {
					for (String part : parts) {
						if (part != null) {
							part = part.trim();
							if (modifyHeader) {
								part = NameUtil.convCamelCase(part);
							}
						}
						result.mColNameList.add(part);
					}
					// Only the first non-comment line becomes the header; clearing the flag sends
					// every later line to the row branch.
					existsHeader = false;
					continue;
				}
				// Without a header, the first data row fixes the column names as "0", "1" and so
				// on, up to its cell count. Later rows may still hold more or fewer cells.
				if (result.mColNameList.isEmpty()) {
					for (int partNoAtFirst = 0; partNoAtFirst < parts.length; ++partNoAtFirst) {
						result.mColNameList.add(Integer.toString(partNoAtFirst));
					}
				}
				List<String> partList = new ArrayList<String>();
				for (String part : parts) {
					if (part != null) { part = part.trim(); }

					if (0 >= result.mColNameList.size()) { logger.info(line + " : " + result.mColNameList.size() + " != " + 0); continue; }
					partList.add(part);
				}
				result.mRowList.add(partList);
			}
		} catch (IOException e) {
			logger.info("", e);
			// Read errors are rethrown unchecked, and the reader is still passed to
			// FileIOUtil.close in the finally block.
			throw new RuntimeException(e);
		} finally { FileIOUtil.close(reader); }
		return result;
	}

	
	/**
	 * Columns come from the first bean's fields, and every later bean is read with that same field
	 * list, so the beans should share one type. An empty list gives an empty Csv with no columns;
	 * a null list throws.
	 */
	public Csv build(List<?> beanList) {
		if (beanList == null) { throw new IllegalArgumentException("The argument is empty"); }
		Csv result = new Csv();
		Collection<Field> fieldList = null;
		for (Object bean : beanList) {
			if (result.mRowList.isEmpty()) {
				fieldList = ReflectUtil.getFields(bean);
				for (Field field : fieldList) {
					String colName = NameUtil.removePrefix(field.getName());
					result.mColNameList.add(colName);
				}
			} 
			List<String> row = new ArrayList<String>();
			for (Field field : fieldList) {
				Object value = ReflectUtil.getFieldValue(bean, field);
				String valueText = TypeConvertUtil.convertString(value);
				row.add(valueText);
			}
			result.mRowList.add(row);
		}
		return result;
	}
}
