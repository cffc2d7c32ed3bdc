package option.gad.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRUCache.
 *
 * <p>
 * LRUアルゴリズムを使用したキャッシュ。
 * </p>
 *
 * @param <K> キーの型
 * @param <V> フライ級として共有するオブジェクトの型。（推測用）
 */
public class GdLRUCache<K,V> extends LinkedHashMap<K,V>{

    /**
     * デフォルトの初期化容量。
     */
    protected static final int  DEFAULT_INITIAL_CAPACITY = 16;

    /**
     * デフォルトのロードファクタ。
     */
    protected static final float  DEFAULT_LOAD_FACTOR   = 0.75f;

    /** デフォルトのキャッシュサイズ */
    protected static final int DEFAULT_CACHE_SIZE = 1024;

    /** キャッシュサイズ */
    protected final int    cacheSize;

    /**
     * コンストラクタ。<br>
     * デフォルトの初期容量、ロードファクタ、キャッシュサイズでアクセス順に順序付けされたマップを作成します。
     */
    public GdLRUCache() {
        this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR, DEFAULT_CACHE_SIZE);
    }

    /**
     * コンストラクタ。<br>
     * 初期キャッシュサイズとロードファクタを指定し、アクセス順に順序付けされたマップを作成します。
     * @param initialCapacity 初期キャッシュサイズ
     * @param loadFactor ロードファクタ
     * @param cacheSize     キャッシュサイズ
     * 
     */
    public GdLRUCache(int initialCapacity, float loadFactor, int cacheSize) {

        // The true argument orders entries by access, so even get() moves an entry to the end.
        // This is what makes the eldest entry the least recently used one.
        super(initialCapacity, loadFactor, true);
        this.cacheSize = cacheSize;
    }

    /**
     * キャッシュから破棄すべきかの判定を行う。
     * @param eldest キャッシュオブジェクト
     * @return true:キャッシュから破棄 / false:キャッシュ保持状態
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // LinkedHashMap calls this after each put, and at most one entry is dropped per insert.
        // With cacheSize 1024, the 1025th distinct key evicts the least recently used one.
        if (size() > this.cacheSize){
            return true;
        }
        return false;
    }
}
