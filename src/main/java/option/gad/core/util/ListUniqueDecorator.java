package option.gad.core.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * リストの要素の一意性を保証したデコレータ。
 *
 * @param <E> 要素の型
 */
public class ListUniqueDecorator<E> implements Serializable, List<E> {

    /** 委譲先リスト */
    private List<E> delegate = null;

    /**
     * コンストラクタ。
     * @param list 元となるリスト。
     */
    public ListUniqueDecorator(List<E> list) {
        // The list is wrapped, not copied. Duplicates already in it remain, and writes made
        // straight to it bypass the check.
        this.delegate = list;
    }

    /**
     * 指定位置に要素を追加するが、同一要素の場合は行わない。
     *
     * @param index 追加位置
     * @param element 追加要素
     */
    @Override
    public void add(int index, E element) {
        // Duplicates are judged by the delegate's contains(), which uses equals(), and are dropped
        // silently.
        if (contains(element)) {
            return;
        }
        delegate.add(index, element);
    }

    /**
     * 要素を追加するが、同一要素の場合は行わない。
     * 同一要素の場合は 'false' を返す。
     * @param element 追加要素
     * @return 追加結果（同一要素の場合は'false'）
     */
    @Override
    public boolean add(E element) {
        if (contains(element)) {
            return false;
        }
        return delegate.add(element);
    }

    /**
     * 要素を追加するが、同一要素の場合は対象要素のみ追加をスキップする。<br/>
     * 引数がNULLの場合は 'false' を返す。
     * @param collection 追加する要素
     * @return 追加結果
     */
    @Override
    public boolean addAll(Collection<? extends E> collection) {
        boolean result = false;
        if (collection == null) {
            return false;
        }
        for (E element : collection) {
            // Each element added is visible to the next contains(), so duplicates inside the
            // argument are also dropped. For example, [a, a, b] added to an empty list gives [a,
            // b] and true.
            if (!delegate.contains(element)) {
                delegate.add(element);
                result = true;
            }
        }
        return result;
    }

    /**
     * 指定位置に要素を追加する（重複の判定は行わず委譲先の振る舞いに依存する）。
     * @param index 追加位置
     * @param collection 追加する要素
     * @return 追加結果
     */
    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        // No duplicate check here, so this overload can break uniqueness.
        return delegate.addAll(index, collection);
    }


    /**
     * 全要素を削除する。
     */
    @Override
    public void clear() {
        delegate.clear();
    }

    /**
     * 要素を含むかを返す。
     * @param o 確認要素
     * @return 要素あり/なし
     */
    @Override
    public boolean contains(Object o) {
        return delegate.contains(o);
    }

    /**
     * 全要素を含むかを返す。
     * @param collection 確認する要素群
     * @return 要素あり/なし
     */
    @Override
    public boolean containsAll(Collection<?> collection) {
        return delegate.containsAll(collection);
    }

    /**
     * 同一かを確認する。
     * @param o 確認対象
     * @return 同一判定
     */
    @Override
    public final boolean equals(Object o) {
        return delegate.equals(o);
    }

    /**
     * 指定位置の要素を取得する。
     * @param index インデックス値
     * @return 返却要素
     */
    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    /**
     * ハッシュコード値を取得する。
     * @return ハッシュコード値
     */
    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

    /**
     * 対象の位置を取得する（委譲先の振る舞いに依存）。
     * @param o 対象オブジェクト
     * @return 所属位置
     */
    @Override
    public int indexOf(Object o) {
        return delegate.indexOf(o);
    }

    /**
     * 要素が存在しないかを返す。
     * @return true:空リスト
     */
    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    /**
     * イテレータを取得する。
     * @return イテレータ
     */
    @Override
    public Iterator<E> iterator() {
        // Writes through this iterator, the list iterators or subList() go straight to the
        // delegate and skip the uniqueness check.
        return delegate.iterator();
    }

    /**
     * 対象の位置を取得する（委譲先の振る舞いに依存）。
     * @param o 対象オブジェクト
     * @return 所属位置
     */
    @Override
    public int lastIndexOf(Object o) {
        return delegate.lastIndexOf(o);
    }

    /**
     * リストイテレータを取得する（委譲先の振る舞いに依存）。
     * @return リストイテレータ
     */
    @Override
    public ListIterator<E> listIterator() {
        return delegate.listIterator();
    }

    /**
     * 指定の位置からリストイテレータを取得する（委譲先の振る舞いに依存）。
     * @param index インデックス値
     * @return リストイテレータ
     */
    @Override
    public ListIterator<E> listIterator(int index) {
        return delegate.listIterator(index);
    }

    /**
     * 指定位置の要素を削除する。
     * @param index インデックス値
     * @return 削除要素
     */
    @Override
    public E remove(int index) {
        return delegate.remove(index);
    }

    /**
     * 該当する要素を消す。
     * @param o 消される物
     * @return 対象要素あり/なし
     */
    @Override
    public boolean remove(Object o) {
        return delegate.remove(o);
    }

    /**
     * 指定された要素を全て消す。
     * @param collection 消される物
     * @return 消去結果
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
        return delegate.removeAll(collection);
    }

    /**
     * 指定された要素のみを維持する.
     * @param collection 維持対象
     * @return 成否判定
     */
    @Override
    public boolean retainAll(Collection<?> collection) {
        return delegate.retainAll(collection);
    }

    /**
     * 要素を設定する.
     * @param index 設定位置
     * @param element 設定要素
     * @return 設定結果
     */
    @Override
    public E set(int index, E element) {
        // set() is allowed when the element is absent or already at index. With [a, b], set(0, b)
        // returns null and changes nothing, while set(1, b) succeeds.
        int position = indexOf(element);
        if (position != -1 && position != index) {
            return null;
        }
        return delegate.set(index, element);
    }

    /**
     * サイズを取得する.
     * @return 要素数
     */
    @Override
    public int size() {
        return delegate.size();
    }

    /**
     * 範囲指定で取得する.
     * @param fromIndex 開始位置
     * @param toIndex 終了位置
     * @return サブリスト
     */
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return delegate.subList(fromIndex, toIndex);
    }

    /**
     * 配列に変換する.
     * @return 配列
     */
    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    /**
     * 指定配列に変換する.
     * @param <T> 配列判定用
     * @param array 指定配列
     * @return 指定配列
     */
    @Override
    public <T> T[] toArray(T[] array) {
        return delegate.toArray(array);
    }

}
