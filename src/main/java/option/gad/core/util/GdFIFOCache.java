package option.gad.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FIFOCache.
 *
 * <p>
 * FIFOアルゴリズムを使用したキャッシュ。参照の有無に関わらず、最初に追加されたものから破棄する。
 * </p>
 *
 * @param <K> キーの型
 * @param <V> フライ級として共有するオブジェクトの型。（推測用）
 */
public class GdFIFOCache<K,V> extends LinkedHashMap<K,V>{

    /**
     * コンストラクタ。<br>
     * デフォルトのキャッシュサイズ({@link GdLRUCache#DEFAULT_CACHE_SIZE})で挿入順に順序付けされたマップを作成します。
     */
    public GdFIFOCache() {
        super();
    }

    /**
     * キャッシュから破棄すべきかの判定を行う。
     * @param eldest キャッシュオブジェクト
     * @return true:キャッシュから破棄 / false:キャッシュ保持状態
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > GdLRUCache.DEFAULT_CACHE_SIZE;
    }
}
