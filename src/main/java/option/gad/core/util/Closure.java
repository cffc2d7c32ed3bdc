/*
 * Callback that maps one P argument to a V result.
 */
package option.gad.core.util;

public interface Closure<P, V>{
	public V execute(P t);
}
