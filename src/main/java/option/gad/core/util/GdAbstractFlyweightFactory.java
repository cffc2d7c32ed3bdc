package option.gad.core.util;

import java.util.Map;

/**
 * 抽象的なフライ級ファクトリクラス.
 *
 * @param <K> キーの型
 * @param <V> フライ級として共有するオブジェクトの型。（推測用）
 */
public abstract class GdAbstractFlyweightFactory<K, V> {

    /**
     * オブジェクトを取得する.対応するオブジェクトがキャッシュされていればそれを返す。<br/>
     * キャッシュされていなければcreateValue()で構築して{@link #getPool() プール}にキャッシュする。
     *
     * @param k キャッシュされるオブジェクトの構築に使用する引数
     * @return 生成したオブジェクト
     */
    public synchronized V get(K k) {
        // Lookup, creation and put run under one lock, so each key is created at most once.
        // createValue() therefore blocks all other callers.
        V value = getPool().get(k);
        // A null from createValue() is stored but still reads as a miss, so it is rebuilt on every
        // call.
        if (value == null) {
            value = createValue(k);
            getPool().put(k, value);
        }
        return value;
    }

    /**
     * プールを返す.
     *
     * @return プール
     */
    protected abstract Map<K, V> getPool();

    /**
     * V の実態を作成する.
     *
     * @param k 引数のキー
     * @return 生成したV型
     */
    protected abstract V createValue(K k);

}
