package option.gad.core.util;

/**
 * 名称を持った列挙体を管理する。
 *
 */
public interface EnumWithName {

    /**
     * 名称を取得する。
     *
     * @return 名称
     */
    public String getName();
}
