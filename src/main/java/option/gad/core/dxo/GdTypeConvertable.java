package option.gad.core.dxo;

/**
 * 文字列との相互変換が可能な型を示すマーカーインターフェース.<br/>
 * {@link TypeConvertUtil#convertString(Object)} の結果を
 * 文字列を1つ取る public コンストラクタで読み戻せること。
 */
public interface GdTypeConvertable {
}
