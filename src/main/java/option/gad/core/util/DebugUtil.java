/*
 * Builds readable debug text: a throwable's stack trace, the contents of collections, maps and
 * lists, and a serialized DOM document. The collection and map overloads all pass through
 * appendCollection and appendMap. When deepSearch is on, these two call each other through
 * appendNested, so nested containers are flattened into one string with the single separator
 * chosen by separator. Null containers give null and null elements or values are skipped, while
 * the List overload prints nulls as text.
 */
package option.gad.core.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;

/**
 * デバッグ用の便利クラス。
 */
public class DebugUtil {

    /**
     * Used only by toString(Document), to report transform failures.
     */
    private static final Log log = LogFactory.getLog(DebugUtil.class);


    /**
     * このクラスはインスタンス化できない。
     */
    protected DebugUtil() {
    }

    /**
     * スタックトレースを文字列に出力。
     * @param e 例外
     * @return スタックトレース文字列
     */
    public static String getStackTrace(Throwable e) {
        ByteArrayOutputStream baos = null;
        PrintWriter pw = null;
        String                 ret = null;
        try {
            baos = new ByteArrayOutputStream();
            pw = new PrintWriter(baos);
            e.printStackTrace(pw);
            // Without this flush the trace may still sit in the writer's buffer, and baos would
            // yield a short or empty string.
            pw.flush();
            baos.flush();
            // The bytes are decoded with the platform default charset.
            ret = baos.toString();
        } catch (Throwable ex) {
            // If printing fails, the failure's own description is returned in place of the trace.
            ret = ex.toString();
        } finally {
            // The nested finally closes the writer first and the byte stream second, even if
            // closing the writer throws. A failure while closing the stream replaces the result
            // with that failure's description.
            try {
                if (pw != null) pw.close();
            } finally {
                try {
                    if (baos != null) baos.close();
                } catch (Throwable ex) {
                    ret = ex.toString();
                }

            }
        }
        return ret;
    }

    /**
     * コレクションの文字列表現を作成する。
     * 各要素は改行区切り。
     *
     * @param collection コレクション
     * @return 文字列表現
     */
    public static String toString(Collection<?> collection) {
        return toString(collection, true);
    }

    /**
     * コレクションの文字列表現を作成する。
     *
     * @param collection コレクション
     * @param lineBreak true:改行区切り / false:カンマ区切り
     * @return 文字列表現
     */
    public static String toString(Collection<?> collection, boolean lineBreak) {
        return toString(collection, false, lineBreak);
    }

    /**
     * コレクションの文字列表現を作成する。
     *
     * @param collection コレクション
     * @param deepSearch 再帰的にオブジェクトを解析してtoString結果を取得する。
     * @param lineBreak true:改行区切り / false:カンマ区切り
     * @return 文字列表現
     */
    public static String toString(Collection<?> collection, boolean deepSearch, boolean lineBreak) {
        StringBuilder buf = appendCollection(collection, deepSearch, lineBreak);

        // A null collection gives null rather than an empty string, while an empty collection
        // gives "".
        if (buf == null) {
            return null;
        }
        return buf.toString();
    }


