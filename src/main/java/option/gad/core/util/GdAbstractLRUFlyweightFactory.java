package option.gad.core.util;

import java.util.Map;

/**
 * 抽象的なフライ級ファクトリクラス.(LRU)<br/>
 * 生成したVオブジェクトをLRUで保存する<br/>
 * ※同時にアクセスされるデータ量より小さくしないと意味がない
 *
 * @param <K> キーの型
 * @param <V> フライ級として共有するオブジェクトの型。（推測用）
 */
public abstract class GdAbstractLRUFlyweightFactory<K, V> extends GdAbstractFlyweightFactory<K, V> {

    /** プール */
    protected GdLRUCache<K, V> pool = new GdLRUCache<K, V>();

    /**
     * プールを返す.
     *
     * @return プール
     */
    @Override
    protected Map<K, V> getPool() {
        // At the default size of 1024 entries, keys evicted as least recently used are rebuilt by
        // createValue() on their next get().
        return this.pool;
    }
}
