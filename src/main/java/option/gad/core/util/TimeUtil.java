/*
 * Static helpers for epoch milliseconds and java.sql.Timestamp, computed through Calendar in the
 * default time zone. The Timestamp overloads unwrap to millis, call the long version and wrap the
 * result. diff truncates both times to one field before comparing them.
 */
package option.gad.core.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	public static final int SECOND_OF_DAY = 24 * 60 * 60;
	public static final long MILLISECOND_OF_DAY = SECOND_OF_DAY * 1000L;
	
	public static final String FORMAT_YYYYMMDD = "yyyyMMdd";
	public static final String FORMAT_YYYY_MM_DD = "yyyy/MM/dd";
	public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy/MM/dd HH:mm:ss";
	
	private TimeUtil() {}

	public static long getTime() {
		return new Date().getTime();
	}

	public static Timestamp createTimestamp() {
		return createTimestamp(getTime());
	}
	public static Timestamp createTimestamp(long time) {
		return new Timestamp(time);
	}

	/**
	 * Null, empty or unparsable input, or a bad pattern, returns 0, which is the same value as the
	 * epoch. Strict parsing rejects a day 30 in February instead of rolling it into March. A new
	 * formatter is built on each call, so no SimpleDateFormat instance is shared between threads.
	 */
	public static long parseLong(String format, String time) {
		long result = 0;

		try {
			if (time == null || time.equals("")) {
				return 0;
			}
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			formatter.setLenient(false);

			return formatter.parse(time).getTime();
		} catch (Exception e) {
			return result;
		}
	}

	public static Timestamp parseTimestamp(String format, String time) {
		return new Timestamp(parseLong(format, time));
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep cleared, then returns early without
			// throwing.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * value may be negative. Calendar clamps the day where needed, so adding one MONTH to 31
	 * January gives the last day of February.
	 */
	public static long add(long time, int field, final int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.add(field, value);
		return calendar.getTimeInMillis();
	}

	public static Timestamp add(Timestamp time, int field, final int value) {
		return createTimestamp(add(time.getTime(), field, value));
	}
	
	public static Timestamp addDay(Timestamp time, final int value) {
		return add(time, Calendar.DATE, value);
	}
	public static Timestamp addMonth(Timestamp time, final int value) {
		return add(time, Calendar.MONTH, value);
	}

	/**
	 * Clears each field finer than field, from milliseconds upward, and returns as soon as field
	 * is reached. DATE gives midnight, MONTH gives midnight on day 1, and any field not tested
	 * here, such as YEAR, gives midnight on 1 January.
	 */
	public static long truncate(long time, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		
		if (field == Calendar.MILLISECOND) {
			return calendar.getTimeInMillis();
		}
		calendar.set(Calendar.MILLISECOND, 0);
		

		
		if (field == Calendar.SECOND) {
			return calendar.getTimeInMillis();
		}
		calendar.set(Calendar.SECOND, 0);
				
		
		if (field == Calendar.MINUTE) {
			return calendar.getTimeInMillis();
		}
		calendar.set(Calendar.MINUTE, 0);
				
		
		if (field == Calendar.HOUR_OF_DAY) {
			return calendar.getTimeInMillis();
		}

		calendar.set(Calendar.HOUR_OF_DAY, 0);
		
		if (field == Calendar.DATE) {
			return calendar.getTimeInMillis();
		}
		calendar.set(Calendar.DATE, 1);
				
		
		if (field == Calendar.MONTH) {
			return calendar.getTimeInMillis();
		}
		calendar.set(Calendar.MONTH, 0);
		
		return calendar.getTimeInMillis();
	}

	public static Timestamp truncate(Timestamp time, int field) {
		return createTimestamp(truncate(time.getTime(), field));
	}	
	public static Timestamp truncateTime(Timestamp time) {
		return createTimestamp(truncate(time.getTime(), Calendar.DATE));
	}
	
	/**
	 * Compares both times after truncating them to the given field.
	 * @return 0 if equal, 1 if time1 is before time2, -1 if time1 is after time2
	 */
	public static int diff(long millis_time1, long millis_time2, int field) {
		long truncateTime1 = truncate(millis_time1, field);
		long truncateTime2 = truncate(millis_time2, field);
		
		int result = 0;
		
		// Example with field DATE: 09:00 and 18:00 on the same day give 0, while 23:59 against
		// 00:01 on the next day gives 1.
		if (truncateTime1 != truncateTime2) {
			result = truncateTime1 < truncateTime2
					? 1
					: -1;
		}
		return result;
	}	
	
		public static int diff(Timestamp time1, Timestamp time2, final int field) {
		// A null Timestamp counts as epoch 0.
		return diff(
				time1 == null ? 0 : time1.getTime(),
				time2 == null ? 0 : time2.getTime(),				
				field);
	}
}
