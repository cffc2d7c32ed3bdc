package option.gad.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * クラスのバージョンを示すアノテーション.
 *
 * @see option.gad.core.util.GdVersionUtil#findClass(java.util.Collection, String)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GdVersion {

    /**
     * バージョン.
     *
     * @return バージョン
     */
    String value();
}