    /**
     * コレクション情報を文字列に追加する。
     *
     * @param collection コレクション
     * @param deepSearch 再帰的にオブジェクトを解析してtoString結果を取得する。
     * @param lineBreak true:改行区切り / false:カンマ区切り
     */
    private static StringBuilder appendCollection(Collection<?> collection, boolean deepSearch, boolean lineBreak) {
        // Null comes back only for a null collection. The recursion never passes null here, since
        // elements are null-checked before being expanded.
        if (collection == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (Object obj : collection) {
            // Null elements are skipped entirely, so they add neither text nor a separator.
            if ((obj != null)) {
                if (deepSearch) {
                    if (obj instanceof Collection<?>) {
                        // Nested containers are expanded in place with the same separator instead
                        // of through their own toString. For example, with deepSearch true and
                        // commas, a list holding 1, null and an inner list of 2 and 3 gives
                        // "1,2,3". With deepSearch false the same input gives "1,[2, 3]".
                        appendNested(buf, appendCollection((Collection<?>) obj, deepSearch, lineBreak), lineBreak);
                    } else if (obj instanceof Map<?, ?>) {
                        appendNested(buf, appendMap((Map<?, ?>) obj, deepSearch, lineBreak), lineBreak);
                    } else {
                        // The separator goes in only when something is already written, so the
                        // result never starts with one.
                        if (buf.length() > 0) {
                            buf.append(separator(lineBreak));
                        }
                        buf.append(obj.toString());
                    }
                } else {
                    if (buf.length() > 0) {
                        buf.append(separator(lineBreak));
                    }
                    buf.append(obj.toString());
                }
            }
        }
        return buf;
    }

    /**
     * マップの文字列表現を作成する。
     * 各要素は改行区切り。
     *
     * @param map マップ
     * @return 文字列表現
     */
    public static String toString(Map<?, ?> map) {
        return toString(map, true);
    }

    /**
     * マップの文字列表現を作成する。
     *
     * @param map マップ
     * @param lineBreak true:改行区切り / false:カンマ区切り
     * @return 文字列表現
     */
    public static String toString(Map<?, ?> map, boolean lineBreak) {
        return toString(map, false, lineBreak);
    }

    /**
     * マップの文字列表現を作成する。
     *
     * @param map マップ
     * @param deepSearch 再帰的にオブジェクトを解析してtoString結果を取得する。
     * @param lineBreak true:改行区切り / false:カンマ区切り
     * @return 文字列表現
     */
    public static String toString(Map<?, ?> map, boolean deepSearch, boolean lineBreak) {
        StringBuilder buf = appendMap(map, deepSearch, lineBreak);

        // A null map gives null, while an empty map gives "".
        if (buf == null) {
            return null;
        }
        return buf.toString();
    }

    /**
     * マップ情報を文字列に追加する。
     *
     * @param map マップ
     * @param deepSearch 再帰的にオブジェクトを解析してtoString結果を取得する。
     * @param lineBreak true:改行区切り / false:カンマ区切り
     */
    private static StringBuilder appendMap(Map<?, ?> map, boolean deepSearch, boolean lineBreak) {
        if (map == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        // Entries come out in the map's own iteration order, each written as key:value. Keys whose
        // value is null are skipped.
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            if ((value != null)) {
                if (deepSearch) {
                    if (value instanceof Collection<?>) {
                        // When a value is itself a container, its key is dropped and its contents
                        // are flattened in. For a map yielding a=1 and then b holding c=2, a deep,
                        // comma-separated call gives "a:1,c:2".
                        appendNested(buf, appendCollection((Collection<?>) value, deepSearch, lineBreak), lineBreak);
                    } else if (value instanceof Map<?, ?>) {
                        appendNested(buf, appendMap((Map<?, ?>) value, deepSearch, lineBreak), lineBreak);
                    } else {
                        if (buf.length() > 0) {
                            buf.append(separator(lineBreak));
                        }
                        buf.append(key + ":" + value.toString());
                    }
                } else {
                    if (buf.length() > 0) {
                        buf.append(separator(lineBreak));
                    }
                    buf.append(key + ":" + value.toString());
                }
            }
        }
        return buf;
    }


    /**
     * リストの文字列表現を作成する。
     * 各要素は改行区切り。
     *
     * @param list リスト
     * @return 文字列表現
     */
    public static String toString(List<?> list) {
        // A List argument selects this overload over the Collection one. There is therefore no
        // deep search here, and null elements are kept and printed as "null".
        return toString(list, true);
    }

    /**
     * リストの文字列表現を作成する。
     *
     * @param list リスト
     * @param lineBreak true:改行区切り / false:カンマ区切り
     * @return 文字列表現
     */
    public static String toString(List<?> list, boolean lineBreak) {
        if (list != null) {
            StringBuilder buf = new StringBuilder();

            for (int ii = 0; ii < list.size(); ii++) {
                // The check looks at the buffer length, so leading elements that print as empty
                // strings add no separator; "" followed by "x" gives "x".
                if (buf.length() > 0) {
                    buf.append(separator(lineBreak));
                }
                buf.append(list.get(ii));
            }

            return buf.toString();
        }
        return null;
    }



    /**
     * Document オブジェクトを文字列に変換する。
     *
     * @param doc Documentオブジェクト
     * @return 文字列表現
     */
    public static String toString(Document doc) {
        // An identity transformer from the default factory copies the DOM tree into the
        // StringWriter as text.
        DOMSource domSource = new DOMSource(doc);
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        Transformer transformer;
        try {
            TransformerFactory tf = TransformerFactory.newInstance();
            transformer = tf.newTransformer();
            transformer.transform(domSource, result);
        } catch (TransformerConfigurationException e) {
            log.info(e);
        } catch (TransformerException e) {
            log.info(e);
        }

        return writer.toString();
    }



    /**
     * 入れ子のコレクション・マップの文字列を追加する。
     * 前に要素があればセパレータで区切る。空の場合は何も追加しない。
     *
     * @param buf 追加先
     * @param nested 入れ子の文字列
     * @param lineBreak true:改行区切り / false:カンマ区切り
     */
    private static void appendNested(StringBuilder buf, StringBuilder nested, boolean lineBreak) {
        // Requiring both sides to be non-empty avoids a doubled or trailing separator when a
        // nested container contributes nothing, such as an empty inner list.
        if ((buf.length() > 0) && (nested.length() > 0)) {
            buf.append(separator(lineBreak));
        }
        buf.append(nested);
    }

    /**
     * セパレータ文字を取得する。
     *
     * @param lineBreak true:改行 / false:カンマ
     * @return セパレータ文字
     */
    private static char separator(boolean lineBreak) {
        // Newline when lineBreak is true, otherwise a comma; no space is added in either case.
        char code = '\n';
        if (!lineBreak) {
            code = ',';
        }
        return code;
    }

}
