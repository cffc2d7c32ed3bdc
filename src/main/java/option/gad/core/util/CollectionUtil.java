/*
 * Helpers for positional access, neighbour lookup, merging, sorting, type filtering and value
 * filtering over any Collection, plus a Map form of value filtering. Positions follow iteration
 * order. get walks the iterator, and getPrev, getNext, getFirst and getLast build on indexOf and
 * get, returning null for absent targets or out-of-range positions.
 */
package option.gad.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@SuppressWarnings("unused")
public class CollectionUtil {
	protected CollectionUtil(){}

	public static int indexOf(Collection<?> collection,Object object){
		if (collection==null){
			return -1;
		}
		if (object==null){
			return -1;
		}

		int i=0;
		int ret=-1;
		Iterator<?> ite = collection.iterator();
		while (ite.hasNext()){
			Object o=ite.next();
			// The target's equals is used, so a null target gives -1 even when the collection
			// holds null; with duplicates, the first position is returned.
			if (object.equals(o)){
				ret=i;
				break;
			}

			i++;
		}

		return ret;
	}

	public static <T> T get(Collection<T> collection,int index){
		if (collection==null){
			return null;
		}

		if (index < 0){
			return null;
		}

		// A null result also comes back when the element at that index is itself null. getLast on
		// an empty collection asks for index -1 and gets null.
		if (collection.size() <= index){
			return null;
		}

		int i=0;
		T object = null;
		Iterator<T> ite = collection.iterator();
		while (ite.hasNext()){
			T o=ite.next();
			if (i==index){
				object=o;
				break;
			}

			i++;
		}

		return object;
	}

	@Deprecated
	public static <T> T getLeftNextObject(Collection<T> collection,T targetObject){
		return getPrev(collection,targetObject);
	}

	public static <T> T getPrev(Collection<T> collection,T targetObject){
		if (collection==null){
			return null;
		}
		if (targetObject==null){
			return null;
		}

		// Neighbours are taken around the first occurrence: in [a, b, a], getNext(a) is b and
		// getPrev(a) is null.
		int index=indexOf(collection,targetObject);
		if (index==-1){
			return null;
		}

		if (index==0){
			return null;
		}

		return get(collection,index-1);
	}

	@Deprecated
	public static <T> T getRightNextObject(Collection<T> collection,T targetObject){
		return getNext(collection,targetObject);
	}

	public static <T> T getNext(Collection<T> collection,T targetObject){
		if (collection==null){
			return null;
		}
		if (targetObject==null){
			return null;
		}

		int index=indexOf(collection,targetObject);
		if (index==-1){
			return null;
		}

		if (index==collection.size()-1){
			return null;
		}

		return get(collection,index+1);
	}

	@Deprecated
	public static <T> T getFirstObject(Collection<T> collection){
		return getFirst(collection);
	}

	public static <T> T getFirst(Collection<T> collection){
		if (collection==null){
			return null;
		}

		return get(collection,0);
	}

	@Deprecated
	public static <T> T getLastObject(Collection<T> collection){
		return getLast(collection);
	}

	public static <T> T getLast(Collection<T> collection){
		if (collection==null){
			return null;
		}

		return get(collection,collection.size()-1);
	}

	public static <T,U extends T>void addAll(Collection<T> collection,U[] array){
		if (collection==null){
			return;
		}

		for (U o:array){
			collection.add(o);
		}
	}

	public static <T,U extends T,V extends Collection<U>> V addAll(V target,V... collections){
		if (target==null){
			// Without a target, a LinkedHashSet is made when the first collection is a Set,
			// otherwise an ArrayList. Merging sets therefore drops duplicates, while merging lists
			// keeps them.
			target=(V) (collections != null && collections.length > 0 && collections[0] instanceof Set ? new LinkedHashSet<U>() : new ArrayList<U>());
		}

		if (collections == null){
			return target;
		}

		for (V collection:collections){
			target.addAll(collection);
		}

		return target;
	}

	public static <T,U extends T,V extends Collection<T>> V merge(V... collections){
		return CollectionUtil.<T,T,V>addAll(null,collections);
	}

	public static <T> void sort(Collection<T> collection,Comparator<T> comparator){
		// Elements are sorted in a copy, then the collection is cleared and refilled. The sorted
		// order therefore survives only in collections that keep insertion order, such as a List
		// or LinkedHashSet.
		List<T> buffer=new LinkedList<T>(collection);
		Collections.sort(buffer,comparator);

		collection.clear();
		collection.addAll(buffer);
	}

	public static <T,U> Collection<T> collect(Collection<U> collection,Class<T> elementType){
		SetNotNullDecorator<T> result=new SetNotNullDecorator<T>(new LinkedHashSet<T>());

		for (Object object:collection){
			// isInstance is false for null, so null elements are never collected.
			if (elementType.isInstance(object)){
				result.add(elementType.cast(object));
			}
		}

		return result;
	}

	public static <V,T extends Collection<V>> T valueFilter(T from,T to,Object[] exclude){
		Iterator<V> iterator=from.iterator();

		while (iterator.hasNext()){
			V fromObj=iterator.next();
			boolean exists=false;

			for (Object ignore:exclude){
				// A value is dropped when it is the same object as, or equal to, any exclude
				// entry, so a null entry drops null values. For example, from [1, null, 2] with
				// exclude [null, 2], to receives only 1.
				if (fromObj == ignore || (fromObj != null && fromObj.equals(ignore))){
					exists=true;
					break;
				}
			}

			if (!exists){
				to.add(fromObj);
			}

		}

		return to;
	}

	public static <K,V,T extends Map<K,V>> T valueFilter(T from,T to,Object[] exclude){
		Iterator<Entry<K,V>> iterator=from.entrySet().iterator();

		while (iterator.hasNext()){
			Entry<K,V> fromEntry=iterator.next();
			boolean exists=false;

			for (Object ignore:exclude){
				// Entries are judged by value alone; each kept entry is put under its original
				// key.
				if (fromEntry.getValue() == ignore || (fromEntry.getValue() != null && fromEntry.getValue().equals(ignore))){
					exists=true;
					break;
				}
			}

			if (!exists){
				to.put(fromEntry.getKey(),fromEntry.getValue());
			}

		}

		return to;
	}

}
