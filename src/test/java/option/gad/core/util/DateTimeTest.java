/*
 * Tests DateUtil formatting and TimeUtil arithmetic on one fixed Timestamp. It covers adding days,
 * months and hours, truncating to each calendar field, comparing truncated times, and parsing
 * dates, including a date that does not exist.
 */
package option.gad.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;
import java.util.Calendar;

import org.junit.Test;

public class DateTimeTest {
    /**
     * The 900 ms fraction shows which operations keep the sub-second part and which clear it.
     */
    private static final Timestamp TIME = Timestamp.valueOf("2024-03-05 06:07:08.9");

    @Test
    public void dateUtilForms() {
        // The seconds pattern drops the fraction.
        assertEquals("2024/03/05 06:07:08", DateUtil.form(DateUtil.FORMAT_YYYY_MM_DD_HH_MM_SS, TIME));
        assertEquals("20240305", DateUtil.formYMD(TIME));
        assertEquals("20240305060708", DateUtil.formYMDHMS(TIME));
        // Epoch zero, 1 January 1970, was a Thursday.
        assertEquals("01-Jan-1970 (Thu) 00:00 UTC", DateUtil.formUTC(new Timestamp(0)));
        assertEquals("Thu, 01-Jan-1970 00:00:00 GMT", DateUtil.formGMT(new Timestamp(0)));
        assertNull(DateUtil.form(DateUtil.FORMAT_YYYYMMDD, null));
    }

    @Test
    public void timeUtilAdds() {
        assertEquals(Timestamp.valueOf("2024-03-06 06:07:08.9"), TimeUtil.addDay(TIME, 1));
        // Going back three months from March 2024 crosses into December 2023 and keeps the time of
        // day.
        assertEquals(Timestamp.valueOf("2023-12-05 06:07:08.9"), TimeUtil.addMonth(TIME, -3));
        assertEquals(Timestamp.valueOf("2024-03-05 08:07:08.9"), TimeUtil.add(TIME, Calendar.HOUR_OF_DAY, 2));
    }

    @Test
    public void timeUtilTruncatesToEachField() {
        // Truncating at the millisecond keeps the value unchanged.
        assertEquals(TIME, TimeUtil.truncate(TIME, Calendar.MILLISECOND));
        assertEquals(Timestamp.valueOf("2024-03-05 06:07:08"), TimeUtil.truncate(TIME, Calendar.SECOND));
        assertEquals(Timestamp.valueOf("2024-03-05 06:07:00"), TimeUtil.truncate(TIME, Calendar.MINUTE));
        assertEquals(Timestamp.valueOf("2024-03-05 06:00:00"), TimeUtil.truncate(TIME, Calendar.HOUR_OF_DAY));
        assertEquals(Timestamp.valueOf("2024-03-05 00:00:00"), TimeUtil.truncateTime(TIME));
        // Truncating to the month resets the day to 1 and the time to midnight.
        assertEquals(Timestamp.valueOf("2024-03-01 00:00:00"), TimeUtil.truncate(TIME, Calendar.MONTH));
        assertEquals(Timestamp.valueOf("2024-01-01 00:00:00"), TimeUtil.truncate(TIME, Calendar.YEAR));
    }

    @Test
    public void timeUtilDiffComparesTruncatedTimes() {
        Timestamp evening = Timestamp.valueOf("2024-03-05 20:00:00");
        Timestamp nextDay = Timestamp.valueOf("2024-03-06 01:00:00");
        assertEquals(0, TimeUtil.diff(TIME, evening, Calendar.DATE));
        // The expected result is 1 even though 06:00 and 20:00 are 14 hours apart. The test checks
        // the order of the truncated times, not a count of hours.
        assertEquals(1, TimeUtil.diff(TIME, evening, Calendar.HOUR_OF_DAY));
        assertEquals(1, TimeUtil.diff(evening, nextDay, Calendar.DATE));
        assertEquals(-1, TimeUtil.diff(nextDay, evening, Calendar.DATE));
    }

    @Test
    public void timeUtilParsesTimestampOrGivesEpochForBadDate() {
        assertEquals(Timestamp.valueOf("2024-03-05 00:00:00"), TimeUtil.parseTimestamp(TimeUtil.FORMAT_YYYYMMDD, "20240305"));
        // Month 13 is not a real month, and the expected result is the epoch rather than an
        // exception.
        assertEquals(new Timestamp(0), TimeUtil.parseTimestamp(TimeUtil.FORMAT_YYYYMMDD, "20241345"));
    }
}
