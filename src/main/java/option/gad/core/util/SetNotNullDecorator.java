package option.gad.core.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * {@link Set} 구현
 * <p>
 * 
 * null 요소가 추가되지 않도록 보장
 *
 * @param <E> 요소 타입
 */
public class SetNotNullDecorator<E> implements Serializable, Set<E> {
	/**
	 * All state lives in the delegate. Elements added to the delegate directly skip the null
	 * check, and serializing this set also requires the delegate to be Serializable.
	 */
	private Set<E> delegate = null;
	
	public SetNotNullDecorator(Set<E> delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * @see java.util.Set#add(java.lang.Object)
	 */
	public boolean add(E e) {
		// A null element is refused by returning false, not by throwing.
		if (e == null) {
			return false;
		}
		return delegate.add(e);
	}

	/**
	 * @see java.util.Set#addAll(java.util.Collection)
	 */
	public boolean addAll(Collection<? extends E> c) {
		boolean result = false;
		for (E e : c) {
			if (e != null) {
				// Null elements are skipped, and the result is true if any element was added. An
				// empty collection gives false.
				result |= delegate.add(e);
			}
		}
		
		return result;
	}

	/**
	 * @see java.util.Set#clear()
	 */
	public void clear() {
		delegate.clear();
	}

	/**
	 * @see java.util.Set#contains(java.lang.Object)
	 */
	public boolean contains(Object o) {
		return delegate.contains(o);
	}

	/**
	 * @see java.util.Set#containsAll(java.util.Collection)
	 */
	public boolean containsAll(Collection<?> c) {
		return delegate.containsAll(c);
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object o) {
		// Equality and hash code are those of the delegate, so this set equals its own delegate.
		return delegate.equals(o);
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		return delegate.hashCode();
	}

	/**
	 * @see java.util.Set#isEmpty()
	 */
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	/**
	 * @see java.util.Set#iterator()
	 */
	public Iterator<E> iterator() {
		// Removal through the iterator acts directly on the delegate.
		return delegate.iterator();
	}

	/**
	 * @see java.util.Set#remove(java.lang.Object)
	 */
	public boolean remove(Object o) {
		return delegate.remove(o);
	}

	/**
	 * @see java.util.Set#removeAll(java.util.Collection)
	 */
	public boolean removeAll(Collection<?> c) {
		return delegate.removeAll(c);
	}

	/**
	 * @see java.util.Set#retainAll(java.util.Collection)
	 */
	public boolean retainAll(Collection<?> c) {
		return delegate.retainAll(c);
	}

	/**
	 * @see java.util.Set#size()
	 */
	public int size() {
		return delegate.size();
	}

	/**
	 * @see java.util.Set#toArray()
	 */
	public Object[] toArray() {
		return delegate.toArray();
	}

	/**
	 * @see java.util.Set#toArray(T[])
	 */
	public <T> T[] toArray(T[] a) {
		return delegate.toArray(a);
	}
}
