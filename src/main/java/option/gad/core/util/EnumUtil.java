package option.gad.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列挙体の便利メソッドを記述したクラス。
 *
 */
public class EnumUtil {

    /**
     * このクラスはインスタンス化できない。
     */
    protected EnumUtil() {
    }

    /**
     * 指定の列挙体と引数の列挙体が一致するかを判定する(OR判定)。
     *
     * <p>
     * 引数列挙体の【いずれか】と比較される点注意。
     * </p>
     *
     *
     * @param target 比較対象列挙体
     * @param comp 比較列挙体
     * @return 比較結果
     */
    public static final boolean matchOR(Enum<?> target, Enum<?>... comp) {
        // Null target, null array and empty array all give false. Null entries never match,
        // because target is non-null.
        if (target == null) {
            return false;
        }

        if (comp == null) {
            return false;
        }

        if (comp.length == 0) {
            return false;
        }

        // Identity comparison is enough because each enum constant exists only once.
        for (Enum<?> tmp : comp) {
            if (tmp == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定の列挙体と引数の列挙体が一致するかを判定する(AND判定)。
     *
     * <p>
     * 引数列挙体の【全て】と一致するか否かを判定する。
     * </p>
     *
     * @param target 比較対象列挙体
     * @param comp 比較列挙体
     * @return 比較結果
     */
    public static final boolean matchAND(Enum<?> target, Enum<?>... comp) {
        if (target == null) {
            return false;
        }

        if (comp == null) {
            return false;
        }

        if (comp.length == 0) {
            return false;
        }

        // True only if every argument is the very same constant. matchAND(A, A, A) is true and
        // matchAND(A, A, B) is false.
        boolean result = true;
        for (Enum<?> tmp : comp) {
            result &= tmp == target;
        }

        return result;
    }


    /**
     * 指定の列挙体の「前」の値を取得する
     *
     * @param target 対象列挙体
     * @return 前の列挙体
     */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<?>> T prev(T target) {
        // getDeclaringClass() gives the enum type even for constants with their own class body,
        // where getClass() would not. A null target throws.
        int enumsize = target.getDeclaringClass().getEnumConstants().length;

        int ordinal = target.ordinal();
        // Wraps around: with three constants, ordinal 0 goes to ordinal 2.
        if (ordinal == 0) {
            ordinal = enumsize - 1;
        } else {
            ordinal = ordinal - 1;
        }
        return (T) target.getDeclaringClass().getEnumConstants()[ordinal];
    }


    /**
     * 指定の列挙体の「次」の値を取得する
     *
     * @param target 対象列挙体
     * @return 次の列挙体
     */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<?>> T next(T target) {
        int enumsize = target.getDeclaringClass().getEnumConstants().length;

        int ordinal = target.ordinal();
        // Wraps around: with three constants, ordinal 2 goes to ordinal 0.
        if (ordinal == (enumsize - 1)) {
            ordinal = 0;
        } else {
            ordinal = ordinal + 1;
        }
        return (T) target.getDeclaringClass().getEnumConstants()[ordinal];
    }


    /**
     * IDから列挙体を取得する。
     *
     * @param <T> EnumWithId IDを保持した列挙体Enum
     * @param clazz 取得対象の列挙体
     * @param id ID
     * @return 列挙体
     */
    public static <T extends Enum<?> & EnumWithId> T getById(Class<T> clazz, Integer id) {
        // Returns the first match in declaration order, so a duplicate id resolves to the earlier
        // constant. A null id matches nothing and gives null.
        T         result = null;
        for (T constant : clazz.getEnumConstants()) {
            if (constant.getId().equals(id)) {
                result = constant;
                break;
            }
        }
        return result;
    }

    /**
     * 列挙体名から列挙体を取得する。
     *
     * @param <T> EnumWithName 名称を保持した列挙体Enum
     * @param clazz 取得対象の列挙体
     * @param name 名称
     * @return 列挙体
     */
    public static <T extends Enum<?> & EnumWithName> T getByName(Class<T> clazz, String name) {
        T         result = null;
        for (T constant : clazz.getEnumConstants()) {
            // Compares against getName(), not Enum.name(), and the match is case-sensitive.
            if (constant.getName().equals(name)) {
                result = constant;
                break;
            }
        }
        return result;
    }

    /**
     * IDを取得する。
     *
     * @param <T> EnumWithId IDを保持した列挙体Enum
     * @param t IDを保持した列挙体Enum
     * @return ID
     */
    public static <T extends Enum<?> & EnumWithId> Integer getId(T t) {
        return getId(t, null);
    }

    /**
     * IDを取得する。
     *
     * @param <T> EnumWithId IDを保持した列挙体Enum
     * @param t IDを保持した列挙体
     * @param nullValue IDを保持した列挙体が null の場合に返却される値
     * @return ID
     */
    public static <T extends Enum<?> & EnumWithId> Integer getId(T t, Integer nullValue) {
        // nullValue is used only when t is null. A constant whose getId() returns null still
        // yields null.
        Integer result = nullValue;
        if (t != null) {
            result = t.getId();
        }
        return result;
    }

    /**
     * 列挙体中の全てのIDをコレクションとして取得する。
     *
     * @param <T> EnumWithId IDを保持した列挙体Enum
     * @param c 取得対象の列挙体
     * @return すべてのID(Integer)
     */
    public static <T extends Enum<?> & EnumWithId> Collection<Integer> getIds(Class<T> c) {
        // Ids come in declaration order, and duplicates are kept.
        Collection<Integer> ids = new ArrayList<Integer>();
        for (T t : c.getEnumConstants()) {
            ids.add(t.getId());
        }
        return ids;
    }

    /**
     * 名称を取得する。
     *
     * @param <T> EnumWithName 名称を保持した列挙体Enum
     * @param t 名称を保持した列挙体Enum
     * @return 名称
     */
    public static <T extends Enum<?> & EnumWithName> String getName(T t) {
        return getName(t, null);
    }

    /**
     * 名称を取得する。
     *
     * @param <T> 名称を保持した列挙体
     * @param t 名称を保持した列挙体
     * @param nullValue 名称を保持した列挙体が null の場合に返却される値
     * @return 名称
     */
    public static <T extends Enum<?> & EnumWithName> String getName(T t, String nullValue) {
        String name = nullValue;
        if (t != null) {
            name = t.getName();
        }

        return name;
    }

    /**
     * 列挙体中の全ての名称をコレクションとして取得する。
     *
     * @param <T> 名称を保持した列挙体Enum
     * @param c 取得対象の列挙体
     * @return すべての名称(String)
     */
    public static <T extends Enum<?> & EnumWithName> Collection<String> getNames(Class<T> c) {
        Collection<String> names = new ArrayList<String>();
        for (T t : c.getEnumConstants()) {
            names.add(t.getName());
        }

        return names;
    }


    /**
     * 列挙体中の全てのIDを配列として取得する。
     *
     * @param <T> EnumWithId IDを保持した列挙体Enum
     * @param c 取得対象の列挙体
     * @return すべてのID配列(Integer)
     */
    public static <T extends Enum<?> & EnumWithId> Integer[] getIdArray(Class<T> c) {
        // ids[i] belongs to the constant with ordinal i.
        Integer[] ids = new Integer[c.getEnumConstants().length];
        for (int idx = 0; idx < c.getEnumConstants().length; idx++) {
            ids[idx] = c.getEnumConstants()[idx].getId();
        }

        return ids;
    }

    /**
     * 列挙体中の全ての名称を配列として取得する。
     *
     * @param <T> 名称を保持した列挙体Enum
     * @param c 取得対象の列挙体
     * @return すべての名称(String)配列
     */
    public static <T extends Enum<?> & EnumWithName> String[] getNameArray(Class<T> c) {
        String[] names = new String[c.getEnumConstants().length];
        for (int idx = 0; idx < c.getEnumConstants().length; idx++) {
            names[idx] = c.getEnumConstants()[idx].getName();
        }

        return names;
    }

}
