/*
 * Runtime-visible field annotation naming a comparator class, StringComparator by default; such
 * classes are the keys of CsvUtil.comparatorMap.
 */
package option.gad.core.util.csv;

import com.kt.annotation.DontShrink;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@DontShrink
public @interface GdCsvColumn {
	Class<?> comparator() default CsvUtil.StringComparator.class;
}
