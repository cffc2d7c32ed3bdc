package option.gad.core.util;

import java.util.Map;

/**
 * 抽象的なフライ級ファクトリクラス.(FIFO)<br/>
 * 生成したVオブジェクトをFIFOで保存する
 *
 * @param <K> キーの型
 * @param <V> フライ級として共有するオブジェクトの型。（推測用）
 */
public abstract class GdAbstractFIFOFlyweightFactory<K, V> extends GdAbstractFlyweightFactory<K, V> {

    /** プール */
    protected GdFIFOCache<K, V> pool = new GdFIFOCache<K, V>();

    /**
     * プールを返す.
     *
     * @return プール
     */
    @Override
    protected Map<K, V> getPool() {
        // Once GdFIFOCache drops a key, the base get() rebuilds its value with createValue().
        return this.pool;
    }
}
