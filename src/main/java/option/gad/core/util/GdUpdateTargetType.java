package option.gad.core.util;

/**
 * Update状態の間にあるコンテンツの種類から更新状態を管理する。
 * コンテンツタイプの種類を取り扱う。
 */
public interface GdUpdateTargetType {
}
