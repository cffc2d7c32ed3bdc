package option.gad.core.util;

/**
 * IDを持った列挙体を管理する。
 *
 */
public interface EnumWithId {

    /**
     * IDを取得する。
     *
     * @return ID
     */
    public Integer getId();
}
