/*
 * Mutable triple, the three-value form of Tuple, with public fields read and written directly. The
 * no-argument constructor and factory leave all three null, and toString lists the values in order
 * through ToStringBuilder.
 */
package option.gad.core.util;

import org.apache.commons.lang.builder.ToStringBuilder;

@SuppressWarnings("serial")
public class Tuple3<T1, T2, T3> {
	public static <T1, T2, T3> Tuple3<T1, T2, T3> newInstance() { return new Tuple3<T1, T2, T3>(); }
	public static <T1, T2, T3> Tuple3<T1, T2, T3> newInstance(T1 value1, T2 value2, T3 value3) { return new Tuple3<T1, T2, T3>(value1, value2, value3); }

	public T1 value1;
	public T2 value2;
	public T3 value3;
	
	public Tuple3() {}
	public Tuple3(T1 value1, T2 value2, T3 value3) {
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}
	
	@Override
	public final String toString() { return new ToStringBuilder(this).append(value1).append(value2).append(value3).toString(); }
}
