/*
 * Turns Timestamps into text with SimpleDateFormat, using the pattern constants below or a pattern
 * the caller supplies. The generic form method and its two fixed-pattern wrappers use the default
 * time zone and locale. formUTC and formGMT instead fix English names and a fixed zone, and append
 * the zone label. Each call builds its own formatter, so no formatter state is shared between
 * calls or threads.
 */
package option.gad.core.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日付系ユーティリティ.
 */
public class DateUtil {

    /** 一日辺りの秒数 */
    public static final int SECOND_OF_DAY = 86400;

    /** フォーマット - YYYYMM                              */
    public static final String FORMAT_YYYYMM                   = "yyyyMM";
    /** フォーマット - YYYYMMDD                            */
    public static final String FORMAT_YYYYMMDD                 = "yyyyMMdd";
    /** フォーマット - YYYYMMDDHHMMSS                      */
    public static final String FORMAT_YYYYMMDDHHMMSS           = "yyyyMMddHHmmss";

    /** フォーマット - YYYY/MM                              */
    public static final String FORMAT_YYYY_MM                  = "yyyy/MM";
    /** フォーマット - YYYY/MM/DD                           */
    public static final String FORMAT_YYYY_MM_DD               = "yyyy/MM/dd";
    /** フォーマット - YYYY/MM/DD HH:MM:SS                  */
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS      = "yyyy/MM/dd HH:mm:ss";


    /** ログ基本フォーマット                */
    public static final String FORMAT_LOG4J = "yyyy-MM-dd HH:mm:ss,SSS";
    /**
     * インスタンス化は出来ない。
     */
    protected DateUtil() { }

    /**
     * 日付をフォーマットする。
     *
     * @param format フォーマット形式文字列。
     * @param target 対象日付。
     * @return 日付文字列。
     */
    public static String form(String format, Timestamp target) {
        String     buf = null;

        // Any failure, such as an invalid pattern or a null target, is caught and turned into a
        // null result instead of an exception.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            buf = formatter.format(target);
        } catch (Exception e) {
            buf = null;
        }

        return buf;
    }

    /**
     * 日付を「yyyyMMdd」形式にフォーマットする。
     *
     * @param target 対象日付。
     * @return 日付文字列。
     */
    public static String formYMD(Timestamp target) {
        return form(FORMAT_YYYYMMDD, target);
    }

    /**
     * 日付を「yyyyMMddHHmmss」形式にフォーマットする。
     *
     * @param target 対象日付。
     * @return 日付文字列。
     */
    public static String formYMDHMS(Timestamp target) {
        return form(FORMAT_YYYYMMDDHHMMSS, target);
    }

    /**
     * UTC日付文字列に変換
     * @param target 日付
     * @return UTC文字列
     */
    public static String formUTC(Timestamp target) {
        // Locale.US keeps month and weekday abbreviations in English whatever the default locale
        // is. Unlike form, this method does not catch exceptions, so they reach the caller.
        SimpleDateFormat utcFormat = new SimpleDateFormat("dd-MMM-yyyy (EEE) HH:mm", Locale.US);
        // Setting the zone makes the clock fields show UTC rather than the JVM default zone, which
        // is what makes the appended " UTC" label accurate.
        utcFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        return utcFormat.format(target) + " UTC";
    }

    /**
     * GMT日付文字列に変換
     * @param target 日付
     * @return GMT文字列
     */
    public static String formGMT(Timestamp target) {
        SimpleDateFormat gmtFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss",  Locale.US);
        // Works the same way as formUTC, but uses the Etc/GMT zone and adds a seconds field.
        gmtFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
        return gmtFormat.format(target) + " GMT";
    }

}
