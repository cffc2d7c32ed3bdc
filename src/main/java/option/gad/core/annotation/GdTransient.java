package option.gad.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * フォルダへの変換対象から除外するフィールドを示すアノテーション.
 *
 * @see option.gad.core.util.ObjectFolderUtil#addStruct(com.kt.util.tree.ObjectFolder, Object, Class)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GdTransient {
}
