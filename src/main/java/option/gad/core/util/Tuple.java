/*
 * Mutable pair whose public fields callers read and write directly. The no-argument forms leave
 * both values null, and toString lists them through ToStringBuilder.
 */
package option.gad.core.util;

import org.apache.commons.lang.builder.ToStringBuilder;

@SuppressWarnings("serial")
public class Tuple<T1, T2> {
	public static <T1, T2> Tuple<T1, T2> newInstance() { return new Tuple<T1, T2>(); }
	public static <T1, T2> Tuple<T1, T2> newInstance(T1 value1, T2 value2) { return new Tuple<T1, T2>(value1, value2); }

	public T1 value1;
	public T2 value2;
	
	public Tuple() {}
	public Tuple(T1 value1, T2 value2) {
		this.value1 = value1;
		this.value2 = value2;
	}
	
	@Override
	public final String toString() { return new ToStringBuilder(this).append(value1).append(value2).toString(); }
}
