package option.gad.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象的なフライ級ファクトリクラス.<br/>
 * 生成したVオブジェクトを全量保存する
 *
 * @param <K> キーの型
 * @param <V> フライ級として共有するオブジェクトの型。（推測用）
 */
public abstract class GdAbstractAllFlyweightFactory<K, V> extends GdAbstractFlyweightFactory<K, V> {

    /** プール */
    protected HashMap<K, V> pool = new HashMap<K, V>();

    /**
     * プールを返す.
     *
     * @return プール
     */
    @Override
    protected Map<K, V> getPool() {
        // Unbounded: every distinct key stays pooled for the life of the factory.
        return this.pool;
    }
}
