/*
 * Picks, from a group of candidate classes, the one whose GdVersion annotation value equals the
 * requested version.
 */
package option.gad.core.util;

import java.util.Collection;

import option.gad.core.annotation.GdVersion;

/**
 * アノテーションのバージョンを利用したユーティリティ.
 */
public class GdVersionUtil {

    /**
     * インスタンス化は出来ない.
     */
    protected GdVersionUtil() {
    }

    /**
     * 渡されたバージョンからクラスを読み出す.
     *
     * @param classes アノテーションが付加されたクラス群
     * @param version バージョン
     * @return バージョンに対応するクラス
     */
    public static Class<?> findClass(Collection<Class<?>> classes, String version) {
        Class<?> obtain = null;
        // Classes are checked in the collection's iteration order and the first match wins.
        // Classes without the annotation are skipped, and if nothing matches the result is null.
        for (Class<?> clazz : classes) {
            GdVersion annotation = clazz.getAnnotation(GdVersion.class);
            if (annotation != null && annotation.value().equals(version)) {
                obtain = clazz;
                break;
            }
        }
        return obtain;
    }

}
